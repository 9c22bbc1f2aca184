/*
 * Holds an account's binding state as plain mutable fields, with getters, setters and a toString
 * for logging. Nothing is validated or derived. Every setter stores its argument as given,
 * including null, and the two boolean flags read false until they are set.
 */
package com.obreno.android.bean;

public class BindPhoneBean {
    private String userId;
    private String lastAccessTime;
    private String expireTime;
    /**
     * isTeacher is kept as a String, so callers compare text rather than test a boolean, and
     * toString prints it in quotes.
     */
    private String isTeacher;
    /**
     * phoneBinded and wxBinded are primitives, so an unset flag reads as false and never as null.
     */
    private boolean phoneBinded;
    private boolean wxBinded;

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

    public boolean isPhoneBinded() {
        return phoneBinded;
    }

    public void setPhoneBinded(boolean phoneBinded) {
        this.phoneBinded = phoneBinded;
    }

    public boolean isWxBinded() {
        return wxBinded;
    }

    public void setWxBinded(boolean wxBinded) {
        this.wxBinded = wxBinded;
    }

    @Override
    public String toString() {
        return "BindPhoneBean{" +
                "userId='" + userId + '\'' +
                ", lastAccessTime='" + lastAccessTime + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", isTeacher='" + isTeacher + '\'' +
                ", phoneBinded=" + phoneBinded +
                ", wxBinded=" + wxBinded +
                '}';
    }
}
