/*
 * Profile screen. onCreate wires each row to open another screen, and onResume redraws the avatar,
 * nickname, signature and phone-binding row from the locally stored current user. Because the data
 * is reread on every resume, changes made on the opened screens show up on return without any
 * extra messaging.
 */
package com.obreno.android.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.lib.CircleImageView;
import com.obreno.android.lib.DBTools;
import com.obreno.android.lib.Tools;
import com.obreno.android.userdb.MyUser;

/**
 * 我的资料: 头像, 昵称, 个性签名, 以及孩子, 个人信息, 账号设置和绑定手机号的入口
 */
public class MyInfoActivity extends ReturnBaseActivity {
    private CircleImageView avatar;
    private TextView nameText;
    private TextView whatsupText;
    private TextView phoneRow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinfo_activity_layout);
        avatar = (CircleImageView) findViewById(R.id.myinfo_avatar);
        nameText = (TextView) findViewById(R.id.myinfo_name);
        whatsupText = (TextView) findViewById(R.id.myinfo_whatsup);
        findViewById(R.id.myinfo_student).setOnClickListener(open(ShowMyStudentActivity.class));
        findViewById(R.id.myinfo_parentInfo).setOnClickListener(open(ParentInfoActivity.class));
        findViewById(R.id.myinfo_account).setOnClickListener(open(UserAccountSettingActivity.class));
        phoneRow = (TextView) findViewById(R.id.myinfo_phone);
        phoneRow.setOnClickListener(open(CompletionPhoneActivity.class));
        setReturnButton("我的资料");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从其它页面返回时资料可能已改变
        MyUser myUser = DBTools.getNowUser();
        // Tools fills the avatar view directly; the text fields below come from the same stored
        // user.
        Tools.getMyAvatorForUser(avatar);
        // An empty nickname or signature is replaced by placeholder text.
        nameText.setText(myUser.getNickName().equals("") ? "未填写昵称" : myUser.getNickName());
        whatsupText.setText(myUser.getWhatsup().equals("") ? "学海无涯" : myUser.getWhatsup());
        // 已绑定手机号时不显示绑定入口, 换绑在账号与安全里
        phoneRow.setVisibility(myUser.getPhoneNum() != null && myUser.getPhoneNum().length() == 11 ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds a click listener that starts the given activity class from this screen, so each row
     * needs only one line in onCreate.
     */
    private View.OnClickListener open(final Class<?> target) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyInfoActivity.this, target));
            }
        };
    }
}
