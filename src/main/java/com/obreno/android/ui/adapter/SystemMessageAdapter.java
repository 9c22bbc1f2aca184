/*
 * Shows system messages with their sender, date and content. A tap forwards the message to the
 * listener only when the tap is not a rapid repeat, the message has a non-empty URL and a listener
 * is set.
 */
package com.obreno.android.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.obreno.android.R;
import com.obreno.android.bean.SystemMessageBean;
import com.obreno.android.common.recycleview.BaseRVAdapter;
import com.obreno.android.common.recycleview.BaseRVHolder;
import com.obreno.android.util.SystemUtil;

import java.util.List;

public class SystemMessageAdapter extends BaseRVAdapter<SystemMessageBean> {
    private OnItemClickListener listener;

    public SystemMessageAdapter(Context context, List<SystemMessageBean> data, int... layoutId) {
        super(context, data, layoutId);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindData(BaseRVHolder holder, int position, SystemMessageBean item) {
        holder.setText(R.id.tv_message_title, item.getSender())//消息标题
                .setText(R.id.tv_message_time, item.getDate())//消息时间
                .setText(R.id.tv_message_introduction, item.getContent())//消息正文
                .setOnClickListener(R.id.ctl_system_message, v -> {
                    // The fast-click guard runs before the URL check, so a rapid repeat tap is
                    // dropped whatever the message holds.
                    if (SystemUtil.isFastClick()) {
                        return;
                    }
                    // A message with an empty or null URL does nothing when tapped.
                    if (!TextUtils.isEmpty(item.getUrl())) {
                        if (listener != null) {
                            listener.onItemClick(item);
                        }
                    }
                });
    }

    @Override
    public int getLayoutIndex(int position, SystemMessageBean item) {
        // Any non-null message uses layout index 1. A null one gets 0.
        if (item != null)
            return 1;
        else
            return 0;
    }

    public interface OnItemClickListener {
        void onItemClick(SystemMessageBean item);
    }
}
