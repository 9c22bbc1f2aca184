/*
 * Read-only course record with getters only and no setters, filled reflectively. Count fields are
 * ints, while price and classLength are kept as Strings and are not parsed here.
 */
package com.obreno.android.gson;

import com.obreno.android.Base.TypeItem;
import java.util.List;

/**
 * 课程
 */
public class Lession {
    private String id;
    private String ownerOrgId;
    private String name;
    private String intro;
    private String imagePath;
    private TypeItem type;
    private String teacherName;
    private String teacherId;
    private int classTimes;
    private String classLength;
    private String price;
    /**
     * Nothing here keeps studentCount within maxStudentCount; the two values are only carried.
     */
    private int maxStudentCount;
    private int studentCount;
    /**
     * The list is returned as the same instance, so changes made through the getter change this
     * object; it stays null when the input has no such key.
     */
    private List<String> enterIdList;

    public String getId() {
        return id;
    }

    public String getOwnerOrgId() {
        return ownerOrgId;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getImagePath() {
        return imagePath;
    }

    public TypeItem getType() {
        return type;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public int getClassTimes() {
        return classTimes;
    }

    public String getClassLength() {
        return classLength;
    }

    public String getPrice() {
        return price;
    }

    public int getMaxStudentCount() {
        return maxStudentCount;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public List<String> getEnterIdList() {
        return enterIdList;
    }
}
