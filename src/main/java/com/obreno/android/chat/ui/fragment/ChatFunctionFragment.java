/*
 * Builds a panel with one image button that opens the system content picker for images. When a
 * pick succeeds, it resolves the returned Uri to a file path and posts a MessageInfo that carries
 * only that path in imageUrl on the default EventBus. Nothing is posted if the picker is cancelled
 * or returns no Uri.
 */
package com.obreno.android.chat.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obreno.android.chat.enity.MessageInfo;
import com.obreno.android.lib.Tools;
import com.obreno.android.lib.UriToPath;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天的功能面板: 选一张图片发送. 消息经EventBus交给聊天页上传和发送
 */
public class ChatFunctionFragment extends Fragment {
    /**
     * Request code that matches the picker result to this request.
     */
    private static final int CHOOSE_IMAGE = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout rootView = new LinearLayout(getContext());
        int padding = Tools.dip2px(getContext(), 16);
        rootView.setPadding(padding, padding, padding, padding);
        TextView image = new TextView(getContext());
        image.setText("图片");
        image.setTextColor(Color.parseColor("#666666"));
        image.setGravity(Gravity.CENTER);
        // A platform gallery icon is drawn above the label.
        image.setCompoundDrawablesWithIntrinsicBounds(0, android.R.drawable.ic_menu_gallery, 0, 0);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(intent, CHOOSE_IMAGE);
            }
        });
        rootView.addView(image);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four checks must pass; a cancel, another request code or a result without a Uri
        // leaves the chat unchanged.
        if (requestCode == CHOOSE_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // 聊天页按imageUrl里的本地路径上传图片
            MessageInfo messageInfo = new MessageInfo();
            // The value UriToPath returns is stored as given, and nothing else is set on the
            // message.
            messageInfo.setImageUrl(UriToPath.getPath(getContext(), data.getData()));
            EventBus.getDefault().post(messageInfo);
        }
    }
}
