/*
 * Wraps a list of HeaderInformationTop entries as a HomeBean item, with the viewType given at
 * construction.
 */
package com.obreno.android.bean;

import java.util.List;

public class MainInformationTopList extends HomeBean {
    private List<HeaderInformationTop> informationTops;

    /**
     * The list is stored by reference, so changes made to it afterwards show through
     * getInformationTops. A null list is accepted as is.
     */
    public MainInformationTopList(List<HeaderInformationTop> informationTops, int viewType) {
        this.informationTops = informationTops;
        setViewType(viewType);
    }

    public List<HeaderInformationTop> getInformationTops() {
        return informationTops;
    }

    public void setInformationTops(List<HeaderInformationTop> informationTops) {
        this.informationTops = informationTops;
    }

    @Override
    public String toString() {
        return "MainInformationTopList{" +
                "informationTops=" + informationTops +
                "} " + super.toString();
    }
}
