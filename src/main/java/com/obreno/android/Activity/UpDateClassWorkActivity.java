/*
 * Shows one homework question loaded from the local LitePal store by the workId intent extra, lets
 * the user attach images and videos and type an answer, and posts them to the server. Picked files
 * arrive through onActivityResult and are appended in step to four parallel collections: the
 * attachment adapter, files, filePath and types. The close event removes the same position from
 * each, so their indices must stay aligned. Submitting runs the upload on a background thread,
 * then returns to the UI thread to close the dialog and, on success, rewrite the stored record.
 * EventBus registration in onCreate is matched by unregistration in onDestroy.
 */
package com.obreno.android.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obreno.android.Adapter.ImageAndVideoAdapter;
import com.obreno.android.Adapter.OnlyImageAdapter;
import com.obreno.android.Base.ImageAndVideo;
import com.obreno.android.Events.ClassWorkImgCloseEvent;
import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.lib.Tools;
import com.obreno.android.userdb.ClassWorkDb;
import com.apkfuns.logutils.LogUtils;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class UpDateClassWorkActivity extends ReturnBaseActivity {
    private TextView intro;
    private EasyRecyclerView recyclerView;
    private EasyRecyclerView myWorkView;
    private TextView upVideoButton,upImageButton,submitButton;
    private RelativeLayout hintLayout,clickToUploadLayout;
    private OnlyImageAdapter adapter;
    private ImageAndVideoAdapter myWorkAdapter;
    /**
     * files, filePath and types are parallel lists: entry i of each describes the same attachment,
     * and types holds "image" or "video" for it.
     */
    private List<File> files=new ArrayList<>();
    private List<String> types=new ArrayList<>();
    private List<String> filePath=new ArrayList<>();
    /**
     * Row loaded in onCreate; it supplies the question text, the earlier answer and the question
     * files, and is written back after a successful submit.
     */
    private ClassWorkDb classWorkDb;
    private EditText answerText;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // All setup runs inside one try, so if any step throws, for example when no row matches
        // the workId, the exception is printed and the views and listeners after that step stay
        // unset.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.update_work_layout);
            setReturnButton("提交作业");
            EventBus.getDefault().register(this);
            classWorkDb = DataSupport.where("workId = ?", getIntent().getStringExtra("workId")).findFirst(ClassWorkDb.class);
            intro = (TextView) findViewById(R.id.update_work_intro);
            recyclerView = (EasyRecyclerView) findViewById(R.id.update_work_recyclerView);
            myWorkView = (EasyRecyclerView) findViewById(R.id.update_work_myWorkView);
            upVideoButton = (TextView) findViewById(R.id.update_work_submitVideo);
            upImageButton = (TextView) findViewById(R.id.update_work_submitImage);
            hintLayout = (RelativeLayout) findViewById(R.id.upload_hint_layout);
            clickToUploadLayout = (RelativeLayout) findViewById(R.id.update_work_clickToUpload);
            submitButton = (TextView) findViewById(R.id.update_work_submitButton);
            answerText = (EditText) findViewById(R.id.update_work_textWork);
            intro.setText(classWorkDb.getQuestion());
            StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            // Question files scroll horizontally in a single row.
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            answerText.setText(classWorkDb.getAnswer());
            // Attachments also scroll horizontally, with a white divider 10 dp high between items
            // and none after the last one.
            myWorkView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            final DividerDecoration itemDecoration = new DividerDecoration(Color.WHITE, Tools.dip2px(this, 10), Tools.dip2px(this, 0), 0);
            itemDecoration.setDrawLastItem(false);
            myWorkView.addItemDecoration(itemDecoration);
            System.out.println("classWorkDb = " + classWorkDb.getQuestionFilePathList());
            adapter = new OnlyImageAdapter(this, classWorkDb.getQuestionFilePathList());
            myWorkAdapter = new ImageAndVideoAdapter(this);
            recyclerView.setAdapter(adapter);
            System.out.println(adapter.getItemCount());
            // The hint is hidden here only if the new adapter already holds items; otherwise it
            // stays until onActivityResult adds files.
            if (myWorkAdapter.getAllData().size()>0){
                hintLayout.setVisibility(View.GONE);
            }

            // The hint area, the attachment list and the image button all open the image picker;
            // only the video button opens the video picker.
            hintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tools.chooseImage(UpDateClassWorkActivity.this);
                }
            });
            myWorkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tools.chooseImage(UpDateClassWorkActivity.this);
                }
            });
            upImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tools.chooseImage(UpDateClassWorkActivity.this);
                }
            });
            upVideoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tools.chooseVideo(UpDateClassWorkActivity.this);
                }
            });
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SYSDiaLogUtils.showProgressDialog(UpDateClassWorkActivity.this, SYSDiaLogUtils.SYSDiaLogType.DefaultTpye);
                    // The upload runs off the main thread, and the progress dialog stays up until
                    // one of the UI-thread callbacks below dismisses it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // toArray with an empty array returns a new array of the list's size,
                            // so three picked files give a File[3] in the same order as types.
                            File[] files1=new File[]{};
                            files1=files.toArray(files1);
                            LogUtils.d(files);
                            LogUtils.d(files1);
                            LogUtils.d(types);
                            // The URL is the apeUrl string resource plus /api/homework/answer/ and
                            // the work id; the typed answer, the files and their types are sent
                            // together, so types must match files1 index by index.
                            final String result = MyUntil.get().PostWork(getResources().getString(R.string.apeUrl) + "/api/homework/answer/" + classWorkDb.getWorkId(), answerText.getText().toString(), files1, types);
                            try {
                                // A result that is not a JSON object throws here and lands in the
                                // catch below, which closes the dialog and shows the network
                                // error.
                                final JSONObject jsonObject = new JSONObject(result);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SYSDiaLogUtils.dismissProgress();
                                        try {
                                            // The server reports success as the string "true".
                                            // Only then is the local record overwritten with the
                                            // submitted text, the path and type lists and the
                                            // finished flag, so it matches what was sent.
                                            if (jsonObject.getString("result").equals("true")){
                                                classWorkDb.setAnswerFileTypeList(types);
                                                classWorkDb.setAnswerFilePathList(filePath);
                                                classWorkDb.setAnswer(answerText.getText().toString());
                                                classWorkDb.setHaveFinish(true);
                                                classWorkDb.save();
                                                Tools.ShowSuccessToast(UpDateClassWorkActivity.this,"提交作业成功",true);
                                            }else{
                                                SYSDiaLogUtils.showErrorDialog(UpDateClassWorkActivity.this,"提交作业失败",jsonObject.getString("message"),false);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SYSDiaLogUtils.dismissProgress();
                                        SYSDiaLogUtils.showErrorDialog(UpDateClassWorkActivity.this,"提交作业失败","网络错误，请稍后重试",false);
                                    }
                                });
                            }
                        }
                    }).start();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 23 is handled as an image pick and 24 as a video pick; both read the chosen
        // paths from the extra_result_selection_path list.
        if (requestCode == 23 && resultCode == RESULT_OK) {
            hintLayout.setVisibility(View.GONE);
            List<String> temp = data.getStringArrayListExtra("extra_result_selection_path");
            for (String s : temp) {
                // Each path goes to the adapter and all three lists in the same order, marked 0
                // and "image" here, 1 and "video" below; picking two images and then one video
                // gives types [image, image, video].
                myWorkAdapter.add(new ImageAndVideo(s, 0));
                files.add(new File(s));
                filePath.add(s);
                types.add("image");
            }
            // The adapter is set again after adding so the list shows the new items.
            myWorkView.setAdapter(myWorkAdapter);
        } else if (requestCode == 24 && resultCode == RESULT_OK) {
            System.out.println("video!!!");
            hintLayout.setVisibility(View.GONE);
            List<String> temp = data.getStringArrayListExtra("extra_result_selection_path");
            for (String s : temp) {
                myWorkAdapter.add(new ImageAndVideo(s, 1));
                System.out.println("s = " + s);
                files.add(new File(s));
                filePath.add(s);
                types.add("video");
            }
            myWorkView.setAdapter(myWorkAdapter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering close events to
        // this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each close event and removes the attachment at the event's
     * position from the adapter and the three lists, so closing position 1 of [a, b, c] leaves [a,
     * c] in each.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeImg(ClassWorkImgCloseEvent classWorkImgCloseEvent) {
        try {
            System.out.println("classWorkImgCloseEvent.getPosition() = " + classWorkImgCloseEvent.getPosition());
            myWorkAdapter.remove(classWorkImgCloseEvent.getPosition());
            files.remove(classWorkImgCloseEvent.getPosition());
            filePath.remove(classWorkImgCloseEvent.getPosition());
            types.remove(classWorkImgCloseEvent.getPosition());
            myWorkAdapter.notifyItemRemoved(classWorkImgCloseEvent.getPosition());
            myWorkAdapter.notifyDataSetChanged();
            // Once the last attachment is removed, the upload hint is shown again.
            if (myWorkAdapter.getAllData().size()==0){
                hintLayout.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
