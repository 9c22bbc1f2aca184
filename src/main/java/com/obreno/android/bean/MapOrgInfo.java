/*
 * Holds the organization chosen on a map: name, address, category, distance, image, coordinates, a
 * preview link, share text and an id.
 */
package com.obreno.android.bean;

import java.io.Serializable;

/**
 * 地图上选中机构的详情
 */
public class MapOrgInfo implements Serializable {
    private String name;
    private String address;
    private String type;
    /**
     * The distance is a string, so any sorting by it needs parsing first.
     */
    private String distance;
    private String img;
    /**
     * The coordinates are doubles that are 0 when unset, unlike the string coordinates in
     * ObrenoLocation.
     */
    private double latitude;
    private double longitude;
    private String previewurl;
    /**
     * The share title, image and description are plain strings passed on unchanged.
     */
    private String sharetitle;
    private String shareimage;
    private String sharedesc;
    private String tid;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getType() {
        return type;
    }

    public String getDistance() {
        return distance;
    }

    public String getImg() {
        return img;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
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

    public String getTid() {
        return tid;
    }
}
