/*
 * Builds a scrolling home screen from a list of IndexInfo entries. getItemViewType turns each
 * entry's style string into one of nine view types, onCreateViewHolder inflates a matching holder,
 * and onBindViewHolder fills it from the entry at that position. Taps either open
 * ShareDetailActivity with a "url" extra or post sticky EventBus events with code 1029 for other
 * screens to pick up, and most tap handlers first check SystemUtil.isFastClick to drop repeated
 * taps. One TextSwitchHelper belongs to the whole adapter; binding a headline row starts it, and
 * stopSwitcher stops it. The host passes the list in the constructor and may set an
 * OnPreviewMapListener, which only the type 3 row calls.
 */
package com.obreno.android.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.bean.IndexInfo;
import com.obreno.android.bean.IndexSubBean;
import com.obreno.android.bean.event.MessageEvent;
import com.obreno.android.bean.event.ToInformationEvent;
import com.obreno.android.bean.event.ToTrainingEevent;
import com.obreno.android.common.TextSwitchHelper;
import com.obreno.android.common.img.ImgUtil;
import com.obreno.android.common.recycleview.SpaceItemDecoration;
import com.obreno.android.ui.activity.ShareDetailActivity;
import com.obreno.android.ui.adapter.viewHolder.SlideHolder;
import com.obreno.android.util.AppUtil;
import com.obreno.android.util.LogUtils;
import com.obreno.android.util.ScreenUtil;
import com.obreno.android.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<IndexInfo> indexInfoList;
    /**
     * Single helper shared by every type 1 row; each bind rewires it to the holder being bound.
     */
    private TextSwitchHelper switchHelper;
    /**
     * Read when a type 3 row is bound, so it must be set before that bind to reach the row's fifth
     * slot.
     */
    private OnPreviewMapListener previewMapListener;
    private List<String> urls;

    public HomeAdapter(Context context, List<IndexInfo> indexInfoList) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.indexInfoList = indexInfoList;
        this.switchHelper = new TextSwitchHelper(context);
        urls = new ArrayList<>();
    }

    /**
     * The int parameter is the view type from getItemViewType, not an adapter position. That
     * method returns only 0 through 8, so every call hits a case below. Types 1, 4 and 6 share the
     * title layout, 2 and 3 share the ad layout, and 7 and 8 share the nested list layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;

        switch (position) {
            case 0:
                view = inflater.inflate(R.layout.slide_show_indicator, viewGroup, false);
                viewHolder = new SlideHolder(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.home_fragment_main_title, viewGroup, false);
                viewHolder = new TitleViewHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.header_information_content, viewGroup, false);
                viewHolder = new AdViewHolder(view);
                break;
            case 3:
                view = inflater.inflate(R.layout.header_information_content, viewGroup, false);
                viewHolder = new AdViewHolder(view);
                break;
            case 4:
                view = inflater.inflate(R.layout.home_fragment_main_title, viewGroup, false);
                viewHolder = new TitleViewHolder(view);
                break;
            case 5:
                view = inflater.inflate(R.layout.header_information_item, viewGroup, false);
                viewHolder = new HeaderInformationViewHolder(view);
                break;
            case 6:
                view = inflater.inflate(R.layout.home_fragment_main_title, viewGroup, false);
                viewHolder = new TitleViewHolder(view);
                break;
            case 7:
                view = inflater.inflate(R.layout.main_content_list, viewGroup, false);
                viewHolder = new ContentViewHolder(view);
                break;
            case 8:
                view = inflater.inflate(R.layout.main_content_list, viewGroup, false);
                viewHolder = new ContentViewHolder(view);
                break;
        }

        return viewHolder;
    }

    /**
     * Runs again each time a holder is recycled onto a position, so listeners and nested adapters
     * are rebuilt on every bind. The type is recomputed from the position with the same mapping
     * used at creation, which keeps the casts below matched to the holder class.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                SlideHolder slideHolder = (SlideHolder) viewHolder;
                // The banner gets the entry's datalist as its slides and starts auto-playing; a
                // tap opens the tapped slide's url.
                slideHolder.setBannerList(indexInfoList.get(position).getDatalist());
                slideHolder.start();
                slideHolder.setBannerItemClick(bean -> {
                    if (SystemUtil.isFastClick()) return;
                    Intent intent = new Intent(mContext, ShareDetailActivity.class);
                    intent.putExtra("url", bean.getUrl());
                    mContext.startActivity(intent);
                });
                break;
            case 1:
                TitleViewHolder titleViewHolder = (TitleViewHolder) viewHolder;
                // Type 1 reuses the title layout as a headline ticker: it hides the arrow area and
                // the main title and shows the vertical TextSwitcher instead.
                titleViewHolder.iv_title_headline_information.setImageResource(R.drawable.img_header_information_title);
                titleViewHolder.lt_right_arrow.setVisibility(View.GONE);
                titleViewHolder.tv_main_title.setVisibility(View.GONE);
                titleViewHolder.ts_scroll_vertical.setVisibility(View.VISIBLE);
                titleViewHolder.bindAction(indexInfoList.get(position));
                // Because switchHelper is shared, each type 1 bind replaces its listener and moves
                // it to the current holder's TextSwitcher before restarting the scroll.
                switchHelper.setListener(top -> {
                    if (SystemUtil.isFastClick()) return;
                    Intent intent = new Intent(mContext, ShareDetailActivity.class);
                    intent.putExtra("url", top.getUrl());
                    mContext.startActivity(intent);

                });
                switchHelper.attachTextSwitcher(titleViewHolder.ts_scroll_vertical);
                switchHelper.startScrollVertical();
                break;
            case 2:
                AdViewHolder adViewHolder = (AdViewHolder) viewHolder;
                adViewHolder.bindData(indexInfoList.get(position), mContext);
                break;
            case 3:
                AdViewHolder adViewHolder2 = (AdViewHolder) viewHolder;
                adViewHolder2.bindData(indexInfoList.get(position), mContext);
                // Only type 3 wires the fifth slot to the preview map listener; type 2 binds the
                // same layout without it.
                adViewHolder2.bindAction(previewMapListener, mContext);
                break;
            case 4:
                TitleViewHolder titleViewHolder1 = (TitleViewHolder) viewHolder;
                titleViewHolder1.bindData(indexInfoList.get(position));
                titleViewHolder1.bindAction(indexInfoList.get(position));
                break;
            case 5:
                HeaderInformationViewHolder headerInformationViewHolder = (HeaderInformationViewHolder) viewHolder;
                headerInformationViewHolder.bindData(indexInfoList.get(position));
                headerInformationViewHolder.bindAction(mContext, indexInfoList.get(position));
                break;
            case 6:
                TitleViewHolder titleViewHolder2 = (TitleViewHolder) viewHolder;
                titleViewHolder2.bindData(indexInfoList.get(position));
                titleViewHolder2.bindAction(indexInfoList.get(position));
                break;
            case 7:
                // A new horizontal adapter is created on every bind and replaces whatever adapter
                // the recycled nested list held before.
                AgencyRecommendedAdapter agencyRecommendedAdapter =
                        new AgencyRecommendedAdapter(mContext, indexInfoList.get(position).getDatalist());
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                ContentViewHolder contentViewHolder = (ContentViewHolder) viewHolder;
                contentViewHolder.rlv_content_list.setLayoutManager(layoutManager);
                // The tag marks a nested RecyclerView that already has its spacing decoration.
                // Recycled views keep their decorations, and another addItemDecoration on each
                // bind would stack extra 5dp gaps every time.
                if (contentViewHolder.rlv_content_list.getTag() == null) {
                    contentViewHolder.rlv_content_list.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dp2px(mContext, 5), 0));
                    contentViewHolder.rlv_content_list.setTag(Boolean.TRUE);
                }
                contentViewHolder.rlv_content_list.setAdapter(agencyRecommendedAdapter);
                agencyRecommendedAdapter.setListener(bean -> {
                    if (SystemUtil.isFastClick()) return;
                    Intent intent = new Intent(mContext, ShareDetailActivity.class);
                    intent.putExtra("url", bean.getPreviewurl());
                    mContext.startActivity(intent);
                });
                break;
        }
    }


    @Override
    public int getItemCount() {
        // A null list is reported as empty, so no other method is called with it.
        return indexInfoList == null ? 0 : indexInfoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The literal is on the left, so a null style does not throw and falls through to 8. For
        // example, style "shouye_2" gives 3, an AdViewHolder with the four-title layout plus the
        // map slot. "shouye_8" and any unmatched style both give 8.
        if ("banner".equals(indexInfoList.get(position).getStyle())) {
            return 0;
        } else if ("shouye_1".equals(indexInfoList.get(position).getStyle())) {
            return 1;
        } else if ("shouye_3".equals(indexInfoList.get(position).getStyle())) {
            return 2;
        } else if ("shouye_2".equals(indexInfoList.get(position).getStyle())) {
            return 3;
        } else if ("shouye_header1".equals(indexInfoList.get(position).getStyle())) {
            return 4;
        } else if ("shouye_6".equals(indexInfoList.get(position).getStyle())) {
            return 5;
        } else if ("shouye_header2".equals(indexInfoList.get(position).getStyle())) {
            return 6;
        } else if ("shouye_7".equals(indexInfoList.get(position).getStyle())) {
            return 7;
        } else if ("shouye_8".equals(indexInfoList.get(position).getStyle())) {
            return 8;
        }

        return 8;
    }

    /**
     * Ends the vertical scrolling that binding a type 1 row starts on the shared helper.
     */
    public void stopSwitcher() {
        switchHelper.stopScrollVertical();
    }

    /**
     * Rows already bound keep the listener they captured at bind time; a new value reaches a row
     * only when that row is bound again.
     */
    public void setPreviewMapListener(OnPreviewMapListener previewMapListener) {
        this.previewMapListener = previewMapListener;
    }

    /**
     * Serves types 1, 4 and 6. Types 4 and 6 use bindData and bindAction, while type 1 sets its
     * own visibilities and calls only bindAction.
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_title_headline_information;

        private TextView tv_main_title;
        private ImageView iv_right_arrow_main;
        private TextView tv_sub_title_main;
        private TextSwitcher ts_scroll_vertical;
        private LinearLayout lt_right_arrow;


        TitleViewHolder(@NonNull View view) {
            super(view);
            iv_title_headline_information = (ImageView) view.findViewById(R.id.iv_title_headline_information);
            tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);
            iv_right_arrow_main = (ImageView) view.findViewById(R.id.iv_right_arrow_main);
            tv_sub_title_main = (TextView) view.findViewById(R.id.tv_sub_title_main);
            ts_scroll_vertical = (TextSwitcher) view.findViewById(R.id.ts_scroll_vertical);
            lt_right_arrow = (LinearLayout) view.findViewById(R.id.lt_right_arrow);
        }

        public void bindData(IndexInfo indexInfo) {
            if ("shouye_header1".equals(indexInfo.getStyle())) {

                tv_sub_title_main.setVisibility(View.GONE);
            }
            // The content check runs last, so it decides the subtitle's final visibility: shown
            // with the content when non-empty, hidden otherwise.
            if (!TextUtils.isEmpty(indexInfo.getContent())) {
                tv_sub_title_main.setVisibility(View.VISIBLE);
                tv_sub_title_main.setText(indexInfo.getContent());
            } else {
                tv_sub_title_main.setVisibility(View.GONE);
            }

            // The single-argument setTextSize uses scaled pixels, so this is 16sp.
            tv_main_title.setTextSize(16);
            tv_main_title.setTextColor(Color.parseColor("#333333"));
            tv_main_title.setText(indexInfo.getTitle());

            // The placeholder depends on the index string: "0" gives the information header image,
            // "2" or "3" the agency image, and any other value leaves it at 0.
            int placeHolder = 0;
            if ("0".equals(indexInfo.getIndex())) {
                placeHolder = R.drawable.img_information_header;
            } else if ("2".equals(indexInfo.getIndex()) || "3".equals(indexInfo.getIndex())) {
                placeHolder = R.drawable.img_agency_recmommended;
            }
            ImgUtil.getInstance().loadingImg(AppUtil.getAppContext(), iv_title_headline_information,
                    placeHolder, indexInfo.getImg());
            iv_right_arrow_main.setImageResource(R.drawable.icon_right_gray_arrow);
        }

        public void bindAction(IndexInfo indexInfo) {
            // The whole IndexInfo travels in a sticky MessageEvent, so a subscriber that registers
            // after the post still receives the last one.
            lt_right_arrow.setOnClickListener(v -> {
                if (SystemUtil.isFastClick()) return;
                MessageEvent messageEvent = new MessageEvent(1029, indexInfo);
                EventBus.getDefault().postSticky(messageEvent);
            });
        }
    }

    public interface OnMainItemClickListener {
        void onItemClick(IndexSubBean message);
    }

    /**
     * Holds the nested list for types 7 and 8. Only type 7 gets a layout manager and adapter in
     * onBindViewHolder.
     */
    static class ContentViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView rlv_content_list;

        public ContentViewHolder(@NonNull View view) {
            super(view);
            rlv_content_list = (RecyclerView) view.findViewById(R.id.rlv_content_list);
        }
    }

    /**
     * Serves types 2 and 3. The style decides between a fixed set of four text slots plus an image
     * slot and a three-column grid of entry buttons.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_information_header;
        private RecyclerView gv_btn_entry;
        private ConstraintLayout clt_five_btn;
        private TextView tv_sub_title_one;
        private TextView tv_sub_title_two;
        private TextView tv_sub_title_three;
        private TextView tv_sub_title_four;
        private ImageView iv_sub_title_five;

        /**
         * Maps slot index 0–3 to the four subtitle views, so the fill loop below can address them
         * by index.
         */
        private SparseArray<TextView> tvs = new SparseArray<>();


        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_information_header = (ImageView) itemView.findViewById(R.id.iv_information_header);
            gv_btn_entry = (RecyclerView) itemView.findViewById(R.id.gv_btn_entry);
            clt_five_btn = (ConstraintLayout) itemView.findViewById(R.id.clt_five_btn);
            tv_sub_title_one = (TextView) itemView.findViewById(R.id.tv_sub_title_one);
            tv_sub_title_two = (TextView) itemView.findViewById(R.id.tv_sub_title_two);
            tv_sub_title_three = (TextView) itemView.findViewById(R.id.tv_sub_title_three);
            tv_sub_title_four = (TextView) itemView.findViewById(R.id.tv_sub_title_four);
            iv_sub_title_five = (ImageView) itemView.findViewById(R.id.iv_sub_title_five);

            tvs.put(0, tv_sub_title_one);
            tvs.put(1, tv_sub_title_two);
            tvs.put(2, tv_sub_title_three);
            tvs.put(3, tv_sub_title_four);
        }

        public void bindData(IndexInfo indexInfo, Context mContext) {
            // Only "shouye_2" entries, type 3, show the fixed four-slot layout and hide the grid.
            // Every other style bound here shows the grid instead.
            if ("shouye_2".equals(indexInfo.getStyle())) {
                clt_five_btn.setVisibility(View.VISIBLE);
                gv_btn_entry.setVisibility(View.GONE);
                // 动态换入标题
                List datalist = indexInfo.getDatalist();
                if (datalist != null && !datalist.isEmpty()) {
                    // Up to four slots are filled, one for each IndexSubBean entry present.
                    for (int i = 0; i < 4 && i < datalist.size(); i++) {
                        IndexSubBean indexSubBean = (IndexSubBean) datalist.get(i);
                        tvs.get(i).setText(indexSubBean.getTitle());
                    }
                    // Each text slot posts a sticky ToTrainingEevent carrying the datalist entry
                    // at its own index. The header image below reuses entry 0.
                    tv_sub_title_one.setOnClickListener(v -> {
                        if (SystemUtil.isFastClick()) return;
                        ToTrainingEevent trainingEevent =
                                new ToTrainingEevent(1029, (IndexSubBean) datalist.get(0));
                        EventBus.getDefault().postSticky(trainingEevent);
                    });
                    tv_sub_title_two.setOnClickListener(v -> {
                        if (SystemUtil.isFastClick()) return;
                        ToTrainingEevent trainingEevent =
                                new ToTrainingEevent(1029, (IndexSubBean) datalist.get(1));
                        EventBus.getDefault().postSticky(trainingEevent);
                    });
                    tv_sub_title_three.setOnClickListener(v -> {
                        if (SystemUtil.isFastClick()) return;
                        ToTrainingEevent trainingEevent =
                                new ToTrainingEevent(1029, (IndexSubBean) datalist.get(2));
                        EventBus.getDefault().postSticky(trainingEevent);
                    });
                    tv_sub_title_four.setOnClickListener(v -> {
                        if (SystemUtil.isFastClick()) return;
                        ToTrainingEevent trainingEevent =
                                new ToTrainingEevent(1029, (IndexSubBean) datalist.get(3));
                        EventBus.getDefault().postSticky(trainingEevent);
                    });
                    iv_information_header.setOnClickListener(v -> {
                        ToTrainingEevent trainingEevent =
                                new ToTrainingEevent(1029, (IndexSubBean) datalist.get(0));
                        EventBus.getDefault().postSticky(trainingEevent);
                    });
                }


            } else {
                clt_five_btn.setVisibility(View.GONE);
                gv_btn_entry.setVisibility(View.VISIBLE);
                // The grid lays out the entry buttons three per row.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(AppUtil.getAppContext(), 3);
                gv_btn_entry.setLayoutManager(gridLayoutManager);
                InformationBtnAdapter informationBtnAdapter =
                        new InformationBtnAdapter(AppUtil.getAppContext(), indexInfo.getDatalist(), R.layout.entry_btn_list);
                gv_btn_entry.setAdapter(informationBtnAdapter);

                // 指定跳转
                iv_information_header.setOnClickListener(v -> {

                    // The list is read again at tap time and the tap is ignored when it is null or
                    // empty, so entry 0 exists before it is fetched.
                    List headerList = indexInfo.getDatalist();
                    if (headerList == null || headerList.isEmpty()) return;
                    ToInformationEvent informationEvent = new ToInformationEvent(
                            1029, (IndexSubBean) indexInfo.getDatalist().get(0)
                    );
                    EventBus.getDefault().postSticky(informationEvent);
                });

                // The button adapter reports the tapped position and its bean; the bean is
                // forwarded as a sticky ToInformationEvent.
                informationBtnAdapter.setListener((pos, message) -> {
                    LogUtils.d("onClick: " + pos);
                    ToInformationEvent informationEvent = new ToInformationEvent(
                            1029, message
                    );
                    EventBus.getDefault().postSticky(informationEvent);
                });
            }

            // Runs after either branch, so the header image is always loaded with rounded corners
            // and the slide placeholder.
            ImgUtil.getInstance().loadingRoundImg(AppUtil.getAppContext(), iv_information_header,
                    R.drawable.img_slide, indexInfo.getImg());
        }

        // 跳转到机构
        public void bindAction(OnPreviewMapListener listener, Context mContext) {
            // The null check covers an adapter whose host never called setPreviewMapListener; the
            // tap then does nothing.
            iv_sub_title_five.setOnClickListener(v -> {
                if (SystemUtil.isFastClick()) return;
                if (listener != null) listener.goOrgMap();
            });
        }
    }

    /**
     * Serves type 5: one image with a formatted title, and a tap on the content area opens the
     * entry's preview url.
     */
    static class HeaderInformationViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_header_information_item;
        public TextView tv_header_information_title;

        private LinearLayout lt_header_information_content;

        HeaderInformationViewHolder(@NonNull View view) {
            super(view);
            iv_header_information_item = (ImageView) view.findViewById(R.id.iv_header_information_item);
            tv_header_information_title = (TextView) view.findViewById(R.id.tv_header_information_title);

            lt_header_information_content = (LinearLayout) view.findViewById(R.id.lt_header_information_content);
        }

        public void bindData(IndexInfo indexInfo) {
            ImgUtil.getInstance().loadingRoundImg(AppUtil.getAppContext(), iv_header_information_item,
                    R.drawable.img_header_information_item, indexInfo.getImageurl());
            // The category and title are inserted into a string resource, and the result is parsed
            // as HTML, so markup in the resource is rendered.
            tv_header_information_title.setText(Html.fromHtml(String.format(
                    AppUtil.getString(R.string.header_information_title), indexInfo.getCategory(),
                    indexInfo.getTitle()
            )));
        }

        public void bindAction(Context context, IndexInfo indexInfo) {
            // Uses previewurl rather than url, the same field the type 7 nested list opens.
            lt_header_information_content.setOnClickListener(v -> {
                if (SystemUtil.isFastClick()) return;
                Intent intent = new Intent(context, ShareDetailActivity.class);
                intent.putExtra("url", indexInfo.getPreviewurl());
                context.startActivity(intent);
            });
        }
    }

    // 用于跳转到机构
    public interface OnPreviewMapListener {
        /**
         * Called when the fifth slot of a type 3 row is tapped.
         */
        void goOrgMap();
    }
}
