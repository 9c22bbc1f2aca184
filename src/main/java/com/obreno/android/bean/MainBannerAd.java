/*
 * Wraps a list of AdBanner entries as a HomeBean item whose viewType is chosen by whoever
 * constructs it.
 */
package com.obreno.android.bean;

import java.util.List;

public class MainBannerAd extends HomeBean {
    private List<AdBanner> bannerList;

    /**
     * There is no no-argument constructor, so every instance gets its viewType here, while show
     * stays false.
     */
    public MainBannerAd(List<AdBanner> bannerList, int viewType) {
        this.bannerList = bannerList;
        setViewType(viewType);
    }

    public List<AdBanner> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<AdBanner> bannerList) {
        this.bannerList = bannerList;
    }

    @Override
    public String toString() {
        return "MainBannerAd{" +
                "bannerList=" + bannerList +
                "} " + super.toString();
    }
}
