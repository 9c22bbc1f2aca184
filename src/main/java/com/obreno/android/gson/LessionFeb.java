/*
 * Read-only feedback record for one class session of one student, with a nested FeedbackFile
 * holding an optional attachment's type and path.
 */
package com.obreno.android.gson;

/**
 * 一节课的课堂反馈
 */
public class LessionFeb {
    private String classId;
    private String classTimeId;
    private String studentId;
    private int classTimeIndex;
    private boolean confirmStudentArrive;
    /**
     * haveFeedback is stored on its own, so nothing here ties it to whether feedbackText or
     * feedbackFile are set.
     */
    private boolean haveFeedback;
    private String feedbackText;
    private FeedbackFile feedbackFile;

    public String getClassId() {
        return classId;
    }

    public String getClassTimeId() {
        return classTimeId;
    }

    public String getStudentId() {
        return studentId;
    }

    public int getClassTimeIndex() {
        return classTimeIndex;
    }

    public boolean isConfirmStudentArrive() {
        return confirmStudentArrive;
    }

    public boolean isHaveFeedback() {
        return haveFeedback;
    }

    public String getFeedbackText() {
        return feedbackText;
    }

    public FeedbackFile getFeedbackFile() {
        return feedbackFile;
    }

    /**
     * Static nested class, so it can be created by deserialization without an enclosing LessionFeb
     * instance.
     */
    public static class FeedbackFile {
        private String type;
        private String path;

        public String getType() {
            return type;
        }

        public String getPath() {
            return path;
        }
    }
}
