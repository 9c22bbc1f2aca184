/*
 * Plain holder pairing a class id with an int named timeCount; its accessors only read and write
 * the two fields.
 */
package com.obreno.android.Base;

public class AlreadyInClass
{
    private String classId;
    private int timeCount;

    public String getClassId()
    {
        return classId;
    }

    public void setClassId(String classId)
    {
        this.classId = classId;
    }

    public int getTimeCount()
    {
        return timeCount;
    }

    public void setTimeCount(int timeCount)
    {
        this.timeCount = timeCount;
    }
}
