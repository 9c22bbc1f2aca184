/*
 * Holds a text label and an image path, exposed through getters with no setters.
 */
package com.obreno.android.Base;

/**
 * 类型项：文字和图片地址（首页大图、课程类型、机构类型）
 */
public class TypeItem
{
    private String text;
    private String imagePath;

    public String getText()
    {
        return text;
    }

    public String getImagePath()
    {
        return imagePath;
    }
}
