/*
 * Holds either a LineObject or a ClassWork so one list can carry both. type is 0 after the line
 * constructor and 1 after the work constructor, and the other field stays null.
 */
package com.obreno.android.Base;

import com.obreno.android.gson.ClassWork;

public class WorkAndLine
{
    private LineObject lineObject;
    private ClassWork classWork;
    /**
     * Changed only by setType; the object setters leave it alone.
     */
    private int type;

    public WorkAndLine(LineObject lineObject)
    {
        this.lineObject = lineObject;
        this.type = 0;
        // 0 是Line
    }

    public WorkAndLine(ClassWork classWork)
    {
        this.classWork = classWork;
        this.type = 1;
        // 1 是work
    }

    public ClassWork getClassWork()
    {
        return classWork;
    }

    public void setClassWork(ClassWork classWork)
    {
        this.classWork = classWork;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public LineObject getLineObject()
    {
        return lineObject;
    }

    public void setLineObject(LineObject lineObject)
    {
        this.lineObject = lineObject;
    }
}
