/*
 * Shows the lesson feedback list for the student whose id arrives in the "studentId" extra.
 * onCreate sets up the list with a progress view and starts one background request. The server's
 * JSON array is parsed into LessionFeb items and added on the UI thread, while any failure shows
 * the empty view and a toast. Tapping a row passes that item as JSON to the detail screen.
 */
package com.obreno.android.Calendar.pager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Toast;

import com.obreno.android.Activity.LessionFebDetailActivity;
import com.obreno.android.Activity.ReturnBaseActivity;
import com.obreno.android.Adapter.LessionFebItemAdapter;
import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.gson.LessionFeb;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

/**
 * 表现评语: 一个孩子("studentId")每节课的到课和教师反馈, 点击查看详情
 */
public class ViewPagerActivity extends ReturnBaseActivity {
    private EasyRecyclerView recyclerView;
    private LessionFebItemAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_recyclerview_layout);
        setReturnButton("表现评语");
        recyclerView = findViewById(R.id.only_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setProgressView(R.layout.view_progress);
        recyclerView.setEmptyView(R.layout.view_empty);
        adapter = new LessionFebItemAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 详情页从JSON还原这一条反馈
                Intent intent = new Intent(ViewPagerActivity.this, LessionFebDetailActivity.class);
                intent.putExtra("lessionFeb", new Gson().toJson(adapter.getItem(position)));
                startActivity(intent);
            }
        });
        recyclerView.showProgress();
        // Loaded once per creation and not on resume, so the list is not refreshed when the user
        // returns from the detail screen.
        getFeedback(getIntent().getStringExtra("studentId"));
    }

    private void getFeedback(final String studentId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A malformed body throws during parsing and ends in the catch below.
                    final List<LessionFeb> list = new Gson().fromJson(MyUntil.get().GetMessage(
                            getResources().getString(R.string.apeUrl) + "/api/student/feedback/" + studentId),
                            new TypeToken<List<LessionFeb>>() {
                            }.getType());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 没有数据时列表显示空视图
                            adapter.addAll(list);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // showEmpty replaces the progress view, so the screen stops spinning
                            // after an error.
                            recyclerView.showEmpty();
                            Toast.makeText(ViewPagerActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }
}
