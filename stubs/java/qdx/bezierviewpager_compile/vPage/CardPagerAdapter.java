/* Stand-in for BezierViewPager (qdx.bezierviewpager_compile, not served by any registry): the pager
 * adapter showing each image (URL or other Glide model) on a rounded, raised card; a tap on a card
 * reports its position. */
package qdx.bezierviewpager_compile.vPage;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<Object> imgUrlList = new ArrayList<>();
    private int maxElevationFactor = 7;
    private OnCardItemClickListener onCardItemClickListener;

    public CardPagerAdapter(Context context) {
        this.context = context;
    }

    public void addImgUrlList(List<Object> imgUrlList) {
        this.imgUrlList.addAll(imgUrlList);
        notifyDataSetChanged();
    }

    /** Card elevation in pixels; the card keeps that much margin so its shadow shows. */
    public void setMaxElevationFactor(int maxElevationFactor) {
        this.maxElevationFactor = maxElevationFactor;
    }

    public void setOnCardItemClickListener(OnCardItemClickListener onCardItemClickListener) {
        this.onCardItemClickListener = onCardItemClickListener;
    }

    @Override
    public int getCount() {
        return imgUrlList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        FrameLayout page = new FrameLayout(context);
        page.setPadding(maxElevationFactor, maxElevationFactor, maxElevationFactor, maxElevationFactor);
        page.setClipToPadding(false);

        GradientDrawable card = new GradientDrawable();
        card.setColor(0xFFFFFFFF);
        card.setCornerRadius(6 * context.getResources().getDisplayMetrics().density);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackground(card);
        image.setClipToOutline(true);
        image.setElevation(maxElevationFactor);
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(context).load(imgUrlList.get(position)).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCardItemClickListener != null) onCardItemClickListener.onClick(position);
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnCardItemClickListener {
        void onClick(int position);
    }
}
