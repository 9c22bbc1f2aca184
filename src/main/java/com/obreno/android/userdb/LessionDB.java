/*
 * Holds one lesson as a LitePal row: owner organisation, name, intro, images, type, teacher,
 * schedule, price, capacity and the ids already enrolled. Class length and price are kept as
 * strings, while class count and capacities are ints. iconPath, type, studentCount and enterIdList
 * have setters only in this class.
 */
package com.obreno.android.userdb;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * LitePal model of one lesson, copied from gson.Lession by DBTools.updateLessionDb.
 */
public class LessionDB extends DataSupport {
    /**
     * Lesson id as a string, kept apart from the row id that LitePal assigns on save.
     */
    private String LessionId; //课程id
    private String ownerOrgId;
    private String name;
    private String intro;
    private String imagePath;
    private String iconPath; //类型图标
    private String type; //类型名
    private String teacherName;
    private String teacherId;
    private int classTimes; //节数
    /**
     * Stored as text, so no unit or number format is enforced here.
     */
    private String classLength; //每节时长
    private String price;
    /**
     * maxStudentCount is the capacity and studentCount the current enrolment. Both default to 0,
     * and nothing here checks one against the other.
     */
    private int maxStudentCount;
    private int studentCount;
    /**
     * Starts empty rather than null, and setEnterIdList replaces it with whatever is passed, null
     * included.
     */
    private List<String> enterIdList = new ArrayList<>(); //已报名的id

    public String getLessionId() {
        return LessionId;
    }

    public void setLessionId(String lessionId) {
        LessionId = lessionId;
    }

    public String getOwnerOrgId() {
        return ownerOrgId;
    }

    public void setOwnerOrgId(String ownerOrgId) {
        this.ownerOrgId = ownerOrgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public int getClassTimes() {
        return classTimes;
    }

    public void setClassTimes(int classTimes) {
        this.classTimes = classTimes;
    }

    public String getClassLength() {
        return classLength;
    }

    public void setClassLength(String classLength) {
        this.classLength = classLength;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getMaxStudentCount() {
        return maxStudentCount;
    }

    public void setMaxStudentCount(int maxStudentCount) {
        this.maxStudentCount = maxStudentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public void setEnterIdList(List<String> enterIdList) {
        this.enterIdList = enterIdList;
    }
}
