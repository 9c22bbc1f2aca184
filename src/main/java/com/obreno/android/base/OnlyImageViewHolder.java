/*
 * Shows one ImageAndVideo item as an image cell with an optional close button in an
 * easyrecyclerview list. The constructor inflates only_image_sd, looks up both views and hides the
 * close button. setData decodes the image from the file path on every bind and makes a tap open it
 * full-screen. The two listener setters let callers replace those taps.
 */
package com.obreno.android.Base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obreno.android.R;
import com.obreno.android.lib.Tools;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.io.File;

public class OnlyImageViewHolder extends BaseViewHolder<ImageAndVideo>
{
    private ImageView imageView;
    private ImageView closeButton;
    public OnlyImageViewHolder(ViewGroup parent)
    {
        super(parent, R.layout.only_image_sd);
        imageView = $(R.id.only_image_sd_view);
        closeButton = $(R.id.only_image_sd_close);
        // Hidden by default; callers must pass true to setCloseButtonEnable to show it.
        setCloseButtonEnable(false);
    }

    @Override
    public void setData(final ImageAndVideo data)
    {
        imageView.setImageBitmap(Tools.fileToBitMap(new File(data.getImageSrc())));
        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Casts the holder's Context to Activity, so this holder must live inside an
                // Activity.
                Tools.showFullImage(v,(Activity) getContext(),data.getImageSrc());
            }
        });
    }
    public void setCloseButtonClick(View.OnClickListener onClickListener)
    {
        closeButton.setOnClickListener(onClickListener);
    }

    /**
     * setData installs its own listener on each bind, so a listener set here is replaced if
     * setData runs afterwards.
     */
    public void setImageClickListener(View.OnClickListener onClickListener)
    {
        imageView.setOnClickListener(onClickListener);
    }
    public void setCloseButtonEnable(Boolean isEnable)
    {
        // The parameter is a boxed Boolean, so passing null throws a NullPointerException on
        // unboxing.
        if (isEnable)
        {
            closeButton.setVisibility(View.VISIBLE);
        }
        else
        {
            closeButton.setVisibility(View.GONE);
        }
    }
}
