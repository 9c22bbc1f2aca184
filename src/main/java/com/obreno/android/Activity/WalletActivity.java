package com.obreno.android.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.lib.DBTools;
import com.obreno.android.userdb.MyUser;

/**
 * 钱包: 余额和金币, 充值和消费明细的入口
 */
public class WalletActivity extends ReturnBaseActivity {
    private TextView balanceText;
    private TextView coinText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 借用列表页的标题栏, 内容在代码里生成
        LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.one_recyclerview_layout, null);
        root.removeView(root.findViewById(R.id.only_recyclerView));
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));
        balanceText = MyInfoActivity.addRow(root, "");
        balanceText.setTextSize(22);
        coinText = MyInfoActivity.addRow(root, "");
        MyInfoActivity.addRow(root, "充值").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletActivity.this, RechargeActivity.class));
            }
        });
        MyInfoActivity.addRow(root, "明细").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletActivity.this, DetailActivity.class));
            }
        });
        setContentView(root);
        setReturnButton("钱包");
    }

    @Override
    protected void onResume() {
        super.onResume();
        showMoney();
        // 充值后回到这里时从服务器刷新余额
        new Thread(new Runnable() {
            @Override
            public void run() {
                MyUntil.get().saveUserInfoWhenLogin(WalletActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMoney();
                    }
                });
            }
        }).start();
    }

    private void showMoney() {
        MyUser myUser = DBTools.getNowUser();
        balanceText.setText("余额: ¥" + (myUser.getBalance() == null ? "0" : myUser.getBalance()));
        coinText.setText("金币: " + myUser.getCoin());
    }
}
