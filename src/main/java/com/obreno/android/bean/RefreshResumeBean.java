/*
 * Holds a single RefreshTime string, with a getter, a setter and a toString that prints the value
 * quoted, or null when unset.
 */
package com.obreno.android.bean;

public class RefreshResumeBean {

    private String RefreshTime;

    public String getRefreshTime() {
        return RefreshTime;
    }

    public void setRefreshTime(String refreshTime) {
        RefreshTime = refreshTime;
    }

    @Override
    public String toString() {
        return "RefreshResumeBean{" +
                "RefreshTime='" + RefreshTime + '\'' +
                '}';
    }
}
