/*
 * Shows the homework of every student owned by the current user as one list grouped under month
 * headers. getWork runs on a worker thread. It downloads the student list and stores it through
 * DBTools, reads the owned students back from the LitePal database, and then fetches each
 * student's homework in turn. Each reply is parsed, stored and added to the shared adapter on the
 * main thread, so the lists for several students are appended one after another. Pull-to-refresh
 * clears the adapter and runs getWork again.
 */
package com.obreno.android.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.obreno.android.Adapter.WorkListAdapter;
import com.obreno.android.Base.LineObject;
import com.obreno.android.Base.WorkAndLine;
import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.gson.ClassWork;
import com.obreno.android.gson.GetStudent;
import com.obreno.android.lib.DBTools;
import com.obreno.android.lib.Tools;
import com.obreno.android.userdb.Student;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.List;

import org.litepal.crud.DataSupport;

/*
*
* 我的作业 界面
* 列出所有家庭绑定学生的全部作业
*
* */
public class GetMyWorkActivity extends ReturnBaseActivity {
    private EasyRecyclerView recyclerView;
    private WorkListAdapter adapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_recyclerview_layout);
        setReturnButton("作业");
        recyclerView=(EasyRecyclerView)findViewById(R.id.only_recyclerView);
        adapter=new WorkListAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setProgressView(R.layout.view_progress);
        // A gray divider 0.5dp high with zero padding. It is drawn after the last item but not
        // around headers or footers.
        DividerDecoration itemDecoration = new DividerDecoration(Color.GRAY, Tools.dip2px(this,0.5f), Tools.dip2px(this,0), 0);//color and height
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        getWork();

        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first matters because getWork only adds rows. Without it, every refresh
                // would append another copy of each list.
                adapter.clear();
                getWork();
            }
        });
    }

    private void getWork(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The database read and all requests run on this worker thread. The students are
                // stored first, as the other student screens do, since the database starts empty.
                // Students owned by the current user are fetched one request at a time, in order.
                try {
                    // A student list that Gson cannot parse is only printed. The database query
                    // below then uses whatever students are already stored.
                    DBTools.get(GetMyWorkActivity.this).saveStudentFromList(new Gson().<List<GetStudent>>fromJson(
                            MyUntil.get().GetMessage(getResources().getString(R.string.apeUrl) + "/api/student"),
                            new TypeToken<List<GetStudent>>() {
                            }.getType()));
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Only students whose OwnerId equals the current user's id are loaded.
                List<Student> Slist= DataSupport.where("OwnerId = ?", DBTools.getNowUser().getUserId()).find(Student.class);
                LogUtils.d(Slist);
                for (Student s:Slist) {
                    // Each GetMessage call finishes before the loop moves on, so students are
                    // fetched strictly one after another and their rows reach the adapter in this
                    // order.
                    final String result= MyUntil.get().GetMessage(getResources().getString(R.string.apeUrl)+"/api/homework/student/"+s.getStudentId());
                    GetMyWorkActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            List<ClassWork> list = null;
                            try {
                                // When parsing fails, list stays null and no rows are added for
                                // this student.
                                list = new Gson().fromJson(result, new TypeToken<List<ClassWork>>() {
                                }.getType());
                                LogUtils.d(list);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }

                            DBTools.get(GetMyWorkActivity.this).saveClassWorkFromList(list);
                            if(list!=null){
                                if (list.size()>0){
                                    // The month number is the value from getMonth plus one, and a
                                    // header such as "3月" opens the first group.
                                    int now=Tools.InstantStringToDate(list.get(0).getCreatedTime()).getMonth()+1;
                                    adapter.add(new WorkAndLine(new LineObject(now+"月")));
                                    // When an item's month differs from now, a header for the new
                                    // month is added and i-- makes the loop revisit the same item,
                                    // which then matches and is added. For months 3, 3, 4 the rows
                                    // are 3月, item0, item1, 4月, item2. Only a change between
                                    // neighbours starts a header, so grouping follows the server's
                                    // order; months 3, 4, 3 give three headers.
                                    for (int i=0;i<list.size();i++){
                                        if (now!=(Tools.InstantStringToDate(list.get(i).getCreatedTime()).getMonth()+1)){
                                            now=(Tools.InstantStringToDate(list.get(i).getCreatedTime()).getMonth()+1);
                                            adapter.add(new WorkAndLine(new LineObject(now+"月")));
                                            i--;
                                        }
                                        else {
                                            adapter.add(new WorkAndLine(list.get(i)));
                                        }
                                    }
                                }
                            }

                            // Only rows of type 1 open ClassWorkDetailActivity, passing that row's
                            // ClassWork id as "workId". Clicks on all other rows do nothing.
                            adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    if (adapter.getAllData().get(position).getType()==1){
                                        Intent intent=new Intent(GetMyWorkActivity.this,ClassWorkDetailActivity.class);
                                        intent.putExtra("workId",adapter.getAllData().get(position).getClassWork().getId());
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }).start();

    }
}
