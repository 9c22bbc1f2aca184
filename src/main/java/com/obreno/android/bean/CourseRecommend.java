/*
 * Pairs a list of AdBanner entries with a list of CourseRecommendBean items on top of BaseBean.
 * Both lists are reached through plain getters and setters.
 */
package com.obreno.android.bean;

import java.util.List;

public class CourseRecommend extends BaseBean<CourseRecommend> {

    private List<AdBanner> adList;
    private List<CourseRecommendBean> dataList;

    public List<AdBanner> getAdList() {
        return adList;
    }

    public void setAdList(List<AdBanner> adList) {
        this.adList = adList;
    }

    public List<CourseRecommendBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<CourseRecommendBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public String toString() {
        // Prints both lists, with a null list shown as null, then appends the BaseBean string
        // after a space.
        return "CourseRecommend{" +
                "adList=" + adList +
                ", dataList=" + dataList +
                "} " + super.toString();
    }
}
