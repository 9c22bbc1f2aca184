/*
 * Shows a list of image URL strings through BaseRVAdapter, loading each into iv_album with
 * img_slide as the drawable argument and reporting taps by position to an OnItemClickListener.
 * data must not be null, since the constructor reads its size to log it.
 */
package com.obreno.android.ui.adapter;

import android.content.Context;
import android.view.View;

import com.obreno.android.R;
import com.obreno.android.common.recycleview.BaseRVAdapter;
import com.obreno.android.common.recycleview.BaseRVHolder;
import com.obreno.android.util.LogUtils;

import java.util.List;

public class CourseDetailAlbumAdapter extends BaseRVAdapter<String> {

  private OnItemClickListener listener;
  private List<String> imgs;

  public CourseDetailAlbumAdapter(Context context, List<String> data, int... layoutIds) {
    super(context, data, layoutIds);
    this.imgs = data;
    LogUtils.e(data.size() + "");
  }

  /**
   * position is final so the click lambda can keep it; a tap reports the position the holder was
   * last bound at.
   */
  @Override protected void onBindData(BaseRVHolder holder, final int position, String s) {

    holder.setImageUrl(R.id.iv_album,s,R.drawable.img_slide)
        .setOnItemViewClickListener(v -> {
          // The listener field is read at tap time, so a listener set after binding still gets
          // taps.
          if (listener != null) {
            listener.onItemClick(position);
          }
        })
    ;
  }

  public void setListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  public interface OnItemClickListener {
    void onItemClick(int position);
  }
}
