/*
 * Builds the account page: it inflates the layout, fills the header with the current user's
 * nickname, points and avatar from the local database, and wires each area to the screen it opens.
 * The header, wallet and sign-in areas start activities, the list dispatches by row position, and
 * logout deletes the stored user rows before returning to login. The fragment registers with the
 * default EventBus when its view is created and unregisters when the view is destroyed, so its two
 * main-thread subscribers refresh the header or show a first-run hint only while a view exists.
 */
package com.obreno.android.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obreno.android.Activity.AboutUsActivity;
import com.obreno.android.Activity.LoginActivity;
import com.obreno.android.Activity.MyCreateActivity;
import com.obreno.android.Activity.MyInfoActivity;
import com.obreno.android.Activity.MyStarActivity;
import com.obreno.android.Activity.ShowMyLessionActivity;
import com.obreno.android.Activity.WalletActivity;
import com.obreno.android.Adapter.MyPagerListViewAdapter;
import com.obreno.android.Calendar.Solar.SolarActivity;
import com.obreno.android.Events.CreateNewMessage;
import com.obreno.android.Events.FirstRun;
import com.obreno.android.Events.UpdateUserEvent;
import com.obreno.android.R;
import com.obreno.android.lib.CircleImageView;
import com.obreno.android.lib.DBTools;
import com.obreno.android.lib.Tools;
import com.obreno.android.lib.WxTools;
import com.obreno.android.userdb.MyUser;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.getkeepsafe.taptargetview.TapTargetView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class MyPageFragment extends Fragment {
    private ListView itemList;
    private LinearLayout myPageTitle;
    private LinearLayout singinView;
    private LinearLayout packageView;
    private TextView exitButton;
    private CircleImageView MyPageUserImg;
    private TextView mypageUserName;
    private TextView point;
    /**
     * Snapshot of the stored user read once in onCreateView; updateUserInfo reads the database
     * again rather than this field.
     */
    private MyUser myUser;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // attaching here too would add it twice.
        View v = inflater.inflate(R.layout.mypage_layout,container,false);
        // Paired with the unregister in onDestroyView, so each created view registers exactly
        // once; EventBus throws if the same subscriber is registered while still registered.
        EventBus.getDefault().register(this);
        itemList = (ListView)v.findViewById(R.id.mypage_listview);
        MyPagerListViewAdapter myPagerListViewAdapter = new MyPagerListViewAdapter(getContext(), R.layout.mypage_listview_item);
        itemList.setAdapter(myPagerListViewAdapter);
        Tools.setListViewHeightBasedOnChildren(itemList);
        myPageTitle = v.findViewById(R.id.mypage_title_layout);
        singinView = v.findViewById(R.id.mypage_signinView);
        exitButton = v.findViewById(R.id.unlogin_button);
        point = v.findViewById(R.id.mypage_point);
        packageView = v.findViewById(R.id.mypage_packageView);
        mypageUserName = myPageTitle.findViewById(R.id.mypage_username);
        MyPageUserImg = myPageTitle.findViewById(R.id.mypage_userimg);
        myUser = DBTools.getNowUser();
        // An empty nickname shows placeholder text instead of leaving the header blank.
        mypageUserName.setText(myUser.getNickName().equals("") ? "未填写昵称" : myUser.getNickName());
        point.setText("积分:"+myUser.getPoint());
        Tools.get(getContext());
        Tools.getMyAvatorForUser(MyPageUserImg);

        /**
         * 个人信息
         */
        myPageTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), MyInfoActivity.class);
                startActivity(i);
            }
        });
        /**
         * 钱包
         */
        packageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), WalletActivity.class);
                startActivity(i);
            }
        });
        /**
         * 签到
         */
        singinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), SolarActivity.class);
                startActivity(i);
            }
        });

        /**
         * 登出
         */
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SYSDiaLogUtils.showConfirmDialog(getActivity(), "退出", "确认要退出吗?", "确认", "取消", new SYSDiaLogUtils.ConfirmDialogListener() {
                    @Override
                    public void onClickButton(boolean clickSecondButton, boolean clickFirstButton) {
                        // The buttons were passed as confirm then cancel, so the second button
                        // only closes the dialog and the first performs the logout.
                        if(clickSecondButton){
                            SYSDiaLogUtils.dismissProgress();
                        }else if(clickFirstButton){
                            // Removing every MyUser row clears the stored session, so the next
                            // getNowUser lookup no longer finds this account.
                            DataSupport.deleteAll(MyUser.class);
                            Intent i = new Intent(getActivity(), LoginActivity.class);
                            startActivity(i);
                            // Finishing the host activity keeps the back button from returning to
                            // the logged-in page after LoginActivity opens.
                            getActivity().finish();
                        }
                    }
                });
            }
        });

        /**
         * list view item click
         */

        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map to the adapter's row order, so reordering rows in
                // MyPagerListViewAdapter needs the same change here.
                switch (position){
                    case 0:
                        // Declared inside case 0 but scoped to the whole switch block, so later
                        // cases reuse it after assigning a fresh Intent first.
                        Intent intent = null;
                        intent = new Intent(getActivity(), ShowMyLessionActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        // Only this case catches failures from startActivity; an exception is
                        // printed and the click then does nothing.
                        try{
                            intent = new Intent(getActivity(), MyCreateActivity.class);
                            startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        intent = new Intent(getActivity(), MyStarActivity.class);
                        startActivity(intent);
                        break;
                    case 3:
                        // This row starts no activity; it posts the event on the default bus with
                        // text read through DBTools, and whichever subscriber handles
                        // CreateNewMessage reacts.
                        CreateNewMessage message = new CreateNewMessage();
                        message.setBigMessage(DBTools.get(getActivity()).getQuestionBigMessage());
                        EventBus.getDefault().post(message);
                        break;
                    case 4:
                        intent = new Intent(getActivity(),MyInfoActivity.class);
                        startActivity(intent);
                        break;
                    case 5:
                        WxTools wx = new WxTools(getActivity());
                        // The thumbnail is decoded from a bundled drawable on each click and
                        // handed with the link, title and description to shareUrl.
                        Bitmap thumb = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ape_icon_6);
                        wx.shareUrl("http://res.app.example/apkDownload/APE.apk",thumb,"爱培艺","学才艺,就上爱培艺\n在线比价,名师咨询,家校沟通一手掌握");
                        break;
                    case  6:
                        intent = new Intent(getActivity(),AboutUsActivity.class);
                        startActivity(intent);
                        break;
                    // Any position above 6 shows a not-yet-available dialog instead of navigating.
                    default:
                        SYSDiaLogUtils.showErrorDialog(getActivity(),"功能暂未开通","敬请期待",true);
                        break;
                }
            }
        });
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here rather than in onDestroy stops the subscribers from touching views
        // after they are released.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes views; it reloads the avatar and the nickname
     * after another screen reports a user update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(UpdateUserEvent u){
        Tools.getMyAvatorForUser(MyPageUserImg);
        mypageUserName.setText(DBTools.getNowUser().getNickName());
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
    public void setFirstRun(FirstRun firstRun){
        // Only FirstRun events with id 0 belong to this page; any other id is ignored, so hints
        // for other pages don't appear here.
        if(firstRun.getId() == 0) {
            Tools.ShowFistRun(getActivity(), myPageTitle, "先点击这里来查看我的资料吧!", null, new TapTargetView.Listener() {
                @Override
                public void onTargetClick(TapTargetView view) {
                    // Calling super first keeps TapTargetView's default target-click handling
                    // before the profile screen opens, matching what a tap on the header itself
                    // does.
                    super.onTargetClick(view);
                    Intent i = new Intent(getActivity(), MyInfoActivity.class);
                    startActivity(i);
                }
            });
        }
    }
}
