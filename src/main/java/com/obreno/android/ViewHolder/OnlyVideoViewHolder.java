/*
 * Video row. It shows the video's source string as its text and posts a ClassWorkImgCloseEvent
 * with its position when the close icon is tapped, just as the image rows do.
 */
package com.obreno.android.ViewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obreno.android.Base.ImageAndVideo;
import com.obreno.android.Events.ClassWorkImgCloseEvent;
import com.obreno.android.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

public class OnlyVideoViewHolder extends BaseViewHolder<ImageAndVideo> {
    //视屏标题文字
    private TextView textView;
    private ImageView closeButton;

    public OnlyVideoViewHolder(ViewGroup parent) {
        super(parent,R.layout.only_video_layout);
        textView = itemView.findViewById(R.id.only_video_text);
        closeButton = itemView.findViewById(R.id.only_videoclose);
    }

    @Override
    public void setData(ImageAndVideo data) {
        try{
            textView.setText(data.getVideoSrc());
            //绑定事件
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new ClassWorkImgCloseEvent(getDataPosition()));
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
