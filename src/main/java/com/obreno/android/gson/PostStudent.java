/*
 * Write-only student payload built through setters, with no getters, and read back by
 * reflection-based serialization. It has the same editable fields as GetStudent but no id, ownerId
 * or alreadyInClass.
 */
package com.obreno.android.gson;

/**
 * 新建/修改学生时提交的内容
 */
public class PostStudent {
    private String realName;
    private String age;
    private boolean male;
    private String hobby;
    private String school;
    private String level;
    private String[] target;

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setMale(boolean male) {
        this.male = male;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Stores the caller's array itself, so changes to it after this call also show up here.
     */
    public void setTarget(String[] target) {
        this.target = target;
    }
}
