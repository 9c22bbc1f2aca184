/*
 * Uses the same binding as the left coupon layout, but on coupon_right, and adds a line that says
 * whether the payment was completed.
 */
package com.obreno.android.ViewHolder;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.gson.Coupon;
import com.obreno.android.lib.Tools;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.math.BigDecimal;
import java.util.Date;

public class CouponViewHolderRight extends BaseViewHolder<Coupon> {
    private TextView name;
    private TextView time;
    private TextView content;
    private TextView costRMB;
    private TextView costAll;
    private TextView isFinished;

    public CouponViewHolderRight(ViewGroup parent) {
        super(parent, R.layout.coupon_right);
        name = $(R.id.coupon_name);
        time = $(R.id.coupon_time);
        content = $(R.id.coupon_content);
        costRMB = $(R.id.coupon_costRMB);
        costAll = $(R.id.coupon_costAll);
        isFinished = $(R.id.coupon_isFinished);
    }

    @Override
    public void setData(Coupon data) {
        name.setText(data.getTargetType() + (data.isExpenditure() ? "支付" : "充值"));
        Date date = Tools.InstantStringToDate(data.getCreatedDate());
        time.setText(Tools.DateToYMD(date) + " " + Tools.DateToHourAndMin(date));
        content.setText(data.getContent());
        costRMB.setText("¥ " + data.getCostRMB());
        // With no promotion the total line is hidden; any nonzero promotion is added to the paid
        // amount.
        if (data.getCostPromotion() == 0) {
            costAll.setVisibility(View.GONE);
        } else {
            costAll.setVisibility(View.VISIBLE);
            // For example, 20.00 paid with a promotion of 5 shows ¥ 25.00, with the strike-through
            // applied below.
            costAll.setText("¥ " + data.getCostRMB().add(new BigDecimal(data.getCostPromotion())));
            // Strike-through is added to the paint's own flags; the next line keeps anti-aliasing on.
            costAll.getPaint().setFlags(costAll.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            costAll.getPaint().setAntiAlias(true);//抗锯齿
        }
        // isFinish picks 已完成支付 or 未完成支付. Unlike the total line, this text is set for every row.
        isFinished.setText(data.isFinish()?"已完成支付":"未完成支付");
    }
}
