package com.obreno.android.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
        // 借用列表页的标题栏, 内容在代码里生成
        LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.one_recyclerview_layout, null);
        root.removeView(root.findViewById(R.id.only_recyclerView));
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));

        LinearLayout header = new LinearLayout(this);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(Color.WHITE);
        int padding = Tools.dip2px(this, 16);
        header.setPadding(padding, padding, padding, padding);
        avatar = new CircleImageView(this);
        int size = Tools.dip2px(this, 64);
        header.addView(avatar, new LinearLayout.LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(this);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        nameText = new TextView(this);
        nameText.setTextSize(18);
        nameText.setTextColor(Color.parseColor("#333333"));
        whatsupText = new TextView(this);
        whatsupText.setTextColor(Color.parseColor("#999999"));
        texts.addView(nameText);
        texts.addView(whatsupText);
        header.addView(texts);
        root.addView(header);

        addRow(root, "我的孩子").setOnClickListener(open(ShowMyStudentActivity.class));
        addRow(root, "个人信息").setOnClickListener(open(ParentInfoActivity.class));
        addRow(root, "账号与安全").setOnClickListener(open(UserAccountSettingActivity.class));
        phoneRow = addRow(root, "绑定手机号");
        phoneRow.setOnClickListener(open(CompletionPhoneActivity.class));
        setContentView(root);
        setReturnButton("我的资料");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从其它页面返回时资料可能已改变
        MyUser myUser = DBTools.getNowUser();
        Tools.getMyAvatorForUser(avatar);
        nameText.setText(myUser.getNickName().equals("") ? "未填写昵称" : myUser.getNickName());
        whatsupText.setText(myUser.getWhatsup().equals("") ? "学海无涯" : myUser.getWhatsup());
        // 已绑定手机号时不显示绑定入口, 换绑在账号与安全里
        phoneRow.setVisibility(myUser.getPhoneNum() != null && myUser.getPhoneNum().length() == 11 ? View.GONE : View.VISIBLE);
    }

    /** 一行可点的文字（钱包页也用） */
    static TextView addRow(LinearLayout parent, String text) {
        TextView row = new TextView(parent.getContext());
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(Color.parseColor("#333333"));
        row.setBackgroundColor(Color.WHITE);
        int padding = Tools.dip2px(parent.getContext(), 16);
        row.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = Tools.dip2px(parent.getContext(), 1);
        parent.addView(row, params);
        return row;
    }

    private View.OnClickListener open(final Class<?> target) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyInfoActivity.this, target));
            }
        };
    }
}
