/*
 * Holds one system message: sender, date, content and a link, all strings read through getters;
 * the date is not parsed here.
 */
package com.obreno.android.bean;

import java.io.Serializable;

public class SystemMessageBean implements Serializable {
    private String sender;
    private String date;
    private String content;
    private String url;

    public String getSender() {
        return sender;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
