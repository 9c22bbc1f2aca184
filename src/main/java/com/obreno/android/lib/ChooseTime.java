/*
 * Opens a date picker and writes the chosen date into a TextView through Tools.DateToYMD. The
 * dialog starts from the date already in that view when Tools.YMDToDate gives a non-null result.
 */
package com.obreno.android.lib;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * 选择年月日, 结果以 y-m-d 写入TextView
 */
public class ChooseTime {
    public static void DialogYearMonthDay(TextView target, FragmentManager fragmentManager) {
        YearMonthDayDialog dialog = new YearMonthDayDialog();
        // The target is set on a field and not in the arguments Bundle. After the framework
        // recreates the fragment it is null, which is why both methods check for null.
        dialog.target = target;
        dialog.show(fragmentManager, "YearMonthDay");
    }

    public static class YearMonthDayDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        private TextView target;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // 从已填写的日期开始, 没有则从今天开始
            Calendar calendar = Calendar.getInstance();
            Date date = target == null ? null : Tools.YMDToDate(target.getText().toString());
            // When no date is parsed, the calendar stays at the current date.
            if (date != null) calendar.setTime(date);
            // Calendar and DatePickerDialog both count months from 0, so the month is passed
            // unchanged.
            return new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Drops the result when the target was lost, for example after the fragment was
            // recreated.
            if (target == null) return;
            Calendar calendar = Calendar.getInstance();
            // Calendar.set uses the same 0-based month that the picker returns.
            calendar.set(year, month, dayOfMonth);
            target.setText(Tools.DateToYMD(calendar.getTime()));
        }
    }
}
