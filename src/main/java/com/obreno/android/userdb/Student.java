/*
 * Holds one student belonging to the user as a LitePal row: ids, name, birthday, sex, hobby,
 * school and level, plus a list of target strings and a list of AlreadyInClass entries.
 */
package com.obreno.android.userdb;

import com.obreno.android.Base.AlreadyInClass;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * LitePal model of one student of the user, copied from gson.GetStudent.
 */
public class Student extends DataSupport {
    /**
     * Kept apart from the row id that LitePal assigns on save.
     */
    private String StudentId;
    /**
     * Can only be set here, since there is no getter.
     */
    private String OwnerId; //家长id
    private String realName;
    private Date age; //生日
    private boolean male;
    private String hobby;
    private String school;
    private String level;
    /**
     * Both lists start empty rather than null, and the setters replace them with whatever is
     * passed.
     */
    private List<String> target = new ArrayList<>();
    private List<AlreadyInClass> alreadyInClass = new ArrayList<>();

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public void setOwnerId(String ownerId) {
        OwnerId = ownerId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public Date getAge() {
        return age;
    }

    public void setAge(Date age) {
        this.age = age;
    }

    public boolean isMale() {
        return male;
    }

    public void setMale(boolean male) {
        this.male = male;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public List<String> getTarget() {
        // Returns the list itself, so a caller that adds or removes targets changes this object
        // directly.
        return target;
    }

    public void setTarget(List<String> target) {
        this.target = target;
    }

    public void setAlreadyInClass(List<AlreadyInClass> alreadyInClass) {
        this.alreadyInClass = alreadyInClass;
    }
}
