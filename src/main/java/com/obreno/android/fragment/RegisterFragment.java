/*
 * Builds the phone sign-up page. One button asks the server to text a verification code to the
 * typed number. Another sends that code to register the number, then opens a session and moves to
 * MainActivity on success. Both requests run on worker threads and post every UI change back with
 * runOnUiThread. The resend countdown reaches the page only through WaitTimeEvent messages on
 * EventBus, so the subscription opened in onCreateView must be closed in onDestroyView. SendTime
 * decides whether another code may be requested yet, and it is told to start waiting only after
 * the server accepts a request.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obreno.android.Activity.MainActivity;
import com.obreno.android.Events.WaitTimeEvent;
import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.lib.MyEditText;
import com.obreno.android.lib.SendTime;
import com.obreno.android.lib.Tools;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.google.gson.JsonObject;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFragment extends Fragment
{
    /**
     * Matches one or more prefixes of 13, 15, 17 or 18, each followed by one digit, then exactly
     * eight digits; for example 13812345678 takes prefix 138 and eight digits and passes.
     */
    private   String pattern="^(((13[0-9]{1})|(15[0-9]{1})|(18[0-9]{1})|(17[0-9]{1}))+\\d{8})?$";      //电话记则

    private MyEditText phoneNum;
    private MyEditText phoneCode;
    private RelativeLayout sendCodeButton;
    /**
     * Shows the seconds left while no new code may be requested, and the request label again at
     * zero; only setWaitTime writes to it.
     */
    private TextView waitTimeText;
    private ImageView registerButton;
    private TextInputLayout inputLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflated against the container without attaching, so the fragment manager adds the view
        // itself.
        View rootView = inflater.inflate(R.layout.register_fragment_layout,container,false);
        // Registered before the setup try block, so the countdown subscription exists even if
        // finding a view fails; the matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);
        // Any exception while finding views or wiring listeners is only logged, and the partly set
        // up view is still returned.
        try {
            registerButton=rootView.findViewById(R.id.register_button);
            waitTimeText=rootView.findViewById(R.id.send_message_text);
            sendCodeButton = rootView.findViewById(R.id.send_message_button);
            phoneNum=rootView.findViewById(R.id.register_phone);
            phoneCode=rootView.findViewById(R.id.register_phoneCode);
            inputLayout=rootView.findViewById(R.id.register_phone_layout);

            phoneNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Clears the invalid-number error set by the send button as soon as the number
                    // is edited, so the message never stays beside changed input.
                    inputLayout.setErrorEnabled(false);
                }
            });
            sendCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tools.isRealPhone decides validity; on failure the field shakes and shows an
                    // error, and no request is made.
                    if(!Tools.isRealPhone(phoneNum.getText().toString()))
                    {
                        phoneNum.startShakeAnimation();
                        inputLayout.setError("手机号不合法!");
                    }else
                    {
                        // When SendTime says a code cannot be sent yet, the click does nothing and
                        // shows no message.
                        if(SendTime.get().CouldSend())
                        {
                            // The request runs off the main thread; every UI change goes back
                            // through runOnUiThread, on the activity taken while the page is
                            // attached, as the user may leave before the reply.
                            final android.app.Activity activity = getActivity();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Shows the progress indicator before the blocking
                                            // request; both branches of the reply handler below
                                            // dismiss it.
                                            Tools.showSendCode(activity);
                                        }
                                    });
                                    // Blocking GET of the register verify-code endpoint, with the
                                    // number appended to the path; the reply is read as a JSON
                                    // object with result and message fields.
                                    final String result = MyUntil.get().GetMessage(activity.getResources().getString(R.string.apeUrl)+"/api/verifycode/register/"+phoneNum.getText());
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // getString turns a JSON boolean into the text true,
                                                // so this passes whether the server sends true or
                                                // "true"; only then does SendTime start its wait, so
                                                // a refused request leaves the user free to retry.
                                                if(new JSONObject(result).getString("result").equals("true"))
                                                {
                                                    SendTime.get().StartWait();
                                                }
                                                SYSDiaLogUtils.dismissProgress();
                                                // The server's message is shown for success and
                                                // refusal alike.
                                                JSONObject jsonObject = new JSONObject(result);
                                                Toasty.info(activity,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();

                                            } catch (JSONException e) {
                                                // A reply that is not JSON or lacks result or
                                                // message lands here: progress is dismissed and a
                                                // generic failure toast replaces the server text.
                                                e.printStackTrace();
                                                SYSDiaLogUtils.dismissProgress();
                                                Toasty.error(activity, "获取验证码失败", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }
                    }
                }
            });
            registerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // As for the code: the user may leave before the replies, and the page then
                    // changes no more.
                    final android.app.Activity activity = getActivity();
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // The body of the register PUT holds only the typed code; the
                                // number travels in the URL path.
                                JsonObject verfyJson = new JsonObject();
                                verfyJson.addProperty("verifyCode",phoneCode.getText().toString());
                                final JSONObject verfuResultObject = new JSONObject(MyUntil.get().PutMessage(activity.getResources().getString(R.string.apeUrl)+"/api/user/register/"+phoneNum.getText().toString(),verfyJson.toString()));
                                // get(...).toString() yields true for a boolean or a string value
                                // alike. On failure the server's message is shown in a dialog and
                                // no session is requested.
                                if(verfuResultObject.get("result").toString().equals("true"))
                                {
                                    // Registering alone does not log in: a second POST opens a
                                    // session with the same phone and code, with phone as the
                                    // login type.
                                    String result=MyUntil.get().PostUserMessage(activity.getResources().getString(R.string.apeUrl)+"/api/session",null,null,phoneCode.getText().toString(),phoneNum.getText().toString(),"phone");
                                    final JSONObject jsonObject = new JSONObject(result);

                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // The session message is toasted before the branch,
                                                // so the user sees it on success and on failure.
                                                Toasty.info(activity,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    System.out.println(jsonObject.get("result"));
                                    System.out.println(jsonObject.get("message"));
                                    // Only a true session result leaves the page.
                                    if(jsonObject.getString("result").equals("true"))
                                    {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // If the fragment was removed while waiting,
                                                // getActivity() would return null, so the step is
                                                // skipped.
                                                if (!isAdded()) return;
                                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                                startActivity(intent);
                                                // Finishing the host activity takes the sign-up page
                                                // off the back stack, so Back from MainActivity does
                                                // not return here.
                                                getActivity().finish();

                                            }
                                        });
                                    }else
                                    {

                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!isAdded()) return;
                                                try {
                                                    // A refused session shows the server's message in an
                                                    // error dialog, and the user stays on the page to
                                                    // retry.
                                                    SYSDiaLogUtils.showErrorDialog(getActivity(), "错误",jsonObject.get("message").toString(), "知道了", false);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });


                                    }
                                }else {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isAdded()) return;
                                            try {
                                                SYSDiaLogUtils.showErrorDialog(getActivity(), "错误",verfuResultObject.get("message").toString(), "知道了", false);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }

                            } catch (JSONException e) {
                                // Only JSON errors from either reply reach this handler, and they
                                // are shown as a network failure.
                                e.printStackTrace();
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toasty.error(activity, "注册失败，请检查网络", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }).start();
                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return rootView;

    }

    /**
     * Runs on the main thread whatever thread posted the event, so it may touch the view directly.
     * Example: 42 shows 42秒; at 0 the request label is set after the seconds text and replaces it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWaitTime(WaitTimeEvent waitTime)
    {
        waitTimeText.setText(waitTime.getWaitTime()+"秒");
        if(waitTime.getWaitTime()==0)
        {
            waitTimeText.setText("获取验证码");
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering with the view stops events from reaching waitTimeText once it is gone;
        // without it a new onCreateView would register this fragment a second time.
        EventBus.getDefault().unregister(this);
    }
}
