/*
 * Shows a student's leave requests and lets the user start a new one. The student is loaded from
 * LitePal by the studentId extra. uploadASKLeave then calls DBTools.saveAskToDB for that student
 * on a worker thread and reloads the student's ASKleaveDB rows into the adapter on the UI thread.
 * This reload runs on creation, on pull-to-refresh and whenever a started screen returns.
 */
package com.obreno.android.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.obreno.android.Adapter.ASKAdapter;
import com.obreno.android.R;
import com.obreno.android.lib.DBTools;
import com.obreno.android.userdb.ASKleaveDB;
import com.obreno.android.userdb.Student;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.litepal.crud.DataSupport;

public class AskLeaveDetailActivity extends ReturnBaseActivity {


    private EasyRecyclerView recyclerView;
    private ASKAdapter adapter;
    private Student student;
    private FloatingActionButton addButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.askleave_detail_layout);
        // student must be found here, because the title, the refresh and the add button all read
        // it.
        student = DataSupport.where("StudentId = ?", getIntent().getStringExtra("studentId")).findFirst(Student.class);
        setReturnButton(student.getRealName());

        recyclerView = (EasyRecyclerView) findViewById(R.id.askleave_detail_beforeleave);
        addButton = (FloatingActionButton) findViewById(R.id.askleave_detail_addButton);
        adapter = new ASKAdapter(AskLeaveDetailActivity.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setProgressView(R.layout.view_progress);
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                uploadASKLeave();
            }
        });

        uploadASKLeave();

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AskLeaveDetailActivity.this, AskForLeaveChooseLession.class);
                intent.putExtra("studentId", student.getStudentId());
                // Request code 1 is not checked when the screen returns.
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Runs for every returning activity regardless of request or result code, so the list reloads
     * even after the user backs out of the leave flow.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        uploadASKLeave();
    }

    /**
     * The LitePal read is posted to the UI thread only after saveAskToDB returns on the worker
     * thread, so the two steps always run in that order.
     */
    private void uploadASKLeave() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DBTools.get(AskLeaveDetailActivity.this).saveAskToDB(student.getStudentId());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // reload the whole list so repeated refreshes don't duplicate entries
                        adapter.clear();
                        adapter.addAll(DataSupport.where("StudentId= ?", student.getStudentId()).find(ASKleaveDB.class));
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }
}
