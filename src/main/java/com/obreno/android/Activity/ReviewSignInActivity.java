/*
 * Lists a student's review entries fetched from the server, with the student's name from the local
 * database as the title. Pull-to-refresh repeats the fetch, the history button opens
 * ReviewHistoryActivity with the same student id, and the return button finishes the activity.
 * showAllReview requests and parses on a background thread, then posts the list update to the UI
 * thread.
 */
package com.obreno.android.Activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obreno.android.Adapter.SignInReViewAdapter;
import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.gson.ReViewInfo;
import com.obreno.android.lib.Tools;
import com.obreno.android.userdb.Student;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.List;

import me.grantland.widget.AutofitTextView;

import org.litepal.crud.DataSupport;

public class ReviewSignInActivity extends com.obreno.android.Activity.ReturnBaseActivity {
    private EasyRecyclerView recyclerView;
    private SignInReViewAdapter adapter;

    private TextView historyButton;
    private ImageView returnButton;
    private AutofitTextView nameView;
    private String studentId;
    /**
     * Local Student row found by the student id; only its real name is used.
     */
    private Student student;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // Layout, lookups and wiring share one try block, so any exception stops the remaining
        // setup and is only printed.
        try {
            setContentView(R.layout.review_signin_layout);
            // The id comes from the "studentId" extra and is reused for the local lookup, the
            // request URL and the history screen.
            studentId = getIntent().getStringExtra("studentId");

//        获取学生
            student = DataSupport.where("StudentId = ?", studentId).findFirst(Student.class);

//            设定RecyclerView
            recyclerView = findViewById(R.id.only_recyclerView);
            historyButton = findViewById(R.id.history_button);
            returnButton = findViewById(R.id.return_button);
            nameView = findViewById(R.id.title_name);
            nameView.setText(student.getRealName());
            adapter = new SignInReViewAdapter(this, studentId, this);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setProgressView(R.layout.view_progress);

            //        添加分割线
            DividerDecoration itemDecoration = new DividerDecoration(Color.GRAY, Tools.dip2px(this, 0.5f), Tools.dip2px(this, 0f), 0);
            itemDecoration.setDrawLastItem(true);
            itemDecoration.setDrawHeaderFooter(false);
            recyclerView.addItemDecoration(itemDecoration);

            returnButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            // Loads once at start, and the refresh listener below repeats the same load.
            showAllReview();
            recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    showAllReview();
                }
            });
            historyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ReviewSignInActivity.this, ReviewHistoryActivity.class);
                    intent.putExtra("studentId", studentId);
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAllReview() {
        // Cleared right away so the old list disappears while the request runs.
        adapter.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Fetches the student's review records as a JSON array and parses them into
                    // ReViewInfo objects.
                    final List<ReViewInfo> itemList = new Gson().fromJson(MyUntil.get().GetMessage(getResources().getString(R.string.apeUrl) + "/api/classReview/" + studentId), new TypeToken<List<ReViewInfo>>() {
                    }.getType());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared again on the UI thread, so the result replaces anything
                            // added since the first clear, such as an earlier refresh that
                            // finished in between.
                            adapter.clear();
                            adapter.addAll(itemList);
                            // An empty result switches the view to its empty state.
                            if (adapter.getAllData().size() == 0)
                                recyclerView.showEmpty();
                        }
                    });
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // A malformed response stops the refresh spinner and shows the empty state.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.setRefreshing(false);
                            recyclerView.showEmpty();
                        }
                    });
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

            }
        }).start();

    }

}
