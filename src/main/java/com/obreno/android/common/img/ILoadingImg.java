package com.obreno.android.common.img;

import android.content.Context;
import android.widget.ImageView;

/**
 * 加载图片接口
 */

public interface ILoadingImg {

    /**
     * 普通图片加载
     *
     * @param context     c
     * @param imageView   i
     * @param placeHolder p
     * @param url         u
     */
    void loadingImg(Context context, ImageView imageView, int placeHolder, String url);

    /**
     * 普通图片加载
     *
     * @param context     c
     * @param imageView   i
     * @param placeHolder p
     * @param resImg      r
     */
    void loadingImg(Context context, ImageView imageView, int placeHolder, int resImg);

    /**
     * 加载圆形的图片
     *
     * @param context     c
     * @param imageView   i
     * @param placeHolder p
     * @param url         u
     */
    void loadingCircleImg(Context context, ImageView imageView, int placeHolder, String url);

    /**
     * 加载圆形的图片
     *
     * @param context     c
     * @param imageView   i
     * @param placeHolder p
     * @param resImg      r
     */
    void loadingCircleImg(Context context, ImageView imageView, int placeHolder, int resImg);

    /**
     * 加载圆角的图片
     *
     * @param context     c
     * @param imageView   i
     * @param placeHolder p
     * @param url         u
     */
    void loadingRoundImg(Context context, ImageView imageView, int placeHolder, String url);

    /**
     * 加载圆角的图片
     *
     * @param context     c
     * @param imageView   i
     * @param placeHolder p
     * @param url         u
     * @param roundPx     p
     */
    void loadingRoundImg(Context context, ImageView imageView, int placeHolder, String url, int roundPx);

    /**
     * 加载圆角的图片
     *
     * @param context     c
     * @param imageView   i
     * @param placeHolder p
     * @param resImg      r
     */
    void loadingRoundImg(Context context, ImageView imageView, int placeHolder, int resImg);

    /**
     * 加载圆角的图片
     *
     * @param context     c
     * @param imageView   i
     * @param placeHolder p
     * @param resImg      r
     * @param roundPx     p
     */
    void loadingRoundImg(Context context, ImageView imageView, int placeHolder, int resImg, int roundPx);

    /**
     * 加载gif
     *
     * @param context   c
     * @param imageView i
     * @param resImg    r
     */
    void loadingGif(Context context, ImageView imageView, int resImg);
}
