/*
 * Lets the user spend coins against a price before paying. onCreate builds the views from the
 * intent extras, then getHaveCoin loads the user's coin count and balance on a worker thread. The
 * seek bar and the coin text field each write usedCoin and the discounted price shown in nowPrice,
 * and each updates the other. realPrice keeps the original price. realCouldCoin caps how many
 * coins may be used: it starts at couldCoin and drops to the coins actually held once the worker
 * thread finishes. The confirm dialog hands usedCoin back to the caller at one coin per price
 * unit.
 */
package com.obreno.android.Activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.lib.BubbleSeekBar.BubbleSeekBar;
import com.obreno.android.lib.DBTools;
import com.fingerth.supdialogutils.SYSDiaLogUtils;

/**
 * Payment screen. Reads "couldCoin" (int, default 0) and "price" (a float held as a String) from
 * the starting intent. On confirm it returns "usedCoin" and "realPrice" with RESULT_OK.
 */
public class PayActiivty extends ReturnBaseActivity {
    private TextView coinHave,coinCounld;
    private BubbleSeekBar seekBar;
    private TextView realPrice,nowPrice;
    private EditText custCoin;
    private TextView balance;

    /**
     * usedCoin is what the result intent reports. realCouldCoin is the upper bound both inputs
     * clamp to, and ends as the smaller of couldCoin and haveCoin.
     */
    private int couldCoin,haveCoin,realCouldCoin,usedCoin;
    private float price;
    private LinearLayout sureLayout;
    private float balanceFloat;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        initView();
        getHaveCoin();
    }

    private void initView(){
        try {
            setContentView(R.layout.pay_activity_layout);
            setReturnButton("支付");
             couldCoin = getIntent().getIntExtra("couldCoin",0);
             // A missing or non-numeric "price" extra throws here, and the catch at the end of
             // initView then skips the rest of the setup.
             price = Float.parseFloat(getIntent().getStringExtra("price"));

            realPrice = findViewById(R.id.pay_real_price);
            nowPrice = findViewById(R.id.pay_now_price);
            sureLayout = findViewById(R.id.pay_sureLayout);
            custCoin = findViewById(R.id.pay_edit_pressure);
            balance = findViewById(R.id.pay_balance);

            seekBar = findViewById(R.id.pay_pressure);
            coinHave = findViewById(R.id.pay_coinHave);
            coinCounld = findViewById(R.id.pay_coinCould);
            coinCounld.setText(""+couldCoin);
            realPrice.setText(""+price);
            nowPrice.setText(""+price);

            // Until getHaveCoin finishes, the cap is the order's own coin limit, and no coins are
            // used.
            realCouldCoin = couldCoin;
            usedCoin = 0;
            seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                    System.out.println(1);
                }

                @Override
                public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
                    System.out.println(2);
                }

                @Override
                public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                    // setText also fires the TextWatcher below, which clamps the value and sets
                    // usedCoin and the seek bar progress again.
                    custCoin.setText(""+i);
                    usedCoin = i;
                    if (usedCoin > 0){
                        // This path subtracts the float progress v, while the text watcher
                        // subtracts the integer p.
                        nowPrice.setText(""+(price-v));
                        realPrice.getPaint().setFlags(realPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else
                        realPrice.setVisibility(View.GONE);
                    System.out.println(v);
                }
            });
            custCoin.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty or non-numeric text leaves p at 0, so clearing the field removes the
                    // discount. Example: with realCouldCoin 30 and price 100.0, typing 80 clamps
                    // to 30 and shows 70.0.
                    int p = 0;
                    try{
                        p = Integer.parseInt(s.toString());
                    } catch (Exception e){}
                    if (p < 0) p = 0;
                    else if (p > realCouldCoin) {
                        p = realCouldCoin;
                    }
                    nowPrice.setText(""+(price - p));
                    seekBar.setProgress(p);
                    usedCoin = p;

                    // Using any coins strikes through the original price. With zero coins it is
                    // hidden, because nowPrice then shows the same amount.
                    if (usedCoin > 0){
                        realPrice.getPaint().setFlags(realPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else
                        realPrice.setVisibility(View.GONE);
                }
            });

            sureLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SYSDiaLogUtils.showConfirmDialog(PayActiivty.this, "确定订单", "确认要付款吗?", "确认", "取消", new SYSDiaLogUtils.ConfirmDialogListener() {
                        @Override
                        public void onClickButton(boolean b, boolean b1) {
                            // The listener reports two flags. Only the second flag, with the first
                            // false, builds the result price minus usedCoin (for example 100.0 -
                            // 30 = 70.0) and closes the screen.
                            if (b) SYSDiaLogUtils.dismissProgress();
                            else if (b1){
                                Intent result = new Intent();
                                result.putExtra("usedCoin",usedCoin);
                                result.putExtra("realPrice",price - usedCoin);
                                setResult(RESULT_OK,result);
                                finish();
                            }
                        }
                    });
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getHaveCoin(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    MyUntil.get().saveUserInfoWhenLogin(PayActiivty.this);
                    // This runs off the UI thread after saveUserInfoWhenLogin, so the views are
                    // only touched inside runOnUiThread below.
                    haveCoin = DBTools.getNowUser().getCoin();
                    // A non-numeric balance string throws NumberFormatException, which is the one
                    // exception caught here, and the views are then left unchanged.
                    balanceFloat = Float.valueOf(DBTools.getNowUser().getBalance());
                    // Example: if 50 coins are held and the order allows 20, realCouldCoin is 20.
                    // If only 8 are held, it is 8.
                    realCouldCoin = (haveCoin > couldCoin) ? couldCoin : haveCoin;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            coinHave.setText(""+haveCoin);
                            // With no usable coins, both inputs are hidden. Otherwise the seek bar
                            // range becomes 0 to realCouldCoin.
                            if (realCouldCoin == 0)
                            {
                                seekBar.setVisibility(View.GONE);
                                custCoin.setVisibility(View.GONE);
                            }
                            else{
                                seekBar.getConfigBuilder()
                                        .min(0).max(realCouldCoin).build();
                            }
                            balance.setText(""+balanceFloat);

                        }
                    });
                } catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
