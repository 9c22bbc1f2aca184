package com.obreno.android.bean;

import java.io.Serializable;

/**
 * 发送验证码的返回，调用方只判断是否为 null
 */
public class SMSInfo implements Serializable {
}
