/*
 * Pairs an APETime span with a content string, each set through its own setter.
 */
package com.obreno.android.Base;

/**
 * 一节课的时间和内容
 */
public class TimeAndContent
{
    private APETime time;
    private String content;

    public void setTime(APETime time)
    {
        this.time = time;
    }

    public void setContent(String content)
    {
        this.content = content;
    }
}
