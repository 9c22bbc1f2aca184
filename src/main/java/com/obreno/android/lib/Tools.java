/*
 * Static helpers plus one application-context instance used for image loading. Date helpers format
 * with fixed patterns and parse ISO-8601 text through SimpleDateFormat. Relative-time labels
 * compare calendar days in the device's default time zone. Other groups cover dp and bitmap
 * conversion, phone checks, toasts, dialogs and keyboard control, list height, great-circle
 * distance, and media pickers. The last group makes blocking HTTP lookups whose JSON replies Gson
 * maps onto model classes.
 */
package com.obreno.android.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.gson.APEactivity;
import com.obreno.android.gson.ClassRome;
import com.obreno.android.gson.ClassTime;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import es.dmoral.toasty.Toasty;

/**
 * 常用工具: 日期格式, 图片, 对话框, 距离, 以及几个同步的网络查询(需在子线程调用)
 */
public class Tools {
    private static Tools tools;
    private Context context;

    /**
     * The instance is created lazily and keeps only the first caller's context, converted to the
     * application context so no activity is held. Context arguments on later calls are ignored.
     */
    public static Tools get(Context context) {
        if (tools == null) {
            tools = new Tools();
            tools.context = context.getApplicationContext();
        }
        return tools;
    }

    /**
     * 加载网络或本地图片到ImageView
     */
    public void GetImg(String url, ImageView target) {
        // Loading through the stored application context ties the request to the app's lifetime
        // rather than to an activity.
        Glide.with(context).load(url).into(target);
    }

    /* ---------------- 日期 ---------------- */

    private static String format(String pattern, Date date) {
        // A new SimpleDateFormat is built for every call, because the class is not thread-safe. A
        // null date gives an empty string.
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * ISO-8601 时间字符串(如 2019-05-01T08:00:00Z, 可带毫秒或时区偏移)转Date, 无法解析时返回null
     */
    public static Date InstantStringToDate(String instant) {
        // The first run of fractional seconds is dropped, e.g. 08:00:00.123Z becomes 08:00:00Z. A
        // null argument throws here.
        String s = instant.replaceFirst("\\.\\d+", "");
        if (s.endsWith("Z")) {
            // The pattern letter Z expects an offset like +0000, so a trailing Z is rewritten into
            // that form.
            s = s.substring(0, s.length() - 1) + "+0000";
        } else {
            // A colon offset at the end loses its colon, e.g. +08:00 becomes +0800. Text with no
            // offset at all fails to parse and the method returns null.
            s = s.replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2");
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Date转UTC的ISO-8601字符串, 如 2019-05-01T08:00:00Z
     */
    public static String DateToInstant(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        // Fixing the zone to UTC makes the literal Z correct whatever zone the device uses.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /**
     * 2019-05-01
     */
    public static String DateToYMD(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /**
     * 解析 2019-05-01 (月日可不补零), 无法解析时返回null
     */
    public static Date YMDToDate(String ymd) {
        try {
            // Lenient parsing accepts one-digit months and days, so text from DateToMYD parses
            // back.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(ymd);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 2019-5-1, 可用YMDToDate解析回来
     */
    public static String DateToMYD(Date date) {
        return format("yyyy-M-d", date);
    }

    /**
     * 5月1日 08:00
     */
    public static String DateToMDHM(Date date) {
        return format("M月d日 HH:mm", date);
    }

    /**
     * 08:00
     */
    public static String DateToHourAndMin(Date date) {
        return format("HH:mm", date);
    }

    /**
     * 课程时间: 星期三 08:00
     */
    public static String DateToLessionType(Date date) {
        // EEEE with Locale.CHINA gives the full weekday name in Chinese.
        return format("EEEE HH:mm", date);
    }

    /**
     * 距今天的天数: 0今天, 1昨天
     */
    private static int daysBefore(Date date) {
        // The gap between the two midnights is divided by one day of 86400000 ms and rounded, so a
        // 23- or 25-hour daylight-saving day still counts as 1. Future dates give negative values.
        return (int) Math.round((startOfDay(new Date()) - startOfDay(date)) / 86400000d);
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static boolean isThisYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        // The current year is read before setTime overwrites the calendar.
        int year = calendar.get(Calendar.YEAR);
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) == year;
    }

    /**
     * 聊天时间: 今天 08:00 / 昨天 08:00 / 5月1日 08:00 / 2018年5月1日 08:00
     */
    public static String DateWithNow(Date date) {
        // Today shows only the time and yesterday adds a prefix. Any other value, including future
        // dates, shows the date, with the year only when it is not the current year.
        switch (daysBefore(date)) {
            case 0:
                return format("HH:mm", date);
            case 1:
                return format("昨天 HH:mm", date);
            default:
                return format(isThisYear(date) ? "M月d日 HH:mm" : "yyyy年M月d日 HH:mm", date);
        }
    }

    /**
     * 消息列表时间: 刚刚 / n分钟前 / 08:00 / 昨天 / 5月1日 / 2018年5月1日
     */
    public static String DateWithNowMessage(Date date) {
        // Whole minutes elapsed, truncated toward zero: 59 s ago gives 0 and the just-now label,
        // and 90 s gives 1. A time up to just under a minute in the future also gives 0.
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes >= 0 && minutes < 1) return "刚刚";
        if (minutes >= 1 && minutes < 60) return minutes + "分钟前";
        // Past one hour, and for future times beyond a minute, the label goes by calendar day:
        // time of day for today, the single word for yesterday, and otherwise the date.
        switch (daysBefore(date)) {
            case 0:
                return format("HH:mm", date);
            case 1:
                return "昨天";
            default:
                return format(isThisYear(date) ? "M月d日" : "yyyy年M月d日", date);
        }
    }

    /* ---------------- 转换 ---------------- */

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel, e.g. 3dp at density 1.5 is 4.5 and becomes 5
        // instead of 4.
        return (int) (dpValue * scale + 0.5f);
    }

    public static byte[] BitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        return outputStream.toByteArray();
    }

    public static Bitmap byteToBitmap(byte[] bytes) {
        // Null or empty input returns null without calling the decoder.
        return bytes == null || bytes.length == 0 ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap fileToBitMap(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /* ---------------- 校验和信息 ---------------- */

    /**
     * 中国大陆手机号
     */
    public static boolean isRealPhone(String phone) {
        // The number must be exactly 11 digits: a 1, then 3 to 9, then nine more digits. A number
        // starting 13 passes and one starting 12 fails, and a null argument throws.
        return phone.matches("^1[3-9]\\d{9}$");
    }

    public static String getVersionName(Context context) {
        try {
            // If the package cannot be found, an empty string is returned.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /* ---------------- 对话框, 提示, 引导 ---------------- */

    /**
     * 发送验证码的进度框, 由调用者用SYSDiaLogUtils.dismissProgress关闭
     */
    public static void showSendCode(Activity activity) {
        // Only shows the progress dialog; the caller closes it.
        SYSDiaLogUtils.showProgressDialog(activity, SYSDiaLogUtils.SYSDiaLogType.DefaultTpye, "正在发送验证码...");
    }

    public static void ShowSuccessToast(Activity activity, String message, boolean isSuccess) {
        // isSuccess picks the styled success toast or the error toast, and both are shown briefly.
        if (isSuccess) {
            Toasty.success(activity, message, Toast.LENGTH_SHORT).show();
        } else {
            Toasty.error(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 第一次运行时的引导
     */
    public static void ShowFistRun(Activity activity, View target, String title, String desc, TapTargetView.Listener listener) {
        TapTargetView.showFor(activity, TapTarget.forView(target, title, desc), listener);
    }

    /**
     * 全屏查看图片, 双指缩放, 点击关闭
     */
    public static void showFullImage(View view, Activity activity, String url) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        PhotoView photoView = new PhotoView(activity);
        // Zoom gestures on the photo view are enabled explicitly.
        photoView.enable();
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(activity).load(url).into(photoView);
        // Any tap on the image closes the fullscreen dialog.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(photoView);
        dialog.show();
    }

    public static void showKeyboard(AlertDialog alertDialog) {
        Window window = alertDialog.getWindow();
        // Clearing these flags lets the dialog window take input-method focus, so the keyboard can
        // appear over it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Asks for the keyboard to be visible whenever this window gains focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public static void closeKeyboard(AlertDialog alertDialog, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = alertDialog.getCurrentFocus();
        // Hides the keyboard through the dialog's focused view when there is one, then through the
        // activity's window, so both possible owners are covered.
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 点击一行弹出输入框, 确定后把输入的文字写到textView
     */
    public static void SetClickLisner(final Activity activity, RelativeLayout relativeLayout, final String message, final TextView textView) {
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh layout is inflated on every click, so each dialog gets its own
                // MyEditText.
                LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.edit_text, null);
                final MyEditText myEditText = (MyEditText) layout.findViewById(R.id.base_edit_text);
                // The edit text is detached from its inflated parent first, because a view that
                // already has a parent cannot be handed to setView.
                if (myEditText.getParent() != null) {
                    ((ViewGroup) myEditText.getParent()).removeView(myEditText);
                }
                final AlertDialog alertDialog = new AlertDialog.Builder(activity).setTitle(message).setView(myEditText).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is copied exactly as typed, and an empty field writes an empty
                        // string.
                        textView.setText(myEditText.getText().toString());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
                alertDialog.show();
                // Although this listener is set after show(), it still runs on every later
                // dismiss, whether from either button or from outside.
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closeKeyboard(alertDialog, activity);
                    }
                });
                // This runs after show(), once the dialog's window has been set up.
                showKeyboard(alertDialog);
            }
        });
    }

    /* ---------------- 布局 ---------------- */

    /**
     * 按全部子项的高度设置ListView高度(放在ScrollView中时使用)
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
            // natural height.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers are added between rows, e.g. 3 rows of 100px with 2px dividers give 304.
        params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * 显示当前用户头像, 没有头像时显示默认图
     */
    public static void getMyAvatorForUser(CircleImageView imageView) {
        // Placeholder, error and fallback (for a null path) all use the same default image.
        Glide.with(imageView).load(DBTools.getNowUser().getAvatorPath())
                .apply(new RequestOptions().placeholder(R.drawable.nologin).error(R.drawable.nologin).fallback(R.drawable.nologin))
                .into(imageView);
    }

    /* ---------------- 距离 ---------------- */

    /**
     * 两个经纬度之间的距离(米)
     */
    public static double algorithm(double longitude1, double latitude1, double longitude2, double latitude2) {
        // Haversine formula on a sphere of radius 6371000 m. Each point takes longitude first,
        // then latitude. One degree of latitude apart on the same longitude gives about 111195 m.
        double lat1 = Math.toRadians(latitude1);
        double lat2 = Math.toRadians(latitude2);
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(longitude2 - longitude1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /**
     * 350m / 1.2km
     */
    public static String getRangeString(double range) {
        // Below 1000 the metres are truncated, e.g. 999.9 gives 999m. From 1000 up, one decimal of
        // km is shown, e.g. 1234 gives 1.2km.
        if (range < 1000) {
            return (int) range + "m";
        }
        return String.format(Locale.CHINA, "%.1fkm", range / 1000);
    }

    /* ---------------- 选择图片/视频, 结果在 extra_result_selection_path ---------------- */

    public static void chooseImage(Activity activity) {
        // Up to 9 images with numbered selection; 23 is the request code the activity receives in
        // onActivityResult.
        Matisse.from(activity).choose(MimeType.ofImage()).countable(true).maxSelectable(9).forResult(23);
    }

    public static void chooseVideo(Activity activity) {
        // Exactly one video, with request code 24.
        Matisse.from(activity).choose(MimeType.ofVideo()).countable(true).maxSelectable(1).forResult(24);
    }

    /* ---------------- 网络查询 (同步) ---------------- */

    /**
     * 课程的全部课时
     */
    public static List<ClassTime> getLessionTimeList(String lessionId, Context context) {
        // Blocks until the reply arrives. The TypeToken carries the List element type that a plain
        // class literal cannot, so Gson builds ClassTime items.
        return new Gson().fromJson(MyUntil.get().GetMessage(context.getResources().getString(R.string.apeUrl) + "/api/classTime/class/" + lessionId),
                new TypeToken<List<ClassTime>>() {
                }.getType());
    }

    public static ClassTime getLessionTime(String classTimeId, Context context) {
        // Same blocking request; the reply maps onto a single ClassTime.
        return new Gson().fromJson(MyUntil.get().GetMessage(context.getResources().getString(R.string.apeUrl) + "/api/classTime/" + classTimeId), ClassTime.class);
    }

    public static ClassRome getClassRome(String classRoomId, Context context) {
        // Each lookup joins the apeUrl string resource, a fixed path and the given id into the
        // request URL.
        return new Gson().fromJson(MyUntil.get().GetMessage(context.getResources().getString(R.string.apeUrl) + "/api/classroom/" + classRoomId), ClassRome.class);
    }

    public static APEactivity getActivityForId(String id, Context context) {
        return new Gson().fromJson(MyUntil.get().GetMessage(context.getResources().getString(R.string.apeUrl) + "/api/activity/" + id), APEactivity.class);
    }
}
