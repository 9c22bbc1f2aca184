/*
 * Lets the user bind a new phone number in two steps: request a verification code for the number,
 * then submit number and code together. The code button checks the number format and the SendTime
 * throttle before showResult asks the server for a code on a worker thread. Once a code is
 * requested, the number field is locked and the submit button enabled. Submitting PUTs a JSON
 * body, refreshes the stored user info, then shows the server's message as a toast. Each server
 * reply is read as JSON with a "result" string and a "message" string.
 */
package com.obreno.android.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.lib.MyEditText;
import com.obreno.android.lib.SendTime;
import com.obreno.android.lib.Tools;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.JsonObject;

import es.dmoral.toasty.Toasty;

import org.json.JSONException;
import org.json.JSONObject;

public class CompletionPhoneActivity extends ReturnBaseActivity {

    private TextInputLayout phoneLayout;
    private MyEditText phoneNum;
    private MyEditText phoneCode;
    private RelativeLayout sendButton;
    private RelativeLayout changeButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.completion_phone_activity_layout);
        initView();
    }

    private void initView() {
        setReturnButton("绑定手机号");
        sendButton = (RelativeLayout) findViewById(R.id.completionPhone_sendMessageButton);
        changeButton = (RelativeLayout) findViewById(R.id.completionPhone_sendButton);
        // Submit starts disabled and is enabled only in the code button's success branch, so the
        // code step always comes first.
        changeButton.setEnabled(false);
        phoneLayout = (TextInputLayout) findViewById(R.id.completionPhone_phoneNum_layout);
        phoneNum = (MyEditText) findViewById(R.id.completionPhone_phoneNum);
        phoneCode = (MyEditText) findViewById(R.id.completionPhone_phoneCode);
        phoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the number clears the "手机号不合法" error set by the code button.
                phoneLayout.setErrorEnabled(false);
            }
        });
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Number and code are read on the UI thread at click time, before the worker
                // starts, and captured in the final JsonObject.
                final JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("newPhone", phoneNum.getText().toString());
                jsonObject.addProperty("verifyCode", phoneCode.getText().toString());
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // PutMessage blocks this worker thread until the reply body comes back.
                        String result = MyUntil.get().PutMessage(CompletionPhoneActivity.this.
                                getResources().getString(R.string.apeUrl) + "/api/phone/completion", jsonObject.toString());
                        // 绑定后刷新本地用户, 返回的页面据此显示手机号
                        MyUntil.get().saveUserInfoWhenLogin(CompletionPhoneActivity.this);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                try {
                                    LogUtils.e(result);
                                    JSONObject jsonObject = new JSONObject(result);
                                    // "result" is compared as the string "true". A reply without
                                    // it throws JSONException, shown as an error toast.
                                    if (jsonObject.getString("result").equals("true")) {
                                        Tools.ShowSuccessToast(CompletionPhoneActivity.this, jsonObject.getString("message"),
                                                true);
                                    } else {
                                        // A reply whose "result" is anything but "true" shows the
                                        // server's own message as the error.
                                        Toasty.error(CompletionPhoneActivity.this, jsonObject.getString("message"),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toasty.error(CompletionPhoneActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                                }


                            }
                        });
                    }
                });
                thread.start();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {    //获取验证码回复信息
            @Override
            public void onClick(View v) {
                //验证手机号是否合法
                if (!Tools.isRealPhone(phoneNum.getText().toString())) {
                    phoneLayout.setError("手机号不合法");
                    phoneNum.startShakeAnimation();
                } else if (SendTime.get().CouldSend()) {
                    showResult();
                    // The field is locked and submit enabled right away, before the code request's
                    // reply arrives, whatever that reply turns out to be.
                    phoneNum.setEnabled(false);
                    changeButton.setEnabled(true);
                }

            }
        });
    }

    private void showResult() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The number is read again on the worker thread; the field was disabled just
                // before this call, so it still holds the value that passed the format check.
                String result = MyUntil.get().GetMessage(CompletionPhoneActivity.this.getResources().getString(R.string.apeUrl)
                        + "/api/verifycode/changephone/" + phoneNum.getText().toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            JSONObject
                                    jsonObject = new JSONObject(result);
                            if (jsonObject.getString("result").equals("true")) {
                                // Only a reply with "result" equal to "true" starts the SendTime
                                // wait.
                                SendTime.get().StartWait();
                                Toasty.success(CompletionPhoneActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                            }

                            // The server message is shown for every parsed reply, so a successful
                            // request shows two toasts in a row.
                            Toasty.info(CompletionPhoneActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toasty.error(CompletionPhoneActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
                        }


                    }
                });
            }
        });
        thread.start();
    }
}
