/*
 * Shows chat messages in a RecyclerArrayAdapter whose view type is the message's own type. Type 2
 * builds a right-aligned sent row with sending and failed indicators; every other value builds a
 * left-aligned received row. Each ChatViewHolder builds its row in code once, then setData hides
 * all three content views and shows exactly one: the image if imageUrl is set, else voice if
 * filepath is set, else text. Avatar and image loads are posted to the shared handler. Clicks go
 * to one optional listener, which setData reads at bind time.
 */
package com.obreno.android.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.chat.enity.MessageInfo;
import com.obreno.android.lib.CircleImageView;
import com.obreno.android.lib.Tools;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 聊天消息列表. 收到的消息(type 1)头像在左, 发出的(type 2)在右并显示发送状态.
 * 行视图在代码里生成
 */
public class ChatAdapter extends RecyclerArrayAdapter<MessageInfo> {

    /**
     * Callbacks for taps on a row's avatar, image or voice bubble. position comes from
     * getDataPosition, and onVoiceClick receives the voice icon rather than the tapped bubble.
     */
    public interface onItemClickListener {
        void onHeaderClick(View view, int position);

        void onImageClick(View view, int position);

        void onVoiceClick(ImageView imageView, int position);
    }

    /**
     * 头像和图片通过它在下一轮消息循环加载; 列表开始拖动时聊天页清掉还没执行的加载
     */
    public Handler handler;
    /**
     * While this is null, setData attaches no click handlers.
     */
    private onItemClickListener onItemClickListener;

    public ChatAdapter(Context context) {
        super(context);
        // A Handler built without arguments uses the constructing thread's Looper, so posted loads
        // run on that thread and the adapter must be created on a thread that has one.
        handler = new Handler();
    }

    public void addItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getViewType(int position) {
        // The message type doubles as the view type, so it decides which holder variant
        // OnCreateViewHolder builds.
        return getItem(position).getType();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 2 gives a sent row; 1 and any other value give a received row.
        return new ChatViewHolder(parent.getContext(), viewType == 2);
    }

    /**
     * A row laid out entirely in code: a centred time label above a horizontal row that holds the
     * avatar and a vertical body with the name, text bubble, image and voice bubble.
     */
    private class ChatViewHolder extends BaseViewHolder<MessageInfo> {
        private final boolean isSend;
        private TextView timeText;
        private CircleImageView header;
        private TextView nameText;
        private TextView contentText;
        private ImageView image;
        private LinearLayout voiceLayout;
        private ImageView voiceIcon;
        private TextView voiceTimeText;
        private ProgressBar sendingView;
        private TextView failedView;

        ChatViewHolder(Context context, boolean isSend) {
            // itemView is a new LinearLayout, which the cast two lines down depends on.
            super(new LinearLayout(context));
            this.isSend = isSend;
            LinearLayout root = (LinearLayout) itemView;
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.setOrientation(LinearLayout.VERTICAL);
            // dp8 is 8 dp converted to pixels and is reused for most spacing in the row.
            int dp8 = Tools.dip2px(context, 8);
            root.setPadding(dp8, dp8, dp8, dp8);

            timeText = new TextView(context);
            timeText.setTextSize(12);
            timeText.setTextColor(Color.parseColor("#999999"));
            LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            timeParams.gravity = Gravity.CENTER_HORIZONTAL;
            timeParams.bottomMargin = dp8;
            root.addView(timeText, timeParams);

            LinearLayout row = new LinearLayout(context);
            // END pushes sent content to the right edge; START keeps received content on the left.
            row.setGravity(isSend ? Gravity.END : Gravity.START);
            root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            header = new CircleImageView(context);
            int headerSize = Tools.dip2px(context, 40);
            LinearLayout body = new LinearLayout(context);
            body.setOrientation(LinearLayout.VERTICAL);
            body.setGravity(isSend ? Gravity.END : Gravity.START);
            body.setPadding(dp8, 0, dp8, 0);

            nameText = new TextView(context);
            nameText.setTextSize(12);
            nameText.setTextColor(Color.parseColor("#999999"));
            body.addView(nameText);
            contentText = new TextView(context);
            contentText.setTextSize(15);
            contentText.setTextColor(Color.parseColor("#333333"));
            contentText.setMaxWidth(Tools.dip2px(context, 240));
            // Horizontal padding is dp8 + dp8 / 2 in integer pixels; for example, dp8 = 12 gives
            // 18 px on each side.
            contentText.setPadding(dp8 + dp8 / 2, dp8, dp8 + dp8 / 2, dp8);
            contentText.setBackground(bubble());
            body.addView(contentText);
            image = new ImageView(context);
            image.setAdjustViewBounds(true);
            image.setMaxWidth(Tools.dip2px(context, 160));
            image.setMaxHeight(Tools.dip2px(context, 160));
            body.addView(image);
            voiceLayout = new LinearLayout(context);
            voiceLayout.setGravity(Gravity.CENTER_VERTICAL);
            voiceLayout.setPadding(dp8, dp8, dp8, dp8);
            voiceLayout.setBackground(bubble());
            voiceIcon = new ImageView(context);
            // The icon is fixed per side and is not animated here.
            voiceIcon.setImageResource(isSend ? R.mipmap.icon_voice_right3 : R.mipmap.icon_voice_left3);
            voiceTimeText = new TextView(context);
            voiceTimeText.setPadding(dp8, 0, dp8, 0);
            voiceLayout.addView(voiceIcon);
            voiceLayout.addView(voiceTimeText);
            body.addView(voiceLayout);

            // Sent rows add status views, then the body, then the avatar, so the avatar ends up on
            // the right. sendingView and failedView exist only in this branch and stay null in
            // received rows, which is why setData checks isSend before touching them.
            if (isSend) {
                sendingView = new ProgressBar(context);
                failedView = new TextView(context);
                failedView.setText("!");
                failedView.setTextColor(Color.RED);
                failedView.setTextSize(18);
                int stateSize = Tools.dip2px(context, 20);
                row.addView(sendingView, new LinearLayout.LayoutParams(stateSize, stateSize));
                row.addView(failedView);
                row.addView(body);
                row.addView(header, new LinearLayout.LayoutParams(headerSize, headerSize));
            } else {
                row.addView(header, new LinearLayout.LayoutParams(headerSize, headerSize));
                row.addView(body);
            }
        }

        /**
         * Each call returns a new drawable, so the text and voice bubbles share no state. Corners
         * are 6 dp, green for sent and white for received.
         */
        private GradientDrawable bubble() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(Tools.dip2px(getContext(), 6));
            drawable.setColor(isSend ? Color.parseColor("#9EEA6A") : Color.WHITE);
            return drawable;
        }

        @Override
        public void setData(final MessageInfo data) {
            // A message without a time string hides the label, so only some rows show a time.
            timeText.setVisibility(data.getTime() == null ? View.GONE : View.VISIBLE);
            timeText.setText(data.getTime());
            // 群聊里收到的消息显示发送人
            nameText.setVisibility(!isSend && data.isGroup() && data.getDisplayName() != null ? View.VISIBLE : View.GONE);
            nameText.setText(data.getDisplayName());
            // All three content views are hidden first because holders are recycled and may still
            // show the previous message's kind.
            contentText.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);
            // Posting defers the avatar load to a later turn of the message loop. If the chat page
            // clears the handler's pending callbacks first, the load never runs.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Tools.get(getContext()).GetImg(data.getHeader(), header);
                }
            });
            // Priority is imageUrl, then filepath, then text, so a message carrying both an image
            // and a voice file shows only the image.
            if (data.getImageUrl() != null) {
                image.setVisibility(View.VISIBLE);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Tools.get(getContext()).GetImg(data.getImageUrl(), image);
                    }
                });
            } else if (data.getFilepath() != null) {
                voiceLayout.setVisibility(View.VISIBLE);
                // 时长未知时为0, 不显示
                voiceTimeText.setText(data.getVoiceTime() > 0 ? Math.round(data.getVoiceTime() / 1000f) + "\"" : "");
            } else {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(data.getContent());
            }
            if (isSend) {
                // State 3 shows the spinner and 4 shows the red mark; 5, the default 0 or any
                // other value hides both.
                sendingView.setVisibility(data.getSendState() == 3 ? View.VISIBLE : View.GONE);
                failedView.setVisibility(data.getSendState() == 4 ? View.VISIBLE : View.GONE);
            }
            // Everything visible is already bound above; this early return skips only the click
            // wiring.
            if (onItemClickListener == null) {
                return;
            }
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getDataPosition is read at click time, so it reflects the row's current
                    // place in the data.
                    onItemClickListener.onHeaderClick(v, getDataPosition());
                }
            });
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onImageClick(v, getDataPosition());
                }
            });
            voiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback gets voiceIcon, not the tapped layout v.
                    onItemClickListener.onVoiceClick(voiceIcon, getDataPosition());
                }
            });
        }
    }
}
