package com.obreno.android.userdb;

import java.util.Date;

import org.litepal.crud.DataSupport;

/**
 * A chat message row stored through LitePal, with sender, conversation, text and media fields.
 * BigId is a numeric key filled by one of three setBigId overloads: from a hash of four fields,
 * from the hash of a given string, or directly. isMe starts false, and the other fields keep
 * Java's defaults until set.
 */
public class Message extends DataSupport {
    private String Userid; //那个用户的聊天
    /**
     * When set from a String hashCode, the value is an int widened to long, so it stays within int
     * range and may be negative.
     */
    private long BigId;
    private String senderId; //手机号
    private String displayName;
    private String type;  //聊天对象id 聊天室id群id
    private String senderType; //附属于image
    private String groupId; //群id 
    private String text;        //内容
    private String mediaType; //展示用 图片 0 文件未下载1 文件已下载 2语音 3
    private String mediapath; //图片的uri或是录音的path
    private int audioTime; //录音时长
    private Date createTime;
    /**
     * A boxed Boolean, so setMe(null) makes getMe return null despite the false default.
     */
    private Boolean isMe = false;
    

    public String getUserid() {
        return Userid;
    }

    public void setUserid(String userid) {
        Userid = userid;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderType() {
        return senderType;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public long getBigId() {
        return BigId;
    }

    /**
     * Call this only after senderId, senderType, type and Userid are set, because their
     * concatenation is hashed and a null field adds the text "null". Messages with the same four
     * values get the same BigId, and different strings can still collide.
     */
    public void setBigId() {
        this.BigId = (senderId+senderType+type+Userid).hashCode();
    }

    /**
     * Throws NullPointerException when id is null.
     */
    public void setBigId(String id ) {
        this.BigId = id.hashCode();
    }

    public void setBigId(long bigId) {
        BigId = bigId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Boolean getMe() {
        return isMe;
    }

    public void setMe(Boolean me) {
        isMe = me;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediapath() {
        return mediapath;
    }

    public void setMediapath(String mediapath) {
        this.mediapath = mediapath;
    }

    public int getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(int audioTime) {
        this.audioTime = audioTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
