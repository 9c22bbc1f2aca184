/*
 * Collects the fields of a new activity through setters only, with no getters, so it is built up
 * in code and read back by reflection-based serialization. The two-String overloads wrap a start
 * and end pair into an APETime through apeTime before storing it, so callers need not build one
 * themselves.
 */
package com.obreno.android.gson;

import com.obreno.android.Base.APETime;

/**
 * 新建活动时提交的内容；不限时间的活动 time 和 signInTimeRange 为 null
 */
public class CreateActivityGson {
    private String name;
    private APETime time;
    private APETime signInTimeRange;
    private String intro;
    private int price;
    private String type;
    private String contact;
    private String address;
    private int maxPersonCount;

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(APETime time) {
        this.time = time;
    }

    /**
     * This always stores a non-null APETime, even when both strings are null, so to leave time
     * null use setTime(APETime) with null or never set it.
     */
    public void setTime(String start, String end) {
        setTime(apeTime(start, end));
    }

    public void setSignInTimeRange(APETime signInTimeRange) {
        this.signInTimeRange = signInTimeRange;
    }

    public void setSignInTimeRange(String start, String end) {
        setSignInTimeRange(apeTime(start, end));
    }

    /**
     * Builds a fresh APETime on each call, so time and signInTimeRange never share one instance.
     */
    private static APETime apeTime(String start, String end) {
        APETime apeTime = new APETime();
        apeTime.setStart(start);
        apeTime.setEnd(end);
        return apeTime;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMaxPersonCount(int maxPersonCount) {
        this.maxPersonCount = maxPersonCount;
    }
}
