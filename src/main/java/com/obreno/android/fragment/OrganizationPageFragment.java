/*
 * Shows a list of organizations that can be filtered and sorted, with three drop-down tabs for
 * category, sort order and area. At creation it starts two background fetches: one fills the
 * filter option lists and then wires up the drop-down menu, and the other loads every organization
 * into the adapter. Each filter or sort change goes through showOrganization. When the adapter is
 * empty, it refills it from the full list under the current filters, then starts one worker thread
 * that reorders the items by star rating or by distance. The worker posts each pick to the UI
 * thread, which puts it into its final slot. Both sides compare the volatile choice fields, so a
 * run started under old choices stops or has its updates ignored.
 */
package com.obreno.android.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obreno.android.Activity.MainActivity;
import com.obreno.android.Activity.OrganizationDetailActivity;
import com.obreno.android.Activity.ShowSearchOrganizationActivity;
import com.obreno.android.Adapter.ListDropDownAdapter;
import com.obreno.android.Adapter.OrganizationItemAdapter;
import com.obreno.android.Base.TypeItem;
import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.gson.Maparea;
import com.obreno.android.gson.Organization;
import com.obreno.android.lib.DropDownMenu;
import com.obreno.android.lib.MyEditText;
import com.obreno.android.lib.Tools;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the views, the filter option lists and the state shared between the UI thread and the sort
 * worker.
 */
public class OrganizationPageFragment extends Fragment {
    private View rootView;
    private DropDownMenu dropDownMenu;
    /**
     * Panels shown under the drop-down tabs. initAdapter fills them in the same order as headers,
     * since setDropDownMenu pairs each tab title with the panel at its index.
     */
    private List<View> popupViews = new ArrayList<>();
    /**
     * Tab titles. A tab gets its title back when the option at index 0 of its panel is picked.
     */
    private String headers[] = {"分类", "排序", "区域"};
    /**
     * Category option texts. Index 0 holds the no-filter entry added in initAdapter, so
     * categoryChoice 0 means no category filter. Any other index is matched as a substring of an
     * organization's type text.
     */
    private List<String> category = new ArrayList<>();
    private ListDropDownAdapter cateAdapter;
    /**
     * Sort options: sortChoice 0 selects the star-rating order in runFlashThread and 1 selects the
     * distance order.
     */
    private String[] sorts = {"按评分排序", "离我最近"};
    private ListDropDownAdapter sortAdapter;
    /**
     * Area option texts, with the no-filter entry at index 0. Other entries are matched as
     * substrings of an organization's formatted address.
     */
    private List<String> areas = new ArrayList<>();
    private ListDropDownAdapter areasAdapter;
    /**
     * Full list from the server, set by GetAllOrganization's worker. showOrganization filters
     * copies of it, so it must be loaded before a filter or sort change can show anything.
     */
    private List<Organization> organizationList;
    private volatile EasyRecyclerView organizationListView;
    private OrganizationItemAdapter adapter;
    private MyEditText selectView;
    /**
     * Copied from MainActivity when the fragment is built and again at the start of each distance
     * sort. getRange measures from these coordinates.
     */
    double myLatitude = MainActivity.myLatitude;
    double myLongitude = MainActivity.myLongitude;

    /**
     * Selected option indexes. The drop-down handlers write them on the UI thread; the sort worker
     * and addToUiAdapter read them to tell whether a running sort is still current.
     */
    volatile int categoryChoice = 0;
    volatile int sortChoice = 0;
    volatile int areaChoice = 0;
    private boolean first = true;

    /**
     * True while a sort worker runs. showOrganization checks it to decide whether to stop the
     * current worker before starting another.
     */
    volatile boolean nowThreadExist = false;
    /**
     * Stop request that the sort loops check before each pick. It is set only while
     * showOrganization waits for the old worker to end.
     */
    volatile boolean newThreadJoin = false;
    private Thread sortThread;

    /**
     * Count of running workers, used only for console output.
     */
    int threadSum = 0;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView =
                inflater.inflate(R.layout.organization_layout, container, false);
        try {
            // The list view is created in code rather than found in the layout. initAdapter later
            // gives it to the drop-down menu as the content shown below the tabs.
            organizationListView = new EasyRecyclerView(getContext());
            selectView = rootView.findViewById(R.id.organization_title_text);
            adapter = new OrganizationItemAdapter(getActivity());
            organizationListView.setAdapter(adapter);
            organizationListView.setLayoutManager(new LinearLayoutManager(getActivity()));
            organizationListView.setProgressView(R.layout.view_progress);
            organizationListView.setEmptyView(R.layout.view_empty);

            // A gray divider 0.1dp high, converted to pixels, with zero side padding. It is drawn
            // after the last item but not around headers or footers.
            DividerDecoration itemDecoration = new DividerDecoration(Color.GRAY,
                    Tools.dip2px(getActivity(), .1f),
                    Tools.dip2px(getActivity(), 0), 0);
            itemDecoration.setDrawLastItem(true);
            itemDecoration.setDrawHeaderFooter(false);
            organizationListView.addItemDecoration(itemDecoration);

            dropDownMenu = rootView.findViewById(R.id.organization_dropdownMenu);
            // Starts the background load of filter options. The drop-down menu is built only after
            // that load returns.
            initAdapter();


            adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(getActivity(), OrganizationDetailActivity.class);
                    // The clicked position indexes the adapter's current data, which the sort
                    // worker may be reordering, so the id sent is that of whatever item is shown
                    // at that slot.
                    intent.putExtra("id", adapter.getAllData().get(position).getId());
                    startActivity(intent);
                }
            });

            organizationListView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Clearing first makes showOrganization rebuild from the full set under the
                    // current filters, whatever the sort mode.
                    adapter.clear();
                    showOrganization();
                }
            });

            selectView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {//监听是否按下Enter键
                    // Only a key-down of Enter with non-empty text opens the search screen with
                    // that text. Every other case returns false, so the text field still handles
                    // the key.
                    if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                        if (selectView.getText().toString().length() > 0) {
                            Intent intent = new Intent(getActivity(), ShowSearchOrganizationActivity.class);
                            intent.putExtra("select", selectView.getText().toString());
                            startActivity(intent);
                            return true;
                        }
                        return false;
                    }
                    return false;
                }
            });

            // Starts the organization download; the progress view stays up until items arrive.
            GetAllOrganization();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Refills the adapter for the current filters and starts a sort worker. It is called on the UI
     * thread from refresh and from the drop-down handlers.
     */
    private void showOrganization() {
        try {
            first = false;
            organizationListView.showProgress();
            // Rating order always rebuilds from the full list. Distance order keeps the adapter's
            // items when any remain, so changing only the sort to distance reorders what is
            // already shown.
            if (sortChoice == 0) {
                adapter.clear();
            }
            if (adapter.getAllData().size() == 0) {
                List<Organization> nowList = new ArrayList<>(organizationList);
                // Index 0 in either list is the no-filter entry, so the four branches cover both
                // filters, area only, category only, and none. Matching is by substring: with area
                // 3 chosen, an organization is kept when its formatted address contains
                // areas.get(3).
                if (areaChoice != 0 && categoryChoice != 0) {
                    for (Organization organization : nowList) {
                        if (organization.getType().getText().contains(category.get(categoryChoice)) && organization.getAddCoord().getFormatedAddress().contains(areas.get(areaChoice))) {
                            adapter.add(organization);
                            adapter.notifyItemInserted(adapter.getAllData().size() - 1);
                        }
                    }
                } else {
                    if (areaChoice != 0) {
                        for (Organization organization : nowList) {
                            if (organization.getAddCoord().getFormatedAddress().contains(areas.get(areaChoice))) {
                                adapter.add(organization);
                                adapter.notifyItemInserted(adapter.getAllData().size() - 1);
                            }
                        }
                    } else {
                        if (categoryChoice != 0) {
                            for (Organization organization : nowList) {
                                if (organization.getType().getText().contains(category.get(categoryChoice))) {
                                    adapter.add(organization);
                                    adapter.notifyItemInserted(adapter.getAllData().size() - 1);
                                }
                            }
                        } else {
                            adapter.addAll(nowList);
                        }
                    }
                }

            }

            // Only one sort worker runs at a time. newThreadJoin asks the running worker to stop
            // at its next pick; once it has ended, a new worker is started.
            if (nowThreadExist) {
                newThreadJoin = true;
                // join runs on the calling thread, so this waits until the old worker sees
                // newThreadJoin and returns.
                sortThread.join();
                newThreadJoin = false;
                runFlashThread();
            } else {
                runFlashThread();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts one worker thread that sorts the adapter's items for the current sort mode.
     */
    private void runFlashThread() {
        // Set before the thread starts, so a showOrganization call that arrives in between already
        // sees a worker and waits for it.
        nowThreadExist = true;
        sortThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    threadSum++;
                    System.out.println("threadSum = " + threadSum);
                    // The filter choices are copied at start. The sort loops compare these copies
                    // with the live fields to find out that a filter has changed.
                    int nowCategoryChoice = categoryChoice;
                    int nowAreaChoice = areaChoice;
                    if (sortChoice == 0) {
                        sortListstar(nowCategoryChoice, nowAreaChoice);
                    } else {
                        // Fresh coordinates are taken for each distance sort, so the distance
                        // cache cleared in sortListPosition is refilled from the current position.
                        myLatitude = MainActivity.myLatitude;
                        myLongitude = MainActivity.myLongitude;
                        sortListPosition(categoryChoice, areaChoice);
                    }
                    nowThreadExist = false;
                    threadSum--;
                    System.out.println("threadSum = " + threadSum);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        sortThread.start();
    }

    /**
     * Returns the distance from the stored coordinates to the organization and caches it as a
     * float on the organization. A cached value of 0 or less counts as not cached, so an
     * organization at exactly zero distance is measured again on every call.
     */
    private double getRange(Organization organization) {
        if (organization.getWithMyRange() > 0) {
            return organization.getWithMyRange();
        }
        // Both points are passed as longitude first, then latitude.
        double range = Tools.algorithm(myLongitude, myLatitude, organization.getAddCoord().getLongitude(), organization.getAddCoord().getLatitude());
        organization.setWithMyRange((float) range);
        return range;
    }

    /**
     * Selection sort by ascending distance that publishes each pick as soon as it is found. Each
     * round scans the rest for the nearest item, sends it to slot sum and removes it from the
     * copy. With distances 5, 2 and 9, the first round puts 2 in slot 0, the next puts 5 in slot
     * 1, and 9 goes to slot 2.
     */
    private void sortListPosition(int nowCategoryChoice, int nowAreaChoice) {
        try {
            List<Organization> list = new ArrayList<>(adapter.getAllData());
            System.out.println("adapter = " + adapter.getAllData().size());
            System.out.println("list.size() = " + list.size());
            // Clearing the cached distances makes getRange measure again from the coordinates just
            // refreshed in runFlashThread.
            for (Organization item : list) {
                item.setWithMyRange(0);
            }
            int sum = 0;
            while (list.size() > 0) {
                int position = 0;
                Organization tempDB;
                double range = getRange(list.get(0));
                for (int i = 1; i < list.size(); i++) {
                    tempDB = list.get(i);
                    double nowRange = getRange(tempDB);
                    // The strict comparison keeps the earliest entry when two distances are equal.
                    if (range > nowRange) {
                        range = nowRange;
                        position = i;
                    }
                }
                // Stops the run when the sort mode or a filter has changed since the worker began;
                // slots already sent stay as they are.
                if (sortChoice != 1 || nowCategoryChoice != categoryChoice || nowAreaChoice != areaChoice) {
                    nowThreadExist = false;
                    threadSum--;
                    System.out.println("threadSum = " + threadSum);
                    return;
                }
                // Stops at the request of showOrganization, which is waiting to start a newer
                // worker.
                if (newThreadJoin) {
                    nowThreadExist = false;
                    threadSum--;
                    System.out.println("threadSum = " + threadSum);
                    return;
                }
                int finalSum = sum;
                Organization finalTempDB = list.get(position);

                addToUiAdapter(finalTempDB, finalSum, nowCategoryChoice, nowAreaChoice, 1);
                sum++;
                // Removing the pick shortens the next scan and ends the loop once the copy is
                // empty.
                list.remove(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same round-by-round selection as sortListPosition, but picks the highest star value
     * and fills slots from nowsum upward. It empties list as it goes, so a caller can tell that a
     * run stopped early from what is left.
     */
    private void sortAndAddOrgItme(List<Organization> list, int nowCategoryChoice, int nowAreaChoice, int nowsum) {
        Organization tempDB;
        int sum = nowsum;
        while (list.size() > 0) {
            int position = 0;
            // Starting from 0 means another entry wins over position 0 only with more stars. When
            // all values are 0 or below, or on ties, the earliest remaining entry is taken. With
            // stars 3, 4.5 and 4.5, the picks are the first 4.5, then the second 4.5, then 3.
            float star = 0f;
            for (int i = 0; i < list.size(); i++) {
                // A star text that Float.valueOf cannot parse throws out of this method to the
                // handler in sortListstar, which ends the whole rating pass.
                tempDB = list.get(i);
                // The star field is parsed as text; an empty value counts as no stars.
                float nowStar = tempDB.getStar() == null || tempDB.getStar().isEmpty() ? 0f : Float.valueOf(tempDB.getStar());
                if (nowStar > star) {
                    star = nowStar;
                    position = i;
                }
            }
            // Rating mode is sortChoice 0, so any other mode or a changed filter ends this run.
            if (sortChoice != 0 || nowCategoryChoice != categoryChoice || nowAreaChoice != areaChoice) {
                nowThreadExist = false;
                threadSum--;
                System.out.println("threadSum = " + threadSum);
                return;
            }
            if (newThreadJoin) {
                nowThreadExist = false;
                threadSum--;
                System.out.println("threadSum = " + threadSum);
                return;
            }
            int finalSum = sum;
            Organization finalTempDB = list.get(position);

            addToUiAdapter(finalTempDB, finalSum, nowCategoryChoice, nowAreaChoice, 0);
            sum++;
            list.remove(position);
        }
    }

    /**
     * Orders the adapter's items by rating, with every item that has an image path ahead of every
     * item without one. With three items that have images and two that do not, the first group
     * fills slots 0 to 2 and the second fills slots 3 and 4.
     */
    private void sortListstar(int nowCategoryChoice, int nowAreaChoice) {
        try {
            List<Organization> list = new ArrayList<>(adapter.getAllData());

            List<Organization> haveImageList = new ArrayList<>();
            List<Organization> noImageList = new ArrayList<>();
            for (Organization item : list) {
                if (item.getImagePath() != null && !item.getImagePath().equals("")) {
                    haveImageList.add(item);
                } else {
                    noImageList.add(item);
                }
            }

            System.out.println("haveImageList = " + haveImageList.size());
            System.out.println("noImageList = " + noImageList.size());
            // The size is read before sorting, because sortAndAddOrgItme empties the list it is
            // given.
            int imgsize = haveImageList.size();
            sortAndAddOrgItme(haveImageList, nowCategoryChoice, nowAreaChoice, 0);
            // Entries left in the first group mean that pass stopped early.
            if (haveImageList.size() > 0) {
                return;
            }
            sortAndAddOrgItme(noImageList, nowCategoryChoice, nowAreaChoice, imgsize);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves organization into slot num on the UI thread. c1, c2 and c3 are the category, area and
     * sort choices the worker started under. The update is dropped when any of them no longer
     * matches, since the adapter may by then hold a different filtered set.
     */
    private void addToUiAdapter(Organization organization, int num, int c1, int c2, int c3) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs before the check, so the progress view gives way to the list even when
                    // the update is dropped.
                    organizationListView.showRecycler();
                    if (c1 != categoryChoice || c2 != areaChoice || c3 != sortChoice) {
                        return;
                    }
                    // Removing and then inserting at num replaces that slot's entry. Slots are
                    // written in order 0, 1, 2 and so on, so once a run finishes every slot holds
                    // the sorted order. Until then, the higher slots keep their earlier content,
                    // which can repeat an item already moved.
                    adapter.remove(num);

                    adapter.insert(organization, num);
                    adapter.notifyItemChanged(num);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the filter options off the UI thread, then builds the three drop-down panels and their
     * click handlers on the UI thread. Both requests run one after the other on the same thread,
     * so the menu appears only after both return.
     */
    private void initAdapter() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The entry at index 0 of each list is the no-filter choice that
                    // showOrganization skips filtering for.
                    category.add("不限");
                    areas.add("不限");

                    // The district response holds top-level districts, each with nested districts.
                    // Only the nested names are added as area options.
                    String areaString = MyUntil.get().GetMessage(getResources().getString(R.string.amapUrl) + "/v3/config/district?keywords=深圳&subdistrict=1&key=YOUR_AMAP_KEY");
                    Gson gson = new Gson();
                    Maparea mapArea = gson.fromJson(areaString, Maparea.class);
                    List<Maparea.Districts> districtsList = mapArea.getDistricts();
                    for (Maparea.Districts districts : districtsList) {
                        List<Maparea.AreaDistricts> areaDistrictsList = districts.getDistricts();
                        for (Maparea.AreaDistricts areaDistricts : areaDistrictsList) {
                            areas.add(areaDistricts.getName());
                        }
                    }
                    String typeString = MyUntil.get().GetMessage(getResources().getString(R.string.apeUrl) + "/api/org/types");
                    List<TypeItem> itemList = gson.fromJson(typeString, new TypeToken<List<TypeItem>>() {
                    }.getType());
                    // Each type's text becomes a category option, later matched as a substring of
                    // an organization's type text.
                    for (TypeItem typeItem : itemList) {
                        category.add(typeItem.getText());
                    }
                    // Views and adapters are created on the UI thread, so the rest is posted
                    // there.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final ListView categoryView = new ListView(getContext());
                                cateAdapter = new ListDropDownAdapter(getContext(), category);
                                categoryView.setAdapter(cateAdapter);

                                categoryView.setDividerHeight(0);

                                final ListView sortView = new ListView(getContext());
                                sortAdapter = new ListDropDownAdapter(getContext(), Arrays.asList(sorts));
                                sortView.setAdapter(sortAdapter);

                                sortView.setDividerHeight(0);

                                final ListView areasView = new ListView(getContext());
                                areasView.setDividerHeight(0);
                                areasAdapter = new ListDropDownAdapter(getContext(), areas);
                                areasView.setAdapter(areasAdapter);

                                // Added in the same order as headers: category, sort, area.
                                popupViews.add(categoryView);
                                popupViews.add(sortView);
                                popupViews.add(areasView);

                                categoryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        try {
                                            cateAdapter.setCheckItem(position);
                                            // Index 0 brings back the tab's own title; any other
                                            // pick shows the chosen option as the tab text.
                                            dropDownMenu.setTabText(position == 0 ? headers[0] : category.get(position));
                                            dropDownMenu.closeMenu();
                                            // Picking the same option again reloads nothing.
                                            if (categoryChoice != position) {
                                                // Clearing here makes showOrganization refilter from
                                                // the full list, even in distance mode.
                                                adapter.clear();
                                                adapter.notifyItemInserted(adapter.getAllData().size() - 1);
                                                categoryChoice = position;
                                                showOrganization();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                sortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        try {
                                            sortAdapter.setCheckItem(position);
                                            dropDownMenu.setTabText(position == 0 ? headers[1] : sorts[position]);
                                            dropDownMenu.closeMenu();
                                            // The sort handler does not clear the adapter. A
                                            // change to distance reorders the items already shown,
                                            // while a change to rating is rebuilt by
                                            // showOrganization itself.
                                            if (sortChoice != position) {
                                                sortChoice = position;
                                                showOrganization();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                areasView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        try {
                                            System.out.println("i = " + position);
                                            areasAdapter.setCheckItem(position);
                                            dropDownMenu.setTabText(position == 0 ? headers[2] : areas.get(position));
                                            dropDownMenu.closeMenu();
                                            if (areaChoice != position) {
                                                adapter.clear();
                                                adapter.notifyItemInserted(adapter.getAllData().size() - 1);
                                                areaChoice = position;
                                                showOrganization();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                // Gives the list view to the menu as the content below the tabs,
                                // after all three panels have been added.
                                dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, organizationListView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Downloads every organization on a background thread and adds them to the adapter in server
     * order, unsorted. Sorting first happens when showOrganization runs.
     */
    private void GetAllOrganization() {
        organizationListView.showProgress();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = MyUntil.get().GetMessage(getResources().getString(R.string.apeUrl) + "/api/org");
                    Gson gson = new Gson();
                    // Kept for showOrganization, which filters copies of this list.
                    organizationList = gson.fromJson(result, new TypeToken<List<Organization>>() {
                    }.getType());

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // A null parse result shows the empty view and adds nothing.
                            if (organizationList == null) {
                                organizationListView.showEmpty();
                                return;
                            }
                            for (Organization organization : organizationList) {
                                adapter.add(organization);
                                adapter.notifyItemInserted(adapter.getAllData().size() - 1);
                            }
                        }
                    });
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();

                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }
}
