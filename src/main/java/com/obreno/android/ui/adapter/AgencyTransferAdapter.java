/*
 * Gives a RecyclerView six identical rows inflated from information_three_style. The row count
 * comes from the constructor's list of the integers 1 to 6, whose values are never read.
 * onBindViewHolder leaves each row as inflated.
 */
package com.obreno.android.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obreno.android.R;

import java.util.ArrayList;
import java.util.List;

public class AgencyTransferAdapter  extends RecyclerView.Adapter<AgencyTransferAdapter.AgencyTransferHolder>{

    private Context mContext;
    private List<Integer> list;

    /**
     * The list is built once in the constructor and never modified, which fixes getItemCount at
     * six.
     */
    public AgencyTransferAdapter(Context context){
        this.mContext = context;
        list = new ArrayList<>();
        list.add(1);
        list.add(2);
        list.add(3);
        list.add(4);
        list.add(5);
        list.add(6);
    }

    @NonNull
    @Override
    public AgencyTransferHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with the context handed to the constructor; attachToRoot false lets the
        // RecyclerView attach the row while the parent still supplies layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.information_three_style,viewGroup,
                false);
        return new AgencyTransferHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AgencyTransferHolder holder, int i) {

    }

    static class AgencyTransferHolder extends RecyclerView.ViewHolder{

        public AgencyTransferHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
