/*
 * A leave request row stored through LitePal: as a DataSupport subclass, its private fields become
 * table columns, and it is saved and queried with the inherited LitePal methods. The accessors
 * only read and write fields, with no checks or conversions.
 */
package com.obreno.android.userdb;

import java.util.Date;

import org.litepal.crud.DataSupport;

public class ASKleaveDB extends DataSupport{
    private String ASKID;               //请假编号
    private String StudentId;           //请假人
    private String ClassId;             //请假所在课程
    /**
     * Holds a position as an int, not a Date, and nothing here checks its range.
     */
    private int TimeListIndex;        //请假时间
    private String Reason;              //请假理由
    private Date CreateTime;            //请假申请时间
    /**
     * An int that stays 0 until set, so a new record reads as 0.
     */
    private int access;                 //是否批准

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public String getASKID() {
        return ASKID;
    }

    public void setASKID(String ASKID) {
        this.ASKID = ASKID;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public int getTimeListIndex() {
        return TimeListIndex;
    }

    public void setTimeListIndex(int timeListIndex) {
        TimeListIndex = timeListIndex;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public Date getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Date createTime) {
        CreateTime = createTime;
    }

    public int getAccess() {
        return access;
    }

    public void setAccess(int access) {
        this.access = access;
    }
}
