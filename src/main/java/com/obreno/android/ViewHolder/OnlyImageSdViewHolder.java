/*
 * Image row with its close button turned on. A tap posts a ClassWorkImgCloseEvent carrying this
 * row's data position on the default EventBus, so whichever subscriber handles that event does the
 * removal.
 */
package com.obreno.android.ViewHolder;

import android.view.View;
import android.view.ViewGroup;

import com.obreno.android.Base.OnlyImageViewHolder;
import com.obreno.android.Events.ClassWorkImgCloseEvent;

import org.greenrobot.eventbus.EventBus;

public class OnlyImageSdViewHolder extends OnlyImageViewHolder {
    public OnlyImageSdViewHolder(ViewGroup parent) {
        super(parent);

        //设定关闭按钮事件
        setCloseButtonEnable(true);
        setCloseButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ClassWorkImgCloseEvent(getDataPosition()));
            }
        });

    }
}
