/*
 * Carries one lesson's data: a stored lesson record, start and end dates, a content string and a
 * classroom object, each set through accessors.
 */
package com.obreno.android.Base;

import com.obreno.android.gson.ClassRome;
import com.obreno.android.userdb.LessionDB;

import java.util.Date;

/**
 * 课程表里的一节课
 */
public class LessionPlan
{
    private LessionDB lessionDB;
    /**
     * Dates are stored as given, with no check that start comes before end.
     */
    private Date startTime;
    private Date endTime;
    private String content;
    private ClassRome classRome;

    public LessionDB getLessionDB()
    {
        return lessionDB;
    }

    public void setLessionDB(LessionDB lessionDB)
    {
        this.lessionDB = lessionDB;
    }

    public Date getStartTime()
    {
        return startTime;
    }

    public void setStartTime(Date startTime)
    {
        this.startTime = startTime;
    }

    public Date getEndTime()
    {
        return endTime;
    }

    public void setEndTime(Date endTime)
    {
        this.endTime = endTime;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public ClassRome getClassRome()
    {
        return classRome;
    }

    public void setClassRome(ClassRome classRome)
    {
        this.classRome = classRome;
    }
}
