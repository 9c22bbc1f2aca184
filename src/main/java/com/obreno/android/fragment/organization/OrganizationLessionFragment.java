/*
 * Lists one organization's lessons in a two-column staggered grid, first the recommended ones and,
 * after a tap on the more button, all of them. Each load fetches a JSON array on a new thread,
 * parses it with Gson, stores it through DBTools and then, on the UI thread, swaps in a new list
 * and adapter and sets the item click again. The more button switches between the two loads, and
 * flag records which list the next tap asks for. Tapping an item opens LessionDetailActivity with
 * that lesson's ID.
 */
package com.obreno.android.fragment.organization;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obreno.android.Activity.LessionDetailActivity;
import com.obreno.android.Adapter.Organization_detail_lession_adapter;
import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.gson.Lession;
import com.obreno.android.lib.DBTools;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class OrganizationLessionFragment extends Fragment
{
    private TextView moreText;
    private TextView lessiontype;
    /**
     * True while the recommended list was the last one asked for, so the next tap asks for all
     * lessons.
     */
    boolean flag = true;
    /**
     * Each instance keeps its own ID, also in its arguments for a re-created page. It must be set
     * before onCreateView starts the first load.
     */
    String ID;
    private RecyclerView lessionView;
    private List<Lession> lessionsList;
    private Organization_detail_lession_adapter organization_detail_lession_adapter;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView=null;
        try{
            rootView = inflater.inflate(R.layout.organization_detail_lession_view, container, false);
            lessionView=rootView.findViewById(R.id.organization_detail_lession_recyclerView);
            lessiontype=rootView.findViewById(R.id.organization_lession_text);
            moreText=rootView.findViewById(R.id.organization_detail_lession_moreButton);
            StaggeredGridLayoutManager layoutManager=new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            lessionView.setLayoutManager(layoutManager);
            // The copy in the arguments wins over the field, so a page re-created by the system
            // still knows its organization.
            if (getArguments() != null) {
                ID = getArguments().getString("id");
            }
            // The first load is the recommended list, which matches flag's starting value.
            getExtendClass();
            moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        // Labels change at once, before the load starts. Example: the first tap
                        // with flag true shows the all-lessons title and the back-to-recommended
                        // button, calls getAllClass, then sets flag to false; the next tap
                        // reverses each step.
                        lessiontype.setText(flag?"所有课程":"推荐课程");
                        moreText.setText(flag?"仅推荐课程 ↑":"更多 >");
                        if(flag)
                            getAllClass();
                        else
                            getExtendClass();
                        flag=!flag;
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return rootView;
    }
    /**
     * Loads the recommended lessons from the organization's recommend endpoint.
     */
    private void getExtendClass() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // Any error here is logged and the load is dropped. The downloaded
                    // list is saved to the local database before it is shown.
                    final List<Lession> list = new Gson().fromJson(MyUntil.get().GetMessage(getResources().getString(R.string.apeUrl)+"/api/class/org/recommend/"+ID),new TypeToken<List<Lession>>(){}.getType());
                    // Stored before the UI step is posted, so the local copy is written even when
                    // the adapter update fails.
                    DBTools.get(getActivity()).saveLessionFromList(list);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                // List and adapter are replaced together, so the positions that
                                // item clicks report index the list the adapter shows.
                                lessionsList=list;
                                organization_detail_lession_adapter=new Organization_detail_lession_adapter(lessionsList,getContext());
                                lessionView.setAdapter(organization_detail_lession_adapter);
                                // The listener belongs to the adapter, so each new adapter needs
                                // it set again.
                                setListner();
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });
                }catch (JsonSyntaxException e)
                {
                    e.printStackTrace();
                }catch (Resources.NotFoundException e)
                {
                    e.printStackTrace();
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Same steps as getExtendClass against the endpoint for every lesson of the organization, with
     * errors handled the same way.
     */
    private void getAllClass() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    final List<Lession> list = new Gson().fromJson(MyUntil.get().GetMessage(getResources().getString(R.string.apeUrl)+"/api/class/org/"+ID),new TypeToken<List<Lession>>(){}.getType());
                    DBTools.get(getActivity()).saveLessionFromList(list);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                lessionsList=list;
                                organization_detail_lession_adapter=new Organization_detail_lession_adapter(lessionsList,getContext());
                                lessionView.setAdapter(organization_detail_lession_adapter);
                                setListner();
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });
                }catch (JsonSyntaxException e)
                {
                    e.printStackTrace();
                }catch (Resources.NotFoundException e)
                {
                    e.printStackTrace();
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * lessionsList is read at click time, not when the listener is set, so clicks follow the
     * latest loaded list.
     */
    private void setListner(){
        organization_detail_lession_adapter.setOnItemClickListener(new Organization_detail_lession_adapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(getActivity(), LessionDetailActivity.class);
                intent.putExtra("lessionId", lessionsList.get(position).getId());
                startActivity(intent);
            }
        });
    }
    public void setId(String id)
    {
        // Assigns this instance's field.
        this.ID=id;
        // Keeping the ID in the arguments lets onCreateView read it back after the system
        // re-creates the fragment.
        Bundle args = new Bundle();
        args.putString("id", id);
        setArguments(args);
    }
}
