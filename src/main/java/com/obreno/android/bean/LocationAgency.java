/*
 * Holds an organization's id, name and map coordinates, with toString printing all four fields.
 */
package com.obreno.android.bean;

import java.io.Serializable;

/**
 * 地图上的机构点
 */
public class LocationAgency implements Serializable {
    private String orgid;
    private String orgname;
    /**
     * The doubles default to 0 when unset, which is a valid point, so absence can't be told apart
     * from a real value here.
     */
    private double latitude;
    private double longitude;

    public String getOrgid() {
        return orgid;
    }

    public String getOrgname() {
        return orgname;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "LocationAgency{" +
                "orgid='" + orgid + '\'' +
                ", orgname='" + orgname + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
