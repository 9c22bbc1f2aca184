/*
 * Holds a push message's integer type, a URL and an id; an absent type reads as 0.
 */
package com.obreno.android.bean;

import java.io.Serializable;

/**
 * 极光推送自定义消息的 extra
 */
public class PushMessage implements Serializable {
    private int type;
    private String url;
    private String tid;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getTid() {
        return tid;
    }
}
