/*
 * Lists the activities returned by the server's /api/activity/created endpoint in an
 * EasyRecyclerView with pull-to-refresh. onCreateView sets up the list, a progress view and
 * dividers, then loads once. Each refresh calls getNewActivity again, which downloads on a worker
 * thread and replaces the adapter contents on the UI thread.
 */
package com.obreno.android.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obreno.android.Adapter.ActivityCreateAdapter;
import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.gson.APEactivity;
import com.obreno.android.lib.Tools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class MyCreateActivityFragment extends Fragment {
    private EasyRecyclerView recyclerView;
    private ActivityCreateAdapter adapter;
    /**
     * Assigned on the worker thread and read later inside the UI runnable; each load replaces it
     * with a new list.
     */
    private List<APEactivity> apEactivityList = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mycreate_layout, container, false);
        recyclerView = view.findViewById(R.id.mycreate_activity_recycler);
        adapter = new ActivityCreateAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setProgressView(R.layout.view_progress);
        // A white divider 20 dp high, converted to pixels by Tools.dip2px; it is drawn after the
        // last row too, but not around header or footer.
        DividerDecoration itemDecoration = new DividerDecoration(
                Color.WHITE,
                Tools.dip2px(getActivity(), 20),
                Tools.dip2px(getActivity(), 0),
                0);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        // A refresh can start before this first load ends. Each UI runnable reads the shared field
        // when it runs, so both show whichever list was assigned last.
        getNewActivity();
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNewActivity();
            }
        });
        // Returning false leaves the long click unconsumed.
        recyclerView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        return view;
    }

    /**
     * Loads on a background thread, then replaces the adapter contents on the UI thread. Clearing
     * before addAll keeps a refresh from duplicating rows. A failed request or parse is logged,
     * the refresh indicator stops, and the old list stays.
     */
    private void getNewActivity() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MyUntil myUntil = MyUntil.get();
                    String url = getResources().getString(R.string.apeUrl) + "/api/activity/created";
                    String respose = myUntil.GetMessage(url);
                    // Gson returns null for an empty body, so an empty response hands null to
                    // addAll.
                    apEactivityList = new Gson().fromJson(respose, new TypeToken<List<APEactivity>>() {
                    }.getType());
                    // If the fragment is detached, getActivity() is null, and the exception falls
                    // into the catch, which stops the refresh indicator.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.clear();
                            adapter.addAll(apEactivityList);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Posting through the view reaches the UI thread without needing the activity.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.setRefreshing(false);
                        }
                    });
                }
            }
        }).start();
    }
}
