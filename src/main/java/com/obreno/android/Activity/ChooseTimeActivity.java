/*
 * Lets the user pick a date plus an hour and minute, then returns that moment to the caller as
 * epoch milliseconds in the long extra "date" with RESULT_OK. The pickers are read only when the
 * confirm button is tapped, so the result is whatever is on screen at that moment.
 */
package com.obreno.android.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.obreno.android.R;

import java.util.Calendar;

/**
 * 选择日期和时间, 以毫秒数放在long类型的"date"里返回
 */
public class ChooseTimeActivity extends ReturnBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_time_activity_layout);
        final DatePicker datePicker = (DatePicker) findViewById(R.id.choose_time_date);
        final TimePicker timePicker = (TimePicker) findViewById(R.id.choose_time_time);
        timePicker.setIs24HourView(true);
        setReturnButton("选择时间");

        findViewById(R.id.choose_time_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // The Calendar starts in the device's default time zone, so the millis stand for
                // the picked local time. DatePicker's month is 0-based, which matches what
                // Calendar.set expects.
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                        timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                // set(...) with six fields leaves the milliseconds from getInstance() in place.
                // Zeroing them makes two identical picks give identical values.
                calendar.set(Calendar.MILLISECOND, 0);
                Intent intent = new Intent();
                intent.putExtra("date", calendar.getTimeInMillis());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
