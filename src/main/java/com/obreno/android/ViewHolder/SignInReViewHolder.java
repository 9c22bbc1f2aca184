/*
 * Review sign-in row. setData clears the old button listener, then a worker thread loads the class
 * time by id through Tools and the lesson from DBTools. Both are posted to the main looper, which
 * fills in the image, name, time range, content, review number and sign-in state, and wires the
 * button. Tapping the button posts classTimeId and reviewIndex as JSON to /api/classReview/ plus
 * the student id on another thread, then shows a success or error dialog in the constructor's
 * activity. boundData keeps lookups from an earlier binding out of a reused row.
 */
package com.obreno.android.ViewHolder;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.gson.ClassTime;
import com.obreno.android.gson.ReViewInfo;
import com.obreno.android.lib.DBTools;
import com.obreno.android.lib.Tools;
import com.obreno.android.userdb.LessionDB;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.google.gson.JsonObject;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import org.json.JSONObject;

public class SignInReViewHolder extends BaseViewHolder<ReViewInfo> {
    private ImageView img = $(R.id.review_img);
    private TextView name = $(R.id.review_name);
    private TextView time = $(R.id.review_time);
    private TextView target =$(R.id.review_target);
    private TextView index =$(R.id.review_index);
    private TextView isSignin = $(R.id.review_isSignIn);
    /**
     * Student id appended to the review endpoint path in every sign-in request from this row.
     */
    private String studentId;
    /**
     * Host for the success and error dialogs. It is given to the constructor rather than taken
     * from getContext.
     */
    private Activity activity;
    /**
     * Item most recently bound. The main-thread post compares it with the item it captured and
     * returns early if they differ.
     */
    private ReViewInfo boundData;

    public SignInReViewHolder(ViewGroup parent,String studentId,Activity activity) {
        super(parent, R.layout.signin_review_item_layout);
        this.studentId = studentId;
        this.activity =activity;
    }

    @Override
    public void setData(final ReViewInfo data) {
        boundData = data;
        // The button has no listener until the lookups finish, so a tap on a recycled row cannot
        // sign in with the previous item's class time.
        isSignin.setOnClickListener(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ClassTime classTime = Tools.getLessionTime(data.getClassTimeId(),getContext());
                    final LessionDB lessionDB = DBTools.get(getContext()).getLessionForId(data.getClassId());

                    new Handler(getContext().getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if(boundData != data) return;
                            try{
                                Tools.get(getContext()).GetImg(lessionDB.getImagePath(),img);
                                name.setText(lessionDB.getName());
                                // Shows the single class time's start and end, each formatted by
                                // Tools.DateToMDHM and joined with " - ".
                                time.setText(Tools.DateToMDHM(Tools.InstantStringToDate(classTime.getTime().getStart())) +" - " + Tools.DateToMDHM(Tools.InstantStringToDate(classTime.getTime().getEnd())));
                                target.setText(classTime.getContent());
                                // reviewIndex is zero-based in the data and shown one-based. An
                                // index of 0 displays "第1次复习".
                                index.setText("第"+(data.getReviewIndex()+1)+"次复习");
                                if(data.isChecked()){
                                    isSignin.setText("已签到");
                                    isSignin.setBackgroundResource(R.drawable.box_pad);
                                }else{
                                    isSignin.setText("签到");
                                    isSignin.setBackgroundResource(R.drawable.gray_box_pad);
                                }
                                // Padding is set again after each background change, because
                                // setting a background drawable can reset a view's padding.
                                isSignin.setPadding(20,5,20,5);
                                isSignin.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The request body carries only the class time's id
                                                // and the zero-based review index, exactly as stored
                                                // on the item.
                                                JsonObject myJson =new JsonObject();
                                                myJson.addProperty("classTimeId",classTime.getId());
                                                myJson.addProperty("reviewIndex",data.getReviewIndex());

                                                try{
                                                    // The blocking PostMessage call runs on this worker
                                                    // thread. The reply must be JSON with string fields
                                                    // "result" and "message". If parsing fails or either
                                                    // field is missing, JSONException is caught below
                                                    // and no dialog appears.
                                                    JSONObject jsonObject = new JSONObject(MyUntil.get().PostMessage(getContext().getResources().getString(R.string.apeUrl)+"/api/classReview/"+studentId,myJson.toString()));
                                                    final String result = jsonObject.getString("result");
                                                    final String message =jsonObject.getString("message");
                                                    Handler handler = new Handler(getContext().getMainLooper());
                                                    System.out.println(handler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Only the exact string "true" counts as success and
                                                            // switches the button to its signed-in look. Any
                                                            // other result leaves the button as it was and shows
                                                            // the server's message.
                                                            if(result.equals("true")){
                                                                isSignin.setText("已签到");
                                                                isSignin.setBackgroundResource(R.drawable.box_pad);
                                                                SYSDiaLogUtils.showSuccessDialog(activity,"签到成功","好的",true);
                                                            }else{
                                                                SYSDiaLogUtils.showErrorDialog(activity,"签到失败",message,"好的",false);
                                                            }
                                                            isSignin.setPadding(20,5,20,5);
                                                        }
                                                    }));

                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).start();

                                    }
                                });
                                isSignin.setPadding(20,5,20,5);
                            }catch (Exception e){
                                e.printStackTrace();
                            }


                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
