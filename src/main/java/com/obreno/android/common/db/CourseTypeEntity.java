/*
 * Course type row stored through LitePal; its three values are set once by the constructor and
 * afterwards only read back through getters.
 */
package com.obreno.android.common.db;

import org.litepal.crud.LitePalSupport;

/**
 * 课程类型表：按 parentcode 组成两级树，顶级的 parentcode 为 "0"
 */
public class CourseTypeEntity extends LitePalSupport {
    private String code;
    private String name;
    private String parentcode;

    public CourseTypeEntity(String code, String name, String parentcode) {
        this.code = code;
        this.name = name;
        this.parentcode = parentcode;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getParentcode() {
        return parentcode;
    }
}
