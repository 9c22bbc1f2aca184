/*
 * Shows one lesson-feedback record that arrives as JSON in the "lessionFeb" extra. A worker thread
 * parses it, then loads the lesson, the class time and that class time's classroom. On the UI
 * thread, initView sets the layout and finds the views, and initData then fills them. Any attached
 * feedback file appears in a one-column list, and tapping an image opens a preview of the images
 * only. Video playback is released on pause, and the video player gets the first chance to handle
 * the back button.
 */
package com.obreno.android.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.obreno.android.Adapter.ImageAndUrlViedoAdapter;
import com.obreno.android.Base.ImageAndVideo;
import com.obreno.android.Base.MediaFileBase;
import com.obreno.android.R;
import com.obreno.android.gson.ClassRome;
import com.obreno.android.gson.ClassTime;
import com.obreno.android.gson.LessionFeb;
import com.obreno.android.lib.DBTools;
import com.obreno.android.lib.Tools;
import com.obreno.android.userdb.LessionDB;
import com.obreno.android.userdb.Student;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class LessionFebDetailActivity extends ReturnBaseActivity {
    private LessionFeb lessionFeb;
    private LessionDB lessionDB;
    private ClassTime classTime;
    private ClassRome classRome;
    private ImageView lessionImage;
    private TextView teacherName,studentName,content,startTime,endTime,febText;
    private EasyRecyclerView recyclerView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set here; initView sets it only after the data has loaded.
        getLession();
    }

    private void getLession() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                lessionFeb = gson.fromJson(
                        getIntent().getStringExtra("lessionFeb"),
                        LessionFeb.class);
                LogUtils.w(lessionFeb);
                // The lesson is looked up by the class id stored in the feedback.
                lessionDB = DBTools.get(LessionFebDetailActivity.this).getLessionForId(lessionFeb.getClassId());
                classTime = Tools.getLessionTime(lessionFeb.getClassTimeId(),LessionFebDetailActivity.this);
                // Needs the classroom id from classTime, so it must come after the class time
                // lookup.
                classRome = Tools.getClassRome(classTime.getClassRoomId(),LessionFebDetailActivity.this);
                LogUtils.w(lessionDB);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // initData writes into the views that initView finds, so the two must run
                        // in this order.
                        initView();
                        initData();
                    }
                });
            }
        }).start();
    }

    private void initView() {
        // The layout is set here, after loading, so setReturnButton and the findViewById calls
        // below must follow it.
        setContentView(R.layout.lession_feb_detail_layout);
        setReturnButton(lessionDB.getName());
        lessionImage = (ImageView) findViewById(R.id.lessionfeb_detail_lessionImg);
        content = (TextView) findViewById(R.id.lessionfeb_detail_content);
        studentName = (TextView) findViewById(R.id.lessionfeb_detail_studentName);
        startTime = (TextView) findViewById(R.id.lessionfeb_detail_start);
        endTime = (TextView) findViewById(R.id.lessionfeb_detail_end);
        febText = (TextView) findViewById(R.id.lessionfeb_detail_febbackText);
        recyclerView = (EasyRecyclerView) findViewById(R.id.lessionfeb_detail_recycler);
        // With a single span, the staggered grid lays the items out as a plain vertical list.
        StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        teacherName = (TextView) findViewById(R.id.lessionfeb_detail_teacherName);
    }

    private void initData() {
        try
        {
            LogUtils.w(lessionDB);
            Tools.get(this).GetImg(lessionDB.getImagePath(),lessionImage);
            // A null or empty image path replaces whatever GetImg set with the placeholder
            // background.
            if(lessionDB.getImagePath()==null || lessionDB.getImagePath().equals("")) {
                lessionImage.setImageDrawable(getResources().getDrawable(R.drawable.activity_item_background));
            }
            content.setText("本节内容: \n   "+classTime.getContent());
            // The student is looked up in the local database by StudentId; if none is found, the
            // name shows as empty.
            Student student = DataSupport.where("StudentId = ?",lessionFeb.getStudentId()).findFirst(Student.class);
            studentName.setText(student==null?"":student.getRealName());
            teacherName.setText(lessionDB.getTeacherName());
            // A "-" is appended to the start time so that start and end read as a range, both
            // formatted as month, day, hour and minute.
            startTime.setText(Tools.DateToMDHM(Tools.InstantStringToDate(classTime.getTime().getStart()))+"-");
            endTime.setText(Tools.DateToMDHM(Tools.InstantStringToDate(classTime.getTime().getEnd())));
            // A null feedback text shows a "waiting for feedback" message instead.
            febText.setText(lessionFeb.getFeedbackText()==null?"暂无,等待反馈":lessionFeb.getFeedbackText());

            final ImageAndUrlViedoAdapter adapter = new ImageAndUrlViedoAdapter(this);
            recyclerView.setAdapter(adapter);
            LessionFeb.FeedbackFile feedbackFile = lessionFeb.getFeedbackFile();
            // The list is shown only when a feedback file exists, and it then holds exactly that
            // one item.
            if(feedbackFile!=null) {
                recyclerView.setVisibility(View.VISIBLE);
                // Type "image" maps to item type 0; any other type string maps to 1, which the
                // click handler treats as non-image.
                if(feedbackFile.getType().equals("image")) {
                    adapter.add(new ImageAndVideo(feedbackFile.getPath(),0));
                } else {
                    adapter.add(new ImageAndVideo(feedbackFile.getPath(),1));
                }
                adapter.notifyDataSetChanged();
                adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The preview receives only images, so videos at or before the tapped
                        // position are subtracted from the index. For [video, image, image] with
                        // position 2, num is 1 and the preview opens temp[1]. A tapped video
                        // opens no preview.
                        if(adapter.getItem(position).getType()!=0) {
                            return;
                        }
                        List<MediaFileBase> temp = new ArrayList<>();
                        int count =0;
                        int num = 0;
                        for (ImageAndVideo imageAndVideo: adapter.getAllData()) {
                            if(imageAndVideo.getType()==0) {
                                temp.add(new MediaFileBase(imageAndVideo.getImageSrc()));
                            } else {
                                if(count<=position) {
                                    num++;
                                }
                            }
                            count++;
                        }
                        // The preview gets only the image list temp, so the index passed to it has
                        // the non-image items removed.
                        GPreviewBuilder.from(LessionFebDetailActivity.this)
                                .setData(temp)
                                .setCurrentIndex(position-num)
                                .setDrag(true,0.6f)
                                .setType(GPreviewBuilder.IndicatorType.Number)
                                .start();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player on pause stops video playback from continuing while the screen is
        // not in front.
        Jzvd.releaseAllVideos();
    }
}
