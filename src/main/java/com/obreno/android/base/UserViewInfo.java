package com.obreno.android.Base;

import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * 机构相册里的一张图片，交给 GPreviewBuilder 全屏预览
 */
public class UserViewInfo implements IThumbViewInfo
{
    private String url;

    public UserViewInfo(String url)
    {
        this.url = url;
    }

    @Override
    public String getUrl()
    {
        return url;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(url);
    }

    public static final Parcelable.Creator<UserViewInfo> CREATOR = new Parcelable.Creator<UserViewInfo>()
    {
        @Override
        public UserViewInfo createFromParcel(Parcel source)
        {
            return new UserViewInfo(source.readString());
        }

        @Override
        public UserViewInfo[] newArray(int size)
        {
            return new UserViewInfo[size];
        }
    };
}
