/*
 * Holds a headline title and the URL it links to, read through getters only.
 */
package com.obreno.android.bean;

import java.io.Serializable;

/**
 * 首页头条
 */
public class HeaderInformationTop implements Serializable {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
