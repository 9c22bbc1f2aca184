/*
 * Read-only record of one lesson slot on the timeline: room, start time, content, lesson id and
 * the lesson's number within the course. The constructor sets all of these once and the getters
 * expose them. TimeLineAdapter reads them to fill each row.
 */
package com.obreno.android.Model;

import java.util.Date;

/**
 * 课程时间轴上的一节课：教室、开始时间、内容、课程id和第几节
 */
public class TimeLineModel {
    private String place;
    private Date date;
    private String content;
    private String lessionId;
    /**
     * The adapter shows this number as 第index节.
     */
    private int index;

    public TimeLineModel(String place, Date date, String content, OrderStatus status, String lessionId, int index) {
        this.place = place;
        this.date = date;
        this.content = content;
        this.lessionId = lessionId;
        this.index = index;
    }

    public String getPlace() {
        return place;
    }

    public Date getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public String getLessionId() {
        return lessionId;
    }

    public int getIndex() {
        return index;
    }
}
