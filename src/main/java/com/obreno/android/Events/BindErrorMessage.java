/*
 * Carries the text of a failed WeChat-binding message, fixed at construction.
 */
package com.obreno.android.Events;

/**
 * 绑定微信失败的提示信息
 */
public class BindErrorMessage {
    private String message;

    public BindErrorMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
