/*
 * Holds one news item with image, title, category, time, view count, preview link and share text,
 * read through getters. As a HomeBean subclass, it can be used wherever a HomeBean is expected.
 */
package com.obreno.android.bean;

/**
 * 资讯列表项
 */
public class InformationItem extends HomeBean {
    private String imageurl;
    private String title;
    private String category;
    /**
     * The time is a plain string, and nothing here parses it.
     */
    private String time;
    private String browsetimes;
    private String previewurl;
    private String sharetitle;
    private String sharedesc;
    private String shareimage;

    public String getImageurl() {
        return imageurl;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getTime() {
        return time;
    }

    public String getBrowsetimes() {
        return browsetimes;
    }

    public String getPreviewurl() {
        return previewurl;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public String getSharedesc() {
        return sharedesc;
    }

    public String getShareimage() {
        return shareimage;
    }
}
