/*
 * Read-only payment parameters with getters only. prepay_id and nonce_str use underscores, so
 * name-based mapping fills them only from keys spelled the same way. timestamp is a String.
 */
package com.obreno.android.gson;

/**
 * 微信支付下单结果，字段名和 PayReq 对应
 */
public class WxPayRequest {
    private String appid;
    private String partnerid;
    private String prepay_id;
    private String nonce_str;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
