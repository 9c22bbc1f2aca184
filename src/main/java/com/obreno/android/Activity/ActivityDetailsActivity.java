/*
 * Shows one event, fetched by the id passed as the "ActivityId" extra, and lets the user pay and
 * sign up for it. onCreate binds the views, then showInfo loads the event on a worker thread and
 * fills the views on the UI thread, starting getStartedUser for the host's name. The action button
 * opens PayActiivty with request code 0. A RESULT_OK reply for that code triggers
 * signUpForActivity, which posts the sign-in and shows a success or failure dialog. Any exception
 * thrown while onCreate starts these steps is only printed.
 */
package com.obreno.android.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.gson.APEactivity;
import com.obreno.android.gson.AllTypeInfo;
import com.obreno.android.lib.Tools;
import com.fingerth.supdialogutils.SYSDiaLogUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDetailsActivity extends ReturnBaseActivity {

    /**
     * Event id from the launching intent, used as the key for loading and as the last part of the
     * sign-in URL.
     */
    private String id;
    private TextView whoStart;
    private ImageView activityIMG;
    private TextView nameText;
    private TextView priceText;
    private TextView signinCount;
    private TextView infoText;
    private TextView positionText;
    private TextView phoneText;
    private TextView timeText;
    private TextView signTimeText;
    private TextView buttonText;
    private RelativeLayout buttonLayout;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_layout);
        try {
            id = getIntent().getStringExtra("ActivityId");
            initView();
            showInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        activityIMG = (ImageView) findViewById(R.id.Activity_Details_img);
        whoStart = (TextView) findViewById(R.id.activity_details_whoStart);
        nameText = (TextView) findViewById(R.id.activity_details_activityname);
        signinCount = (TextView) findViewById(R.id.activity_details_signinCount);
        priceText = (TextView) findViewById(R.id.activity_details_price);
        infoText = (TextView) findViewById(R.id.activity_details_items_info);
        timeText = (TextView) findViewById(R.id.activity_details_timeText);
        phoneText = (TextView) findViewById(R.id.activity_details_phoneNum);
        positionText = (TextView) findViewById(R.id.activity_details_position);
        signTimeText = (TextView) findViewById(R.id.activity_detail_signtimeText);
        buttonText = (TextView) findViewById(R.id.signButtonText);
        buttonLayout = (RelativeLayout) findViewById(R.id.activity_detail_addButton);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request code 0, the payment screen started from the action button, leads to
        // sign-up; cancelled results and other codes do nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0: {
                    signUpForActivity();
                    break;
                }

                default: {
                    break;
                }
            }
        }
    }

    private void signUpForActivity() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread with an empty body; the reply must be JSON with "message"
                // and "result", or the JSONException is printed and an error dialog appears.
                String result = MyUntil.get().PostMessage(getResources().getString(R.string.apeUrl) + "/api/activity/signin/" + id, "");
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    final String message = jsonObject.getString("message");
                    final String resultReturn = jsonObject.getString("result");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only a result reading "true" counts as success; the server's message
                            // text is shown in both dialogs.
                            if (resultReturn.equals("true")) {
                                SYSDiaLogUtils.showSuccessDialog(ActivityDetailsActivity.this, "报名成功", message, "好的", true);
                            } else {
                                SYSDiaLogUtils.showErrorDialog(ActivityDetailsActivity.this, "报名失败", message, "好的", false);
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SYSDiaLogUtils.showErrorDialog(ActivityDetailsActivity.this, "报名失败", "服务器返回数据异常", "好的", false);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Looks up the host by owner id on a worker thread. A null type means the host record is gone.
     * Otherwise the line joins 由, the display name, the type and 举办, so name "X" and type "Y" give
     * "由XY举办".
     */
    private void getStartedUser(final String id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AllTypeInfo allTypeInfo = MyUntil.get().getInfoById(id, ActivityDetailsActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (allTypeInfo.getType() == null) {
                            whoStart.setText("该创建者已不存在");
                        } else {
                            whoStart.setText("由" + allTypeInfo.getDisplayName() + allTypeInfo.getType() + "举办");
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * Fetches the event on a worker thread and makes every view change inside runOnUiThread, since
     * views may only be touched on the UI thread.
     */
    private void showInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final APEactivity activityDB = Tools.getActivityForId(id, ActivityDetailsActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setReturnButton(activityDB.getName());
                        if(activityDB.getImagePath()!=null) {
                            Tools.get(ActivityDetailsActivity.this).GetImg(activityDB.getImagePath(), activityIMG);
                        }
                        nameText.setText(activityDB.getName());
                        // The count is the length of the sign-in id list, so five ids show "已报名:
                        // 5人".
                        signinCount.setText("已报名: " + activityDB.getSignInIdList().length + "人");
                        priceText.setText("¥" + activityDB.getPrice());
                        infoText.setText(activityDB.getIntro());
                        positionText.setText(activityDB.getAddress());
                        phoneText.setText(activityDB.getContact());
                        // A null time marks a long-running event with no dates. Otherwise start
                        // and end are parsed and shown as month-day-hour-minute, joined by " -- ".
                        if (activityDB.getTime() == null) {
                            timeText.setText("长期活动");
                        } else {
                            timeText.setText(Tools.DateToMDHM(Tools.InstantStringToDate(activityDB.getTime().getStart())) + " -- " + Tools.DateToMDHM(Tools.InstantStringToDate(activityDB.getTime().getEnd())));
                        }
                        // The sign-in window follows the same rule: null means sign-up has no time
                        // limit, otherwise both ends are formatted.
                        if (activityDB.getSignInTimeRange() == null) {
                            signTimeText.setText("报名不受时间限制");
                        } else {
                            signTimeText.setText("报名时间:" + Tools.DateToMDHM(Tools.InstantStringToDate(activityDB.getSignInTimeRange().getStart())) + "--" + Tools.DateToMDHM(Tools.InstantStringToDate(activityDB.getSignInTimeRange().getEnd())));
                        }
                        getStartedUser(activityDB.getOwnerId());
                        Date date = new Date();
                        // Only events with a sign-in window can be marked expired. With a window,
                        // the button is greyed and relabelled if the event is disabled or if the
                        // current time is at or past the window's end; because of >=, a time equal
                        // to the end already counts. With no window, isEnable is not consulted.
                        if (activityDB.getSignInTimeRange() != null) {
                            if (!activityDB.isEnable() || date.getTime() >= Tools.InstantStringToDate(activityDB.getSignInTimeRange().getEnd()).getTime()) {
                                buttonText.setText("已过期");
                                buttonLayout.setBackgroundColor(getResources().getColor(R.color.gravyBg));
                            }
                        }
                        // The click handler is attached in every case, including after the expired
                        // relabel. It passes the price and a couldCoin of 0 to the payment screen
                        // under request code 0, which onActivityResult matches.
                        buttonLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ActivityDetailsActivity.this, PayActiivty.class);
                                intent.putExtra("price", activityDB.getPrice());
                                intent.putExtra("couldCoin", 0);
                                startActivityForResult(intent,0);
                            }
                        });
                    }
                });
            }
        }).start();

    }
}
