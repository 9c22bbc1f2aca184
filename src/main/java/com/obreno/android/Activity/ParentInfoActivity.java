/*
 * Lets the user from DBTools.getNowUser view and edit a parent profile: real name, birthday, sex
 * and address. initView fills the fields from the stored MyUser and wires the rows to text
 * prompts, a date picker and a two-item sex chooser. The chosen sex lives in isMale, not in the
 * view. Saving builds a JSON body and sends it with MyUntil.get().PutMessage on a worker thread.
 * Only when the response's result is "true" are the edited values copied into MyUser and saved,
 * and the outcome is shown in a dialog on the UI thread.
 */
package com.obreno.android.Activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.lib.ChooseTime;
import com.obreno.android.lib.DBTools;
import com.obreno.android.lib.Tools;
import com.obreno.android.userdb.MyUser;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public class ParentInfoActivity extends ReturnBaseActivity {
    private RelativeLayout sexLayout;
    private RelativeLayout AddressLayout;
    private RelativeLayout realNameLayout;
    private RelativeLayout ageLayout;
    private TextView age;
    private TextView sex;
    private TextView address;
    private TextView realName;
    private RelativeLayout saveButton;
    /**
     * Loaded once in initView and written back only after the server reports success.
     */
    private MyUser myUser;
    /**
     * Holds the selected sex; the sex TextView only displays it.
     */
    private boolean isMale;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_info_activity_layout);
        setReturnButton("家长资料");
        initView();
    }

    private void initView() {
        sexLayout = (RelativeLayout) findViewById(R.id.update_userinfo_sex_layout);
        AddressLayout = (RelativeLayout) findViewById(R.id.update_info_address_layout);
        realNameLayout = (RelativeLayout) findViewById(R.id.update_info_realname_layout);
        ageLayout = (RelativeLayout) findViewById(R.id.update_info_age_layout);
        age = (TextView) findViewById(R.id.update_userinfo_age);
        sex = (TextView) findViewById(R.id.update_userinfo_sex);
        address = (TextView) findViewById(R.id.update_userinfo_address);
        realName = (TextView) findViewById(R.id.update_userinfo_realname);
        saveButton = (RelativeLayout) findViewById(R.id.parent_info_savebutton);
        myUser = DBTools.getNowUser();
        // The stored date is shown through Tools.DateToMYD and read back with Tools.YMDToDate on
        // save, so the field text has to stay in the format those two share.
        age.setText(Tools.DateToMYD(myUser.getAge()));
        address.setText(myUser.getAddress());
        realName.setText(myUser.getRealName());
        isMale = myUser.isMale();
        sex.setText(isMale ? "男" : "女");
        Tools.SetClickLisner(this, AddressLayout, "输入居住地址", address);
        Tools.SetClickLisner(this, realNameLayout, "输入真实姓名", realName);
        ageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseTime.DialogYearMonthDay(age, getSupportFragmentManager());
            }
        });
        sexLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ParentInfoActivity.this);
                String[] items = new String[]{"男", "女"};
                // Index 0 is male and 1 is female, matching the preselected index derived from
                // isMale; picking an item updates the flag and the label, then closes the dialog.
                builder.setSingleChoiceItems(items, isMale ? 0 : 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        System.out.println(i);
                        if (i == 0) {
                            isMale = true;
                        } else {
                            isMale = false;
                        }
                        dialogInterface.dismiss();
                        sex.setText(isMale ? "男" : "女");
                    }
                }).setCancelable(true).setTitle("性别").create().show();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    final JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("realName", realName.getText().toString());
                    // The birthday is sent as the displayed text, not as a converted date.
                    jsonObject.addProperty("birthday", age.getText().toString());
                    jsonObject.addProperty("male", isMale);
                    // A null text is sent as an empty address.
                    jsonObject.addProperty("address", address.getText() == null ? "" : address.getText().toString());
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The request runs on a worker thread; the reply must parse as
                                // JSON with a string result field.
                                final String result = MyUntil.get().PutMessage(getResources().getString(R.string.apeUrl) + "/api/parents", jsonObject.toString());
                                final JSONObject response = new JSONObject(result);
                                // On success all four fields are copied into myUser and saved
                                // here, before the UI callback runs.
                                if (response.getString("result").equals("true")) {
                                    myUser.setAddress(address.getText().toString());
                                    myUser.setMale(isMale);
                                    myUser.setRealName(realName.getText().toString());
                                    myUser.setAge(Tools.YMDToDate(age.getText().toString()));
                                    myUser.save();
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // result is checked again on the UI thread to pick the
                                            // dialog; on failure the server's message field is
                                            // shown, and if it is missing the error is only
                                            // logged.
                                            if (response.getString("result").equals("true")) {
                                                myUser.setAddress(address.getText().toString());
                                                myUser.setMale(isMale);
                                                myUser.setAge(Tools.YMDToDate(age.getText().toString()));
                                                myUser.save();
                                                SYSDiaLogUtils.showSuccessDialog(ParentInfoActivity.this, "保存成功", "好的", true);
                                            } else {
                                                try {
                                                    SYSDiaLogUtils.showErrorDialog(ParentInfoActivity.this, "保存失败", response.getString("message"), "好的", false);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A body that is not JSON or lacks a result field ends up here and
                                // is reported with a generic server-data error dialog.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SYSDiaLogUtils.showErrorDialog(ParentInfoActivity.this, "保存失败", "服务器返回数据有误", "好的", false);
                                    }
                                });
                            }
                        }
                    }).start();
                } catch (Exception e) {
                    // Only exceptions raised while building the body or starting the thread reach
                    // this catch, and they are just logged.
                    e.printStackTrace();
                }
            }
        });
    }
}
