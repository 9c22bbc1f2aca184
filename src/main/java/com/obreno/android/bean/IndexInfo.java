/*
 * Holds one home-page module's style, text, image and link fields plus a nested list of sub-items.
 * All fields are strings except the list, and each is read through a getter.
 */
package com.obreno.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页（旧版）的一个模块，style 决定展示样式
 */
public class IndexInfo implements Serializable {
    private String style;
    private String title;
    private String content;
    private String index;
    /**
     * The two image fields, img and imageurl, are kept separately, and nothing here merges them.
     */
    private String img;
    private String imageurl;
    private String category;
    private String previewurl;
    private String type;
    /**
     * Null unless filled in, so check before iterating.
     */
    private List<IndexSubBean> datalist;

    public String getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIndex() {
        return index;
    }

    public String getImg() {
        return img;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getCategory() {
        return category;
    }

    public String getPreviewurl() {
        return previewurl;
    }

    public String getType() {
        return type;
    }

    public List<IndexSubBean> getDatalist() {
        return datalist;
    }
}
