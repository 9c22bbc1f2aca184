package com.obreno.android.bean;

//学历
public class EducationDict extends BaseDict {
}
