/*
 * Carries a code plus either a home sub-item or a tab position, picked by the constructor; the one
 * left unset stays null or 0.
 */
package com.obreno.android.bean.event;

import com.obreno.android.bean.IndexSubBean;

/**
 * Description : 跳转到培训界面的事件
 */
public class ToTrainingEevent {
    /** 跳转标识 */
    private int code;
    /** 首页子项数据 */
    private IndexSubBean subBean;

    /** 要跳转到的Tab标签的position */
    private int pos;

    public ToTrainingEevent(int code, IndexSubBean subBean) {
        this.code = code;
        this.subBean = subBean;
    }

    /**
     * subBean stays null with this constructor, and pos stays 0 with the other.
     */
    public ToTrainingEevent(int code, int pos) {
        this.code = code;
        this.pos = pos;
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

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
