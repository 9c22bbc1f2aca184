/*
 * Holds the full detail of one course, grouped as description and images, rating and views,
 * category with color, pricing, age and schedule, address, trial, gift and discount offers,
 * teaching format, syllabus, preview link and share text. Every field has a getter, and none has a
 * setter or constructor argument.
 */
package com.obreno.android.bean;

import java.io.Serializable;

/**
 * 课程详情
 */
public class CourseDetail implements Serializable {
    private String course;
    /**
     * Null when unset, so callers must check before looping over the images.
     */
    private String[] courseimgs;
    /**
     * Float rating, 0 when unset.
     */
    private float star;
    /**
     * The view count is a string, not a number.
     */
    private String browsetimes;
    private String type;
    private String typecolor;
    /**
     * Price and original price are strings, so any comparison or discount math needs parsing
     * first.
     */
    private String price;
    private String oriprice;
    private String age;
    private String teachtimes;
    private String teachtime;
    private String address;
    /**
     * Booleans in this class default to false when unset.
     */
    private boolean islisten;
    private String listendescription;
    private String listentime;
    private boolean isgift;
    private String gift;
    private boolean isreducefullpay;
    private String reducefullpay;
    private String reduce;
    private boolean havelisten;
    private String teachtype;
    private String kind;
    private String suitablefor;
    private String syllabus;
    /**
     * The preview link and the three share strings are returned unchanged.
     */
    private String previewurl;
    private String sharetitle;
    private String sharedesc;
    private String shareimage;

    public String getCourse() {
        return course;
    }

    public String[] getCourseimgs() {
        return courseimgs;
    }

    public float getStar() {
        return star;
    }

    public String getBrowsetimes() {
        return browsetimes;
    }

    public String getType() {
        return type;
    }

    public String getTypecolor() {
        return typecolor;
    }

    public String getPrice() {
        return price;
    }

    public String getOriprice() {
        return oriprice;
    }

    public String getAge() {
        return age;
    }

    public String getTeachtimes() {
        return teachtimes;
    }

    public String getTeachtime() {
        return teachtime;
    }

    public String getAddress() {
        return address;
    }

    /**
     * The getter name is "is" plus the field name, which gives the doubled prefix.
     */
    public boolean isIslisten() {
        return islisten;
    }

    public String getListendescription() {
        return listendescription;
    }

    public String getListentime() {
        return listentime;
    }

    public boolean isIsgift() {
        return isgift;
    }

    public String getGift() {
        return gift;
    }

    public boolean isIsreducefullpay() {
        return isreducefullpay;
    }

    public String getReducefullpay() {
        return reducefullpay;
    }

    public String getReduce() {
        return reduce;
    }

    public boolean isHavelisten() {
        return havelisten;
    }

    public String getTeachtype() {
        return teachtype;
    }

    public String getKind() {
        return kind;
    }

    public String getSuitablefor() {
        return suitablefor;
    }

    public String getSyllabus() {
        return syllabus;
    }

    public String getPreviewurl() {
        return previewurl;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public String getSharedesc() {
        return sharedesc;
    }

    public String getShareimage() {
        return shareimage;
    }
}
