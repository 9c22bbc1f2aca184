package com.obreno.android.bean;

import java.io.Serializable;

/**
 * 教师推荐列表项（只作 TeacherRecommend 的元素类型）
 */
public class TeacherRecommendBean implements Serializable {
}
