/*
 * Carries a code and one payload, chosen by the constructor: a home sub-item, an information item
 * or a tab position. Fields the chosen constructor does not set stay null or 0, so a reader must
 * know which getter is meaningful for a given code.
 */
package com.obreno.android.bean.event;

import com.obreno.android.bean.IndexSubBean;
import com.obreno.android.bean.InformationItem;

/**
 * Description : 跳转到资讯界面的事件
 */
public class ToInformationEvent {
    /** 跳转标识 */
    private int code;
    /** 要跳转到的Tab位置 */
    private int position;
    /** 首页子项数据 */
    private IndexSubBean subBean;

    /**
     * Set only by the InformationItem constructor; the other two leave it null.
     */
    private InformationItem informationItem;

    public ToInformationEvent(int code, IndexSubBean subBean) {
        this.code = code;
        this.subBean = subBean;
    }

    public ToInformationEvent(int code, InformationItem informationItem) {
        this.code = code;
        this.informationItem = informationItem;
    }

    /**
     * With the other constructors position stays 0, so reading 0 does not reveal which constructor
     * was used.
     */
    public ToInformationEvent(int code,int position) {
        this.code = code;
        this.position = position;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public IndexSubBean getSubBean() {
        return subBean;
    }

    public void setSubBean(IndexSubBean subBean) {
        this.subBean = subBean;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public InformationItem getInformationItem() {
        return informationItem;
    }

    public void setInformationItem(InformationItem informationItem) {
        this.informationItem = informationItem;
    }
}
