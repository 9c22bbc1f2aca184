/*
 * Lesson slot holding an APETime span, a classroom id, content text and the ids of its students.
 */
package com.obreno.android.gson;

import com.obreno.android.Base.APETime;
import java.util.List;

/**
 * 一节课的时间、教室、内容和上课学生
 */
public class ClassTime {
    private String id;
    private String classRoomId;
    private String content;
    private APETime time;
    private List<String> studentIdList;

    public String getId() {
        return id;
    }

    public String getClassRoomId() {
        return classRoomId;
    }

    public String getContent() {
        return content;
    }

    public APETime getTime() {
        return time;
    }

    /**
     * Returns the stored list itself, so callers share one list.
     */
    public List<String> getStudentIdList() {
        return studentIdList;
    }
}
