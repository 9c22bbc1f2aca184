/*
 * A general event whose code selects its purpose. Each constructor fills either msg or obj, so the
 * other field stays null when read back.
 */
package com.obreno.android.bean.event;

/**
 * Description : 通用事件，code 区分用途，携带文字 msg 或对象 obj
 */
public class MessageEvent {
    private int code;
    private String msg;
    private Object obj;

    public MessageEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public MessageEvent(int code, Object obj) {
        this.code = code;
        this.obj = obj;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getObj() {
        return obj;
    }
}
