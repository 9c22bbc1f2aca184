/*
 * Read-only view of a student record: fields with getters only and no setters, so values arrive by
 * reflection-based deserialization.
 */
package com.obreno.android.gson;

import com.obreno.android.Base.AlreadyInClass;

/**
 * 服务器返回的学生信息，age 是 "年-月-日"
 */
public class GetStudent {
    private String id;
    private String ownerId;
    private String realName;
    private String age;
    private boolean male;
    private String hobby;
    private String school;
    private String level;
    /**
     * The target and alreadyInClass arrays are handed out as the same instances, so a caller that
     * changes an element changes this object's data. A field absent from the input keeps the
     * default of null.
     */
    private String[] target;
    private AlreadyInClass[] alreadyInClass;

    public String getId() {
        return id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getRealName() {
        return realName;
    }

    public String getAge() {
        return age;
    }

    public boolean isMale() {
        return male;
    }

    public String getHobby() {
        return hobby;
    }

    public String getSchool() {
        return school;
    }

    public String getLevel() {
        return level;
    }

    public String[] getTarget() {
        return target;
    }

    public AlreadyInClass[] getAlreadyInClass() {
        return alreadyInClass;
    }
}
