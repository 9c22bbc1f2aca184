/*
 * Shows the detail screen for the organization whose id arrives in the "id" intent extra. onCreate
 * calls initView to bind views and listeners, then loads the Organization on a worker thread and
 * hands it to setData on the UI thread. setData fills the header, rating, badge icons and tabbed
 * pager. The organization field stays null until that load returns, so each click handler that
 * needs it returns early while it is null. The star button edits the id list in the MyStarDb from
 * DBTools.getNowUser, while the contact and evaluation actions run their lookups on background
 * threads and report back through runOnUiThread, an EventBus event or a dialog.
 */
package com.obreno.android.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obreno.android.Adapter.OrganizationViewPagerAdapter;
import com.obreno.android.Events.CreateNewMessage;
import com.obreno.android.R;
import com.obreno.android.Until.GsonUntil;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.gson.AllTypeInfo;
import com.obreno.android.gson.Organization;
import com.obreno.android.lib.AutofitViewPager;
import com.obreno.android.lib.DBTools;
import com.obreno.android.lib.MyEditText;
import com.obreno.android.lib.RoundImageView;
import com.obreno.android.lib.Tools;
import com.obreno.android.lib.WxTools;
import com.obreno.android.userdb.BigMessage;
import com.obreno.android.userdb.MyStarDb;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.google.gson.JsonObject;
import com.sackcentury.shinebuttonlib.ShineButton;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePalApplication;

public class OrganizationDetailActivity extends AppCompatActivity {
    /**
     * Labels applied by index to the tabs after setupWithViewPager; there must be one entry for
     * every tab the adapter creates, or setData throws an index error.
     */
    private static String[] tabTitles = new String[]{"机构介绍", "课程"};
    private AutofitViewPager viewPager;
    private TabLayout tabLayout;
    private RoundImageView organizationIMG;
    private TextView name;
    private TextView solgan;
    private TextView evaluation;
    private ShineButton star;
    private ImageView share;
    /**
     * Null until the background load in onCreate finishes, and stays null if
     * GsonUntil.getOrganization returns null.
     */
    private Organization organization;
    private ImageView renzheng;
    private ImageView xiaofei;
    private ImageView wuyou;
    private ImageView dijia;
    /**
     * Tracks whether id is in the starred organization list; set once in initView and flipped on
     * each star click.
     */
    private boolean isStar = false;
    /**
     * Read from the intent in initView before the star check, and later passed to the pager
     * adapter.
     */
    private String id;
    private ImageView returnButton;
    private RatingBar ratingBar;
    private TextView connectUs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organization_detail_layout);
        initView();
        // The fetch runs off the UI thread, so setData has to be posted back with runOnUiThread
        // because it touches views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                organization = GsonUntil.getOrganization(getIntent().getStringExtra("id"), OrganizationDetailActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setData();
                    }
                });
            }
        }).start();
        // Sharing is skipped until the organization has loaded, since both the id and the name
        // come from it.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WxTools wxTools = new WxTools(OrganizationDetailActivity.this);
                if (organization == null) {
                    return;
                }
                wxTools.shareText(0, organization.getId(), organization.getName());
            }
        });
    }

    private void initView() {
        id = getIntent().getStringExtra("id");
        renzheng = (ImageView) findViewById(R.id.认证机构);
        xiaofei = (ImageView) findViewById(R.id.消费保障);
        wuyou = (ImageView) findViewById(R.id.无忧售后);
        dijia = (ImageView) findViewById(R.id.低价承诺);
        evaluation = (TextView) findViewById(R.id.organization_detail_evaluation);
        star = (ShineButton) findViewById(R.id.organization_detail_star);
        share = (ImageView) findViewById(R.id.organization_detail_share);
        tabLayout = (TabLayout) findViewById(R.id.organization_detail_tablayout);
        name = (TextView) findViewById(R.id.organization_detail_name);
        solgan = (TextView) findViewById(R.id.organization_item_solgan);
        organizationIMG = (RoundImageView) findViewById(R.id.organization_detail_img);
        viewPager = (AutofitViewPager) findViewById(R.id.organization_detail_viewpager);
        ratingBar = (RatingBar) findViewById(R.id.organization_detail_rating);
        returnButton = (ImageView) findViewById(R.id.organization_detail_return);
        connectUs = (TextView) findViewById(R.id.organization_detail_connectUs);
        // The same MyStarDb instance is captured by the click handler below, so every toggle edits
        // and saves that one object.
        final MyStarDb myStarDb = DBTools.getNowUser().getMyStarDb();
        // indexOf returns -1 when the id is absent, so the button starts checked only when the id
        // was already stored.
        if (myStarDb.getOrgIds().indexOf(id) > -1) {
            isStar = true;
            star.setChecked(true);
        }
        star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list from getOrgIds is edited and written back with setOrgIds before save;
                // List.remove drops only the first matching id.
                List<String> temp = myStarDb.getOrgIds();
                if (isStar) {
                    temp.remove(id);
                    myStarDb.setOrgIds(temp);
                } else {
                    temp.add(id);
                    myStarDb.setOrgIds(temp);
                }
                // Flipping the flag after the list edit makes the next click take the opposite
                // branch; save then persists the updated list.
                isStar = !isStar;
                myStarDb.save();
            }
        });
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        organizationIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (organization == null) {
                    return;
                }
                Tools.showFullImage(v,OrganizationDetailActivity.this, organization.getImagePath());
            }
        });
        connectUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (organization == null) {
                    return;
                }
                // The lookup runs on a new thread, and whether it returns null decides between
                // posting a message event and showing an error dialog.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final AllTypeInfo allTypeInfo = MyUntil.get().getInfoById(organization.getId(), OrganizationDetailActivity.this);
                        if (allTypeInfo != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A BigMessage built from the organization's chat id is posted
                                    // as a CreateNewMessage event; what happens next is up to the
                                    // EventBus subscribers of that event.
                                    BigMessage bigMessage = DBTools.get(OrganizationDetailActivity.this).getNewBigMessage(allTypeInfo.getChatId(), "机构", "咨询");
                                    CreateNewMessage createNewMessage = new CreateNewMessage();
                                    createNewMessage.setBigMessage(bigMessage);
                                    EventBus.getDefault().post(createNewMessage);
                                }
                            });
                        } else {
                            // A null lookup result is reported to the user with an error dialog
                            // instead of a message event.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SYSDiaLogUtils.showErrorDialog(OrganizationDetailActivity.this, "抱歉", "该机构还未入驻或安排客服人员", "好的", false);
                                }
                            });
                        }
                    }
                }).start();
            }
        });
        setEvaluation();
    }

    /**
     * Attaches a click listener to the evaluation text that builds a new dialog each time, with a
     * rating bar, a numeric score field and a comment field; the score field drives the rating
     * bar, and its text, not the bar, is what gets submitted.
     */
    private void setEvaluation() {
        evaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent because the view is only attached when the
                // AlertDialog below is shown.
                LinearLayout view = (LinearLayout) inflater.inflate(R.layout.evaluation_layout, null);
                // This local ratingBar shadows the activity's header rating bar, so edits here
                // change only the dialog's bar.
                final RatingBar ratingBar = (RatingBar) view.findViewById(R.id.evalution_rating);
                final EditText editText = (EditText) view.findViewById(R.id.evalution_ratingEdit);
                final MyEditText myEditText = (MyEditText) view.findViewById(R.id.evalution_text);
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            // Parsing runs after every edit; an empty or non-numeric field throws
                            // NumberFormatException, which is caught so the bar keeps its last
                            // value. Example: typing 7 parses as 7.0, is clamped to 5.0, the field
                            // is rewritten and the bar shows five stars.
                            Float f = Float.valueOf(editText.getText().toString());
                            if (f != null) {
                                if (f > 5.0) {
                                    f = 5.0f;
                                    // setText re-enters afterTextChanged once; that pass parses
                                    // 5.0, which is not above 5, so the rewrite does not repeat.
                                    editText.setText("5.0");
                                }
                                ratingBar.setRating(f);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                });
                TextView button = (TextView) view.findViewById(R.id.base_button);
                button.setText("确定");
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (organization == null) {
                            return;
                        }
                        // The score is parsed again from the text field; an unparsable value makes
                        // the click do nothing, and no progress dialog is opened.
                        final Float starValue;
                        try {
                            starValue = Float.valueOf(editText.getText().toString());
                        } catch (NumberFormatException e) {
                            return;
                        }
                        SYSDiaLogUtils.showProgressDialog(OrganizationDetailActivity.this, SYSDiaLogUtils.SYSDiaLogType.DefaultTpye);
                        // The post runs off the UI thread; the progress dialog opened above is
                        // dismissed once the response has been handled.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The body carries the score and the comment text and is sent to
                                // the apeUrl string resource plus the evaluation path and the
                                // organization id.
                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("star", starValue);
                                jsonObject.addProperty("text", myEditText.getText().toString());
                                String result = MyUntil.get().PostMessage(getResources().getString(R.string.apeUrl) + "/api/org/evaluation/" + organization.getId(), jsonObject.toString());
                                try {
                                    // The response must be JSON with string fields result and
                                    // message; a non-JSON body or a missing field throws
                                    // JSONException, which only closes the progress dialog.
                                    final JSONObject response = new JSONObject(result);
                                    final String resultValue = response.getString("result");
                                    final String message = response.getString("message");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            SYSDiaLogUtils.dismissProgress();
                                            // Success is decided by comparing result with the
                                            // string "true"; otherwise the server's message is
                                            // shown as the error text.
                                            if (resultValue.equals("true")) {
                                                SYSDiaLogUtils.showSuccessDialog(OrganizationDetailActivity.this, message, true);
                                            } else {
                                                SYSDiaLogUtils.showErrorDialog(OrganizationDetailActivity.this, "评价失败", message, "好的", false);
                                            }
                                        }
                                    });
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            SYSDiaLogUtils.dismissProgress();
                                        }
                                    });
                                }
                            }
                        }).start();

                    }
                });
                AlertDialog alertDialog = new AlertDialog.Builder(OrganizationDetailActivity.this).setView(view).create();
                alertDialog.show();
                Tools.showKeyboard(alertDialog);
            }
        });
    }

    /**
     * Must run on the UI thread after organization has been loaded; a failed load shows nothing.
     */
    private void setData() {
        if (organization == null) {
            return;
        }
        Tools.get(LitePalApplication.getContext()).GetImg(organization.getImagePath(), organizationIMG);
        name.setText(organization.getName());
        // An empty star string shows zero stars; any other value must parse as a float, e.g. "4.5"
        // shows four and a half stars, or Float.valueOf throws.
        if (organization.getStar().equals("")) {
            ratingBar.setRating(0.0f);
        } else {
            ratingBar.setRating(Float.valueOf(organization.getStar()));
        }
        solgan.setText(organization.getTagLine());
        // Each of the four badges keeps its layout icon when its flag is true and switches to
        // icon_unsafe when it is false.
        if (!organization.getAuthMap().is认证机构()) {
            renzheng.setImageDrawable(getResources().getDrawable(R.drawable.icon_unsafe));
        }
        if (!organization.getAuthMap().is消费保证()) {
            xiaofei.setImageDrawable(getResources().getDrawable(R.drawable.icon_unsafe));
        }
        if (!organization.getAuthMap().is无忧售后()) {
            wuyou.setImageDrawable(getResources().getDrawable(R.drawable.icon_unsafe));
        }
        if (!organization.getAuthMap().is低价承诺()) {
            dijia.setImageDrawable(getResources().getDrawable(R.drawable.icon_unsafe));
        }
        // The adapter receives the loaded organization, and setId gives it the id from the intent.
        OrganizationViewPagerAdapter organizationViewPagerAdapter = new OrganizationViewPagerAdapter(getSupportFragmentManager(), organization);
        organizationViewPagerAdapter.setId(id);
        viewPager.setAdapter(organizationViewPagerAdapter);
        // A limit of 2 keeps up to two pages on each side of the current one attached when
        // switching tabs.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        // Labels are set after setupWithViewPager because that call rebuilds the tabs from the
        // adapter and would replace any earlier text.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setText(tabTitles[i]);
        }
    }
}
