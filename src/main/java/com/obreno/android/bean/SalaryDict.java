package com.obreno.android.bean;

//薪资范围
public class SalaryDict extends BaseDict {
}
