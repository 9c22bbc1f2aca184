/*
 * Leave request linking a student id to a class id, with its reason, creation time, a time-list
 * index and an int decision.
 */
package com.obreno.android.gson;

/**
 * 请假记录，access: 1 同意，-1 拒绝，0 未处理
 */
public class AskForLeave {
    private String id;
    private String studentId;
    private String classId;
    private String createTime;
    private String reason;
    private int timeListIndex;
    /**
     * Because it is a primitive, access reads 0, the untreated state, when never set.
     */
    private int access;

    public String getId() {
        return id;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getClassId() {
        return classId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReason() {
        return reason;
    }

    public int getTimeListIndex() {
        return timeListIndex;
    }

    public int getAccess() {
        return access;
    }
}
