/*
 * Carries the parameters for placing a WeChat Pay order, all as strings. Every field except appid
 * has both a getter and a setter; appid has a getter only, so nothing shown here can set it.
 */
package com.obreno.android.bean;

import java.io.Serializable;

/**
 * 微信支付下单参数
 */
public class WxPayRequest implements Serializable {
    private String appid;
    private String partnerid;
    private String prepay_id;
    private String nonceStr;
    private String timeStamp;
    /**
     * Signature string; it is stored and returned exactly as given, and nothing here computes or
     * checks it.
     */
    private String paySign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }
}
