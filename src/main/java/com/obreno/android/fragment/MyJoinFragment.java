/*
 * Lists the activities returned by the server's /api/activity/joined endpoint, reusing the layout
 * of the created-activities screen, with pull-to-refresh. onCreateView configures the list and
 * loads once, and each refresh loads again. getNewActivity downloads and parses on a worker
 * thread, queues the list replacement on the UI thread, and then calls
 * DBTools.get(...).updateActivity() on the worker thread.
 */
package com.obreno.android.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obreno.android.Adapter.ActivityJoinAdapter;
import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.gson.APEactivity;
import com.obreno.android.lib.DBTools;
import com.obreno.android.lib.Tools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class MyJoinFragment extends Fragment {
    private EasyRecyclerView recyclerView;
    private ActivityJoinAdapter adapter;
    private List<APEactivity> apEactivityList = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Same layout and recycler id as MyCreateActivityFragment, so both screens share one view
        // structure.
        View view = inflater.inflate(R.layout.mycreate_layout, container, false);
        recyclerView = view.findViewById(R.id.mycreate_activity_recycler);
        adapter = new ActivityJoinAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setProgressView(R.layout.view_progress);
        DividerDecoration itemDecoration = new DividerDecoration(
                Color.WHITE,
                Tools.dip2px(getActivity(), 20),
                Tools.dip2px(getActivity(), 0),
                0);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        // The first load can overlap a refresh; each UI runnable reads the shared field when it
        // runs and shows whichever list was assigned last.
        getNewActivity();
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNewActivity();
            }
        });
        return view;
    }

    private void getNewActivity() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MyUntil myUntil = MyUntil.get();
                    String url = getResources().getString(R.string.apeUrl) + "/api/activity/joined";
                    String respose = myUntil.GetMessage(url);
                    // Gson returns null for an empty body, so an empty response hands null to
                    // addAll.
                    apEactivityList = new Gson().fromJson(respose, new TypeToken<List<APEactivity>>() {
                    }.getType());
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.clear();
                            adapter.addAll(apEactivityList);
                        }
                    });
                    // This runs only when the fetch, parse and getActivity() succeeded. It runs on
                    // the worker thread right after queueing, so it may run before the list is
                    // redrawn.
                    DBTools.get(getContext()).updateActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Checked for null so that a detached fragment does not make the error path
                    // itself throw.
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.setRefreshing(false);
                            }
                        });
                    }
                }
            }
        }).start();
    }
}
