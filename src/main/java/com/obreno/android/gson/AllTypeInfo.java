/*
 * Display record for an id lookup: a display name, an avatar URL, a chat id and a type string,
 * each returned exactly as stored.
 */
package com.obreno.android.gson;

/**
 * 按 id 查到的对象（机构、教师、用户、群…）的显示信息；type 为 null 表示已不存在
 */
public class AllTypeInfo {
    private String displayName;
    private String avatorUrl;
    private String chatId;
    private String type;

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatorUrl() {
        return avatorUrl;
    }

    public String getChatId() {
        return chatId;
    }

    public String getType() {
        return type;
    }
}
