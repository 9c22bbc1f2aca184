/*
 * Wraps an image URL for a full-screen preview library by implementing its thumbnail-info
 * interface. The URL is the only state: writeToParcel writes it to a Parcel as one string, and
 * CREATOR reads it back into a new instance.
 */
package com.obreno.android.Base;

import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * 反馈里的一张图片，交给 GPreviewBuilder 全屏预览
 */
public class MediaFileBase implements IThumbViewInfo
{
    private String url;

    public MediaFileBase(String url)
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

    public static final Parcelable.Creator<MediaFileBase> CREATOR = new Parcelable.Creator<MediaFileBase>()
    {
        @Override
        public MediaFileBase createFromParcel(Parcel source)
        {
            // Reads the single string in the same order that writeToParcel wrote it.
            return new MediaFileBase(source.readString());
        }

        @Override
        public MediaFileBase[] newArray(int size)
        {
            return new MediaFileBase[size];
        }
    };
}
