/*
 * Gives the app one ILoadingImg entry point that forwards every call unchanged to a replaceable
 * backend. The instance is built by the nested Single holder on the first getInstance call, and
 * JVM class initialization makes that happen once. It starts with a GlideLoadingImg backend, and
 * init swaps the backend for all later calls.
 */
package com.obreno.android.common.img;

import android.content.Context;
import android.widget.ImageView;

/**
 * 加载图片
 */

public final class ImgUtil implements ILoadingImg {

    /**
     * The delegate each method forwards to; it is not final because init replaces it.
     */
    private ILoadingImg iLoadingImg;

    private ImgUtil(ILoadingImg iLoadingImg) {
        this.iLoadingImg = iLoadingImg;
    }

    public static ImgUtil getInstance() {
        return Single.INSTANCE;
    }

    /**
     * No null check is made: passing null makes every later load throw NullPointerException. The
     * swap changes the shared instance, so it affects loading for all callers.
     */
    public void init(ILoadingImg iLoadingImg) {
        this.iLoadingImg = iLoadingImg;
    }


    /**
     * Each override below only passes its arguments through to whichever delegate is current at
     * call time.
     */
    @Override
    public void loadingImg(Context context, ImageView imageView, int placeHolder, String url) {
        iLoadingImg.loadingImg(context, imageView, placeHolder, url);
    }

    @Override
    public void loadingImg(Context context, ImageView imageView, int placeHolder, int resImg) {
        iLoadingImg.loadingImg(context, imageView, placeHolder, resImg);
    }

    @Override
    public void loadingCircleImg(Context context, ImageView imageView, int placeHolder, String url) {
        iLoadingImg.loadingCircleImg(context, imageView, placeHolder, url);
    }

    @Override
    public void loadingCircleImg(Context context, ImageView imageView, int placeHolder, int resImg) {
        iLoadingImg.loadingCircleImg(context, imageView, placeHolder, resImg);
    }

    @Override
    public void loadingRoundImg(Context context, ImageView imageView, int placeHolder, String url) {
        iLoadingImg.loadingRoundImg(context, imageView, placeHolder, url);
    }

    @Override
    public void loadingRoundImg(Context context, ImageView imageView, int placeHolder, String url, int roundPx) {
        iLoadingImg.loadingRoundImg(context, imageView, placeHolder, url, roundPx);
    }

    @Override
    public void loadingRoundImg(Context context, ImageView imageView, int placeHolder, int resImg) {
        iLoadingImg.loadingRoundImg(context, imageView, placeHolder, resImg);
    }

    @Override
    public void loadingRoundImg(Context context, ImageView imageView, int placeHolder, int resImg, int roundPx) {
        iLoadingImg.loadingRoundImg(context, imageView, placeHolder, resImg, roundPx);
    }

    @Override
    public void loadingGif(Context context, ImageView imageView, int resImg) {
        iLoadingImg.loadingGif(context, imageView, resImg);
    }

    private static class Single {
        /**
         * Holder idiom: Single is initialized only when getInstance first touches INSTANCE, so the
         * Glide backend is not created earlier.
         */
        private static final ImgUtil INSTANCE = new ImgUtil(new GlideLoadingImg());
    }
}
