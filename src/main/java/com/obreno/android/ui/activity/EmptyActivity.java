/*
 * Shows a screen that has only a header, whose title comes from the intent extra named by
 * EMPTY_TITLE; tapping the back icon closes it.
 */
package com.obreno.android.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obreno.android.R;
import com.obreno.android.base.BaseActivity;
import com.obreno.android.util.AppUtil;

public class EmptyActivity extends BaseActivity {
    /**
     * The key under which callers put the title when starting this activity.
     */
    public static final String EMPTY_TITLE = "title";
    @BindView(R.id.iv_detail_back)
    ImageView ivDetailBack;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    public void initDatas(Bundle savedInstanceState) {
        super.initDatas(savedInstanceState);
        if (getIntent() != null) {
            // If the extra is missing, getStringExtra returns null and the title shows no text.
            tv_title.setText(getIntent().getStringExtra(EMPTY_TITLE));
        }
    }

    @Override
    protected void handlerLogic() {

    }

    @Override
    protected int getLayoutId() {
        // Supplying the layout also sets the inherited statusBarColor.
        statusBarColor = AppUtil.getColor(R.color.header_title_color);
        return R.layout.activity_empty;
    }

    @Override
    protected void bindAction() {

    }

    @OnClick(R.id.iv_detail_back)
    public void back() {
        finish();
    }
}
