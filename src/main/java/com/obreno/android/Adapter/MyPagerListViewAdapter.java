/*
 * Feeds a fixed seven-row list in which each row pairs a label with an optional icon. Both arrays
 * are read by the same position, so they must stay in the same order. Each getView call inflates
 * mypage_listview_item and fills it in.
 */
package com.obreno.android.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obreno.android.R;

public class MyPagerListViewAdapter extends ArrayAdapter{
    /**
     * Row labels, indexed by list position 0 to 6.
     */
    String[] itemname={
            "我的课程",
            "我的活动",
            "我的收藏",
            "咨询客服",
            "我的资料",
            "分享给好友",
            "关于"
    };

    /**
     * Icons for rows 0 to 5 only; the last label has no matching entry.
     */
    int[] imgResourceID= {
            R.drawable.icon_mypage_lession,
            R.drawable.small_activity,
            R.drawable.icon_mypage_star,
            R.drawable.icon_mypage_myask,
            R.drawable.icon_mypage_myinfo,
            R.drawable.icon_mypage_share
};
    public MyPagerListViewAdapter(@NonNull Context context, int ResoutcesID) {
        super(context, ResoutcesID);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View rootView= LayoutInflater.from(getContext()).inflate(R.layout.mypage_listview_item,null);
        ImageView tempImg=(ImageView)rootView.findViewById(R.id.mypage_listview_item_img);
        TextView tempText=(TextView)rootView.findViewById(R.id.mypage_listview_item_text);
        // Position 6 is skipped because imgResourceID has six entries, so reading index 6 would
        // throw ArrayIndexOutOfBoundsException.
        if(position!=6){
            tempImg.setImageDrawable(getDrawableFromId(imgResourceID[position]));
        }
        tempText.setText(itemname[position]);

        return rootView;
    }

    @Override
    public int getCount() {
        // Fixed at 7 to match the length of itemname, rather than the size of the ArrayAdapter's
        // own data.
        return 7;
    }
    //返回所需要的drawable
    private BitmapDrawable getDrawableFromId(int id){
        Resources res = getContext().getResources();
        // The cast requires each id to name a bitmap resource; any other drawable kind would throw
        // ClassCastException here.
        BitmapDrawable bmpDraw = (BitmapDrawable) res.getDrawable(id);

        return bmpDraw;
    }
}
