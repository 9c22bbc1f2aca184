/*
 * Plain data holder for one lesson entry: lesson name, student name, start and end Dates, content
 * text and a sort index, each with a getter and setter that store values without checks.
 */
package com.obreno.android.Base;

import java.util.Date;

public class LessionFebBase
{
    private String name; //课程名
    private String studentName; //学生名
    private Date lessionStart; // 课程开始时间
    private Date lessionEnd; // 课程结束时间
    /**
     * The field is named Context, so the setter below assigns it without this; the lowercase
     * parameter does not shadow it.
     */
    private String Context; //课程上课内容
    /**
     * Defaults to 0 when never set.
     */
    private int index; //排序
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getStudentName()
    {
        return studentName;
    }

    public void setStudentName(String studentName)
    {
        this.studentName = studentName;
    }

    public Date getLessionStart()
    {
        return lessionStart;
    }

    public void setLessionStart(Date lessionStart)
    {
        this.lessionStart = lessionStart;
    }

    public Date getLessionEnd()
    {
        return lessionEnd;
    }

    public void setLessionEnd(Date lessionEnd)
    {
        this.lessionEnd = lessionEnd;
    }

    public String getContext()
    {
        return Context;
    }

    public void setContext(String context)
    {
        Context = context;
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }
}
