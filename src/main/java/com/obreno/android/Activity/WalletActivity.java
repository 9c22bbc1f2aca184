/*
 * Shows the current user's balance and coin count and opens the recharge and transaction-detail
 * screens. On each resume it first draws the locally stored values, then refreshes the user record
 * from the server on a background thread and draws again on the UI thread. The screen is therefore
 * never blank while the request runs.
 */
package com.obreno.android.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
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
        setContentView(R.layout.wallet_activity_layout);
        balanceText = (TextView) findViewById(R.id.wallet_balance);
        coinText = (TextView) findViewById(R.id.wallet_coin);
        findViewById(R.id.wallet_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletActivity.this, RechargeActivity.class));
            }
        });
        findViewById(R.id.wallet_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletActivity.this, DetailActivity.class));
            }
        });
        setReturnButton("钱包");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Draws immediately from the local copy, before the network refresh finishes.
        showMoney();
        // 充值后回到这里时从服务器刷新余额
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks this thread on the network. If the refresh fails, the stored user stays
                // as it was and the second draw repeats the old values.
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
        // A null balance is shown as 0.
        balanceText.setText("余额: ¥" + (myUser.getBalance() == null ? "0" : myUser.getBalance()));
        coinText.setText("金币: " + myUser.getCoin());
    }
}
