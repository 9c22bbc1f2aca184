/*
 * Wraps a list of MainCourseItemV2 entries as a HomeBean item whose viewType the caller picks at
 * construction.
 */
package com.obreno.android.bean;

import java.util.List;

public class MainCourseList extends HomeBean {
    private List<MainCourseItemV2> courseItemV2s;

    /**
     * viewType is set through the inherited setter because the field is private in HomeBean. The
     * show flag is left false.
     */
    public MainCourseList(List<MainCourseItemV2> courseItemV2s, int viewType) {
        this.courseItemV2s = courseItemV2s;
        setViewType(viewType);
    }

    public List<MainCourseItemV2> getCourseItemV2s() {
        return courseItemV2s;
    }

    public void setCourseItemV2s(List<MainCourseItemV2> courseItemV2s) {
        this.courseItemV2s = courseItemV2s;
    }

    @Override
    public String toString() {
        return "MainCourseList{" +
                "courseItemV2s=" + courseItemV2s +
                "} " + super.toString();
    }
}
