/*
 * Holds a banner's image URL and its link URL, exposed through getters only.
 */
package com.obreno.android.bean;

import java.io.Serializable;

/**
 * 首页/资讯/培训轮播图
 */
public class AdBanner implements Serializable {
    private String imageurl;
    private String url;

    public String getImageurl() {
        return imageurl;
    }

    public String getUrl() {
        return url;
    }
}
