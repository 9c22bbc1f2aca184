/*
 * Collects a username and a password typed twice, checks on the main thread that the two passwords
 * match, and sends both to the server's completion endpoint from a new worker thread. The reply is
 * parsed as JSON. A "result" of "true" opens MainActivity and closes this screen; any other result
 * shows the server's "message" in an error dialog. Every change to the UI after the request goes
 * back through runOnUiThread. Text watchers set up in SetTextLisner turn a field's error off as
 * soon as the user edits it, so each error lasts only until the next edit.
 */
package com.obreno.android.Activity;

import android.content.Intent;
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
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.google.gson.JsonObject;

import es.dmoral.toasty.Toasty;

import org.json.JSONException;
import org.json.JSONObject;

/*
*
* 第一次补全用户名 密码页面
* */
public class FirstCompletionUser extends ReturnBaseActivity {

    /**
     * The three inputs and their TextInputLayout wrappers are looked up once in onCreate; each
     * layout shows the error for the input it wraps.
     */
    private MyEditText username;
    private MyEditText password;
    private MyEditText passwordAgain;
    private RelativeLayout submitButton;
    private TextInputLayout usernameLayout;
    private TextInputLayout passwordLayout;
    private TextInputLayout passwordRenteryLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise find
        // no views.
        setContentView(R.layout.first_completion_user);
        setReturnButton("初次补全用户名密码");
        submitButton= (RelativeLayout)findViewById(R.id.completion_submit_button);
        username=(MyEditText)findViewById(R.id.completion_username_text);
        password=(MyEditText)findViewById(R.id.completion_password_text);
        passwordAgain=(MyEditText)findViewById(R.id.completion_password_renter_text);
        usernameLayout=(TextInputLayout)findViewById(R.id.completion_username_layout);
        passwordLayout=(TextInputLayout)findViewById(R.id.completion_password_layout);
        passwordRenteryLayout=(TextInputLayout)findViewById(R.id.completion_password_renter_layout);

        // Watchers are attached only after the views are found, because SetTextLisner dereferences
        // username, usernameLayout and the two password fields and layouts.
        SetTextLisner();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These checks test the view references, not the text in them; the only check on
                // content in this branch is that the two passwords are equal.
                if (username!=null&&password!=null&&passwordAgain!=null) {
                    // The comparison is exact on the full strings, so "abc" and "abc " count as
                    // different, and both layouts get the same error and both inputs shake.
                    if (!password.getText().toString().equals(passwordAgain.getText().toString())) {
                        passwordLayout.setError("两次密码不相同");
                        passwordRenteryLayout.setError("两次密码不相同");
                        password.startShakeAnimation();
                        passwordAgain.startShakeAnimation();
                    }
                    else {

                        // Declared final so the worker Runnable can capture it. It carries only
                        // the username and the first password, e.g.
                        // {"username":"u1","password":"pw12"}.
                        final JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("username",username.getText().toString());
                        jsonObject.addProperty("password",password.getText().toString());

                        // The request runs off the main thread because PutMessage's result is used
                        // directly on the next line, so the call must finish before parsing
                        // starts.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The target is the apeUrl string resource followed by
                                // /api/user/completion, and the body is the JSON text built above.
                                String result= MyUntil.get().PutMessage(getResources().getString(R.string.apeUrl)+"/api/user/completion",jsonObject.toString());
                                System.out.println("result = " + result);
                                try {
                                    // This org.json object shadows the outer Gson one inside the
                                    // Runnable. It is final so the UI Runnables below can read its
                                    // "message".
                                    final JSONObject jsonObject=new JSONObject(result);
                                    // Only a "result" string equal to "true" counts as success;
                                    // every other value takes the error-dialog branch.
                                    if (jsonObject.getString("result").equals("true")){
                                        FirstCompletionUser.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent intent=new Intent(FirstCompletionUser.this,MainActivity.class);
                                                FirstCompletionUser.this.startActivity(intent);
                                                Toasty.success(FirstCompletionUser.this,"初始补全成功",Toast.LENGTH_SHORT).show();
                                                // Finishing after starting MainActivity removes this
                                                // form from the back stack, so Back does not return
                                                // to it.
                                                FirstCompletionUser.this.finish();
                                            }
                                        });
                                    }
                                    else {
                                        FirstCompletionUser.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // If the reply has no "message" field, the
                                                    // JSONException is only printed and no dialog
                                                    // appears.
                                                    SYSDiaLogUtils.showErrorDialog(FirstCompletionUser.this,"错误",jsonObject.getString("message"),"知道了",false);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    // Any failure, including an unparsable or null response, is
                                    // printed. The form stays open and the user sees an error
                                    // message.
                                    e.printStackTrace();
                                    FirstCompletionUser.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toasty.error(FirstCompletionUser.this,"补全失败，请稍后重试",Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }).start();

                    }
                }
                else {
                    if(username==null){
                        username.startShakeAnimation();
                        usernameLayout.setError("用户名不能为空");
                    }
                    if (password==null){
                        password.startShakeAnimation();
                        passwordLayout.setError("密码不能为空");
                    }
                    if (passwordAgain==null){
                        passwordAgain.startShakeAnimation();
                        passwordRenteryLayout.setError("请重复密码");
                    }
                }
            }
        });
    }

    /**
     * Each listener does its work only in afterTextChanged, where it turns off the error display
     * of the matching layout.
     */
    private void SetTextLisner(){
        username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                usernameLayout.setErrorEnabled(false);
            }
        });

        // One watcher serves both password inputs because a mismatch marks both layouts, so
        // editing either input clears both errors at once.
        TextWatcher passwordWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                passwordLayout.setErrorEnabled(false);
                passwordRenteryLayout.setErrorEnabled(false);
            }
        };

        password.addTextChangedListener(passwordWatcher);
        passwordAgain.addTextChangedListener(passwordWatcher);
    }
}
