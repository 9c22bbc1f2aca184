/*
 * Runs the IService carried in the Intent's serializable "service" extra by calling start() on the
 * IntentService worker thread.
 */
package com.obreno.android.service;

import android.app.IntentService;
import android.content.Intent;

public class DownloadService extends IntentService {

    public DownloadService() {
        super("AiPeiYiService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        IService service = (IService) intent.getSerializableExtra("service");
        service.start();
    }
}
