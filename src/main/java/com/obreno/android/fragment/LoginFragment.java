/*
 * Login form for account and password. onCreateView binds the two fields and their
 * TextInputLayouts, clears each field's error as soon as it is edited, and on a button click
 * checks for empty input before calling login. login posts the credentials to the session endpoint
 * on a worker thread and parses the reply as JSON. It then switches to the UI thread to either
 * open MainActivity or show the server's message, and a failed request shows a network toast
 * instead.
 */
package com.obreno.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obreno.android.Activity.MainActivity;
import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.lib.MyEditText;
import com.fingerth.supdialogutils.SYSDiaLogUtils;

import es.dmoral.toasty.Toasty;

import org.json.JSONObject;

/**
 * 账号密码登录(登录页第0页). 登录成功后MyUntil记下账号密码, 下次启动自动登录
 */
public class LoginFragment extends Fragment {
    private MyEditText account;
    private MyEditText password;
    private TextInputLayout accountLayout;
    private TextInputLayout passwordLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.login_fragment_layout, container, false);
        account = rootView.findViewById(R.id.login_account);
        password = rootView.findViewById(R.id.login_password);
        accountLayout = rootView.findViewById(R.id.login_account_layout);
        passwordLayout = rootView.findViewById(R.id.login_password_layout);
        RelativeLayout loginButton = rootView.findViewById(R.id.login_button);
        // Without these watchers, an error text would stay under a field after the user corrects
        // it.
        clearErrorOnEdit(account, accountLayout);
        clearErrorOnEdit(password, passwordLayout);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only exactly empty text is rejected, and the fields are checked in order, so at
                // most one error shows per click.
                if (account.getText().toString().equals("")) {
                    accountLayout.setError("请输入账号");
                    account.startShakeAnimation();
                } else if (password.getText().toString().equals("")) {
                    passwordLayout.setError("请输入密码");
                    password.startShakeAnimation();
                } else {
                    login(account.getText().toString(), password.getText().toString());
                }
            }
        });
        return rootView;
    }

    private void clearErrorOnEdit(MyEditText editText, final TextInputLayout layout) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Turning error display off hides the message; the next failed check sets it
                // again.
                layout.setErrorEnabled(false);
            }
        });
    }

    private void login(final String accountName, final String passWord) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The address is the apeUrl string resource followed by /api/session, and the
                    // call blocks this worker thread until the reply arrives.
                    String result = MyUntil.get().PostUserMessage(getResources().getString(R.string.apeUrl) + "/api/session",
                            accountName, passWord, "", "", "basic");
                    // A reply that is not a JSON object throws here and is handled by the outer
                    // catch.
                    final JSONObject jsonObject = new JSONObject(result);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Android's getString coerces values, so both a JSON true and the
                                // string "true" count as success.
                                if (jsonObject.getString("result").equals("true")) {
                                    Toasty.success(getContext(), "登录成功", Toast.LENGTH_SHORT).show();
                                    startActivity(new Intent(getActivity(), MainActivity.class));
                                    // Finishing the host activity keeps Back from returning to the
                                    // login page.
                                    getActivity().finish();
                                } else {
                                    // On refusal, the server's message field is shown in an error
                                    // dialog.
                                    SYSDiaLogUtils.showErrorDialog(getActivity(), "错误", jsonObject.getString("message"), "知道了", false);
                                }
                            } catch (Exception e) {
                                // A reply that lacks result or message lands here and is only
                                // printed.
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // The activity is read once and checked, because the fragment may have been
                    // detached while the request ran.
                    final android.app.Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toasty.error(activity, "登录失败，请检查网络", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        }).start();
    }
}
