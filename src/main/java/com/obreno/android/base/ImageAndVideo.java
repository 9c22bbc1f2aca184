/*
 * Wraps one media path tagged with a type code that picks which source field holds it.
 */
package com.obreno.android.Base;

/**
 * 一个图片或视频文件，type 0 是图片，1 是视频
 */
public class ImageAndVideo
{
    private int type;
    private String imageSrc;
    private String videoSrc;

    public ImageAndVideo(String path, int type)
    {
        this.type = type;
        // Any type other than 0, not just 1, is stored as video; the unused source stays null.
        if (type == 0)
        {
            imageSrc = path;
        }
        else
        {
            videoSrc = path;
        }
    }

    public int getType()
    {
        return type;
    }

    public String getImageSrc()
    {
        return imageSrc;
    }

    public String getVideoSrc()
    {
        return videoSrc;
    }
}
