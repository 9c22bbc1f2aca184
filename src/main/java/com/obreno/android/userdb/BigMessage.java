/*
 * Holds one conversation row for the message list: the owning user, the other party, a display
 * name and avatar, the last message text and time, and an unread count. Its int id is derived from
 * a hash of four strings rather than assigned by the database.
 */
package com.obreno.android.userdb;

import java.util.Date;

import org.litepal.crud.DataSupport;

/**
 * LitePal model of one conversation (私信、群聊、咨询) in the message list.
 */
public class BigMessage extends DataSupport {
    private int Myid;          //会话id，见 setmyId()
    private String UserId;     //那个用户的会话
    private String senderId;   //对方id，群聊时是群id
    private String senderType;
    private String type;
    /**
     * Display name and avatar path start empty rather than null, so they can be shown before being
     * set.
     */
    private String displayName = "";
    private String avatorPath = "";
    private String lastMessageText;
    private Date lastMessage;  //最后一条消息的时间
    private int notRead;       //未读数

    public int getmyId() {
        return Myid;
    }

    public void setMyid(int myid) {
        Myid = myid;
    }

    /**
     * 会话id = (senderId + senderType + type + UserId) 的 hashCode，四个字段要先设好。
     * 群聊不用这个，而是 setMyid((groupId + UserId).hashCode())。
     */
    public void setmyId() {
        // String concatenation writes a null field as "null", so all four must be set first. For
        // example, senderId "7", senderType "u", type "p" and UserId "3" hash the string "7up3".
        // Equal inputs always give the same id, so a conversation can be found again by
        // recomputing it.
        Myid = (senderId + senderType + type + UserId).hashCode();
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAvatorPath() {
        return avatorPath;
    }

    public void setAvatorPath(String avatorPath) {
        this.avatorPath = avatorPath;
    }

    public String getLastMessageText() {
        return lastMessageText;
    }

    public void setLastMessageText(String lastMessageText) {
        this.lastMessageText = lastMessageText;
    }

    public Date getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(Date lastMessage) {
        this.lastMessage = lastMessage;
    }

    public int getNotRead() {
        return notRead;
    }

    public void NotReadAdd() {
        // Raises the unread count by one, and NotReadToZero below resets it to 0.
        notRead++;
    }

    public void NotReadToZero() {
        notRead = 0;
    }
}
