/*
 * Holds a time span as two strings, start and end, set and read through plain accessors with no
 * parsing or checks.
 */
package com.obreno.android.Base;

/**
 * 时间段，start 和 end 都是 instant 字符串
 */
public class APETime
{
    private String start;
    private String end;

    public String getStart()
    {
        return start;
    }

    public void setStart(String start)
    {
        this.start = start;
    }

    public String getEnd()
    {
        return end;
    }

    public void setEnd(String end)
    {
        this.end = end;
    }
}
