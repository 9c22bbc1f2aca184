package com.obreno.android.bean;

/**
 * Description : 工作经验字典对象
 */
public class WorkExperienceDict extends BaseDict {

}
