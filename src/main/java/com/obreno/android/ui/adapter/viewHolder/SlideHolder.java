/*
 * Drives the home header carousel. setBannerList stores IndexSubBean entries, start turns them
 * into image URLs and configures the Banner, and setBannerItemClick maps a tapped index back to a
 * stored entry. Images are added in list order, so banner index i matches bannerList.get(i).
 */
package com.obreno.android.ui.adapter.viewHolder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.obreno.android.R;
import com.obreno.android.bean.IndexSubBean;
import com.obreno.android.common.img.ImgUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页头部轮播
 */
public class SlideHolder extends RecyclerView.ViewHolder {

    private Banner banner;
    private List<IndexSubBean> bannerList;

    public SlideHolder(@NonNull View itemView) {
        super(itemView);
        banner = itemView.findViewById(R.id.banner_main);
    }

    /**
     * 开始轮播
     */
    public void start() {
        // With a null or empty list nothing is configured, and the banner keeps its earlier state.
        if (bannerList == null || bannerList.isEmpty()) {
            return;
        }
        List<String> images = new ArrayList<>();
        for (IndexSubBean bean : bannerList) {
            images.add(bean.getImageurl());
        }
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The cast holds because setImages only ever receives the String URLs collected
                // above.
                ImgUtil.getInstance().loadingRoundImg(context, imageView, R.drawable.img_slide, (String) path);
            }
        }).setBannerAnimation(Transformer.Default)
                .isAutoPlay(true)
                .setDelayTime(1500)
                .setIndicatorGravity(6)
                //设置图片集合
                .setImages(images)
                //banner设置方法全部调用完毕时最后调用
                .start();
    }

    public void setBannerList(List<IndexSubBean> list) {
        // Stores the reference only; start must be called again for the banner to show the new
        // images.
        this.bannerList = list;
    }

    /**
     * 绑定点击事件
     */
    public void setBannerItemClick(OnBannerItemClick click) {
        // bannerList is read when the user taps, so the entry comes from the most recently set
        // list, not the one present when the listener was attached.
        banner.setOnBannerListener(position -> {
            if (click != null) {
                click.onBannerClick(bannerList.get(position));
            }
        });
    }

    public interface OnBannerItemClick {
        void onBannerClick(IndexSubBean item);
    }
}
