/*
 * Static contact page: sets the contact layout and the "联系我们" header through setReturnButton.
 */
package com.obreno.android.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obreno.android.R;

public class ConnectUSActivity extends ReturnBaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connect_us_layout);
        setReturnButton("联系我们");
    }
}
