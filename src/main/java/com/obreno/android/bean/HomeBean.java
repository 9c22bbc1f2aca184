/*
 * Serializable base holding a show flag and an int viewType. The MainBannerAd, MainCourseList and
 * MainInformationTopList subclasses set viewType from their constructors.
 */
package com.obreno.android.bean;

import java.io.Serializable;

public class HomeBean implements Serializable {
    private boolean show;
    private int viewType;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
