package com.obreno.android.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.obreno.android.R;
import com.obreno.android.lib.Tools;

import java.util.Calendar;

/**
 * 选择日期和时间, 以毫秒数放在long类型的"date"里返回
 */
public class ChooseTimeActivity extends ReturnBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 借用列表页的标题栏, 选择器在代码里生成
        LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.one_recyclerview_layout, null);
        root.removeView(root.findViewById(R.id.only_recyclerView));
        ScrollView scrollView = new ScrollView(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = (DatePicker) getLayoutInflater().inflate(R.layout.date_layout, content, false);
        content.addView(datePicker);
        final TimePicker timePicker = new TimePicker(this);
        timePicker.setIs24HourView(true);
        content.addView(timePicker);
        TextView confirm = new TextView(this);
        confirm.setText("确定");
        confirm.setTextSize(16);
        confirm.setTextColor(Color.WHITE);
        confirm.setGravity(Gravity.CENTER);
        confirm.setBackgroundColor(Color.parseColor("#2BB673"));
        content.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tools.dip2px(this, 48)));
        scrollView.addView(content);
        root.addView(scrollView);
        setContentView(root);
        setReturnButton("选择时间");

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                        timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                calendar.set(Calendar.MILLISECOND, 0);
                Intent intent = new Intent();
                intent.putExtra("date", calendar.getTimeInMillis());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
