/*
 * Generic response wrapper carrying a status code, a message and a typed payload. toString prints
 * all three, using the payload's own toString, and a null payload prints as null.
 */
package com.obreno.android.bean;

import java.io.Serializable;

/**
 * 接口返回的统一外层：code 为 200 表示成功，info 为服务器消息，data 为内容
 */
public class BaseBean<T> implements Serializable {
    private int code;
    private String info;
    private T data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseBean{" +
                "code=" + code +
                ", info='" + info + '\'' +
                ", data=" + data +
                '}';
    }
}
