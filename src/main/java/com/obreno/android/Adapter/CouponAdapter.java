/*
 * Shows Coupon items in two row layouts. getViewType turns each coupon's isExpenditure flag into a
 * type number, and OnCreateViewHolder turns that number into either a left or a right view holder.
 */
package com.obreno.android.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.obreno.android.ViewHolder.CouponViewHolderLeft;
import com.obreno.android.ViewHolder.CouponViewHolderRight;
import com.obreno.android.gson.Coupon;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class CouponAdapter extends RecyclerArrayAdapter<Coupon> {
    public CouponAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        // Expenditure coupons get type 0 and use the left holder. All other coupons get type 1 and
        // use the right holder.
        if (getAllData().get(position).isExpenditure())
            return 0;
        return 1;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<Coupon> viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = new CouponViewHolderLeft(parent);
                break;
            case 1:
                viewHolder = new CouponViewHolderRight(parent);
                break;
        }
        // This stays null only for a type other than 0 or 1, and getViewType returns only those
        // two.
        return viewHolder;
    }
}
