/*
 * Builds a URL from the apeUrl string resource, "/api/org/" and the id, reads the reply text
 * through MyUntil, and maps it into an Organization with Gson; LessionItemViewHolder calls it from
 * a worker thread.
 */
package com.obreno.android.Until;

import android.content.Context;

import com.obreno.android.R;
import com.obreno.android.gson.Organization;
import com.google.gson.Gson;

public class GsonUntil {
    public static Organization getOrganization(String orgId, Context context) {
        Gson gson = new Gson();
        return gson.fromJson(MyUntil.get().GetMessage(context.getResources().getString(R.string.apeUrl) + "/api/org/"
                + orgId), Organization.class);
    }
}
