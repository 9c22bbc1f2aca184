/*
 * Lets a student request leave from one class time of a lesson. onCreate loads the lesson row from
 * the local LitePal database by the "lessionId" extra, binds views and handlers, then calls
 * showCouldAskLeave. That method builds the picker labels on a worker thread and fills indexString
 * and index on the UI thread. The picker writes the chosen position to index, and the send button
 * posts the student id, that index and the reason to the server, reporting the reply in a toast or
 * dialog. Until the labels arrive, the picker list is empty.
 */
package com.obreno.android.Activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.gson.ClassTime;
import com.obreno.android.lib.MyEditText;
import com.obreno.android.lib.RoundImageView;
import com.obreno.android.lib.Tools;
import com.obreno.android.userdb.LessionDB;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class AddAskLeaveActivity extends ReturnBaseActivity {

    private RoundImageView img;
    private AutofitTextView className;
    private AutofitTextView time;
    private LinearLayout chooseIndexLayout;
    private MyEditText reason;
    private TextView sendButton;

    private LessionDB lessiondb;

    /**
     * Position in indexString of the chosen entry, sent as timeListIndex; starts at the
     * preselected first future class.
     */
    private int index = 0;
    /**
     * Picker labels, one per class time in server order, so a label's position equals the
     * timeListIndex sent. They are filled once, on the UI thread, by showCouldAskLeave.
     */
    private List<String> indexString = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_askleave_layout);
        setReturnButton("发起请假");
        className = (AutofitTextView) findViewById(R.id.add_askleave_name);
        time = (AutofitTextView) findViewById(R.id.add_askleave_chooseIndex_text);
        img = (RoundImageView) findViewById(R.id.add_askleave_img);
        chooseIndexLayout = (LinearLayout) findViewById(R.id.add_askleave_chooseIndex_layout);
        reason = (MyEditText) findViewById(R.id.add_askleave_reason);
        sendButton = (TextView)findViewById(R.id.add_askleave_send);
        // findFirst returns the first lesson row whose LessionId matches the extra. The name, the
        // image, the request URL and the class-time lookup all read from it.
        lessiondb = DataSupport.where("LessionId = ?",getIntent().getStringExtra("lessionId")).findFirst(LessionDB.class);
        className.setText(lessiondb.getName());
        Tools.get(this).GetImg(lessiondb.getImagePath(),img);
        chooseIndexLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    AlertDialog.Builder localBuilder = new AlertDialog.Builder(AddAskLeaveActivity.this);
                    // toArray copies the labels into a new array when the one given is too small.
                    // With no labels the requested size is -1; the exception is caught below and
                    // the no-class-times dialog appears. The current index is shown as checked.
                    localBuilder.setSingleChoiceItems(indexString.toArray(new String[indexString.size()-1]), index,
                            new  DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Picking only stores the position and label; nothing is sent
                                    // until the send button is pressed.
                                    index = i;
                                    time.setText(indexString.get(i));
                                    dialogInterface.dismiss();
                                }
                            }).setCancelable(true).setTitle("请假细节").create().show();
                }catch (Exception e){
                    SYSDiaLogUtils.showErrorDialog(AddAskLeaveActivity.this,"错误","非常抱歉,该课程还未设置课时","好的",true);
                    e.printStackTrace();
                }
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // All fields are read when the button is pressed, so an unpicked entry
                        // sends the preselected one.
                        JsonObject jsonObject = new JsonObject();
                        // The student id comes straight from the launching intent's "studentId"
                        // extra.
                        jsonObject.addProperty("studentId",getIntent().getStringExtra("studentId"));
                        jsonObject.addProperty("timeListIndex",index);
                        jsonObject.addProperty("reason",reason.getText().toString());
                        // The lesson id from lessiondb ends the URL, and the JSON body is sent as
                        // text.
                        String result = MyUntil.get().PostMessage(getResources().getString(R.string.apeUrl) + "/api/askLeave/class/" + lessiondb.getLessionId(),jsonObject.toString(),AddAskLeaveActivity.this);
                        System.out.println("result = " + result);
                        try {
                            final JSONObject jsonObject1 = new JSONObject(result);
                            // Only a result of "true" shows the success toast. Any other value
                            // shows the server's message, and a reply that is not JSON or lacks
                            // result shows a generic retry error.
                            if(jsonObject1.getString("result").equals("true")){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                            Tools.ShowSuccessToast(AddAskLeaveActivity.this,"请假申请成功,请等待审批",true);
                                    }
                                });
                            }else{
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            SYSDiaLogUtils.showErrorDialog(AddAskLeaveActivity.this,"错误",jsonObject1.getString("message"),"好的",false);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SYSDiaLogUtils.showErrorDialog(AddAskLeaveActivity.this,"错误","请假申请失败,请稍后重试","好的",false);
                                }
                            });
                        }
                    }
                }).start();
            }
        });
        showCouldAskLeave();
    }

    private void showCouldAskLeave() {
        // A one-element array holds the loop position so that the UI-thread runnable below can
        // read where the past times end; a captured plain local int could not be changed.
        final int[] i = {0};
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ClassTime> classTimeList = Tools.getLessionTimeList(lessiondb.getLessionId(),AddAskLeaveActivity.this);
                final List<String> temp = new ArrayList<>();
                Date nowDate = new Date();
                // Example: four times, the last two in the future. This loop adds entries 0 and 1
                // and stops at i[0]=2; the next loop adds 2 and 3, so entry n is class time n and
                // entry 2 is preselected.
                for(i[0] = 0; i[0] <classTimeList.size(); i[0]++){
                    Date tempDate = Tools.InstantStringToDate(classTimeList.get(i[0]).getTime().getStart());
                    if(nowDate.getTime() < tempDate.getTime()){
                        break;
                    }
                    // Past times are labelled as already held. getMonth is zero-based, so a March
                    // date gives 2+1 and shows 3月.
                    temp.add(tempDate.getMonth()+1 + "月" + tempDate.getDate() + "日" + Tools.DateToHourAndMin(tempDate) + " " + "已上课");
                }
                for(int j = i[0]; j<classTimeList.size(); j++){
                    Date tempDate = Tools.InstantStringToDate(classTimeList.get(j).getTime().getStart());
                    // Future times carry a one-based number, so j=2 shows 第3节.
                    temp.add(tempDate.getMonth()+1 + "月" + tempDate.getDate() + "日" + Tools.DateToHourAndMin(tempDate) + " " + "第" + (j+1) + "节");
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        indexString.addAll(temp);
                        // a lesson without class times has nothing to preselect
                        if(indexString.isEmpty()) {
                            return;
                        }
                        // When every time is past, i[0] equals the list size: three past times
                        // give i[0]=3, and 3 < 4. In that case the first label is shown and index
                        // is left unchanged. Otherwise the first future time is preselected.
                        if(indexString.size() < i[0] +1) {
                            time.setText(indexString.get(0));
                        }else{
                            index = i[0];
                            time.setText(indexString.get(i[0]));
                        }
                    }
                });
            }
        }).start();
    }
}
