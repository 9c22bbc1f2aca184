/* Stand-in for Banner 1.4's Transformer (com.youth.banner, not served in this API): page transformer
 * classes that Banner.setBannerAnimation instantiates. */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    // 默认动画：普通的左右滑动，不做额外变换
    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
