/*
 * Lists the lessons a student has bought under the current user and opens the leave-request form
 * for the tapped one. Bought classes are read from LitePal by user and student id, and each is
 * mapped to its LessionDB row by class id; the resulting list feeds the adapter. The click handler
 * indexes that same list, so positions line up because both hold the same items in the same order.
 */
package com.obreno.android.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.obreno.android.Adapter.LessionAdapter;
import com.obreno.android.R;
import com.obreno.android.lib.DBTools;
import com.obreno.android.lib.Tools;
import com.obreno.android.userdb.BoughtClassesDB;
import com.obreno.android.userdb.LessionDB;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class AskForLeaveChooseLession extends ReturnBaseActivity {

    private EasyRecyclerView recyclerView;
    private LessionAdapter adapter;
    private List<LessionDB> lessionDBList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.askleave_chooselession_layout);
        setReturnButton("请选择要请假的课程");

        // Used in the purchase query and passed on to the leave form; it is final so the click
        // listener can capture it.
        final String Studentid = getIntent().getStringExtra("studentId");

        recyclerView = (EasyRecyclerView) findViewById(R.id.choose_askclass_recyclerview);
        adapter = new LessionAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setProgressView(R.layout.view_progress);
        // Gray 0.5dp dividers with no side padding, drawn after the last row but not around the
        // header or footer.
        DividerDecoration itemDecoration = new DividerDecoration(Color.GRAY, Tools.dip2px(this, 0.5f), Tools.dip2px(this, 0), 0);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);

        List<BoughtClassesDB> boughtClassesDBList = DataSupport.where("UserId = ? and StudentId = ?", DBTools.getNowUser().getUserId(), Studentid).find(BoughtClassesDB.class);
        for (BoughtClassesDB boughtClassesDB : boughtClassesDBList
                ) {
            // One lookup per purchase, so two purchases of the same class add that lesson twice.
            lessionDBList.add(DataSupport.where("LessionId = ?", boughtClassesDB.getClassId()).findFirst(LessionDB.class));
        }

        adapter.addAll(lessionDBList);

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(AskForLeaveChooseLession.this, AddAskLeaveActivity.class);
                // The leave form receives the tapped lesson's id together with the student id it
                // was listed for.
                intent.putExtra("lessionId", lessionDBList.get(position).getLessionId());
                intent.putExtra("studentId", Studentid);
                startActivity(intent);
            }
        });
    }
}
