/*
 * Adapts the preview library's loader interface to Glide. Static images load as bitmaps and
 * animated ones as GIF drawables into the given ImageView. Each request carries a listener that
 * tells the preview's MySimpleTarget when loading ends, on success or failure. onStop and
 * clearMemory pass lifecycle and memory calls through to Glide.
 */
package com.obreno.android.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

/**
 * 大图预览(ZoomPreviewPicture)使用Glide加载图片
 */
public class ZoomImageLoder implements IZoomMediaLoader {
    @Override
    public void displayImage(@NonNull Fragment context, @NonNull String path, ImageView imageView, @NonNull final MySimpleTarget simpleTarget) {
        // Glide is bound to the fragment, so the request follows that fragment's lifecycle.
        Glide.with(context).asBitmap().load(path).listener(ZoomImageLoder.<Bitmap>listenerFor(simpleTarget)).into(imageView);
    }

    @Override
    public void displayGifImage(@NonNull Fragment context, @NonNull String path, ImageView imageView, @NonNull final MySimpleTarget simpleTarget) {
        Glide.with(context).asGif().load(path).listener(ZoomImageLoder.<GifDrawable>listenerFor(simpleTarget)).into(imageView);
    }

    /** 加载结束时通知预览页（收起进度条） */
    private static <T> RequestListener<T> listenerFor(final MySimpleTarget simpleTarget) {
        // Both callbacks return false, so Glide still updates the ImageView as usual, and the
        // target only hears that loading finished.
        return new RequestListener<T>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<T> target, boolean isFirstResource) {
                // No drawable is passed on failure; the target receives null.
                simpleTarget.onLoadFailed(null);
                return false;
            }

            @Override
            public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
                simpleTarget.onResourceReady();
                return false;
            }
        };
    }

    @Override
    public void onStop(@NonNull Fragment context) {
        // Pauses this fragment's pending Glide requests when the preview stops.
        Glide.with(context).onStop();
    }

    @Override
    public void clearMemory(@NonNull Context c) {
        Glide.get(c).clearMemory();
    }
}
