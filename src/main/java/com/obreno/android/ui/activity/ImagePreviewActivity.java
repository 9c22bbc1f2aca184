/*
 * Shows a swipeable run of images whose URLs come in the starting intent, opening on the page
 * whose index the intent also carries. initDatas reads both extras, then builds a pager adapter
 * that creates one PhotoView per page and loads its URL through ImgUtil. A page listener records
 * the selected index in currentPos as the user swipes.
 */
package com.obreno.android.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.obreno.android.R;
import com.obreno.android.base.BaseActivity;
import com.obreno.android.common.img.ImgUtil;
import com.obreno.android.util.AppUtil;
import com.bm.library.PhotoView;

import java.util.Arrays;
import java.util.List;

/**
 * 图片预览
 */
public class ImagePreviewActivity extends BaseActivity {

    /**
     * Intent extra key for the String array of image URLs.
     */
    public static final String IMG_URLS = "imgUrls";
    /**
     * Intent extra key for the starting page index, which defaults to 0 when absent.
     */
    public static final String IMG_POSITION = "imgPosition";

    private List<String> urls;
    private int currentPos;
    private int pos;

    @BindView(R.id.vp_img_content)
    ViewPager vpImgContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img_preview_layout;
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        super.initDatas(savedInstanceState);
        if (getIntent() != null) {
            urls = Arrays.asList(getIntent().getStringArrayExtra(IMG_URLS));
            pos = getIntent().getIntExtra(IMG_POSITION, 0);
        }

        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // Zero pages when no URL list was read.
                return urls == null ? 0 : urls.size();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The cast holds because instantiateItem returns the page view itself as its key.
                container.removeView((View) object);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A fresh PhotoView is made for each page, and enable() switches on its gesture
                // handling before the image is loaded into it.
                PhotoView photoView = new PhotoView(ImagePreviewActivity.this);
                photoView.enable();
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImgUtil.getInstance().loadingImg(AppUtil.getAppContext(), photoView, 0, urls.get(position));
                container.addView(photoView);
                return photoView;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // An identity check is enough because the key object and the page view are the
                // same instance.
                return view == object;
            }
        };
        vpImgContent.setAdapter(pagerAdapter);
        // Called after setAdapter so the pages exist. ViewPager clamps an out-of-range index, so
        // position 5 with 3 URLs opens page 2.
        vpImgContent.setCurrentItem(pos);
        currentPos = pos;
        vpImgContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPos = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void handlerLogic() {

    }

    @Override
    protected void bindAction() {

    }
}
