/*
 * Shows the personal centre: a list of entries, the user's nickname and avatar, and buttons for
 * back, settings, profile detail and an about screen. initDatas builds the RecyclerView and fills
 * the header from the login record stored in shared preferences. handlerLogic asks the presenter
 * for the profile, and refreshView stores the UserInfo it is given. bindAction maps each list
 * position to an action: most open a placeholder activity with a title, position 5 opens a share
 * popup that needs the profile, and position 7 pushes the resume fragment. Avatar and nickname
 * changes arrive later as bus events handled on the main thread.
 */
package com.obreno.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obreno.android.R;
import com.obreno.android.base.BaseMVPFragment;
import com.obreno.android.bean.LoginInfo;
import com.obreno.android.bean.UserInfo;
import com.obreno.android.bean.event.MessageEvent;
import com.obreno.android.common.img.ImgUtil;
import com.obreno.android.common.recycleview.DifferentWithItemDecoration;
import com.obreno.android.common.wx.ShareContent;
import com.obreno.android.common.wx.WeChatShareManager;
import com.obreno.android.presenter.PersonCenterPresenter;
import com.obreno.android.presenter.contract.PersonCentralContract;
import com.obreno.android.ui.activity.EmptyActivity;
import com.obreno.android.ui.adapter.PersonFragmentAdapter;
import com.obreno.android.ui.views.SharePopupWindow;
import com.obreno.android.util.AppUtil;
import com.obreno.android.util.SharePreferenceUtil;
import com.obreno.android.util.SystemUtil;
import com.obreno.android.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */
public class PersonCenterFragment extends BaseMVPFragment<PersonCenterPresenter> implements PersonCentralContract.View {
    public static final String TAG = "PersonCenterFragment";
    @BindView(R.id.rlv_person_info)
    RecyclerView rlvPersonInfo;
    @BindView(R.id.flt_person_center)
    FrameLayout flt_person_center;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_person_setting)
    ImageView iv_person_setting;
    @BindView(R.id.iv_person_center_header)
    ImageView ivPersonCenterHeader;
    @BindView(R.id.tv_person_center_name)
    TextView tvPersonCenterName;
    @BindView(R.id.iv_about_aipeiyi_icon)
    ImageView ivAboutAipeiyiIcon;
    @BindView(R.id.lt_about_aipeiyi)
    LinearLayout ltAboutAipeiyi;
    private PersonFragmentAdapter adapter;
    /**
     * Profile supplied through refreshView; it stays null until then, and while it is null the
     * share entry only shows a login prompt.
     */
    private UserInfo user;
    /**
     * Login record read in initDatas; its user id is appended to the share link.
     */
    private LoginInfo loginUser;
    /**
     * Kept so a second tap on the share entry does not open another popup while one is still
     * showing.
     */
    private SharePopupWindow popupWindow;


    public static PersonCenterFragment newInstance() {
        // Attaches an empty argument bundle; nothing in this class reads arguments back.
        Bundle args = new Bundle();
        PersonCenterFragment fragment = new PersonCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_person_center_layout;
    }

    @Override
    protected PersonCenterPresenter bindPresent() {
        return new PersonCenterPresenter();
    }

    @Override
    protected void handlerLogic() {
        super.handlerLogic();
        // Nothing from this call is used directly; the profile only becomes available once
        // refreshView stores a UserInfo in user.
        mPresent.getUserInfo();
    }

    @Override
    protected void bindAction() {
        // Uses adapter, which is only created in initDatas, so this must run after initDatas or
        // setListener is called on null.
        adapter.setListener(position -> {
            // Taps that isFastClick reports as too quick are dropped, so a double tap does not
            // open two screens.
            if (SystemUtil.isFastClick()) {
                return;
            }
            // Positions 0 to 4 and 6 open the same placeholder activity with different titles, 5
            // shares, 7 opens the resume screen, and any other index does nothing.
            switch (position) {
                case 0:
                    toEmptyActivity("我的课程");
                    break;
                case 1:
                    toEmptyActivity("我的活动");
                    break;
                case 2:
                    toEmptyActivity("沟通交流");
                    break;
                case 3:
                    toEmptyActivity("我的评价");
                    break;
                case 4:
                    toEmptyActivity("我的收藏");
                    break;
                case 5:
                    // Sharing needs the profile's title, description and image, so without it the
                    // user only gets the login prompt.
                    if (user != null) {
                        // Returns while a popup is already visible instead of creating a second
                        // window on top of it.
                        if (popupWindow != null && popupWindow.isShowing()) {
                            return;
                        }
                        popupWindow = new SharePopupWindow(activity);
                        popupWindow.setListener(position1 -> {
                            // The link is built when a share target is picked; the login user id
                            // is appended as the id parameter, so an id of 42 makes the link end
                            // in id=42.
                            String content = "http://share.example/Client/register?id=" + loginUser.getUserId();
                            // Packs the profile's share title, description and image together with
                            // that link into one web share payload.
                            ShareContent shareContent = WeChatShareManager.getInstance().getWebShareContent(user.getSharetitle(),
                                    user.getSharedesc(), content, user.getShareimage());
                            // 0: 微信好友, 1: 朋友圈
                            switch (position1) {
                                case 0: {
                                    WeChatShareManager.getInstance().shareByWebchat(shareContent, 0);
                                }
                                break;
                                case 1: {
                                    WeChatShareManager.getInstance().shareByWebchat(shareContent, 1);
                                }
                                break;
                                // Any other popup position shares nothing.
                                default:
                                    break;
                            }
                        });
                        // Anchored to the bottom of the root frame layout with no offset.
                        popupWindow.showAtLocation(flt_person_center, Gravity.BOTTOM, 0, 0);
                    } else {
                        ToastUtil.showSingleToast("请先登录！");
                    }
                    break;
                case 6:
                    toEmptyActivity("我的分享");
                    break;
                case 7:
                    // Unlike the other rows, this entry stays in the host activity and hands the
                    // new fragment to jump together with this fragment.
                    ResumeCenterFragment resumeCenterFragment = ResumeCenterFragment.newInstance();
                    activity.jump(resumeCenterFragment, this);
                    break;
                default:
                    break;
            }
        });
    }

    private void toEmptyActivity(String name) {
        // Every placeholder screen is the same EmptyActivity; only the title extra tells them
        // apart.
        Intent intent = new Intent(activity, EmptyActivity.class);
        intent.putExtra("title", name);
        startActivity(intent);
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // Registration lets refresh receive avatar and nickname updates.
        EventBus.getDefault().register(this);
        ivAboutAipeiyiIcon.setImageResource(R.drawable.icon_person_about_author);
        //获取全局context的RecyclerView的布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppUtil.getAppContext());
        //设置布局管理器
        rlvPersonInfo.setLayoutManager(layoutManager);
        adapter = new PersonFragmentAdapter(AppUtil.getAppContext());
        rlvPersonInfo.setAdapter(adapter);

        // The thin drawable is set as the default divider; the second call pairs the thick
        // drawable with 1, and how that value selects rows is decided inside
        // DifferentWithItemDecoration.
        DifferentWithItemDecoration itemDecoration = new DifferentWithItemDecoration(LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(AppUtil.getAppContext(), R.drawable.item_decoration));
        itemDecoration.setDrawable(ContextCompat.getDrawable(AppUtil.getAppContext(), R.drawable.item_decoration_thick), 1);
        rlvPersonInfo.addItemDecoration(itemDecoration);

        // Reads the stored login record under the key userInfo; a null result is treated as not
        // logged in.
        loginUser = SharePreferenceUtil.getInstance().getObject("userInfo", LoginInfo.class);
        if (loginUser != null) {
            tvPersonCenterName.setText(loginUser.getNickName());
            // An empty avatar URL skips loading and leaves the header image as it is.
            if (!TextUtils.isEmpty(loginUser.getHeadImgUrl())) {
                ImgUtil.getInstance().loadingCircleImg(AppUtil.getAppContext(), ivPersonCenterHeader, R.drawable.header_img, loginUser.getHeadImgUrl());
            }
        } else {
            tvPersonCenterName.setText("匿名用户");
            // Passes an empty URL with header_img as the placeholder drawable.
            ImgUtil.getInstance().loadingCircleImg(AppUtil.getAppContext(), ivPersonCenterHeader, R.drawable.header_img, "");
        }
    }

    /**
     * Runs on the main thread so it can update the header views directly; getMsg carries either
     * the new avatar URL or the new nickname, depending on the code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(MessageEvent event) {
        // 1026: 头像更新, 1027: 昵称更新
        switch (event.getCode()) {
            case 1026:
                ImgUtil.getInstance().loadingCircleImg(AppUtil.getAppContext(), ivPersonCenterHeader, R.drawable.header_img, event.getMsg());
                break;
            case 1027:
                tvPersonCenterName.setText(event.getMsg());
                break;
            // Events with other codes are ignored.
            default:
                break;
        }
    }

    /**
     * Left empty, so no progress indicator is shown on this screen.
     */
    @Override
    public void showProgressDialog() {

    }

    @Override
    public void dismissProgressDialog() {

    }

    @OnClick(R.id.iv_back)
    public void back() {
        activity.onBackPressed();
    }

    @OnClick(R.id.iv_person_setting)
    public void toSetting() {
        // Settings, profile detail and about are each pushed through the host activity's jump with
        // this fragment as the second argument.
        SettingFragment settingFragment = SettingFragment.newInstance();
        activity.jump(settingFragment, this);
    }

    @OnClick(R.id.iv_person_center_header)
    public void toPersonDetail() {
        PersonDetailFragment personDetailFragment = PersonDetailFragment.newInstance();
        activity.jump(personDetailFragment, this);
    }

    @OnClick(R.id.lt_about_aipeiyi)
    public void toAboutMe() {
        AboutMeFragment aboutMeFragment = AboutMeFragment.newInstance();
        activity.jump(aboutMeFragment, this);
    }

    @Override
    public void refreshView(UserInfo user) {
        // Only stores the profile and redraws nothing; it is read later when the share entry is
        // tapped.
        this.user = user;
    }
}
