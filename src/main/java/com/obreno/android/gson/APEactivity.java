/*
 * Data holder for one activity, with plain fields exposed only through getters. It includes two
 * APETime spans, one for the event and one for its sign-in window, a price kept as text, capacity
 * counts and an array of sign-in ids.
 */
package com.obreno.android.gson;

import com.obreno.android.Base.APETime;

/**
 * 活动（/api/activity 的列表项），时间都是 instant 字符串
 */
public class APEactivity {
    private String id;
    private String name;
    private String address;
    private String intro;
    private String contact;
    private String type;
    private String ownerId;
    private String imagePath;
    private String createTime;
    private String price;
    private APETime time;
    private APETime signInTimeRange;
    /**
     * Primitive fields read false and 0 when never set, so an unset maxPersonCount cannot be told
     * apart from zero.
     */
    private boolean enable;
    private int signInCount;
    private int maxPersonCount;
    private String[] signInIdList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getIntro() {
        return intro;
    }

    public String getContact() {
        return contact;
    }

    public String getType() {
        return type;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPrice() {
        return price;
    }

    public APETime getTime() {
        return time;
    }

    public APETime getSignInTimeRange() {
        return signInTimeRange;
    }

    public boolean isEnable() {
        return enable;
    }

    public int getSignInCount() {
        return signInCount;
    }

    public int getMaxPersonCount() {
        return maxPersonCount;
    }

    /**
     * Returns the stored array itself, so changes made by a caller are seen by every other user of
     * this object.
     */
    public String[] getSignInIdList() {
        return signInIdList;
    }
}
