/*
 * Builds the app's home page. It wires the side-menu button, the search box and a toggle that
 * switches the organization list between one horizontal row and a two-column grid, then fetches
 * five JSON endpoints under the base URL resource on one background thread. Each fetch posts its
 * own result to the UI thread, filling the image slider, the text ViewFlipper, seven category
 * slots, the organization list and the class list. The fetches run one after another in a fixed
 * order. Most parse failures are caught inside the method that hit them, so the later fetches
 * still run. The slider only auto-cycles between onStart and onStop.
 */
package com.obreno.android.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obreno.android.Activity.MainActivity;
import com.obreno.android.Activity.ShowAllType;
import com.obreno.android.Activity.ShowSearchOrganizationActivity;
import com.obreno.android.Activity.ShowTypeAllClass;
import com.obreno.android.Base.TypeItem;
import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.gson.Lession;
import com.obreno.android.gson.Organization;
import com.obreno.android.lib.CircleImageView;
import com.obreno.android.lib.ExtendClassAdapter;
import com.obreno.android.lib.ExtendOrganizationAdapter;
import com.obreno.android.lib.Tools;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Must be hosted by MainActivity: onCreateView and the first-run tap listener cast the host to it,
 * which throws ClassCastException in any other activity.
 */
public class MainFirstPageFragment extends Fragment {
    private ViewFlipper viewFlipper;
    private SliderLayout sliderLayout;
    private ImageView returnButton;
    private RecyclerView recyclerView;
    private EditText selectView;
    private View rootView;
    HashMap<String, String> urlMaps = new HashMap<>();
    private TextView orgMore;
    /**
     * False means the organization list is the single horizontal row set in onCreateView; the
     * "more" text view flips it.
     */
    private boolean organizationShowAll = false;
    /**
     * Works with the next two arrays: index i in each names the text, image and clickable layout
     * of one category slot, so setLessionView can fill at most seven slots.
     */
    private int[] lessionTextID = { R.id.first_page_lession_text1,
            R.id.first_page_lession_text2, R.id.first_page_lession_text3,
            R.id.first_page_lession_text4, R.id.first_page_lession_text5,
            R.id.first_page_lession_text6, R.id.first_page_lession_text7
    };
    private int[] lessionCircleID = { R.id.first_page_lession_view1,
            R.id.first_page_lession_view2, R.id.first_page_lession_view3,
            R.id.first_page_lession_view4, R.id.first_page_lession_view5,
            R.id.first_page_lession_view6, R.id.first_page_lession_view7
    };
    private int[] lessionlayoutID = { R.id.first_page_lession_layoutview1,
            R.id.first_page_lession_layoutview2, R.id.first_page_lession_layoutview3,
            R.id.first_page_lession_layoutview4, R.id.first_page_lession_layoutview5,
            R.id.first_page_lession_layoutview6, R.id.first_page_lession_layoutview7
    };
    private RecyclerView extendClassRecyclerView;
    /**
     * 轮播图
     */
    private BaseSliderView.OnSliderClickListener onSliderClickListener = new BaseSliderView.OnSliderClickListener() {
        @Override
        public void onSliderClick(BaseSliderView slider) {
            // Reads the "extra" bundle key that setSliderLayout fills with the slide's text, so
            // this prints that slide's description.
            System.out.println("slider.getBundle().get(\"extra\") = "
                    + slider.getBundle().get("extra"));
        }
    };
    private ViewPagerEx.OnPageChangeListener onPageChangeListener = new ViewPagerEx.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
            // Page changes are only logged; slide content is not changed here.
            Log.d("ansen", "Page Changed: " + position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {}
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent is passed only for layout params; attachToRoot is false because the fragment
        // manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.first_page_layout, container, false);
        returnButton = (ImageView) rootView.findViewById(R.id.moreViewButton);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.organization_recyclerView);
        selectView = (EditText) rootView.findViewById(R.id.first_page_selectEdit);
        extendClassRecyclerView = (RecyclerView) rootView.findViewById(R.id.firstpage_extendclass_recyclerview);
        // The horizontal row is the starting state and matches organizationShowAll being false.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));//设置布局管理器
        extendClassRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Declared final so the click listener below can capture it; the cast happens once, at
        // view creation.
        final MainActivity mainActivity = (MainActivity) getActivity();
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.openLeftView();
            }
        });
        viewFlipper = (ViewFlipper) rootView.findViewById(R.id.first_page_flipper);
        sliderLayout = (SliderLayout) rootView.findViewById(R.id.slider);
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderLayout.setCustomIndicator((PagerIndicator) rootView.findViewById(R.id.custom_indicator2));
        sliderLayout.setDuration(4000);
        sliderLayout.addOnPageChangeListener(onPageChangeListener);
        orgMore = (TextView) rootView.findViewById(R.id.extendOrg_moreText);
        orgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swapping the layout manager re-lays out the existing adapter without reloading
                // data: "show all" gives a vertical two-column staggered grid, and collapsing
                // restores the horizontal row.
                if(organizationShowAll) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                    orgMore.setText("查看所有>");
                } else {
                    orgMore.setText("收起列表↑");
                    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                }
                // Flipped after the branch, so each tap reverses the previous one.
                organizationShowAll = !organizationShowAll;
            }
        });

        sliderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println(sliderLayout.getCurrentPosition());
            }
        });
        // Started only after every view field above is assigned, because the background methods
        // read recyclerView, sliderLayout, viewFlipper and extendClassRecyclerView.
        startInitThreadView();
        selectView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Enter produces both a down and an up event; checking ACTION_DOWN opens the
                // search screen once per press.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // An empty query starts nothing; any non-empty text, even spaces, is passed as
                    // the "select" extra.
                    if (selectView.getText().toString().length() > 0) {
                        Intent intent = new Intent(getActivity(), ShowSearchOrganizationActivity.class);
                        intent.putExtra("select", selectView.getText().toString());
                        startActivity(intent);
                    }
                }
                // Returning false lets the EditText still handle the key itself.
                return false;
            }
        });
        // First-run hint: it highlights the menu button, and tapping the target hands off to the
        // activity's showFirst for the next step.
        if(MainActivity.isFirst) {
            // Any exception from showing the hint is printed and ignored, so view creation still
            // returns the root view.
            try {
                Tools.ShowFistRun(getActivity(), returnButton, "这是侧边栏按钮\n点下可以打开侧边栏", null, new TapTargetView.Listener() {
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        super.onTargetClick(view);
                        ((MainActivity)getActivity()).showFirst();
                        return;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-cycling (4000 ms per slide, set above) runs only while the fragment is started.
        sliderLayout.startAutoCycle();
    }

    @Override
    public void onStop() {
        // Stopped before calling super, mirroring the start in onStart.
        sliderLayout.stopAutoCycle();
        super.onStop();
    }

    /**
     * 开启一个新开线程，初始化数据
     */
    private void startInitThreadView() {
        // Runs the network calls off the main thread; each method hands its view updates to
        // runOnUiThread. Because they run in sequence, a slow endpoint delays every later section.
        new Thread(new Runnable() {
            @Override
            public void run() {
                setSliderLayout();
                addToViewFlipper();
                setLessionView();
                setExtendOrganization();
                setExtendClass();
            }
        }).start();
    }

    /**
     * 将数据添加到viewflipper中
     */
    private void addToViewFlipper() {
        // The response is expected to be a JSON array of strings, one notice per element.
        String result = MyUntil.get().GetMessage(getResources().getString(R.string.apeUrl) + "/api/home/alertInfo");
        try {
            // Parsing happens on this background thread; only view creation is posted to the UI
            // thread.
            final JSONArray jsonArray = new JSONArray(result);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // One inflated item per array element, appended after any children already in
                    // the flipper; an empty array adds nothing.
                    for(int i = 0; i < jsonArray.length(); i++) {
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.first_page_flipper_item, null);
                        TextView textView = (TextView) view.findViewById(R.id.first_page_flipper_item_text);
                        try {
                            textView.setText(jsonArray.getString(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        viewFlipper.addView(view);
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 热门机构初始化
     */
    private void setExtendOrganization() {
        try {
            // Expects a JSON array that Gson maps to Organization objects.
            String result = MyUntil.get().GetMessage(getResources().getString(R.string.apeUrl) + "/api/home/org");
            Gson gson = new Gson();
            final List<Organization> organizationList = gson.fromJson(result, new TypeToken<List<Organization>>() {
            }.getType());
            // Gson returns null for a null or empty body, so nothing is shown and no UI work is
            // posted.
            if (organizationList == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The adapter is created once with the full list; the toggle in onCreateView
                    // later changes only the layout manager.
                    recyclerView.setAdapter(new ExtendOrganizationAdapter(organizationList, getContext()));
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 热门课程数据初始化
     */
    private void setExtendClass() {
        // Reads the host once and stops if the fragment is detached. That same reference supplies
        // the resources, the UI-thread post and the adapter context.
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        String result = MyUntil.get().GetMessage(activity.getResources().getString(R.string.apeUrl) + "/api/home/class");
        Gson gson = new Gson();
        final List<Lession> lessionsList;
        try {
            lessionsList = gson.fromJson(result, new TypeToken<List<Lession>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // A malformed body ends the method without touching the class list.
            return;
        }
        if (lessionsList == null) {
            return;
        }
        System.out.println("lessionsList = " + lessionsList.size());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                extendClassRecyclerView.setAdapter(new ExtendClassAdapter(activity, lessionsList));
            }
        });
    }

    /**
     * 轮播图
     */
    public void setSliderLayout() {
        try {
            // Each TypeItem supplies the text and image path for one slide.
            String result = MyUntil.get().GetMessage(getResources().getString(R.string.apeUrl) + "/api/home/bigImages");
            Gson gson = new Gson();
            final List<TypeItem> itemList = gson.fromJson(result, new TypeToken<List<TypeItem>>() {}.getType());
            if (itemList == null) {
                return;
            }

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each item becomes one TextSliderView with its text as the description, its
                    // image scaled with Fit, and the shared click listener.
                    for (TypeItem item : itemList) {
                        TextSliderView textSliderView = new TextSliderView(getContext());
                        // set up the slide
                        textSliderView
                                .description(item.getText())
                                .image(item.getImagePath())
                                .setScaleType(BaseSliderView.ScaleType.Fit)
                                .setOnSliderClickListener(onSliderClickListener);

                        //add your extra information
                        textSliderView.bundle(new Bundle());
                        // Stores the text under "extra" so onSliderClickListener can read it back
                        // from the clicked slide.
                        textSliderView.getBundle()
                                .putString("extra", item.getText());
                        // Slides are appended, so the slider keeps any slides it already had.
                        sliderLayout.addSlider(textSliderView);
                    }
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 课程分类初始化
     */
    private void setLessionView() {
        Gson gson = new Gson();
        String result = MyUntil.get().GetMessage(getResources().getString(R.string.apeUrl) + "/api/home/classType");
        final List<TypeItem> itemList;
        try {
            itemList = gson.fromJson(result, new TypeToken<List<TypeItem>>() {}.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return;
        }
        if (itemList == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // only as many types as there are slots in the layout
                int count = Math.min(itemList.size(), lessionTextID.length);
                // Example: with ten types, slots 0 to 6 are filled and the rest are ignored. With
                // three types, only slots 0 to 2 get text, an image and a click listener; slots 3
                // to 6 keep their layout defaults.
                for (int i = 0; i < count; i++) {
                    CircleImageView circleImageView = (CircleImageView) rootView.findViewById(lessionCircleID[i]);
                    final TextView textView = (TextView) rootView.findViewById(lessionTextID[i]);
                    LinearLayout linearLayout = (LinearLayout) rootView.findViewById(lessionlayoutID[i]);
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ShowTypeAllClass.class);
                            // The category is sent as the text shown in the slot at click time,
                            // which is the item text set just below.
                            intent.putExtra("type", textView.getText().toString());
                            startActivity(intent);
                        }
                    });
                    textView.setText(itemList.get(i).getText());
                    Tools.get(getContext())
                            .GetImg(itemList.get(i).getImagePath(), circleImageView);
                }
                System.out.println("itemList.size = " + itemList.size());
                // The "view all" link is wired after the loop, whatever the number of types,
                // including zero.
                LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.first_page_lession_viewall);
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ShowAllType.class);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Only delegates to super; the background thread and the slider listener are left as they
        // are.
        super.onDestroyView();
    }
}
