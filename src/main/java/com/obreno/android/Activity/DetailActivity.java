/*
 * Shows the user's payment history in a list and lets the user check the payment status of
 * unfinished entries. The list is fetched once on a worker thread during onCreate and handed to
 * the adapter on the UI thread. Tapping an unfinished item sends a status query for that item's id
 * and reports the server's answer in a dialog.
 */
package com.obreno.android.Activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.obreno.android.Adapter.CouponAdapter;
import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.gson.Coupon;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailActivity extends ReturnBaseActivity {
    private EasyRecyclerView recyclerView;
    /**
     * Replaced wholesale by the parsed response on the worker thread, then added to the adapter on
     * the UI thread.
     */
    private List<Coupon> couponList= new ArrayList<>();
    private CouponAdapter adapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Any exception during setup is logged rather than thrown, leaving the screen as far as it
        // got.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.one_recyclerview_layout);
            initView();
            getInfomation();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Loads the history. initView must run first because the posted block uses adapter.
     */
    private void getInfomation(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = MyUntil.get().GetMessage(getResources().getString(R.string.apeUrl)+"/api/userinfo/costHistory");
                    System.out.println("result = "+result);
                    // Gson reads the body as a JSON array of Coupon. Malformed JSON raises
                    // JsonSyntaxException, which is logged and leaves the list unchanged.
                    couponList = new Gson().fromJson(result,new TypeToken<List<Coupon>>(){}.getType());

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.addAll(couponList);
                            adapter.notifyDataSetChanged();
                        }
                    });
                } catch (JsonSyntaxException e1) {
                    e1.printStackTrace();
                } catch (Resources.NotFoundException e1) {
                    e1.printStackTrace();
                }
            }
        }).start();
    }
    private void initView(){
        setReturnButton("明细");
        recyclerView = (EasyRecyclerView) findViewById(R.id.only_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setProgressView(R.layout.view_progress);
        adapter = new CouponAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                final Coupon coupon = adapter.getItem(position);
                // Finished items are ignored; only unfinished ones trigger a payment query.
                if(!coupon.isFinish()){
                    SYSDiaLogUtils.showProgressDialog(DetailActivity.this, SYSDiaLogUtils.SYSDiaLogType.DefaultTpye,"正在查询");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String result = MyUntil.get().GetMessage(getResources().getString(R.string.apeUrl)+"/api/tft/pay/query/"+coupon.getId());

                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // result is reused for the server's "result" field. "true" selects
                                // the success dialog and any other value the failure dialog, both
                                // showing message.
                                result = jsonObject.getString("result");
                                final String message = jsonObject.getString("message");
                                final String finalResult = result;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(finalResult.equals("true")){
                                            SYSDiaLogUtils.showSuccessDialog(DetailActivity.this,"支付成功",message,"好的",true);
                                        }else {
                                            SYSDiaLogUtils.showErrorDialog(DetailActivity.this,"支付失败",message,"好的",false);
                                        }

                                    }
                                });

                            } catch (JSONException e) {
                                // A reply that is not JSON or lacks a key only closes the progress
                                // dialog.
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SYSDiaLogUtils.dismissProgress();
                                    }
                                });
                            }

                        }
                    }).start();
                }


            }
        });
    }



}
