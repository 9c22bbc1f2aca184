/*
 * Sets only the "明细" header through setReturnButton; no content layout is set here.
 */
package com.obreno.android.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class CostHistoryActivity extends ReturnBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setReturnButton("明细");
    }
}
