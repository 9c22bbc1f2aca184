/*
 * Resets a password in two steps: first a verification code is requested for a valid phone number,
 * then the phone, the code and the new password are sent together. Each network call runs on its
 * own worker thread. Results come back to the main thread through runOnUiThread, and replies that
 * are not valid JSON are reported by showReplyError. Requests for a code are gated by the SendTime
 * singleton, which is told to start waiting after the server accepts a send. Countdown values
 * arrive as WaitTimeEvent posts, which EventBus delivers to setWaitTime between the register call
 * in onCreate and the unregister call in onDestroy.
 */
package com.obreno.android.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obreno.android.Events.WaitTimeEvent;
import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.lib.MyEditText;
import com.obreno.android.lib.SendTime;
import com.obreno.android.lib.Tools;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 忘记密码页面
* */
public class ForgetPasswordActivity extends ReturnBaseActivity {

    private MyEditText phoneNum;
    private MyEditText phoneCode;
    private MyEditText password;
    private MyEditText passwordRepeate;
    private RelativeLayout requsetCodeButton;
    private RelativeLayout buttonOK;
    private TextView waitTimeText;
    private TextInputLayout phoneNumLayout;
    private TextInputLayout passwordLayout;
    private TextInputLayout passwordRepeateLayout;
    /**
     * Inside the brackets, #-. is a range, so every character from '#' through '.' in character
     * order is accepted, not only those three. Because of the *, the empty string also matches,
     * and the length check below then rejects it.
     */
    private String passwordpattern="^[A-Za-z0-9#-.]*$";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgetpassword_layout);
        // Registration happens before any code can be requested, so the countdown for this
        // screen's first send can reach setWaitTime. It is paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
        setReturnButton("重置密码");

        phoneNum=(MyEditText)findViewById(R.id.forgetPassword_phoneNum);
        waitTimeText=(TextView)findViewById(R.id.send_message_text);
        phoneNumLayout=(TextInputLayout)findViewById(R.id.forgetPassword_phoneNum_layout);
        phoneCode=(MyEditText)findViewById(R.id.forgetPassword_phonecode);
        password=(MyEditText)findViewById(R.id.forgetpassword_password);
        passwordLayout=(TextInputLayout)findViewById(R.id.forgetpassword_password_layout);
        passwordRepeate=(MyEditText)findViewById(R.id.forgetpassword_password_repeat);
        passwordRepeateLayout=(TextInputLayout)findViewById(R.id.forgetpassword_password_repeat_layout);
        buttonOK=(RelativeLayout)findViewById(R.id.forgetPassword_changePassword_button);
        requsetCodeButton=(RelativeLayout)findViewById(R.id.send_forget_message_button);

        // Each watcher below only clears the error of its own layout when the text changes.
        // phoneCode gets no watcher because no error is ever set for it.
        phoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                phoneNumLayout.setErrorEnabled(false);
            }
        });

        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                passwordLayout.setErrorEnabled(false);

            }
        });


        passwordRepeate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                passwordRepeateLayout.setErrorEnabled(false);
            }
        });

        requsetCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tools.isRealPhone decides whether the number is valid. When it fails, nothing is
                // sent and the field shakes.
                if (!Tools.isRealPhone(phoneNum.getText().toString())){
                    phoneNumLayout.setError("手机号不合法!");
                    phoneNum.startShakeAnimation();
                }
                else{
                    // When SendTime says no, the click does nothing and shows no message, so taps
                    // during the wait have no effect.
                    if (SendTime.get().CouldSend()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                // The number goes into the path. For 13800000000, the URL is
                                // apeUrl + /api/verifycode/13800000000/forget. GetMessage's reply
                                // is parsed right after it returns.
                                String url = getResources().getString(R.string.apeUrl) + "/api/verifycode/" + phoneNum.getText().toString()+"/forget";
                                String result = MyUntil.get().GetMessage(url);
                                try {
                                    final JSONObject jsonObject = new JSONObject(result);
                                    // getString gives the value as text, so success needs it to
                                    // read "true". Any other result puts the server's message
                                    // under the phone field as an error.
                                    if (jsonObject.getString("result").equals("true")) {
                                        ForgetPasswordActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // The wait starts only after the server has accepted
                                                    // the send.
                                                    SendTime.get().StartWait();
                                                    Toasty.success(ForgetPasswordActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    } else {
                                        ForgetPasswordActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    phoneNumLayout.setError(jsonObject.getString("message"));
                                                    phoneNum.startShakeAnimation();
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }

                                } catch (JSONException e) {
                                    // A reply that is not a JSON object ends up here and is
                                    // reported by showReplyError, which posts its own toast to the
                                    // main thread.
                                    e.printStackTrace();
                                    showReplyError();
                                }

                            }
                        }).start();
                    }
                }
            }
        });
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in a fixed order and stop at the first failure: phone, then
                // allowed characters, then length, then the repeat match. Only the first problem
                // is shown.
                if (!Tools.isRealPhone(phoneNum.getText().toString())){
                    phoneNumLayout.setError("手机号不合法!");
                    phoneNum.startShakeAnimation();
                }

                else if (!password.getText().toString().matches(passwordpattern)){

                    password.startShakeAnimation();
                    passwordLayout.setError("密码有非法字符!");
                }
                else if (password.getText().length()>16||password.getText().length()<8){
                    password.startShakeAnimation();
                    passwordLayout.setError("密码长度不合法!(8~16)");
                }
                else if(password.getText().toString().equals(passwordRepeate.getText().toString())) {
                    try {
                        // Built on the main thread and captured as final by the worker.
                        // JSONObject.put can throw JSONException, which the outer catch only
                        // prints.
                        final JSONObject jsonObject = new JSONObject();
                        jsonObject.put("phone", phoneNum.getText().toString());
                        jsonObject.put("newPassword", password.getText().toString());
                        jsonObject.put("verifyCode",phoneCode.getText().toString());
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The body carries phone, newPassword and verifyCode, and goes to
                                // apeUrl + /api/user/forget.
                                String result= MyUntil.get().PutMessage(getResources().getString(R.string.apeUrl)+"/api/user/forget",jsonObject.toString());
                                try {
                                    final JSONObject jsonObject1=new JSONObject(result);
                                    // get returns the parsed value as it is, so this matches only
                                    // a JSON boolean true. A string "true" does not equal
                                    // Boolean.TRUE and takes the error branch.
                                    if(jsonObject1.get("result").equals(true)){
                                        ForgetPasswordActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toasty.success(ForgetPasswordActivity.this,"修改成功!",Toast.LENGTH_SHORT).show();
                                                // On success the screen closes and returns to the
                                                // activity below it.
                                                ForgetPasswordActivity.this.finish();
                                            }
                                        });
                                    }
                                    else {
                                        ForgetPasswordActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // The server's message is shown as an error toast. A
                                                    // reply without a message leaves only a printed
                                                    // stack trace.
                                                    Toasty.error(ForgetPasswordActivity.this,jsonObject1.getString("message"),Toast.LENGTH_SHORT).show();
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    showReplyError();
                                }
                            }
                        }).start();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    // Reached when everything else is valid but the two passwords differ. Both
                    // inputs shake, but only the repeat layout shows the error.
                    password.startShakeAnimation();
                    passwordRepeate.startShakeAnimation();
                    passwordRepeateLayout.setError("两次密码输入不一致");
                }
            }
        });
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, so the TextView can be changed directly. A
     * value of 5 shows "5秒"; 0 replaces that text with the label "获取验证码", so a new code can be
     * requested.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWaitTime(WaitTimeEvent waitTime) {
        waitTimeText.setText(waitTime.getWaitTime() + "秒");
        if (waitTime.getWaitTime() == 0) {
            waitTimeText.setText("获取验证码");
        }
    }

    /**
     * Can be called from the worker threads, because it posts the toast through runOnUiThread.
     */
    private void showReplyError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toasty.error(ForgetPasswordActivity.this, "服务器返回数据异常!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unregistering, later WaitTimeEvent posts no longer reach this destroyed activity's
        // TextView.
        EventBus.getDefault().unregister(this);
    }
}
