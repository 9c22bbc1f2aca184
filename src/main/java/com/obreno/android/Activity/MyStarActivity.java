/*
 * Lists the current user's starred organizations and lessons in one list. onResume rebuilds the
 * list on a background thread from the ids in the user's MyStarDb, looks each item up in the local
 * database and goes to the fallback source when it is missing, then replaces the adapter contents
 * on the UI thread. Clicking a row opens the organization or lesson detail screen, depending on
 * the item's type.
 */
package com.obreno.android.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.obreno.android.Adapter.OrgAndLessionAdapter;
import com.obreno.android.Base.OrgOrLession;
import com.obreno.android.R;
import com.obreno.android.Until.GsonUntil;
import com.obreno.android.gson.Organization;
import com.obreno.android.lib.DBTools;
import com.obreno.android.userdb.LessionDB;
import com.obreno.android.userdb.MyStarDb;
import com.obreno.android.userdb.StarOrganizationDB;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏: 收藏的机构和课程, 点击进入详情
 */
public class MyStarActivity extends ReturnBaseActivity {
    private EasyRecyclerView recyclerView;
    private OrgAndLessionAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_recyclerview_layout);
        setReturnButton("我的收藏");
        recyclerView = findViewById(R.id.only_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setProgressView(R.layout.view_progress);
        recyclerView.setEmptyView(R.layout.view_empty);
        adapter = new OrgAndLessionAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Type 0 marks an organization wrapper; any other type is treated as a lesson.
                OrgOrLession item = adapter.getItem(position);
                Intent intent;
                if (item.getType() == 0) {
                    // StarOrganizationDB的UserId存的是机构id
                    intent = new Intent(MyStarActivity.this, OrganizationDetailActivity.class);
                    intent.putExtra("id", item.getStarOrganizationDB().getUserId());
                } else {
                    intent = new Intent(MyStarActivity.this, LessionDetailActivity.class);
                    intent.putExtra("lessionId", item.getLessionDB().getLessionId());
                }
                startActivity(intent);
            }
        });
        // The progress view stays up until the first load in onResume fills the adapter.
        recyclerView.showProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 在详情页取消收藏后回到这里要重新读取
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Organizations are added before lessons, so starred organizations always come
                // first, each group in MyStarDb's id order.
                final List<OrgOrLession> list = new ArrayList<>();
                MyStarDb myStarDb = DBTools.getNowUser().getMyStarDb();
                for (String orgId : myStarDb.getOrgIds()) {
                    StarOrganizationDB organizationDB = getStarOrganization(orgId);
                    // An id whose organization can be found neither locally nor remotely is
                    // skipped rather than shown as an empty row.
                    if (organizationDB != null) {
                        list.add(new OrgOrLession(organizationDB));
                    }
                }
                for (String lessionId : myStarDb.getLessionIds()) {
                    // Lessons are looked up in the local table first, and only when that fails
                    // does this fall back to DBTools' lookup.
                    LessionDB lessionDB = DataSupport.where("LessionId = ?", lessionId).findFirst(LessionDB.class);
                    if (lessionDB == null) {
                        lessionDB = DBTools.get(MyStarActivity.this).getLessionForId(lessionId);
                    }
                    if (lessionDB != null) {
                        list.add(new OrgOrLession(lessionDB));
                    }
                }
                // Adapter changes must run on the UI thread. Calling clear before addAll replaces
                // the old list, so items unstarred on a detail screen disappear.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.clear();
                        adapter.addAll(list);
                    }
                });
            }
        }).start();
    }

    /**
     * 本地没有这个机构时从服务器取来保存一份
     */
    private StarOrganizationDB getStarOrganization(String orgId) {
        // Runs on onResume's background thread, because the fallback below may fetch from the
        // server.
        StarOrganizationDB organizationDB = DataSupport.where("UserId = ?", orgId).findFirst(StarOrganizationDB.class);
        if (organizationDB == null) {
            Organization organization = GsonUntil.getOrganization(orgId, this);
            if (organization == null) {
                return null;
            }
            organizationDB = new StarOrganizationDB();
            try {
                organizationDB.saveForOrganization(organization);
            } catch (NumberFormatException e) {
                // 未评分的机构star为空, 其它字段已填好, 星数按0保存
            }
            // The record is saved even after the exception, so the next load finds it locally and
            // does not fetch it again.
            organizationDB.save();
        }
        return organizationDB;
    }
}
