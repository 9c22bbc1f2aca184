/*
 * Lists all lessons of one type, named by the `type` extra, which is also the screen title.
 * `onCreate` sets up the list, starts a load, opens `LessionDetailActivity` on a tap and reloads
 * on pull-to-refresh. `getAllLessionFromType` empties the list and fetches the type's lessons on a
 * worker thread. Each lesson is passed through `DBTools.updateLessionDb`, and the `LessionDB` it
 * returns is posted to the UI thread and appended as one row.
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
import com.obreno.android.gson.Lession;
import com.obreno.android.lib.DBTools;
import com.obreno.android.lib.Tools;
import com.obreno.android.userdb.LessionDB;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class ShowTypeAllClass extends ReturnBaseActivity {
    private EasyRecyclerView recyclerView;
    private LessionAdapter adapter;
    /**
     * Collects every converted lesson on the worker thread; clicks read the adapter's data, not
     * this list.
     */
    private List<LessionDB> lessionDBList=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.askleave_chooselession_layout);
        // Final so the refresh listener can pass the same type to each reload.
        final String type=getIntent().getStringExtra("type");
        setReturnButton(type);
        recyclerView=(EasyRecyclerView)findViewById(R.id.choose_askclass_recyclerview);
        adapter=new LessionAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setProgressView(R.layout.view_progress);
        DividerDecoration itemDecoration = new DividerDecoration(Color.GRAY, Tools.dip2px(this,0.5f), Tools.dip2px(this,0),0);//color and height
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        // The load starts before the click listener is set. Rows are appended by posts that run
        // only after `onCreate` returns, so the listener is in place before any row can be tapped.
        getAllLessionFromType(type);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(ShowTypeAllClass.this, LessionDetailActivity.class);
                // The position indexes the adapter's data, which holds the rows in the order they
                // were appended.
                intent.putExtra("lessionId", adapter.getAllData().get(position).getLessionId());
                startActivity(intent);
            }
        });
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAllLessionFromType(type);
            }
        });
    }

    private void getAllLessionFromType(final String type) {
        // Empties the list on the UI thread before the request starts.
        adapter.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // the classes of a type are requested by the hash code of the type name
                String result= MyUntil.get().GetMessage(getResources().getString(R.string.apeUrl)+"/api/class/type/"+type.hashCode());
                System.out.println("result = "+result);
                // Gson returns null for an empty reply; the load then ends with no rows added.
                List<Lession> lessions=new Gson().fromJson(result,new TypeToken<List<Lession>>(){}.getType());
                if (lessions == null) {
                    return;
                }
                for (Lession lession:lessions) {
                    // Each lesson is written to the local database through `DBTools`, and the
                    // `LessionDB` it returns is what the row shows.
                    final LessionDB lessionDB=DBTools.get(ShowTypeAllClass.this).updateLessionDb(lession);
                    lessionDBList.add(lessionDB);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.add(lessionDB);
                            // Redraws the whole list after each single append.
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();
    }
}
