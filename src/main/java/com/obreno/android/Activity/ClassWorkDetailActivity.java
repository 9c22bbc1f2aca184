/*
 * Shows one class-work item read from the local LitePal database by the "workId" intent extra. The
 * header shows its title, the text view its question, and a horizontal list its question images.
 * The submit button reads "已提交" once the work is marked finished. Tapping it opens
 * UpDateClassWorkActivity for the same workId only while the work has no reply.
 */
package com.obreno.android.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.obreno.android.Adapter.OnlyImageAdapter;
import com.obreno.android.R;
import com.obreno.android.userdb.ClassWorkDb;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.litepal.crud.DataSupport;

public class ClassWorkDetailActivity extends ReturnBaseActivity {
    private TextView submitButton;
    private TextView intro;
    private EasyRecyclerView recyclerView;
    private OnlyImageAdapter adapter;
    private boolean isFinish = false;
    private ClassWorkDb classWorkDb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classwork_detail_layout);
        String workId = getIntent().getStringExtra("workId");
        // findFirst returns the first row whose workId matches the extra; every later step of
        // onCreate reads from this row, so a row must exist for the id the caller passes.
        classWorkDb = DataSupport.where("workId = ?", workId).findFirst(ClassWorkDb.class);
        isFinish = classWorkDb.isHaveFinish();
        setReturnButton(classWorkDb.getTitle());
        submitButton = (TextView) findViewById(R.id.classwork_detail_submitButton);
        intro = (TextView) findViewById(R.id.classwork_detail_intro);
        recyclerView = (EasyRecyclerView) findViewById(R.id.classwork_detail_recyclerView);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Question images scroll sideways in a single row.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        System.out.println("classWorkDb = " + classWorkDb.getQuestionFilePathList());
        adapter = new OnlyImageAdapter(ClassWorkDetailActivity.this, classWorkDb.getQuestionFilePathList());
        recyclerView.setAdapter(adapter);
        intro.setText(classWorkDb.getQuestion());
        // Only the label changes here; the button stays clickable when the work is finished.
        if (isFinish) {
            submitButton.setText("已提交");
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gate is the reply flag, not isFinish: a work marked finished but without a
                // reply still opens the upload screen, while a replied one ignores taps.
                if (!classWorkDb.isHaveReply()) {
                    Intent intent = new Intent(ClassWorkDetailActivity.this, UpDateClassWorkActivity.class);
                    intent.putExtra("workId", classWorkDb.getWorkId());
                    ClassWorkDetailActivity.this.startActivity(intent);
                }
            }
        });
    }
}
