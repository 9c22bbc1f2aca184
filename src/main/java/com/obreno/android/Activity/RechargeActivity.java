/*
 * Tops up the user's account. The confirm button opens a pop-up offering WeChat payment, a second
 * payment option, or cancel. wxPay asks WxTools for a payment request for the typed amount on a
 * worker thread, then launches it on the UI thread. tftPay posts the amount to the server's topUp
 * endpoint, opens the returned URL in WebActivity, and shows a dialog whose buttons query the
 * order; checkOrder turns that query into a success or error dialog. The confirm button is
 * disabled when tapped and turned back on by the cancel item, after WeChat is launched, after an
 * order query is shown, or when topUp reports failure.
 */
package com.obreno.android.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.gson.OrderGson;
import com.obreno.android.gson.WxPayRequest;
import com.obreno.android.lib.PopWindow.PopItemAction;
import com.obreno.android.lib.PopWindow.PopWindow;
import com.obreno.android.lib.WxTools;
import com.apkfuns.logutils.LogUtils;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.google.gson.Gson;

import es.dmoral.toasty.Toasty;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * moneyText holds the amount that is sent as typed to both payment back ends.
 */
public class RechargeActivity extends ReturnBaseActivity {
    private EditText moneyText;
    private TextView sureButton;




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.recharge_layout);
        initView();
    }

    private void initView(){

        moneyText =  findViewById(R.id.recharge_money);
        sureButton = findViewById(R.id.recharge_sure);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button is turned off at once so that a second tap cannot open another pop-up
                // while a payment flow runs.
                sureButton.setEnabled(false);

                PopWindow popWindow = new PopWindow.Builder(RechargeActivity.this)
                        .setStyle(PopWindow.PopWindowStyle.PopUp)
                        .setTitle("支付方式")
                        .setMessage("充值")
                        .addItemAction(new PopItemAction("微信支付", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                            @Override
                            public void onClick() {wxPay();}
                        }))
                        .addItemAction(new PopItemAction("腾付通支付", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                            @Override
                            public void onClick() {
                                tftPay();
                            }
                        }))
                        .addItemAction(new PopItemAction("取消", PopItemAction.PopItemStyle.Cancel, new PopItemAction.OnClickListener() {
                            // Cancel is the only pop-up choice that re-enables the button
                            // directly; the payment choices leave that to their own flow.
                            @Override
                            public void onClick() {sureButton.setEnabled(true);}
                        }))
                        .create();



                popWindow.show();

            }
        });


    }


    //region 微信支付
    private void wxPay(){
        // The toast is shown before the worker thread starts, so the user gets feedback while the
        // request is built.
        Toasty.normal(this, "正在调起微信").show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // WxTools and the payment request are built off the UI thread, and StaryWxPay is
                // given the raw text of the amount field.
                final WxTools wxTools = new WxTools(RechargeActivity.this);
                final WxPayRequest wxPayRequest = wxTools.StaryWxPay(moneyText.getText().toString());

                LogUtils.d(wxPayRequest);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toasty.success(RechargeActivity.this, "调起微信成功").show();
                        // The payment app is launched from the UI thread, and the button is usable
                        // again right after, whatever the payment's outcome.
                        wxTools.wxPay(wxPayRequest);
                        sureButton.setEnabled(true);
                    }
                });

            }
        }).start();
    }

    //endregion

    //region 腾付通支付
    private void checkOrder(final OrderGson gson){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Queries the order by its id. The reply is read as JSON with a "result" key and a
                // "message" key.
                String result = MyUntil.get().GetMessage(getResources().getString(R.string.apeUrl)+"/api/tft/pay/query/" + gson.getOrderId());

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Android's JSONObject.getString turns a boolean into "true" or "false", so
                    // the check below works whether the server sends a string or a boolean. A
                    // missing key or a non-JSON reply throws JSONException, and only the stack
                    // trace is printed.
                    result = jsonObject.getString("result");
                    final String message = jsonObject.getString("message");

                    // result is reassigned above, so the anonymous Runnable needs this final copy
                    // to capture it.
                    final String finalResult = result;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the exact text "true" counts as paid. The server's message is
                            // shown in both cases.
                            if (finalResult.equals("true"))
                                SYSDiaLogUtils.showSuccessDialog(RechargeActivity.this,
                                        "支付成功",
                                        message,
                                        "好的",
                                        true);
                            else
                                SYSDiaLogUtils.showErrorDialog(RechargeActivity.this,
                                        "支付失败",
                                        message,
                                        "好的",
                                        false);

                            sureButton.setEnabled(true);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void tftPay(){

        // The progress dialog stays up until the topUp reply is handled on the UI thread.
        SYSDiaLogUtils.showProgressDialog(this, SYSDiaLogUtils.SYSDiaLogType.DefaultTpye, "正在发起支付");


        new Thread(new Runnable() {
            @Override
            public void run() {
                // The amount text is the request body. The reply is parsed as OrderGson, whose
                // message holds the payment page URL on success and the error text on failure.
                final String result = MyUntil.get().PostMessage(getResources().getString(R.string.apeUrl) + "/api/tft/pay/topUp",moneyText.getText().toString());

                try {
                    System.out.println("result = " + result);
                    final OrderGson gson = new Gson().fromJson(result, OrderGson.class);

                    if (gson.isResult()){
                        Intent intent = new Intent(RechargeActivity.this, WebActivity.class);
                        intent.putExtra("url",gson.getMessage());
                        // Request code 111. The page's outcome is taken from the order query that
                        // the dialog below starts, not from the activity result.
                        startActivityForResult(intent,111);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Dismisses the topUp progress dialog before asking whether the
                                // web payment has finished.
                                SYSDiaLogUtils.dismissProgress();
                                // "已完成" sets isCancelClick and goes through checkOrder, which
                                // shows the answer. "未完成" sets isOKClick and sends the query
                                // without showing its answer.
                                SYSDiaLogUtils.showConfirmDialog(RechargeActivity.this, "订单", "", "已完成", "未完成", false, true, new SYSDiaLogUtils.ConfirmDialogListener() {
                                    @Override
                                    public void onClickButton(boolean isOKClick, boolean isCancelClick) {
                                        if (isOKClick) new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                MyUntil.get().GetMessage(getResources().getString(R.string.apeUrl)+"/api/tft/pay/query/" + gson.getOrderId());
                                            }
                                        }).start();
                                        else if (isCancelClick)
                                            checkOrder(gson);
                                    }
                                });
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure, the server's message is shown and the button is
                                // re-enabled so the user can retry.
                                SYSDiaLogUtils.showErrorDialog(RechargeActivity.this,"发起充值失败",gson.getMessage(),"好的",false);
                                sureButton.setEnabled(true);
                            }
                        });
                    }

                } catch (Exception e){
                    // A null or unparsable reply ends up here, through Gson or the isResult call,
                    // and only the trace is printed.
                    e.printStackTrace();

                }
            }
        }).start();



    }

    /**
     * Only forwards to the superclass; no request code, 111 included, is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    //endregion




}
