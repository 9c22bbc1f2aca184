/*
 * Holds a fixed text label that is set once in the constructor and only read afterwards.
 */
package com.obreno.android.Base;

/**
 * 作业列表里的分隔行（如 "3月"）
 */
public class LineObject
{
    private String text;

    public LineObject(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }
}
