/*
 * Read-only pushed message with getters only, carrying sender details, text or a nested MediaFile
 * attachment, and its creation time as a String.
 */
package com.obreno.android.gson;

/**
 * 服务器推来的一条消息，私信的 groupId 是 ""
 */
public class Message {
    private String groupId;
    private String type;
    private String senderId;
    private String senderType;
    private String displayName;
    private String displayAvatorPath;
    private String text;
    private String createTime;
    private MediaFile mediaFile;

    public String getGroupId() {
        return groupId;
    }

    public String getType() {
        return type;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderType() {
        return senderType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDisplayAvatorPath() {
        return displayAvatorPath;
    }

    public String getText() {
        return text;
    }

    public String getCreateTime() {
        return createTime;
    }

    public MediaFile getMediaFile() {
        return mediaFile;
    }

    /**
     * Same shape as LessionFeb.FeedbackFile but a separate type, so the two cannot be swapped for
     * each other.
     */
    public static class MediaFile {
        private String type;
        private String path;

        public String getType() {
            return type;
        }

        public String getPath() {
            return path;
        }
    }
}
