/*
 * Adapts Glide to Matisse's ImageEngine interface so the picker can draw its thumbnails and
 * previews. Thumbnails use a square size with center crop and decode as a bitmap. Full images load
 * at high priority at the requested size.
 */
package com.obreno.android.common.img;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * 自定义图片加载器 加载 选择器的图片
 */
public class MyGlideEngine implements ImageEngine {
    /**
     * resize is used for both sides, so thumbnails are square, and centerCrop fills that square by
     * trimming the overflow.
     */
    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop();
        Glide.with(context).asBitmap().load(uri).apply(options).into(imageView);
    }

    /**
     * asBitmap here means a GIF thumbnail shows a single still frame, the same as loadThumbnail.
     */
    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop();
        Glide.with(context).asBitmap().load(uri).apply(options).into(imageView);
    }

    /**
     * Priority.HIGH raises this load above default-priority requests, and fitCenter keeps the
     * whole image within resizeX by resizeY.
     */
    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .override(resizeX, resizeY)
                .fitCenter();
        Glide.with(context).load(uri).apply(options).into(imageView);
    }

    /**
     * Unlike loadImage, no fitCenter is applied to the GIF.
     */
    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .override(resizeX, resizeY);
        Glide.with(context).asGif().load(uri).apply(options).into(imageView);
    }

    /**
     * Returns false, so this engine declares no animated-GIF support to Matisse.
     */
    @Override
    public boolean supportAnimatedGif() {
        return false;
    }
}
