/*
 * Shows the about screen: the app version, an update-status line that CheckUpdate fills, and three
 * tappable rows. onCreate sets the layout and title before initeView looks up the views, so the
 * lookups find the inflated rows. Each row then opens the contact screen, runs a visible update
 * check, or hands a web address to whatever app handles a view intent.
 */
package com.obreno.android.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.lib.CheckUpdate;
import com.obreno.android.lib.Tools;

public class AboutUsActivity extends ReturnBaseActivity {

    private TextView version;
    private TextView checkUpdateInfo;
    private RelativeLayout checkUpdateLayout;
    private RelativeLayout officalWeb;
    private RelativeLayout connectUs;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_activity_layout);
        setReturnButton("关于示例平台");
        initeView();
    }

    /**
     * Views can only be looked up here, after setContentView. The version text gets the prefix
     * "version ". The status line is handed to CheckUpdate once on entry, and the update row below
     * repeats the check on demand.
     */
    private void initeView() {
        version = (TextView) findViewById(R.id.about_us_version_name);
        checkUpdateInfo = (TextView) findViewById(R.id.about_us_checkUpdate_info);
        checkUpdateLayout = (RelativeLayout) findViewById(R.id.about_us_checkUpdate_layout);
        officalWeb = (RelativeLayout) findViewById(R.id.about_us_officalWeb);
        connectUs = (RelativeLayout) findViewById(R.id.about_us_connectUS);
        version.setText("version " + Tools.getVersionName(this));
        CheckUpdate.checkUpdateWithTextView(this, checkUpdateInfo);
        connectUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutUsActivity.this, ConnectUSActivity.class);
                startActivity(intent);
            }
        });
        checkUpdateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckUpdate.checkUpdateNeedShow(AboutUsActivity.this);
            }
        });
        officalWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An implicit view intent with the address as its data lets the system pick the
                // app that opens it.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://www.company.example");
                intent.setData(content_url);
                startActivity(intent);
            }
        });

    }
}
