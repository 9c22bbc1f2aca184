/*
 * Holds one image URL, exposed through a getter only.
 */
package com.obreno.android.bean;

import java.io.Serializable;

/**
 * 启动页广告图
 */
public class LaunchImage implements Serializable {
    private String imageurl;

    public String getImageurl() {
        return imageurl;
    }
}
