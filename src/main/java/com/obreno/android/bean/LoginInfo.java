/*
 * Adds two String key constants to WXLoginInfo and no new fields.
 */
package com.obreno.android.bean;

public class LoginInfo extends WXLoginInfo {

    public final static String USER_INFO="userInfo";
    public final static String USER_INFO_TEMP="userInfo_temp";

}
