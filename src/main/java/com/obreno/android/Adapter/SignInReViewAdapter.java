/*
 * Binds ReViewInfo items to rows and gives every SignInReViewHolder the same student id and
 * Activity, both taken at construction.
 */
package com.obreno.android.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.obreno.android.ViewHolder.SignInReViewHolder;
import com.obreno.android.gson.ReViewInfo;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class SignInReViewAdapter extends RecyclerArrayAdapter<ReViewInfo> {

    private String studentId;
    private Activity activity;

    public SignInReViewAdapter(Context context,String studentId,Activity activity) {
        super(context);
        this.studentId = studentId;
        this.activity = activity;
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Both values are fixed for the adapter's lifetime, so showing another student means
        // building a new adapter.
        return new SignInReViewHolder(parent,studentId,activity);
    }

}
