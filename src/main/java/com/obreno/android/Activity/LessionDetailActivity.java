/*
 * Shows one lesson's details and runs the sign-up flow for it. onCreate reads the "lessionId"
 * extra, and a worker thread loads the lesson, its teacher's info and the owning organization in
 * that order. initView then fills the views on the UI thread, so it must run only after all three
 * fields are set. The star button adds or removes the lesson id in the current user's starred list
 * and saves it. Sign-up chains two activities for result: first a student is chosen, then payment
 * is made, and the payment result is sent to the server together with the stored studentId.
 */
package com.obreno.android.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.Until.GsonUntil;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.gson.AllTypeInfo;
import com.obreno.android.gson.Organization;
import com.obreno.android.lib.CallPhoneActivity;
import com.obreno.android.lib.CircleImageView;
import com.obreno.android.lib.DBTools;
import com.obreno.android.lib.RoundImageView;
import com.obreno.android.lib.Tools;
import com.obreno.android.lib.WxTools;
import com.obreno.android.userdb.LessionDB;
import com.obreno.android.userdb.MyStarDb;
import com.apkfuns.logutils.LogUtils;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.google.gson.JsonObject;
import com.sackcentury.shinebuttonlib.ShineButton;

import org.json.JSONException;
import org.json.JSONObject;

public class LessionDetailActivity extends AppCompatActivity{
    private LessionDB lessionDB;
    TextView price,orgName,classtimes,classlength,maxStudentCount,address,info,teacherName;
    TextView name,solgan;
    CircleImageView teacherImg;
    RoundImageView lessionImg;
    AllTypeInfo teacherInfo;
    /**
     * Tracks whether the lesson id is in the user's starred list; it is set from the list in
     * initView and flipped on every star click.
     */
    private boolean isStar = false;
    ImageView dijia;
    private LinearLayout submitLayout,connectUsLayout,allTimeLayout;
    private ImageView returnButton;
    private ShineButton star;
    /**
     * The two request codes let onActivityResult tell the student-choice result apart from the
     * payment result.
     */
    private static final int CHOOSESTUDENTCODE = 102;
    private static final int  PAYCODE = 119;
    private Organization organization;
    /**
     * Set when the student-choice result arrives and read later when the payment result arrives,
     * so it carries the chosen student between the two results.
     */
    private String studentId;
    RatingBar ratingBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Only exceptions thrown directly in onCreate reach this catch; the worker thread runs
        // later, outside it.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.lession_detail_layout);
            final String lessionId = getIntent().getStringExtra("lessionId");
            // The database and network lookups run off the main thread, and the views are filled
            // only after they finish.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Must load first, because the teacher lookup and getOrganization both read
                    // ids from lessionDB.
                    lessionDB = DBTools.get(LessionDetailActivity.this).getLessionForId(lessionId);
                    teacherInfo = MyUntil.get().getInfoById(lessionDB.getTeacherId(), LessionDetailActivity.this);
                    getOrganization();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Views may only be touched on the UI thread, so initView is posted
                            // back there.
                            initView();
                        }
                    });
                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads lessionDB's owner org id, so it must be called after lessionDB is loaded; it runs on
     * the worker thread.
     */
    private void getOrganization() {
        // 获取机构信息
        organization = GsonUntil.getOrganization(lessionDB.getOwnerOrgId(), this);
    }

    private void initView() {
        try {
            returnButton = (ImageView) findViewById(R.id.lession_detail_title_return);
            star = (ShineButton) findViewById(R.id.lession_detail_title_star);
            ImageView share = (ImageView) findViewById(R.id.lession_detail_title_share);
            ImageView renzheng = (ImageView) findViewById(R.id.认证机构);
            ImageView xiaofei = (ImageView) findViewById(R.id.消费保障);
            ImageView wuyou = (ImageView) findViewById(R.id.无忧售后);
            dijia = (ImageView) findViewById(R.id.低价承诺);
            price = (TextView) findViewById(R.id.lession_price);
            orgName = (TextView) findViewById(R.id.lession_detail_info_orgName);
            submitLayout = (LinearLayout) findViewById(R.id.lession_submit);
            connectUsLayout = (LinearLayout) findViewById(R.id.lession_connectUs);
            allTimeLayout = (LinearLayout) findViewById(R.id.lession_detail_info_classtimesLayout);

            lessionImg = (RoundImageView) findViewById(R.id.lession_detail_title_img);
            solgan = (TextView) findViewById(R.id.lession_detail_title_solgan);
            name = (TextView) findViewById(R.id.lession_detail_title_name);
            classtimes = (TextView) findViewById(R.id.lession_detail_info_classtimes);
            classlength = (TextView) findViewById(R.id.lession_detail_info_classlength);
            maxStudentCount = (TextView) findViewById(R.id.lession_detail_info_maxStudentCount);
            address = (TextView) findViewById(R.id.lession_detail_info_address);
            info = (TextView) findViewById(R.id.lession_detail_info_infotext);
            teacherImg = (CircleImageView) findViewById(R.id.lession_detail_info_teacherImg);
            teacherName = (TextView) findViewById(R.id.lession_detail_info_teacherName);
            ratingBar = (RatingBar) findViewById(R.id.lession_detail_title_rating);

            // Each of the four badges keeps its layout image unless its flag in the organization's
            // auth map is false, in which case it is replaced with icon_unsafe.
            LogUtils.w(organization);
            if(!organization.getAuthMap().is认证机构()) {
                renzheng.setImageDrawable(getResources().getDrawable(R.drawable.icon_unsafe));
            }
            if(!organization.getAuthMap().is消费保证()) {
                xiaofei.setImageDrawable(getResources().getDrawable(R.drawable.icon_unsafe));
            }
            if(!organization.getAuthMap().is无忧售后()) {
                wuyou.setImageDrawable(getResources().getDrawable(R.drawable.icon_unsafe));
            }
            if(!organization.getAuthMap().is低价承诺()) {
                dijia.setImageDrawable(getResources().getDrawable(R.drawable.icon_unsafe));
            }
            LogUtils.d(lessionDB);
            Tools.get(this).GetImg(lessionDB.getImagePath(),lessionImg);
            lessionImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tools.showFullImage(v,
                            LessionDetailActivity.this,lessionDB.getImagePath());
                }
            });

            allTimeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LessionDetailActivity.this,LessionPlanActivity.class);
                    intent.putExtra("lessionId",lessionDB.getLessionId());
                    startActivity(intent);
                }
            });

            solgan.setText(organization.getTagLine());
            // A null or empty star string gives a rating of 0; otherwise the string is parsed,
            // e.g. "4.5" gives 4.5. A non-numeric string throws, and the outer catch then skips
            // the rest of the setup.
            if(organization.getStar()!=null&&!organization.getStar().equals("")) {
                ratingBar.setRating(Float.valueOf(organization.getStar()));
            } else {
                ratingBar.setRating(0);
            }
            orgName.setText(organization.getName());
            name.setText(lessionDB.getName());
            // Appends the unit suffix to the count, e.g. 12 shows as "12节课".
            classtimes.setText(lessionDB.getClassTimes()+"节课");
            classlength.setText(lessionDB.getClassLength());
            teacherName.setText(lessionDB.getTeacherName());
            // Concatenating with an empty string passes text, not a number, to setText.
            maxStudentCount.setText(lessionDB.getMaxStudentCount()+"");
            address.setText(organization.getAddress());
            price.setText("¥"+lessionDB.getPrice());
            info.setText(lessionDB.getIntro());
            Tools.get(this).GetImg(teacherInfo.getAvatorUrl(),teacherImg);
            MyStarDb myStarDb = DBTools.getNowUser().getMyStarDb();
            // An indexOf result greater than -1 means the id is already in the starred list, so
            // the button starts out checked.
            if (myStarDb.getLessionIds().indexOf(lessionDB.getLessionId()) > -1) {
                isStar = true;
                star.setChecked(true);
            }
            // The click toggles list membership based on the current isStar, persists the list,
            // and only then flips isStar, so the flag and the list stay in step.
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isStar) {
                        myStarDb.getLessionIds().remove(lessionDB.getLessionId());
                        star.setChecked(false);
                    } else {
                        myStarDb.getLessionIds().add(lessionDB.getLessionId());
                        star.setChecked(true);
                    }
                    myStarDb.saveThrows();
                    isStar = !isStar;
                }
            });
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WxTools wxTools = new WxTools(LessionDetailActivity.this);
                    wxTools.shareText(1,lessionDB.getLessionId(),lessionDB.getName());
                }
            });
            // Called last, because it attaches listeners to returnButton, submitLayout and
            // connectUsLayout, which are found above.
            setListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListener() {
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Opens student selection; its result returns to onActivityResult under CHOOSESTUDENTCODE.
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LessionDetailActivity.this ,ChooseStudentActivity.class);
                startActivityForResult(intent,CHOOSESTUDENTCODE);
            }
        });

        connectUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LessionDetailActivity.this, CallPhoneActivity.class);
                // The dial screen receives the organization's contact number.
                intent.putExtra("phoneNum",organization.getContact());
                startActivity(intent);
            }
        });

        }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, @Nullable final Intent data) {
        // Only RESULT_OK results are handled; any other result goes straight to the super call
        // below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSESTUDENTCODE:
                    studentId = data.getStringExtra("studentId");
                    Intent intent = new Intent(LessionDetailActivity.this,PayActiivty.class);
                    // The payment screen receives the organization's coin limit and the lesson
                    // price, and its result returns under PAYCODE.
                    intent.putExtra("couldCoin",organization.getCoinLimit());
                    intent.putExtra("price",lessionDB.getPrice());
                    startActivityForResult(intent,PAYCODE);
                    break;
                case PAYCODE:

                    // The sign-up request is a network call, so it runs on a worker thread and
                    // posts its dialogs back to the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("studentId",studentId);
                            // If the payment result lacks these extras, 0 is sent for the RMB
                            // amount and 0 for the coins.
                            jsonObject.addProperty("costRMB",data.getFloatExtra("realPrice",0));
                            jsonObject.addProperty("costCoin",data.getIntExtra("usedCoin",0));
                            // Sends a PUT to apeUrl + "/api/class/signin/" + the lesson id, with
                            // the student id and both costs as the JSON body.
                            String result = MyUntil.get().PutMessage(getResources().getString(R.string.apeUrl)+"/api/class/signin/"+lessionDB.getLessionId(),
                                    jsonObject.toString());
                            try {
                                JSONObject resultJson = new JSONObject(result);
                                // If the reply is not JSON or has no "message" field, this throws,
                                // and the catch below shows the data-error dialog.
                                final String message = resultJson.getString("message");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // getString also returns the text of a boolean value,
                                            // so both a true boolean and the string "true" count
                                            // as success.
                                            if(resultJson.getString("result").equals("true")) {
                                                SYSDiaLogUtils.showSuccessDialog(LessionDetailActivity.this,"报名成功",message,false);
                                            } else {
                                                SYSDiaLogUtils.showErrorDialog(LessionDetailActivity.this,"失败",message,false);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SYSDiaLogUtils.showErrorDialog(LessionDetailActivity.this, "报名失败", "服务器返回数据异常", "好的", false);
                                    }
                                });
                            }
                        }
                    }).start();

                    break;
            }
        }
        // Every result, whether handled or not, is still passed to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
