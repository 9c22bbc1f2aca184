/*
 * Mutable session record with a getter and setter for each field, so code can build it or change
 * it after it is read.
 */
package com.obreno.android.gson;

/**
 * 补签记录，reviewIndex 是周几（0-4）
 */
public class ReViewInfo {
    private String classId;
    private String classTimeId;
    private int reviewIndex;
    private boolean checked;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassTimeId() {
        return classTimeId;
    }

    public void setClassTimeId(String classTimeId) {
        this.classTimeId = classTimeId;
    }

    public int getReviewIndex() {
        return reviewIndex;
    }

    /**
     * No range check is made, so any int is accepted and stored.
     */
    public void setReviewIndex(int reviewIndex) {
        this.reviewIndex = reviewIndex;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
