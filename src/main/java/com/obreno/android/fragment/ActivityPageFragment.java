/*
 * Shows the list of activities. onCreateView inflates the list, wires item clicks to the detail
 * screen and starts getActivities. getActivities refreshes the activity table through DBTools on a
 * worker thread, then sets the adapter on the UI thread. The click handler and the adapter read
 * the same activityDBList, so a clicked position maps to the same row in both.
 */
package com.obreno.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obreno.android.Activity.ActivityDetailsActivity;
import com.obreno.android.Adapter.ActivityItemAdapter;
import com.obreno.android.R;
import com.obreno.android.lib.DBTools;
import com.obreno.android.userdb.ActivityDB;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部"活动"标签: 从服务器更新活动表后列出所有活动, 点击查看详情和报名
 */
public class ActivityPageFragment extends Fragment {
    private ListView listView;
    /**
     * Starts empty so the adapter still gets a list when the update yields null.
     */
    private List<ActivityDB> activityDBList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_page_layout, container, false);
        listView = view.findViewById(R.id.activity_page_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ActivityDetailsActivity.class);
                // The detail screen receives the activity's id under the key ActivityId.
                intent.putExtra("ActivityId", activityDBList.get(position).getActivityid());
                startActivity(intent);
            }
        });
        getActivities();
        return view;
    }

    private void getActivities() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<ActivityDB> list = DBTools.get(getContext()).updateActivity();
                    // The update runs off the main thread, and the adapter is built back on the UI
                    // thread, since views may only be touched there.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 请求失败时updateActivity返回null, 列表为空
                            if (list != null) {
                                activityDBList = list;
                            }
                            listView.setAdapter(new ActivityItemAdapter(getContext(), R.layout.activity_layout_list_item, activityDBList));
                        }
                    });
                } catch (Exception e) {
                    // Any failure on the worker thread is only printed; the list then gets no
                    // adapter and stays empty.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
