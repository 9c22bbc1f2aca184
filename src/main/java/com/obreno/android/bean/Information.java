/*
 * Holds one page of a paged list: ad banners, InformationItem entries and paging data. totalpages
 * and pagesize are Strings while page is an int, so comparing page with totalpages needs the text
 * converted first.
 */
package com.obreno.android.bean;

import java.util.List;

public class Information extends BaseBean<Information> {

    private String totalpages;
    private String pagesize;
    /**
     * page is a primitive and reads 0 until set, so an unset page cannot be told apart from page
     * 0.
     */
    private int page;
    private List<AdBanner> adlist;
    private List<InformationItem> datalist;

    public List<AdBanner> getAdlist() {
        return adlist;
    }

    public void setAdlist(List<AdBanner> adlist) {
        this.adlist = adlist;
    }

    public List<InformationItem> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<InformationItem> datalist) {
        this.datalist = datalist;
    }

    public String getTotalpages() {
        return totalpages;
    }

    public void setTotalpages(String totalpages) {
        this.totalpages = totalpages;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public String toString() {
        // Prints String fields in quotes and page without them, then appends the BaseBean string.
        return "Information{" +
                "adlist=" + adlist +
                ", datalist=" + datalist +
                ", totalpages='" + totalpages + '\'' +
                ", pagesize='" + pagesize + '\'' +
                ", page=" + page +
                "} " + super.toString();
    }
}
