/*
 * Read-only parent record with getters only, filled reflectively; age is a String and is not
 * parsed here.
 */
package com.obreno.android.gson;

/**
 * 家长信息，age 是 "年-月-日"
 */
public class Parent {
    private String age;
    private boolean male;
    private String realName;
    private String address;

    public String getAge() {
        return age;
    }

    public boolean isMale() {
        return male;
    }

    public String getRealName() {
        return realName;
    }

    public String getAddress() {
        return address;
    }
}
