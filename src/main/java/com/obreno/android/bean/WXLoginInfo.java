/*
 * Holds a login session record: user id, last access and expiry times, a teacher flag, a
 * phone-binding flag, and the nickname, avatar and phone to show. It implements Serializable, so
 * an instance can travel in an Intent or Bundle as a serializable extra, and each getter and
 * setter simply returns or stores the value.
 */
package com.obreno.android.bean;

import java.io.Serializable;

public class WXLoginInfo implements Serializable {
    /** 用户Id */
    private String userId;
    /** 最后登录时间 */
    private String lastAccessTime;
    /** 登录保持状态到期时间 */
    private String expireTime;
    /** 是否是教师 */
    private String isTeacher;
    /** 手机是否绑定 */
    private boolean phoneBinded;
    /** 昵称 */
    private String nickName;
    /** 头像地址 */
    private String headImgUrl;
    /** 电话 */
    private String Phone;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLastAccessTime() {
        return lastAccessTime;
    }

    public void setLastAccessTime(String lastAccessTime) {
        this.lastAccessTime = lastAccessTime;
    }

    /**
     * Both time fields are Strings with no parsing here, so any format or expiry check is left to
     * whoever reads them.
     */
    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getIsTeacher() {
        return isTeacher;
    }

    public void setIsTeacher(String isTeacher) {
        this.isTeacher = isTeacher;
    }

    /**
     * phoneBinded is false for a new instance until set.
     */
    public boolean isPhoneBinded() {
        return phoneBinded;
    }

    public void setPhoneBinded(boolean phoneBinded) {
        this.phoneBinded = phoneBinded;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getPhone() {
        return Phone;
    }

    /**
     * Phone alone starts with a capital letter, so the parameter differs by case and the
     * assignment needs no this.
     */
    public void setPhone(String phone) {
        Phone = phone;
    }

    @Override
    public String toString() {
        // Unlike UserInfo, this toString lists only its own fields and does not append
        // super.toString().
        return "WXLoginInfo{" +
                "userId='" + userId + '\'' +
                ", lastAccessTime='" + lastAccessTime + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", isTeacher='" + isTeacher + '\'' +
                ", phoneBinded=" + phoneBinded +
                ", nickName='" + nickName + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", Phone='" + Phone + '\'' +
                '}';
    }
}
