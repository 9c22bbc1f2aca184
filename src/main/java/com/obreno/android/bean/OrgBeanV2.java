/*
 * Holds a recommended organization's card data as a HomeBean subclass: image, name, address,
 * distance, title, view count, float rating, category with color, preview link and share text.
 */
package com.obreno.android.bean;

/**
 * 首页推荐机构
 */
public class OrgBeanV2 extends HomeBean {
    private String img;
    private String name;
    private String address;
    private String distance;
    private String orgtitle;
    private String browsetimes;
    /**
     * The rating is a float that defaults to 0 when unset, unlike the string rating in
     * IndexSubBean.
     */
    private float star;
    private String type;
    /**
     * Camel-cased as typeColor, while course beans use typecolor; the two names are distinct
     * fields.
     */
    private String typeColor;
    private String previewurl;
    private String sharetitle;
    private String shareimage;
    private String sharedesc;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getOrgtitle() {
        return orgtitle;
    }

    public String getBrowsetimes() {
        return browsetimes;
    }

    public float getStar() {
        return star;
    }

    public String getType() {
        return type;
    }

    public String getTypeColor() {
        return typeColor;
    }

    public String getPreviewurl() {
        return previewurl;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public String getShareimage() {
        return shareimage;
    }

    public String getSharedesc() {
        return sharedesc;
    }
}
