/*
 * Puts every field that any row variant needs into one flat object. Fields that a given row does
 * not use are left null, or 0 for the float rating. Each field is read through a getter, and none
 * can be set here.
 */
package com.obreno.android.bean;

import java.io.Serializable;

/**
 * 培训列表项：机构（typeColor）、课程（typecolor）、招聘共用，style 决定样式
 */
public class TrainingInfo implements Serializable {
    /**
     * The style is a plain string, with no fixed set of values enforced here.
     */
    private String style;
    private String tid;
    private String previewurl;
    private String sharetitle;
    private String shareimage;
    private String sharedesc;
    private String img;
    private String name;
    private String address;
    private String distance;
    private String orgtitle;
    private String browsetimes;
    /**
     * Float rating, 0 when unset, so a missing rating and a zero rating look the same.
     */
    private float star;
    private String type;
    /**
     * typeColor and typecolor differ only in case and are separate fields with separate getters,
     * so reading the wrong one for a row gives null.
     */
    private String typeColor;
    private String typecolor;
    private String course;
    /**
     * Prices are strings, so comparing or summing them needs parsing first.
     */
    private String price;
    private String oriprice;
    private String age;
    private String teachtimes;
    private String teachtime;
    private String orgname;
    /**
     * userinfo, date, salary, position and content are further strings, with no parsing or checks
     * here.
     */
    private String userinfo;
    private String date;
    private String salary;
    private String position;
    private String content;

    public String getStyle() {
        return style;
    }

    public String getTid() {
        return tid;
    }

    public String getPreviewurl() {
        return previewurl;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public String getShareimage() {
        return shareimage;
    }

    public String getSharedesc() {
        return sharedesc;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getOrgtitle() {
        return orgtitle;
    }

    public String getBrowsetimes() {
        return browsetimes;
    }

    public float getStar() {
        return star;
    }

    public String getType() {
        return type;
    }

    public String getTypeColor() {
        return typeColor;
    }

    public String getTypecolor() {
        return typecolor;
    }

    public String getCourse() {
        return course;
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

    public String getOrgname() {
        return orgname;
    }

    public String getUserinfo() {
        return userinfo;
    }

    public String getDate() {
        return date;
    }

    public String getSalary() {
        return salary;
    }

    public String getPosition() {
        return position;
    }

    public String getContent() {
        return content;
    }
}
