/*
 * Shows the user's children as fetched from the server and lets the user go to a screen that adds
 * one. `onCreate` builds the list, its divider, pull-to-refresh and the add button, then loads
 * once through `updateStudent`. `updateStudent` fetches `/api/student` on a worker thread and
 * parses the reply into `GetStudent` objects. It stores them locally through `DBTools`, then posts
 * them to the UI thread to replace the list. A null parse result or any exception goes to
 * `showLoadError`, which stops the refresh spinner and shows a short toast.
 */
package com.obreno.android.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.obreno.android.Adapter.StudentAdapter;
import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.gson.GetStudent;
import com.obreno.android.lib.DBTools;
import com.obreno.android.lib.Tools;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.List;

public class ShowMyStudentActivity extends ReturnBaseActivity{
    private FloatingActionButton add;
    private EasyRecyclerView recyclerView;
    private StudentAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // All setup sits in one try; an exception in any step is printed and the later steps are
        // skipped.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.show_my_student_layout);
            setReturnButton("我的孩子");
            add = (FloatingActionButton) findViewById(R.id.show_myStudent_recyclerView_addButton);
            recyclerView = (EasyRecyclerView) findViewById(R.id.show_myStudent_recyclerView);
            adapter = new StudentAdapter(this);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setProgressView(R.layout.view_progress);
            recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    updateStudent();
                }
            });
            DividerDecoration itemDecoration = new DividerDecoration(Color.GRAY, Tools.dip2px(this, 0.5f), Tools.dip2px(this, 0), 0);//color and height
            itemDecoration.setDrawLastItem(true);
            itemDecoration.setDrawHeaderFooter(false);
            recyclerView.addItemDecoration(itemDecoration);
            // The add button only opens `AddStudentActivity`; this screen does not reload anything
            // when it is pressed.
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ShowMyStudentActivity.this, AddStudentActivity.class);
                    startActivity(intent);
                }
            });
            updateStudent();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void updateStudent() {
        // Empties the list on the UI thread before the request starts.
        adapter.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The base address comes from the `apeUrl` string resource; the request runs
                    // on this worker thread, not the UI thread.
                    String result = MyUntil.get().GetMessage(getResources().getString(R.string.apeUrl) + "/api/student");
                    Gson gson = new Gson();
                    // The `TypeToken` keeps the element type, so Gson builds `GetStudent` objects
                    // rather than untyped maps.
                    final List<GetStudent> studentList = gson.fromJson(result, new TypeToken<List<GetStudent>>() {
                    }.getType());
                    // Gson returns null for an empty reply; that case counts as a failed load and
                    // nothing is saved or shown.
                    if (studentList == null) {
                        showLoadError();
                        return;
                    }
                    // The students are written to the local database on the worker thread before
                    // the UI is updated.
                    DBTools.get(ShowMyStudentActivity.this).saveStudentFromList(studentList);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Cleared again on the UI thread, so the list holds exactly this
                                // reply even if another refresh added rows in the meantime.
                                adapter.clear();
                                adapter.addAll(studentList);
                                System.out.println("adapter = " + adapter.getAllData().size());
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                    showLoadError();
                }catch (Exception e){
                    e.printStackTrace();
                    showLoadError();
                }
            }
        }).start();
    }

    /**
     * Posts to the UI thread because it is called from the worker thread. Turning off the refresh
     * spinner lets the user pull to try again.
     */
    private void showLoadError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(false);
                Toast.makeText(ShowMyStudentActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
