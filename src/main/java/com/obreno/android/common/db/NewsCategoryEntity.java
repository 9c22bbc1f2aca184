/*
 * News category row stored through LitePal; each of the three fields has a setter, while only code
 * and name have getters in this class.
 */
package com.obreno.android.common.db;

import org.litepal.crud.LitePalSupport;

/**
 * 资讯分类表，顶级分类的 parentCode 为 "0"
 */
public class NewsCategoryEntity extends LitePalSupport {
    private String code;
    private String name;
    private String parentCode;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }
}
