/*
 * A mutable chat message used by the input bar, the function panel and the adapter. The fields
 * that are set decide how it is drawn: the adapter checks imageUrl, then filepath, then content.
 * The input bar and the panel set only their payload before posting, so type, sendState and the
 * rest stay at their defaults (0, false, null) until something else sets them.
 */
package com.obreno.android.chat.enity;

/**
 * 聊天界面的一条消息. type: 1 收到, 2 发出; sendState: 3 发送中, 4 失败, 5 完成.
 * 文字在content, 图片在imageUrl, 语音在filepath(时长voiceTime, 毫秒)
 */
public class MessageInfo {
    /**
     * Holds 1 or 2; the adapter treats only 2 as sent.
     */
    private int type;
    private String content;
    private String filepath;
    /**
     * Read only for sent rows; the default 0 shows neither the spinner nor the failed mark.
     */
    private int sendState;
    private String time;
    private String header;
    private String imageUrl;
    /**
     * Milliseconds; 0 means unknown, and the adapter then shows no duration.
     */
    private long voiceTime;
    private String displayName;
    private String senderId;
    private String senderType;
    /**
     * The sender name appears only when this is true, the row is not a sent row and displayName is
     * non-null.
     */
    private boolean group;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(long voiceTime) {
        this.voiceTime = voiceTime;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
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

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }
}
