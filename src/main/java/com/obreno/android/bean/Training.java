/*
 * Holds AdBanner entries alongside TrainingInfo items on top of BaseBean. Its accessors store and
 * return the lists by reference.
 */
package com.obreno.android.bean;

import java.util.List;

public class Training extends BaseBean<Training> {

    private List<AdBanner> adList;
    private List<TrainingInfo> dataList;

    public List<AdBanner> getAdList() {
        return adList;
    }

    public void setAdList(List<AdBanner> adList) {
        this.adList = adList;
    }

    public List<TrainingInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<TrainingInfo> dataList) {
        this.dataList = dataList;
    }


    @Override
    public String toString() {
        // Prints both lists first, then the BaseBean string after a space.
        return "Training{" +
                "adList=" + adList +
                ", dataList=" + dataList +
                "} " + super.toString();
    }
}
