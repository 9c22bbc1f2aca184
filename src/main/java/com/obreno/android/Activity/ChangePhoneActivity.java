/*
 * Binds or changes the user's phone number in two steps: request a verification code for the typed
 * number, then submit the number with the code. The send button checks the number with
 * Tools.isRealPhone and the SendTime throttle before showResult calls the verify-code endpoint.
 * Only a true result starts the SendTime wait, locks the number field and enables the change
 * button. The change button PUTs newPhone and verifyCode to an endpoint chosen by the stored
 * number's length, and on success refreshes saved user info through saveUserInfoWhenLogin.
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
import com.obreno.android.lib.DBTools;
import com.obreno.android.lib.MyEditText;
import com.obreno.android.lib.SendTime;
import com.obreno.android.lib.Tools;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.JsonObject;

import es.dmoral.toasty.Toasty;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhoneActivity extends ReturnBaseActivity {

    private TextInputLayout phoneLayout;
    private MyEditText phoneNum;
    private MyEditText phoneCode;

    private RelativeLayout sendButton;
    private RelativeLayout changeButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_phone_layout);
        setReturnButton("绑定手机号");
        sendButton = (RelativeLayout) findViewById(R.id.changePhone_sendMessageButton);
        changeButton = (RelativeLayout) findViewById(R.id.changePhone_changeButton);
        // Disabled until a code has been sent, so the change request cannot go out before the
        // first step succeeds.
        changeButton.setEnabled(false);
        phoneLayout = (TextInputLayout) findViewById(R.id.changePhone_phoneNum_layout);
        phoneNum = (MyEditText) findViewById(R.id.changePhone_phoneNum);
        phoneCode = (MyEditText) findViewById(R.id.changePhone_phoneCode);

        phoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Any edit clears the invalid-number error set by the send button.
            @Override
            public void afterTextChanged(Editable editable) {
                phoneLayout.setErrorEnabled(false);
            }
        });

        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gson's JsonObject builds the request body, while the reply below is parsed with
                // org.json.
                final  JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("newPhone", phoneNum.getText().toString());
                jsonObject.addProperty("verifyCode", phoneCode.getText().toString());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String result;
                        // A stored number whose length is not 11, such as a 10-character one, goes
                        // to the completion endpoint, while an 11-character one goes to the plain
                        // phone endpoint.
                        if (DBTools.getNowUser().getPhoneNum().length() != 11) {
                             result = MyUntil.get().PutMessage(getResources().getString(R.string.apeUrl) + "/api/user/phone/completion", jsonObject.toString());
                        } else {
                             result = MyUntil.get().PutMessage(getResources().getString(R.string.apeUrl) + "/api/user/phone", jsonObject.toString());
                        }
                        // Copied into a final local so the UI-thread runnable can capture it.
                        final String responseText = result;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LogUtils.e(responseText);
                                    JSONObject jsonObject = new JSONObject(responseText);
                                    if (jsonObject.getString("result").equals("true")) {
                                        Tools.ShowSuccessToast(ChangePhoneActivity.this, jsonObject.getString("message"), true);
                                        MyUntil.get().saveUserInfoWhenLogin(ChangePhoneActivity.this);
                                    } else {
                                        Toasty.error(ChangePhoneActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    // A reply that is not JSON or lacks result or message ends
                                    // here with a generic failure toast.
                                    e.printStackTrace();
                                    Toasty.error(ChangePhoneActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }).start();
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An invalid number sets the layout error and shakes the field without sending any
                // request.
                if (!Tools.isRealPhone(phoneNum.getText().toString())) {
                    phoneLayout.setError("手机号不合法");
                    phoneNum.startShakeAnimation();
                } else {
                    // If SendTime refuses, the click does nothing and shows no message.
                    if (SendTime.get().CouldSend()) {
                        showResult();
                    }
                }
            }
        });

    }

    private void showResult() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The typed number is appended to the URL path, and the request runs on a worker
                // thread.
                final String result = MyUntil.get().GetMessage(getResources().getString(R.string.apeUrl) + "/api/verifycode/changephone/" + phoneNum.getText().toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getString("result").equals("true")) {
                                // The cooldown starts only after the server accepts the request,
                                // so a failed request does not block a retry.
                                SendTime.get().StartWait();

                                // Locking the number field keeps the newPhone sent later equal to
                                // the number the code was sent to.
                                phoneNum.setEnabled(false);
                                phoneNum.setClearable(false);
                                phoneLayout.setEnabled(false);
                                changeButton.setEnabled(true);
                                Toasty.success(ChangePhoneActivity.this,"获取验证码成功",Toast.LENGTH_SHORT).show();
                            } else {
                                Toasty.error(ChangePhoneActivity.this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toasty.error(ChangePhoneActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }
}
