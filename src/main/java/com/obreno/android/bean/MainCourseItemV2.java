/*
 * Holds a recommended course's card data: image, title, organization, category and its color,
 * current and original price, age range, teaching schedule and an id. All are strings read through
 * getters.
 */
package com.obreno.android.bean;

import java.io.Serializable;

/**
 * 首页推荐课程
 */
public class MainCourseItemV2 implements Serializable {
    private String img;
    private String course;
    private String orgname;
    private String type;
    /**
     * The category color is kept as text, with no parsing or check here.
     */
    private String typecolor;
    private String price;
    private String oriprice;
    private String age;
    private String teachtimes;
    private String teachtime;
    /**
     * The tid is the only identifier field.
     */
    private String tid;

    public String getImg() {
        return img;
    }

    public String getCourse() {
        return course;
    }

    public String getOrgname() {
        return orgname;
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

    public String getTid() {
        return tid;
    }
}
