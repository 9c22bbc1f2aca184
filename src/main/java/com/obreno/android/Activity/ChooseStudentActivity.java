/*
 * Shows a list of students fetched from the server and hands the one the user taps back to the
 * calling activity. onCreate builds the list view and calls updateStudent. updateStudent downloads
 * and parses the list on a worker thread and stores it through DBTools. It then switches to the UI
 * thread to fill the adapter and attach the click handler. The chosen student's id goes back as
 * the "studentId" extra with RESULT_OK and the activity finishes; a download or parse failure only
 * shows a toast.
 */
package com.obreno.android.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.List;

public class ChooseStudentActivity extends ReturnBaseActivity {

    private EasyRecyclerView recyclerView;
    private StudentAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.askleave_allstudent_layout);
        setReturnButton("选择学生");
        recyclerView = (EasyRecyclerView) findViewById(R.id.askleave_allstudent_recyclerView);
        adapter = new StudentAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setProgressView(R.layout.view_progress);
        DividerDecoration itemDecoration = new DividerDecoration(Color.GRAY, Tools.dip2px(this, 0.5f), Tools.dip2px(this, 0), 0);//color, height and padding
        itemDecoration.setDrawLastItem(true);//sometime u dont want the last one,try it as false
        itemDecoration.setDrawHeaderFooter(false);//same with last item ~
        recyclerView.addItemDecoration(itemDecoration);
        updateStudent();
    }

    /**
     * The request runs on a new thread because Android rejects network I/O on the main thread;
     * everything that touches views is posted back with runOnUiThread.
     */
    private void updateStudent() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String target = MyUntil.get().GetMessage(getResources().getString(R.string.apeUrl) + "/api/student");
                    // The anonymous TypeToken subclass keeps the generic List<GetStudent> type at
                    // runtime for Gson; a null or empty body makes fromJson return null rather
                    // than throw, and the check below turns that into the error toast.
                    List<GetStudent> studentList = new Gson().fromJson(target, new TypeToken<List<GetStudent>>() {
                    }.getType());
                    if (studentList == null) {
                        showLoadError();
                        return;
                    }
                    // The list is stored locally while still on the worker thread, before the UI
                    // is updated.
                    DBTools.get(ChooseStudentActivity.this).saveStudentFromList(studentList);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                adapter.addAll(studentList);
                                adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        Intent intent = new Intent();
                                        // The tapped position is looked up in studentList, the
                                        // same list handed to addAll, so position 0 is the first
                                        // student in the server reply.
                                        intent.putExtra("studentId", studentList.get(position).getId());
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                });
                                // Debug print of the adapter's item count after addAll, to
                                // standard output.
                                System.out.println("adapter.getAllData().size() = " + adapter.getAllData().size());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showLoadError();
                } catch (Exception e) {
                    e.printStackTrace();
                    showLoadError();
                }
            }
        });
        thread.start();
    }

    /**
     * Callers run on the worker thread, so the toast is posted to the UI thread.
     */
    private void showLoadError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ChooseStudentActivity.this, "获取学生列表失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
