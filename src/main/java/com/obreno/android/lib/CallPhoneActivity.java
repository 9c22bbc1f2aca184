/*
 * Opens the phone dialer with a tel: URI built from the phoneNum extra, then finishes at once
 * without setting any content of its own.
 */
package com.obreno.android.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * 打开拨号界面并填入 "phoneNum" (String 或 CharSequence), 随即关闭自己
 */
public class CallPhoneActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CharSequence phoneNum = getIntent().getCharSequenceExtra("phoneNum");
        // ACTION_DIAL only fills in the number in the dialer; it does not place the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum)));
        finish();
    }
}
