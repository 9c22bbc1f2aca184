/*
 * Searches organizations by the keyword passed in the `select` extra and lists the matches.
 * `initView` reads the keyword, sets the title and list, and makes a tap open
 * `OrganizationDetailActivity` with the organization's id. `showSelected` shows the progress view,
 * then POSTs the keyword to `/api/org/search` on a worker thread. If the parsed list is empty or
 * unreadable, it switches to the empty view. Otherwise it posts each organization to the UI thread
 * one at a time, and each post appends one row.
 */
package com.obreno.android.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.obreno.android.Adapter.OrganizationItemAdapter;
import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.gson.Organization;
import com.obreno.android.lib.Tools;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.List;

public class ShowSearchOrganizationActivity extends ReturnBaseActivity {
    private EasyRecyclerView recyclerView;
    private OrganizationItemAdapter adapter;
    /**
     * Set in `initView` and read by the worker thread in `showSelected`, so `initView` must run
     * first, as `onCreate` does.
     */
    private String keySelect;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_recyclerview_layout);
        initView();
        showSelected();
    }

    private void initView() {
        keySelect=getIntent().getStringExtra("select");
        // String concatenation turns a missing extra into the text "null" in the title.
        setReturnButton("搜索-"+keySelect);
        recyclerView=(EasyRecyclerView)findViewById(R.id.only_recyclerView);
        adapter=new OrganizationItemAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setProgressView(R.layout.view_progress);
        // The empty view is the one `showSelected` switches to when the search finds nothing.
        recyclerView.setEmptyView(R.layout.view_empty);
        DividerDecoration itemDecoration = new DividerDecoration(Color.GRAY, Tools.dip2px(this,0.5f), Tools.dip2px(this,0),0);//color and height
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(ShowSearchOrganizationActivity.this, OrganizationDetailActivity.class);
                // Reads the id from the adapter's own data at the tapped position, so no separate
                // list has to be kept in step.
                intent.putExtra("id", adapter.getAllData().get(position).getId());
                startActivity(intent);
            }
        });
    }

    private void showSelected(){
        // The progress view stays up until the first row or the empty view replaces it.
        recyclerView.showProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request body is a JSON object with a single `text` property holding the
                // keyword, e.g. `{"text":"piano"}`.
                JsonObject jsonObject=new JsonObject();
                jsonObject.addProperty("text",keySelect);
                String result= MyUntil.get().PostMessage(getResources().getString(R.string.apeUrl)+"/api/org/search",jsonObject.toString());
                Gson gson=new Gson();
                List<Organization> organizationList;
                try {
                    organizationList=gson.fromJson(result,new TypeToken<List<Organization>>(){}.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // A parse error is turned into null so it takes the same path as an empty
                    // reply.
                    organizationList=null;
                }
                // An empty or unreadable reply shows the empty view and adds no rows.
                if(organizationList==null||organizationList.size()==0){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.showEmpty();
                        }
                    });
                    return;
                }
                // One UI post per organization; posts run in the order they were made, so rows
                // keep the order of the reply. Each post also switches the view from progress to
                // the list.
                for (final Organization organization:organizationList) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.showRecycler();
                            adapter.add(organization);
                        }
                    });
                }
            }
        }).start();
    }
}
