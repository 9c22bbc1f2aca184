/*
 * Shows the lessons the current user has bought. `initView` sets up the list and its divider,
 * loads it once through `updateView`, and makes pull-to-refresh call `updateView` again.
 * `updateView` empties the list and runs `MyUntil.get().saveUserInfoWhenLogin` on a worker thread.
 * Only after that returns does it post the database read to the UI thread. There, each
 * bought-class record from `DBTools` is matched to its `LessionDB` row with LitePal, and the
 * matches fill the adapter. Tapping a row opens `LessionDetailActivity` with that lesson's id.
 */
package com.obreno.android.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.obreno.android.Adapter.LessionAdapter;
import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.lib.DBTools;
import com.obreno.android.lib.Tools;
import com.obreno.android.userdb.BoughtClassesDB;
import com.obreno.android.userdb.LessionDB;
import com.apkfuns.logutils.LogUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ShowMyLessionActivity extends ReturnBaseActivity{
    private EasyRecyclerView recyclerView;
    private LessionAdapter adapter;
    /**
     * Holds the shown lessons in adapter order, so an item-click position indexes straight into
     * it; `updateView` rebuilds it on every load.
     */
    private List<LessionDB> lessionDBList=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mylession_layout);
        initView();
    }

    private void initView() {
        setReturnButton("我的课程");
        try{
            recyclerView=(EasyRecyclerView)findViewById(R.id.mylession_recycler);
            adapter=new LessionAdapter(this);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setProgressView(R.layout.view_progress);
            // A gray divider half a dp high; the other two size arguments are zero.
            DividerDecoration itemDecoration = new DividerDecoration(Color.GRAY, Tools.dip2px(this,0.5f), Tools.dip2px(this,0),0);//color and height
            // Draws a line under the last row as well, but none around a header or footer.
            itemDecoration.setDrawLastItem(true);
            itemDecoration.setDrawHeaderFooter(false);
            recyclerView.addItemDecoration(itemDecoration);
            // The first load runs before the refresh listener is attached; later loads come from
            // pulling down.
            updateView();
            recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    updateView();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void updateView() {
        // Empties the visible rows at once, so old data is not shown while the worker thread runs.
        adapter.clear();
        adapter.notifyDataSetChanged();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread, and the read below is posted only after it returns,
                // so the read always follows this call.
                MyUntil.get().saveUserInfoWhenLogin(ShowMyLessionActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Cleared first so that repeated refreshes do not append the same
                            // lessons again.
                            lessionDBList.clear();
                            List<BoughtClassesDB> list=DBTools.get(ShowMyLessionActivity.this).getNowUserAllBoughtClass();
                            LogUtils.w(list);
                            for(BoughtClassesDB boughtClassesDB:list){
                                // One query per bought class; a class with no local lesson row
                                // gets null and is skipped, so the list can be shorter than the
                                // bought list.
                                LessionDB ldb=DataSupport.where("LessionId = ?", boughtClassesDB.getClassId()).findFirst(LessionDB.class);
                                if (ldb!=null){
                                    lessionDBList.add(ldb);
                                }
                            }
                            adapter.clear();
                            // The adapter is filled from `lessionDBList` in the same order, which
                            // keeps click positions matching the list.
                            adapter.addAll(lessionDBList);
                            // The click listener is set only when at least one lesson was found.
                            if(adapter.getAllData().size()>0) {
                                adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        Intent intent = new Intent(ShowMyLessionActivity.this, LessionDetailActivity.class);
                                        intent.putExtra("lessionId", lessionDBList.get(position).getLessionId());
                                        startActivity(intent);
                                    }
                                });
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });

            }
        }).start();
    }
}
