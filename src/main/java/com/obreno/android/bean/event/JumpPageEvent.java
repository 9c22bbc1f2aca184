/*
 * An immutable event that asks the home screen to switch to tab mainPosition and to a sub-page
 * within it, identified by code, with msg as the sub-page title.
 */
package com.obreno.android.bean.event;

/**
 * Description : 跳转到主页某个Tab下某个子页面的事件
 */
public class JumpPageEvent {
    /** 跳转标识 */
    private int code;
    /** 子页面标题 */
    private String msg;
    /** 主页Tab位置 */
    private int mainPosition;

    public JumpPageEvent(int code, String msg, int mainPosition) {
        this.code = code;
        this.msg = msg;
        this.mainPosition = mainPosition;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getMainPosition() {
        return mainPosition;
    }
}
