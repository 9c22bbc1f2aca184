/*
 * Pairs a server position, kept as latitude and longitude strings, with a current position that
 * the client sets.
 */
package com.obreno.android.bean;

import com.amap.api.maps.model.LatLng;

/**
 * 首页地图模块：服务器给出的位置，currentPos 为客户端定位到的当前位置
 */
public class ObrenoLocation extends HomeBean {
    /**
     * These are strings, so building a LatLng from them needs parsing.
     */
    private String latitude;
    private String longitude;
    /** 客户端字段，不参与序列化 */
    private transient LatLng currentPos;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public LatLng getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(LatLng currentPos) {
        this.currentPos = currentPos;
    }
}
