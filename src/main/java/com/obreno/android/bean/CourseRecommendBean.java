package com.obreno.android.bean;

import java.io.Serializable;

/**
 * 课程推荐列表项（只作 CourseRecommend 的元素类型）
 */
public class CourseRecommendBean implements Serializable {
}
