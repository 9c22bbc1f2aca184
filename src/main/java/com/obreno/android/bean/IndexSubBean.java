/*
 * Holds one item inside a home-page module, with identity, title, images, link, name, rating,
 * address, distance and preview fields, all read through getters.
 */
package com.obreno.android.bean;

import java.io.Serializable;

/**
 * 首页（旧版）模块里的子项
 */
public class IndexSubBean implements Serializable {
    private String code;
    private String title;
    private String img;
    private String imageurl;
    private String url;
    private String name;
    /**
     * The rating is a string here, unlike the float star in course and organization details, so it
     * must be parsed before any comparison.
     */
    private String star;
    private String address;
    private String distance;
    private String previewurl;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getStar() {
        return star;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getPreviewurl() {
        return previewurl;
    }
}
