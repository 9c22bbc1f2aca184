/*
 * Lists the scheduled class times of one lesson as a vertical timeline. onCreate reads
 * "lessionId", and a worker thread loads the lesson from the local database, fetches its class
 * times from the server and looks up a classroom for each one. initView then builds one timeline
 * entry per class time, or shows the empty view when there are none. classRomeList is filled in
 * the same order as classTimeList, so index i pairs each class time with its classroom.
 */
package com.obreno.android.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.obreno.android.Adapter.TimeLineAdapter;
import com.obreno.android.Model.OrderStatus;
import com.obreno.android.Model.Orientation;
import com.obreno.android.Model.TimeLineModel;
import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.gson.ClassRome;
import com.obreno.android.gson.ClassTime;
import com.obreno.android.lib.DBTools;
import com.obreno.android.lib.EmptyRecyclerView;
import com.obreno.android.lib.Tools;
import com.obreno.android.userdb.LessionDB;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class LessionPlanActivity extends ReturnBaseActivity {
    private View emptyView;
    private TextView emptyText;
    private EmptyRecyclerView recyclerView;
    /**
     * Replaced wholesale by the list parsed from the server reply.
     */
    private List<ClassTime> classTimeList = new ArrayList<>();
    /**
     * Parallel to classTimeList: entry i is the classroom of class time i.
     */
    private List<ClassRome>classRomeList = new ArrayList<>();
    private LessionDB lessionDB;
    private String lessionId;
    private TimeLineAdapter adapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lession_plan_activity);
        lessionId = getIntent().getStringExtra("lessionId");
        new Thread(new Runnable() {
            @Override
            public void run() {
                lessionDB = DBTools.get(LessionPlanActivity.this).getLessionForId(lessionId);
                // Sends a GET to apeUrl + "/api/classTime/class/" + the lesson id; the reply is
                // parsed as a JSON array of class times.
                String result = MyUntil.get().
                        GetMessage(getResources().getString(R.string.apeUrl)+"/api/classTime/class/"+lessionId);
                System.out.println("result = " + result);
                // The TypeToken supplies the generic List<ClassTime> type, which Gson needs to
                // build typed elements.
                classTimeList = new Gson().fromJson(result,new TypeToken<List<ClassTime>>(){}.getType());
                for (ClassTime classTime:classTimeList) {
                    classRomeList.add(Tools.getClassRome(classTime.getClassRoomId(),LessionPlanActivity.this));
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initView();
                    }
                });
            }
        }).start();

    }

    private void initView() {
        // The title bar shows the lesson name, so lessionDB must already be loaded.
        setReturnButton(lessionDB.getName());
        emptyView = findViewById(R.id.empty_view);
        emptyText = (TextView) emptyView.findViewById(R.id.empty_view_text);
        emptyText.setText("暂无数据");
        recyclerView = (EmptyRecyclerView) findViewById(R.id.firstpage_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        recyclerView.setHasFixedSize(true);
        final List<TimeLineModel> lineModelList = new ArrayList<TimeLineModel>();
        // This first adapter is bound to a list that is still empty, and the empty view is
        // attached to the recycler view before the entries are built.
        adapter = new TimeLineAdapter(lineModelList, Orientation.VERTICAL,false,new TimeLineAdapter.OnItemClickCallback() {
            @Override
            public void onClick(View view, TimeLineModel info) {

            }

            @Override
            public void onLongClick(View view, TimeLineModel info) {

            }
        });


        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(emptyView);
        adapter.notifyDataSetChanged();


        // Each entry takes the classroom name, the start time, the content, ACTIVE status, the
        // lesson id and a 1-based position, e.g. i = 0 gives 1.
        for (int i = 0 ;i < classTimeList.size(); i++) {
            ClassTime classTime = classTimeList.get(i);
            lineModelList.add(new TimeLineModel(
                    classRomeList.get(i).getName(),
                    Tools.InstantStringToDate(classTime.getTime().getStart()),
                    classTime.getContent(), OrderStatus.ACTIVE,lessionDB.getLessionId(),i+1));
        }
        LogUtils.w(lineModelList);
        // When there are entries, a new adapter over the filled list replaces the first one and
        // the empty view is hidden; otherwise the empty view stays visible.
        if(lineModelList.size()>0) {
            emptyView.setVisibility(View.GONE);
            adapter = new TimeLineAdapter(lineModelList, Orientation.VERTICAL, false, new TimeLineAdapter.OnItemClickCallback() {
                @Override
                public void onClick(View view, TimeLineModel info) {

                }

                @Override
                public void onLongClick(View view, TimeLineModel info) {

                }
            });
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setEmptyView(emptyView);
        }



    }
}
