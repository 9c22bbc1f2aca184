/*
 * Checked exception that carries an int error code and an error payload of any type; toString
 * prints both.
 */
package com.obreno.android.common.net;

/**
 * 请求失败的原因：ecode 为错误码，emsg 为错误信息或异常
 */
public class OkHttpException extends Exception {
    private int ecode;
    private Object emsg;

    public OkHttpException(int ecode, Object emsg) {
        this.ecode = ecode;
        this.emsg = emsg;
    }

    @Override
    public String toString() {
        return "OkHttpException{ecode=" + ecode + ", emsg=" + emsg + '}';
    }
}
