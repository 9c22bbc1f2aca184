/*
 * Builds the side navigation menu. Its header shows the current user's nickname, motto and avatar,
 * and its items open other screens. Three items first open ChooseStudentActivity for a result,
 * each with its own request code. onActivityResult then uses that code to choose the follow-up
 * screen and passes it the chosen studentId. The other two items start their screen directly.
 */
package com.obreno.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obreno.android.Activity.AskForLeaveChooseLession;
import com.obreno.android.Activity.ChooseStudentActivity;
import com.obreno.android.Activity.GetMyWorkActivity;
import com.obreno.android.Activity.ReviewSignInActivity;
import com.obreno.android.Calendar.Custom.CustomActivity;
import com.obreno.android.Calendar.pager.ViewPagerActivity;
import com.obreno.android.R;
import com.obreno.android.lib.CircleImageView;
import com.obreno.android.lib.DBTools;
import com.obreno.android.lib.Tools;
import com.obreno.android.userdb.MyUser;
import com.apkfuns.logutils.LogUtils;

public class MenuListFragment extends Fragment {

    /**
     * Request codes for the three student-choosing items. They must differ so onActivityResult can
     * tell which item opened the chooser.
     */
    private static final int LESSIONFEB = 136;
    private static final int ASKLEAVECHOOSESTUDENTCODE = 102;
    private static final int SIGNINREVIEWS = 119;
    private CircleImageView userAvatar;
    private TextView username_menu;
    private TextView whatsupText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        NavigationView vNavigation = (NavigationView) view.findViewById(R.id.leftView);
        // The header is the NavigationView's first header view. These fields must be assigned
        // before updateUserinfoToView, which writes to them.
        userAvatar = (CircleImageView) vNavigation.getHeaderView(0).findViewById(R.id.left_view_userimg);
        username_menu = (TextView) vNavigation.getHeaderView(0).findViewById(R.id.main_menu_username);
        whatsupText = (TextView) vNavigation.getHeaderView(0).findViewById(R.id.main_whatsup_text);
        updateUserinfoToView();
        vNavigation.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {//NavigationView菜单项点击listener
            // This method will trigger on item Click of navigation menu
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Each branch compares the tapped item's id. An id that matches none does nothing
                // but still returns true below, so the item is shown as selected.
                if(R.id.nav_LESSON_PLAN == menuItem.getItemId()) {//课程设计模块
                    Intent intent =new Intent(getActivity(), CustomActivity.class);
                    startActivity(intent);
                } else if(menuItem.getItemId() == R.id.nav_LESSION_FEB) {//表现评语
                    Intent intent = new Intent(getActivity(), ChooseStudentActivity.class);
                    // Opened for a result, so the selected student comes back through
                    // onActivityResult under LESSIONFEB.
                    startActivityForResult(intent, LESSIONFEB);
                } else if(menuItem.getItemId() == R.id.nav_ASK_FOR_LEAVE) {//请假系统
                    Intent intent = new Intent(getActivity(), ChooseStudentActivity.class);
                    startActivityForResult(intent, ASKLEAVECHOOSESTUDENTCODE);
                } else if(menuItem.getItemId() == R.id.nav_UPWORK) {//上传作业
                    Intent intent = new Intent(getActivity(), GetMyWorkActivity.class);
                    startActivity(intent);
                } else if(menuItem.getItemId() == R.id.nav_SIGNIN_REVISE) {//补签
                    Intent intent = new Intent(getActivity(), ChooseStudentActivity.class);
                    startActivityForResult(intent, SIGNINREVIEWS);
                }
                return true;
            }
        });
        return view;
    }

    /**
     * 显示用户名
     */
    public void updateUserinfoToView() {
        try {
            // If getting the user or any later step throws, the rest is skipped and the exception
            // is only printed, so the header keeps what it showed before.
            final MyUser myUser = DBTools.getNowUser();
            String nickName = myUser.getNickName();
            String whatsup = myUser.getWhatsup();
            // An empty nickname or motto is replaced by placeholder text; a null one throws and is
            // caught below.
            username_menu.setText(nickName.equals("") ? "未填写用户名" : nickName);
            whatsupText.setText(whatsup.equals("") ? "学海无涯" : whatsup);
            Tools.getMyAvatorForUser(userAvatar);
            // The listener captures this call's user, so it opens the avatar path read now.
            // Calling the method again re-reads the user and replaces the listener.
            userAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tools.showFullImage(v, getActivity(), myUser.getAvatorPath());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.w(data);
        // Cancelled or failed results are ignored, so data is only read when the chooser returned
        // RESULT_OK.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case LESSIONFEB:
                    Intent intent2 = new Intent(getActivity(), ViewPagerActivity.class);
                    // The studentId string is forwarded unchanged to the screen chosen by the
                    // request code.
                    intent2.putExtra("studentId", data.getStringExtra("studentId"));
                    startActivity(intent2);
                    break;
                case ASKLEAVECHOOSESTUDENTCODE:
                    Intent intent = new Intent(getActivity(), AskForLeaveChooseLession.class);
                    intent.putExtra("studentId", data.getStringExtra("studentId"));
                    startActivity(intent);
                    break;
                case SIGNINREVIEWS:
                    Intent intent1 = new Intent(getActivity(), ReviewSignInActivity.class);
                    intent1.putExtra("studentId", data.getStringExtra("studentId"));
                    startActivity(intent1);
                    break;
            }
        }
        // Called after the switch, so it runs for every request code, including ones not handled
        // here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
