package com.obreno.android.bean;

//课程种类
public class CourseKindDict extends BaseDict  {
}
