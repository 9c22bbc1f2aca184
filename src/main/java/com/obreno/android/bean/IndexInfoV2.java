/*
 * Aggregates the parts of one index payload: banners, an ObrenoLocation, top header entries,
 * organisations, courses and articles. It only stores references and does no processing.
 * MainBannerAd, MainCourseList and MainInformationTopList take lists of the same element types as
 * bannerlist, courselist and headtoplist.
 */
package com.obreno.android.bean;

import java.io.Serializable;
import java.util.List;

public class IndexInfoV2 implements Serializable {

    /**
     * Any of these lists may be null while unset, and each getter returns the stored list itself.
     */
    private List<AdBanner> bannerlist;
    private ObrenoLocation apeposition;
    private List<HeaderInformationTop> headtoplist;
    private List<OrgBeanV2> orglist;
    private List<MainCourseItemV2> courselist;
    private List<InformationItem> articlelist;

    @Override
    public String toString() {
        // Concatenates all six fields. It has no super.toString() part because the class extends
        // no other class.
        return "IndexInfoV2{" +
                "bannerlist=" + bannerlist +
                ", apeposition=" + apeposition +
                ", headtoplist=" + headtoplist +
                ", orglist=" + orglist +
                ", courselist=" + courselist +
                ", articlelist=" + articlelist +
                '}';
    }

    public List<AdBanner> getBannerlist() {
        return bannerlist;
    }

    public void setBannerlist(List<AdBanner> bannerlist) {
        this.bannerlist = bannerlist;
    }

    public ObrenoLocation getApeposition() {
        return apeposition;
    }

    public void setApeposition(ObrenoLocation apeposition) {
        this.apeposition = apeposition;
    }

    public List<HeaderInformationTop> getHeadtoplist() {
        return headtoplist;
    }

    public void setHeadtoplist(List<HeaderInformationTop> headtoplist) {
        this.headtoplist = headtoplist;
    }

    public List<OrgBeanV2> getOrglist() {
        return orglist;
    }

    public void setOrglist(List<OrgBeanV2> orglist) {
        this.orglist = orglist;
    }

    public List<MainCourseItemV2> getCourselist() {
        return courselist;
    }

    public void setCourselist(List<MainCourseItemV2> courselist) {
        this.courselist = courselist;
    }

    public List<InformationItem> getArticlelist() {
        return articlelist;
    }

    public void setArticlelist(List<InformationItem> articlelist) {
        this.articlelist = articlelist;
    }
}
