/*
 * Shows all course types from the server in a two-column staggered grid. Tapping a type opens
 * ShowTypeAllClass with that type's text in the "type" extra, and pull-to-refresh reloads the
 * list. The first load and each refresh both go through setAllType.
 */
package com.obreno.android.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.obreno.android.Adapter.LessionTypeAdapter;
import com.obreno.android.Base.TypeItem;
import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class ShowAllType extends com.obreno.android.Activity.ReturnBaseActivity {
    private EasyRecyclerView recyclerView;
    private LessionTypeAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lession_all_type);
        setReturnButton("课程全部分类");

        recyclerView = findViewById(R.id.allType_recyclerview);

        adapter = new LessionTypeAdapter(this);

        final int spanCount = 2;
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps items where they were laid out instead of moving them to fill
        // gaps left in the columns.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.setProgressView(R.layout.view_progress);
        setAllType();
        // The tapped item is looked up by position in the adapter's current data, so it reflects
        // the list as loaded at tap time.
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(ShowAllType.this, ShowTypeAllClass.class);
                intent.putExtra("type", adapter.getAllData().get(position).getText());
                startActivity(intent);

            }
        });
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setAllType();
            }
        });
    }

    /**
     * Clears first, so a refresh replaces the list. Fetching and parsing run off the main thread;
     * a failed fetch or parse stops the refresh indicator and leaves the list empty.
     */
    private void setAllType() {
        adapter.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<TypeItem> itemList;
                try {
                    // Any failure in fetching or parsing, not only a JSON error, lands in the
                    // catch below.
                    itemList = new Gson().fromJson(MyUntil.get().GetMessage(getResources().getString(R.string.apeUrl) + "/api/class/types/all"), new TypeToken<List<TypeItem>>() {
                    }.getType());
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.setRefreshing(false);
                        }
                    });
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared again before adding, so only this result is shown even if
                        // another load added rows since the first clear.
                        adapter.clear();
                        adapter.addAll(itemList);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }
}
