/*
 * Holds one activity as a LitePal row, with each private field as a column and no logic beyond a
 * debug log line. Identity, place, price and owner are strings. The activity window and the
 * sign-up window are separate start and end dates, and the sign-up count and capacity are plain
 * ints. intro, price, contact, type, ownerId, createTime, the sign-up dates, enable and both
 * counts have setters only here.
 */
package com.obreno.android.userdb;

import android.util.Log;

import java.util.Date;

import org.litepal.crud.DataSupport;

/**
 * LitePal model of one activity, copied from gson.APEactivity by DBTools.updateActivity.
 */
public class ActivityDB extends DataSupport {
    /**
     * Kept apart from the row id that LitePal assigns on save.
     */
    private String activityid;
    private String name;
    private String address;
    private String imagePath;
    private String intro;
    private String price;
    private String contact;
    private String type;
    private String ownerId;
    private Date createTime;
    private Date timeStart; //活动时间
    private Date timeEnd;
    private Date signTimeStart; //报名时间
    private Date signTimeEnd;
    /**
     * Defaults to false until set, as the two counts below default to 0.
     */
    private boolean enable;
    private int signinCount;
    private int maxPersonCount;

    /**
     * 打印活动信息，调试用
     */
    public void showActivityInfo() {
        // Writes one line under the tag "ActivityDB": id, name, address, activity window, then the
        // sign-up window and count over capacity, such as "12/30"; unset dates print as "null".
        Log.d("ActivityDB", activityid + " " + name + " " + address + " " + timeStart + " -- " + timeEnd
                + " 报名 " + signTimeStart + " -- " + signTimeEnd + " " + signinCount + "/" + maxPersonCount);
    }

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(Date timeStart) {
        this.timeStart = timeStart;
    }

    public Date getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(Date timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setSignTimeStart(Date signTimeStart) {
        this.signTimeStart = signTimeStart;
    }

    public void setSignTimeEnd(Date signTimeEnd) {
        this.signTimeEnd = signTimeEnd;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setSigninCount(int signinCount) {
        this.signinCount = signinCount;
    }

    public void setMaxPersonCount(int maxPersonCount) {
        this.maxPersonCount = maxPersonCount;
    }
}
