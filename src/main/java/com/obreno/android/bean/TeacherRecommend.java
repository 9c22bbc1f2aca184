/*
 * Pairs AdBanner entries with TeacherRecommendBean items on top of BaseBean. Both lists are
 * exposed through plain accessors.
 */
package com.obreno.android.bean;

import java.util.List;

public class TeacherRecommend extends BaseBean<TeacherRecommend> {

    private List<AdBanner> adList;
    private List<TeacherRecommendBean> dataList;

    public List<AdBanner> getAdList() {
        return adList;
    }

    public void setAdList(List<AdBanner> adList) {
        this.adList = adList;
    }

    public List<TeacherRecommendBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<TeacherRecommendBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public String toString() {
        // Prints both lists, with null shown as null, then a space and the BaseBean string.
        return "TeacherRecommend{" +
                "adList=" + adList +
                ", dataList=" + dataList +
                "} " + super.toString();
    }
}
