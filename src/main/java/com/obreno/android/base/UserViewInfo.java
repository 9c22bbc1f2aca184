/*
 * Reuses the parent's URL storage and parcel writing, and adds its own CREATOR so that unparceling
 * yields this subclass rather than the parent type.
 */
package com.obreno.android.Base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 机构相册里的一张图片，交给 GPreviewBuilder 全屏预览（与反馈图片 MediaFileBase 相同）
 */
public class UserViewInfo extends MediaFileBase
{
    public UserViewInfo(String url)
    {
        super(url);
    }

    public static final Parcelable.Creator<UserViewInfo> CREATOR = new Parcelable.Creator<UserViewInfo>()
    {
        @Override
        public UserViewInfo createFromParcel(Parcel source)
        {
            // Relies on the parent writing only the URL string.
            return new UserViewInfo(source.readString());
        }

        @Override
        public UserViewInfo[] newArray(int size)
        {
            return new UserViewInfo[size];
        }
    };
}
