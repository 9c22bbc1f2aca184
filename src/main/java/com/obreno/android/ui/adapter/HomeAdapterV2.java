/*
 * Binds a mixed home-screen list in which each HomeBean's view type picks one of eight row
 * layouts: an image banner carousel, a vertical headline ticker with shortcut links, a map preview
 * with agency markers, organization cards with colored tags, a horizontal course strip, and three
 * variants of information items. Taps lead either to an activity started with URL and share
 * extras, or to a sticky EventBus event. Map taps go to an optional OnPreviewMapListener. The map
 * view is kept in a field so its onCreate runs once per view, and the host must call onDestroy.
 * Agency markers come from setLocationAgency, which rebinds every row.
 */
package com.obreno.android.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.obreno.android.R;
import com.obreno.android.bean.AdBanner;
import com.obreno.android.bean.ObrenoLocation;
import com.obreno.android.bean.HeaderInformationTop;
import com.obreno.android.bean.HomeBean;
import com.obreno.android.bean.InformationItem;
import com.obreno.android.bean.LocationAgency;
import com.obreno.android.bean.MainBannerAd;
import com.obreno.android.bean.MainCourseItemV2;
import com.obreno.android.bean.MainCourseList;
import com.obreno.android.bean.MainInformationTopList;
import com.obreno.android.bean.OrgBeanV2;
import com.obreno.android.bean.event.JumpPageEvent;
import com.obreno.android.bean.event.ToInformationEvent;
import com.obreno.android.bean.event.ToTrainingEevent;
import com.obreno.android.common.TextSwitchHelper;
import com.obreno.android.common.img.ImgUtil;
import com.obreno.android.common.recycleview.BaseRVAdapter;
import com.obreno.android.common.recycleview.BaseRVHolder;
import com.obreno.android.ui.activity.CourseDetailActivity;
import com.obreno.android.ui.activity.ShareDetailActivity;
import com.obreno.android.util.AppUtil;
import com.obreno.android.util.LogUtils;
import com.obreno.android.util.SystemUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeAdapterV2 extends BaseRVAdapter<HomeBean> {

    /**
     * The map view from the most recently bound map row. Each bind compares against it so onCreate
     * is not repeated, and onDestroy releases it.
     */
    private TextureMapView mapView;

    /**
     * Agencies to mark on the map. While this is null, the map row still moves its camera but adds
     * no markers.
     */
    private List<LocationAgency> locationAgencies;
    /**
     * Markers returned by the latest addMarkers call; these are the ones given the grow animation.
     */
    private List<Marker> markerList;
    /**
     * Reused options buffer. addElementOnMap clears it before each rebuild, so markers from an
     * earlier bind are not added a second time.
     */
    private ArrayList<MarkerOptions> markerOptionsList;
    /**
     * Receives taps on the map preview and the map icon. It may be null, and every call site
     * checks for that first.
     */
    private OnPreviewMapListener previewMapListener;
    /**
     * A single ticker helper for the whole adapter. Each bind of the ticker row replaces its
     * listener and its items.
     */
    private TextSwitchHelper switchHelper;

    /**
     * layoutIds go to the base adapter, which inflates rows from them; the ticker helper and the
     * marker buffer are created once here.
     */
    public HomeAdapterV2(Context context, List<HomeBean> list, int... layoutIds) {
        super(context, list, layoutIds);
        switchHelper = new TextSwitchHelper(context);
        markerOptionsList = new ArrayList<>();
    }

    @Override
    protected void onBindData(BaseRVHolder holder, int position, HomeBean itemData) {
        // The bean's own view type selects the branch. A null bean gives 0, which matches no
        // branch, so the row is left as inflated.
        final int layoutIndex = getLayoutIndex(position, itemData);
        //根据不同的index區分不同的佈局
        if (layoutIndex == 1) {
            // Banner row: the bean's banner list drives both the carousel images and the click
            // targets.
            List<AdBanner> bannerList = ((MainBannerAd) itemData).getBannerList();
            Banner banner = ((Banner) holder.getView(R.id.banner_main));
            if (bannerList != null && !bannerList.isEmpty()) {
                // URLs are collected in the same order as bannerList, so the click index position1
                // maps back to the banner it came from.
                final List<String> images = new ArrayList<>();
                for (AdBanner data : bannerList) {
                    images.add(data.getImageurl());
                }
                banner.setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // Each path is one of the URL strings from images; it is loaded as a
                        // rounded image with the org placeholder shown until it arrives.
                        ImgUtil.getInstance().loadingRoundImg(context, imageView, R.drawable.img_org_placeholde, (String) path, 10);
                    }
                }).setBannerAnimation(Transformer.Default)
                        .isAutoPlay(true)
                        .setDelayTime(1500)
                        .setIndicatorGravity(6)
                        .setImages(images)
                        .start();
                // The carousel is visible only when there is at least one banner; a null or empty
                // list hides it.
                banner.setVisibility(View.VISIBLE);
                //设置点击事件
                banner.setOnBannerListener(position1 -> {
                    // Taps for which SystemUtil.isFastClick returns true are ignored, the same
                    // guard used by most handlers below.
                    if (SystemUtil.isFastClick()) return;
                    Intent intent = new Intent(mContext, ShareDetailActivity.class);
                    // bannerList is captured by the lambda, so the index is resolved against the
                    // list this row was bound with.
                    intent.putExtra("url", bannerList.get(position1).getUrl());
                    mContext.startActivity(intent);
                });
            } else {
                banner.setVisibility(View.GONE);
            }
        } else if (layoutIndex == 2) {
            // Ticker row: the listener receives the HeaderInformationTop item that was tapped and
            // opens its URL.
            switchHelper.setListener((top) -> {
                if (SystemUtil.isFastClick()) return;
                Intent intent = new Intent(mContext, ShareDetailActivity.class);
                intent.putExtra("url", top.getUrl());
                mContext.startActivity(intent);
            });
            List<HeaderInformationTop> informationTops = ((MainInformationTopList) itemData).getInformationTops();
            // Items are set before the switcher is attached and before scrolling starts, so the
            // ticker has content when it first shows.
            switchHelper.setSubBeans(informationTops);
            switchHelper.attachTextSwitcher((TextSwitcher) holder.getView(R.id.ts_scroll_vertical));
            switchHelper.startScrollVertical();

            // Shortcuts post sticky events, so a subscriber that registers after the post still
            // receives the last one. Each event carries a category label and a section number.
            holder.setOnClickListener(R.id.iv_information_img, v -> EventBus.getDefault().postSticky(new ToInformationEvent(1029, 1)))
                    .setOnClickListener(R.id.iv_training_img, v -> EventBus.getDefault().postSticky(new ToTrainingEevent(1029, 2)))
                    .setOnClickListener(R.id.tv_information_title_first, v -> EventBus.getDefault().postSticky(new JumpPageEvent(65536, "政策速读", 1)))
                    .setOnClickListener(R.id.tv_information_title_two, v -> EventBus.getDefault().postSticky(new JumpPageEvent(65536, "行业资讯", 1)))
                    .setOnClickListener(R.id.tv_information_title_three, v -> EventBus.getDefault().postSticky(new JumpPageEvent(65536, "福利活动", 1)))
                    .setOnClickListener(R.id.tv_information_title_four, v -> EventBus.getDefault().postSticky(new JumpPageEvent(65536, "组团活动", 1)))
                    .setOnClickListener(R.id.tv_training_title_first, v -> EventBus.getDefault().postSticky(new JumpPageEvent(65536, "机构黄页", 2)))
                    .setOnClickListener(R.id.tv_training_title_two, v -> EventBus.getDefault().postSticky(new JumpPageEvent(65536, "课程推荐", 2)))
                    .setOnClickListener(R.id.iv_org_map, v -> {
                        // The map icon in this row reuses the map listener rather than posting an
                        // event.
                        if (previewMapListener != null) {
                            previewMapListener.goOrgMap();
                        }
                    });

        } else if (layoutIndex == 3) {
            // Map row: when a recycled row brings a different map view, that view becomes the
            // tracked one and is initialised.
            TextureMapView boundMap = (TextureMapView) holder.getView(R.id.item_map);
            // onCreate(null) runs once per map view, with no saved map state.
            if (boundMap != mapView) {
                mapView = boundMap;
                // Clears any child views before onCreate(null) sets the map up on this view.
                mapView.removeAllViews();
                mapView.onCreate(null);
            }
            AMap aMap = mapView.getMap();
            // Every gesture is turned off, so the map acts as a static preview whose taps only
            // reach the listener.
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setZoomGesturesEnabled(false);
            uiSettings.setAllGesturesEnabled(false);

            // Markers are rebuilt on every bind, using the bean's position and the current agency
            // list.
            addElementOnMap(aMap, position, (ObrenoLocation) itemData);
            aMap.setOnMapClickListener(latLng -> {
                if (SystemUtil.isFastClick()) return;
                if (previewMapListener != null) {
                    previewMapListener.goOrgMap();
                }
            });
            // Returning true reports the marker click as handled, in both the guarded and the
            // normal path.
            aMap.setOnMarkerClickListener(marker -> {
                if (SystemUtil.isFastClick()) return true;
                if (previewMapListener != null) {
                    previewMapListener.goOrgMap();
                }
                return true;
            });
            // The ad image in the map row posts the same sticky event as the matching ticker
            // shortcut.
            holder.setOnClickListener(R.id.iv_org_ad_position, v -> {
                if (SystemUtil.isFastClick()) return;
                EventBus.getDefault().postSticky(new JumpPageEvent(65536, "机构黄页", 2));
            });
        } else if (layoutIndex == 4) {
            // Organization card: text fields come from the bean, and the browse count is formatted
            // into a string resource.
            OrgBeanV2 orgBeanV2 = (OrgBeanV2) itemData;
            holder.setImageUrl(R.id.iv_org_item_img, orgBeanV2.getImg(), R.drawable.img_org_placeholde)
                    .setText(R.id.tv_org_name, orgBeanV2.getName())
                    .setText(R.id.tv_org_address, orgBeanV2.getAddress())
                    .setText(R.id.tv_org_distance, orgBeanV2.getDistance())
                    .setText(R.id.tv_org_content, orgBeanV2.getOrgtitle())
                    .setText(R.id.tv_org_browse, String.format(AppUtil.getString(R.string.org_browse_times), orgBeanV2.getBrowsetimes()))
                    .setVisible(R.id.tv_org_content, !TextUtils.isEmpty(orgBeanV2.getOrgtitle()) ? View.VISIBLE : View.INVISIBLE)
                    .setOnItemViewClickListener(v -> {
                        if (SystemUtil.isFastClick()) return;
                        Intent intent = new Intent(mContext, ShareDetailActivity.class);
                        OrgBeanV2 orgBeanV21 = (OrgBeanV2) itemData;
                        intent.putExtra("url", orgBeanV21.getPreviewurl());
                        intent.putExtra("title", orgBeanV21.getSharetitle());
                        intent.putExtra("img", orgBeanV21.getShareimage());
                        intent.putExtra("content", orgBeanV21.getSharedesc());
                        mContext.startActivity(intent);
                    });
            // The star value goes straight to the rating bar.
            RatingBar ratingBar = ((RatingBar) holder.getView(R.id.pb_org_score));
            ratingBar.setRating(orgBeanV2.getStar());
            // type and typeColor are parallel slash-separated lists: names of tags and their
            // colors.
            String starStr = orgBeanV2.getType();
            String typeColor = orgBeanV2.getTypeColor();
            TextView[] tvs = new TextView[]{
                    ((TextView) holder.getView(R.id.tv_org_tag_first)),
                    ((TextView) holder.getView(R.id.tv_org_tag_two)),
                    ((TextView) holder.getView(R.id.tv_org_tag_three)),
            };
            // The tag views are hidden first; if either string is empty, they stay hidden.
            for (TextView tv : tvs) {
                tv.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(starStr) && !TextUtils.isEmpty(typeColor)) {
                String[] typeArr = starStr.split("/");
                String[] typeColorArr = typeColor.split("/");
                // only as many tags as there are views and colors
                for (int i = 0, length = Math.min(typeArr.length, Math.min(typeColorArr.length, tvs.length)); i < length; i++) {
                    tvs[i].setVisibility(View.VISIBLE);
                    tvs[i].setText(typeArr[i]);
                    // Each color part must be a string Color.parseColor accepts, such as
                    // "#RRGGBB". The same color sets the text and tints the background.
                    tvs[i].setTextColor(Color.parseColor(typeColorArr[i]));
                    tvs[i].setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(typeColorArr[i])));
                }
            }
        } else if (layoutIndex == 5) {
            // Course row: a new horizontal child adapter is built on each bind from the bean's
            // course list.
            List<MainCourseItemV2> courseItemV2s = ((MainCourseList) itemData).getCourseItemV2s();
            CourseRecommendedAdapter adapter = new CourseRecommendedAdapter(mContext, courseItemV2s);
            RecyclerView subRV = (RecyclerView) holder.getView(R.id.rlv_content_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            subRV.setLayoutManager(linearLayoutManager);
            subRV.setAdapter(adapter);
            // Tapping a course opens its detail page, keyed by the course's tid.
            adapter.setListener(course -> {
                if (SystemUtil.isFastClick()) return;
                Intent intent = new Intent(mContext, CourseDetailActivity.class);
                intent.putExtra("courseId", course.getTid());
                mContext.startActivity(intent);
            });
            // The ad image posts the same event as the course shortcut in the ticker row.
            holder.setOnClickListener(R.id.iv_course_ad_position, v -> EventBus.getDefault().postSticky(new JumpPageEvent(65536, "课程推荐", 2)));

        } else if (layoutIndex == 6) {
            // Information variant with a placeholder image; only the image is tappable, and it
            // opens the share detail page.
            InformationItem informationItem = ((InformationItem) itemData);
            holder.setImageUrl(R.id.iv_information_img_item, informationItem.getImageurl(), R.drawable.img_slide)
                    .setText(R.id.tv_main_information_title, informationItem.getTitle())
                    .setOnClickListener(R.id.iv_information_img_item, v -> {
                        if (SystemUtil.isFastClick()) return;
                        Intent intent = new Intent(mContext, ShareDetailActivity.class);
                        InformationItem item = (InformationItem) itemData;
                        intent.putExtra("url", item.getPreviewurl());
                        intent.putExtra("content", item.getSharedesc());
                        intent.putExtra("img", item.getShareimage());
                        intent.putExtra("title", item.getSharetitle());
                        mContext.startActivity(intent);
                    });
        } else if (layoutIndex == 7) {
            // Information variant with no placeholder. It also has an ad image that posts the same
            // event as the first ticker shortcut.
            InformationItem informationItem = ((InformationItem) itemData);
            holder.setImageUrl(R.id.iv_information_img_item, informationItem.getImageurl())
                    .setText(R.id.tv_main_information_title, informationItem.getTitle())
                    .setOnClickListener(R.id.iv_information_ad_position, v -> {
                        EventBus.getDefault().postSticky(new JumpPageEvent(65536, "政策速读", 1));
                    })
                    .setOnClickListener(R.id.iv_information_img_item, v -> {
                        if (SystemUtil.isFastClick()) return;
                        Intent intent = new Intent(mContext, ShareDetailActivity.class);
                        InformationItem item = (InformationItem) itemData;
                        intent.putExtra("url", item.getPreviewurl());
                        intent.putExtra("content", item.getSharedesc());
                        intent.putExtra("img", item.getShareimage());
                        intent.putExtra("title", item.getSharetitle());
                        mContext.startActivity(intent);
                    });
        } else if (layoutIndex == 8) {
            // Information variant that also shows category, time and browse count; the whole row
            // opens the share detail page.
            InformationItem informationItem = ((InformationItem) itemData);
            holder.setImageUrl(R.id.iv_information_img_item, informationItem.getImageurl(), R.drawable.img_slide)
                    .setText(R.id.tv_main_information_title, informationItem.getTitle())
                    .setText(R.id.tv_main_information_type, informationItem.getCategory())
                    .setText(R.id.tv_main_information_time, informationItem.getTime())
                    .setText(R.id.tv_information_browse, String.format(AppUtil.getString(R.string.browse_times), informationItem.getBrowsetimes()))
                    .setOnItemViewClickListener(v -> {
                        if (SystemUtil.isFastClick()) return;
                        Intent intent = new Intent(mContext, ShareDetailActivity.class);
                        InformationItem item = (InformationItem) itemData;
                        intent.putExtra("url", item.getPreviewurl());
                        intent.putExtra("content", item.getSharedesc());
                        intent.putExtra("img", item.getShareimage());
                        intent.putExtra("title", item.getSharetitle());
                        mContext.startActivity(intent);
                    });
        }
    }

    /**
     * Clears the map and the options buffer, then centers on the bean's current position if it has
     * one, or else on its string coordinates. Any exception is caught and printed, which leaves
     * the map cleared.
     */
    private void addElementOnMap(AMap aMap, int position, ObrenoLocation itemData) {
        try {
            aMap.clear();
            markerOptionsList.clear();
            if (itemData.getCurrentPos() != null) {
                addMarker(aMap, itemData.getCurrentPos(), locationAgencies);
            } else {
                // Double.valueOf throws on a null or non-numeric string; the catch above absorbs
                // that.
                LatLng latLng = new LatLng(Double.valueOf(itemData.getLatitude()), Double.valueOf(itemData.getLongitude()));
                addMarker(aMap, latLng, locationAgencies);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Moves the camera to latLng at zoom 15 and, when agencies exist, builds one marker per
     * agency. Each marker's icon is drawn from an inflated label view. All markers are added in a
     * single call with moveToCenter false, which keeps the camera where moveCamera put it. The new
     * markers are then animated.
     */
    private void addMarker(AMap aMap, LatLng latLng, List<LocationAgency> locationAgencies) {
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        if (locationAgencies != null) {
            for (LocationAgency locationAgency : locationAgencies) {
                LatLng position = new LatLng(locationAgency.getLatitude(), locationAgency.getLongitude());
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(position);
                // The label view shows the org name in its unchecked state and is turned into a
                // bitmap icon.
                markerOptions.icon(BitmapDescriptorFactory.fromView(createMarkerView(locationAgency.getOrgname(), false)));
                markerOptions.snippet(locationAgency.getOrgname());
                markerOptionsList.add(markerOptions);
                LogUtils.d(locationAgency.toString());
            }
            // Replaces the previous marker list with the markers added in this pass.
            markerList = aMap.addMarkers(markerOptionsList, false);
            startGrowAnimation(markerList);
        }
    }

    /**
     * 开始添加Marker 动画
     */
    private void startGrowAnimation(List<Marker> markerList) {
        // Each non-null marker scales from 0 to 1 on both axes over 1000 ms at a linear rate.
        for (Marker marker : markerList) {
            if (marker != null) {
                Animation animation = new ScaleAnimation(0, 1, 0, 1);
                animation.setInterpolator(new LinearInterpolator());
                //整个移动所需要的时间
                animation.setDuration(1000);
                //设置动画
                marker.setAnimation(animation);
                //开始动画
                marker.startAnimation();
            }
        }
    }

    /**
     * Inflates the marker layout with no parent, puts the org name in its CheckBox, and sets the
     * checked state from isPosition; the only caller passes false.
     */
    private View createMarkerView(String orgName, boolean isPosition) {
        View markerView = LayoutInflater.from(mContext).inflate(R.layout.custom_map_marker, null);
        CheckBox markerContent = markerView.findViewById(R.id.tv_pop_content);
        markerContent.setText(orgName);
        markerContent.setChecked(isPosition);
        return markerView;
    }

    @Override
    public int getLayoutIndex(int position, HomeBean itemdata) {
        if (itemdata != null) {
            return itemdata.getViewType();
        }
        return 0;
    }

    /**
     * The list is kept as given, not copied. notifyDataSetChanged rebinds every row, so the map
     * row rebuilds its markers from this list.
     */
    public void setLocationAgency(List<LocationAgency> locationAgencies) {
        this.locationAgencies = locationAgencies;
        notifyDataSetChanged();
    }

    /**
     * Only the tracked map view is destroyed. The host should call this from its own teardown.
     */
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * Replaces any earlier listener; passing null turns map taps into no-ops.
     */
    public void setPreviewMapListener(OnPreviewMapListener listener) {
        previewMapListener = listener;
    }

    /**
     * Implemented by the host to open the full organization map.
     */
    public interface OnPreviewMapListener {
        void goOrgMap();
    }
}
