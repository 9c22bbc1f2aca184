/*
 * Shows the image paths passed in the "images" string-array extra as a two-column vertical
 * staggered grid, titled with the "name" extra followed by " 相册".
 */
package com.obreno.android.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.obreno.android.Adapter.BigImageAdapter;
import com.obreno.android.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class ShowAllImageActivity extends com.obreno.android.Activity.ReturnBaseActivity {
    private EasyRecyclerView recyclerView;
    private BigImageAdapter adapter;
    private String name;
    private String[] imagePath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Any exception from setup, including those thrown by initView, is printed instead of
        // propagating.
        try {
            super.onCreate(savedInstanceState);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() throws Exception {
        setContentView(R.layout.one_recyclerview_layout);
        name = getIntent().getStringExtra("name");
        setReturnButton(name + " 相册");
        imagePath = getIntent().getStringArrayExtra("images");
        recyclerView = findViewById(R.id.only_recyclerView);

        adapter = new BigImageAdapter(this);
        recyclerView.setAdapter(adapter);
        final int spanCount = 2;
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // A missing or empty array shows the empty view instead of adding items.
        if (imagePath == null || imagePath.length == 0) {
            recyclerView.showEmpty();
        } else {
            adapter.addAll(imagePath);
        }
    }
}
