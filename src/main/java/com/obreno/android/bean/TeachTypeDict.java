package com.obreno.android.bean;

//课时类型
public class TeachTypeDict extends BaseDict {
}
