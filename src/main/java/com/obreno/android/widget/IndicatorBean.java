/*
 * Holds one tab's title and count, set once in the constructor since there are no setters;
 * LineIndicator reads both.
 */
package com.obreno.android.widget;

/**
 * LineIndicator 的一个标签：标题和数字（大于0时显示在标题后）
 */
public class IndicatorBean {
    private String title;
    private int num;

    public IndicatorBean(String title, int num) {
        this.title = title;
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public int getNum() {
        return num;
    }
}
