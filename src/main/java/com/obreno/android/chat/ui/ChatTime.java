/*
 * Keeps a single static last-shown time for every caller, so needShow calls must run in message
 * order, and reCreate sets the starting point.
 */
package com.obreno.android.chat.ui;

import java.util.Date;

/**
 * 聊天里的时间标签: 与上一个显示过的时间相隔超过一分钟的消息才显示时间
 */
public class ChatTime {
    private static Date lastShown;

    /**
     * 重新记下最后显示的时间, null表示还没有显示过
     */
    public static void reCreate(Date date) {
        lastShown = date;
    }

    /**
     * 需要显示时同时把它记为最后显示的时间
     */
    public static boolean needShow(Date date) {
        // Example: if the last shown time is 0 ms, a message at 60000 ms stays hidden, while one
        // at 60001 ms shows and becomes the new last shown time.
        if (lastShown == null || date.getTime() - lastShown.getTime() > 60000) {
            lastShown = date;
            return true;
        }
        return false;
    }
}
