/*
 * Holds a code and name pair that can be set by constructor or setters; the no-argument
 * constructor leaves both null for later filling.
 */
package com.obreno.android.bean;

import java.io.Serializable;

/**
 * 字典项：code + name
 */
public class BaseDict implements Serializable {
    /**
     * Protected, so subclasses can read and set these directly.
     */
    protected String code;
    protected String name;

    public BaseDict() {
    }

    public BaseDict(String code, String name) {
        this.code = code;
        this.name = name;
    }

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

    @Override
    public String toString() {
        return "BaseDict{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
