/*
 * Holds version data as strings: a version code the caller converts to int, an update URL and
 * release text, read only through getters.
 */
package com.obreno.android.bean;

import java.io.Serializable;

/**
 * 版本信息，versionCode 由调用方转成 int
 */
public class VersionInfo implements Serializable {
    private String versionCode;
    private String updateUrl;
    private String versionInfo;

    public String getVersionCode() {
        return versionCode;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getVersionInfo() {
        return versionInfo;
    }
}
