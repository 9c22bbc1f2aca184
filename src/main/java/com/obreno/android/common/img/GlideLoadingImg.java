/*
 * Implements ILoadingImg with Glide: each call builds RequestOptions and loads a URL or a resource
 * id into an ImageView. Every loader except loadingGif reads the view's width and height inside
 * imageView.post, so they are taken when the message queue reaches that runnable rather than at
 * call time. Plain loads size the request to the view's width and height, and circle loads to a
 * square of the larger side. Round loads add a corner transformation with a radius given in dp,
 * and the four-argument round variants forward to the five-argument ones with a radius of 5.
 */
package com.obreno.android.common.img;

import android.content.Context;
import android.widget.ImageView;

import com.obreno.android.util.LogUtils;
import com.obreno.android.util.ScreenUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 加载图片
 */

public class GlideLoadingImg implements ILoadingImg {

    /**
     * No state is kept; each call uses only its arguments.
     */
    public GlideLoadingImg() {
    }

    @Override
    public void loadingImg(Context context, ImageView imageView, int placeHolder, String url) {

        // Posting defers the size read; a view that has not been laid out yet reports 0 for both
        // sides.
        imageView.post(() -> {
            int w = imageView.getWidth();
            int h = imageView.getHeight();

            // imgSize is the larger side, for example 300 for a 300x200 view; in this method it is
            // only logged, and the request itself uses w and h.
            int imgSize = w > h ? w : h;

            LogUtils.e("imgSize: " + imgSize);


            // override(w, h) decodes to the view's exact size, and placeHolder is shown while the
            // load is in progress.
            RequestOptions requestOptions = RequestOptions.placeholderOf(placeHolder)
                    .override(w, h);

            // Glide.with(context) ties the request to that context's lifecycle.
            Glide.with(context)
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        });
    }

    /**
     * Same flow as the URL variant, loading a drawable resource id instead.
     */
    @Override
    public void loadingImg(Context context, ImageView imageView, int placeHolder, int resImg) {

        imageView.post(() -> {
            int w = imageView.getWidth();
            int h = imageView.getHeight();

            int imgSize = w > h ? w : h;

            LogUtils.e("imgSize: " + imgSize);

            RequestOptions requestOptions = RequestOptions.placeholderOf(placeHolder)
                    .override(w, h);

            Glide.with(context)
                    .load(resImg)
                    .apply(requestOptions)
                    .into(imageView);
        });
    }

    @Override
    public void loadingCircleImg(Context context, ImageView imageView, int placeHolder, String url) {

        imageView.post(() -> {
            int w = imageView.getWidth();
            int h = imageView.getHeight();

            // For a 300x200 view imgSize is 300, so override(imgSize) requests a 300x300 result
            // that circleCropTransform crops to a circle.
            int imgSize = w > h ? w : h;

            RequestOptions requestOptions = RequestOptions.circleCropTransform()
                    .override(imgSize)
                    .placeholder(placeHolder);

            Glide.with(context)
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        });
    }

    /**
     * Resource-id counterpart of the circle loader above, with the same square sizing.
     */
    @Override
    public void loadingCircleImg(Context context, ImageView imageView, int placeHolder, int resImg) {

        imageView.post(() -> {
            int w = imageView.getWidth();
            int h = imageView.getHeight();

            int imgSize = w > h ? w : h;

            RequestOptions requestOptions = RequestOptions.circleCropTransform()
                    .override(imgSize)
                    .placeholder(placeHolder);

            Glide.with(context)
                    .load(resImg)
                    .apply(requestOptions)
                    .into(imageView);
        });
    }

    @Override
    public void loadingRoundImg(Context context, ImageView imageView, int placeHolder, String url) {
        // Defaults the corner radius to 5 dp.
        loadingRoundImg(context, imageView, placeHolder, url, 5);
    }

    @Override
    public void loadingRoundImg(Context context, ImageView imageView, int placeHolder, String url, int roundPx) {

        imageView.post(() -> {
            int w = imageView.getWidth();
            int h = imageView.getHeight();

            int imgSize = w > h ? w : h;

            LogUtils.e("imgSize: " + imgSize);

            // roundPx is converted from dp to pixels through ScreenUtil.dp2px; the 0 is the
            // transformation's margin, and CornerType.ALL rounds all four corners.
            RequestOptions requestOptions = RequestOptions.overrideOf(w, h)
                    .transform(new RoundedCornersTransformation(ScreenUtil.dp2px(context, roundPx), 0, RoundedCornersTransformation.CornerType.ALL))
                    .placeholder(placeHolder);
            Glide.with(context)
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        });
    }

    @Override
    public void loadingRoundImg(Context context, ImageView imageView, int placeHolder, int resImg) {
        // Same 5 dp default as the URL variant.
        loadingRoundImg(context, imageView, placeHolder, resImg, 5);
    }

    @Override
    public void loadingRoundImg(Context context, ImageView imageView, int placeHolder, int resImg, int roundPx) {
        imageView.post(() -> {
            int w = imageView.getWidth();
            int h = imageView.getHeight();

            int imgSize = w > h ? w : h;

            LogUtils.e("imgSize: " + imgSize);

            RequestOptions requestOptions = RequestOptions.overrideOf(w, h)
                    .transform(new RoundedCornersTransformation(ScreenUtil.dp2px(context, roundPx), 0, RoundedCornersTransformation.CornerType.ALL))
                    .placeholder(placeHolder);

            Glide.with(context)
                    .load(resImg)
                    .apply(requestOptions)
                    .into(imageView);
        });
    }

    @Override
    public void loadingGif(Context context, ImageView imageView, int resImg) {
        // Runs at once without post, placeholder or size override; asGif decodes the resource as
        // an animated GIF.
        Glide.with(context)
                .asGif()
                .load(resImg)
                .into(imageView);
    }
}
