/*
 * Tests the part B wallet from the 我的 tab: the balance and coins, top-ups through both payment
 * ways, and the cost history. Each top-up goes through pay, which presses the recharge button and
 * picks a way from the chooser dialog. The outcomes are read from AlertDialogs, toasts and started
 * intents. Started activities are not run on their own, so the payment page is built by hand from
 * its captured intent to check what it loads. The history list must then show both new orders as
 * unpaid, and tapping the first one queries the server again.
 */
package com.obreno.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.obreno.android.Activity.DetailActivity;
import com.obreno.android.Activity.MainActivity;
import com.obreno.android.Activity.RechargeActivity;
import com.obreno.android.Activity.WalletActivity;
import com.obreno.android.Activity.WebActivity;
import com.obreno.android.fragment.MyPageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.obreno.android.PartBHomeTest.fragment;
import static com.obreno.android.PartBHomeTest.login;
import static com.obreno.android.PartBHomeTest.rows;
import static com.obreno.android.StartUpTest.click;
import static com.obreno.android.StartUpTest.row;
import static com.obreno.android.StartUpTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Part B wallet from 我的 → 钱包: balance and coins, top-up by both payment ways, cost history. */
public class PartBWalletTest extends AppTestBase {
    @Test
    public void topUpsStayUnpaidAndCostHistoryQueriesTheOrder() {
        MainActivity main = login(this).get();
        click(fragment(main, MyPageFragment.class).getView().findViewById(R.id.mypage_packageView));
        WalletActivity wallet = follow(main, WalletActivity.class).get();
        // A new account starts with a zero balance and 50 coins.
        await(() -> texts(wallet.getWindow().getDecorView()).containsAll(Arrays.asList("钱包", "余额: ¥0.00", "金币: 50")));
        tap(wallet.getWindow().getDecorView(), "充值");
        RechargeActivity recharge = follow(wallet, RechargeActivity.class).get();
        EditText money = recharge.findViewById(R.id.recharge_money);

        // a zero amount is refused by the server; after that, and after 取消, the button works again
        money.setText("0");
        pay(recharge, "腾付通支付");
        awaitDialog("发起充值失败", "请输入正确的充值金额");
        // The sure button is enabled again after the server refuses the amount, and again after
        // the chooser is cancelled, so the next attempt can proceed.
        assertTrue(recharge.findViewById(R.id.recharge_sure).isEnabled());
        pay(recharge, "取消");
        assertTrue(recharge.findViewById(R.id.recharge_sure).isEnabled());

        // 腾付通: the order's page opens, then "已完成" queries it: unpaid
        money.setText("88");
        pay(recharge, "腾付通支付");
        ShadowActivity.IntentForResult[] page = new ShadowActivity.IntentForResult[1];
        // The assignment inside the condition stores each polled intent. The test keeps polling
        // until it reaches one aimed at WebActivity.
        await(() -> (page[0] = shadowOf(recharge).getNextStartedActivityForResult()) != null
                && WebActivity.class.getName().equals(page[0].intent.getComponent().getClassName()));   // earlier starts are passed over
        assertEquals(111, page[0].requestCode);
        String url = page[0].intent.getStringExtra("url");
        // The page URL must sit under the stub server's pay-page path.
        assertTrue(url, url.startsWith(server.url() + "api/tft/pay/page/pay"));
        // The WebActivity is built from the captured intent because a started intent is not
        // launched by itself. Its first WebView must have loaded exactly the URL from the extra.
        WebView web = webView(Robolectric.buildActivity(WebActivity.class, page[0].intent).setup().get().getWindow().getDecorView());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "订单".equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString()));
        AlertDialog order = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("已完成", order.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Pressing 已完成 queries the order. Since it was never paid, a failure dialog follows and
        // the sure button is enabled again.
        click(order.getButton(DialogInterface.BUTTON_POSITIVE));
        awaitDialog("支付失败", "订单未支付");
        assertTrue(recharge.findViewById(R.id.recharge_sure).isEnabled());

        // WeChat Pay: the order is made, WeChat is absent
        money.setText("66");
        pay(recharge, "微信支付");
        // When the payment app is not installed, the order is still created, and a toast reports
        // that the app could not be started.
        await(() -> "调起微信失败".equals(ShadowToast.getTextOfLatestToast()));

        // 明细: the two new orders are unfinished; tapping one queries it
        tap(wallet.getWindow().getDecorView(), "明细");
        DetailActivity detail = follow(wallet, DetailActivity.class).get();
        RecyclerView list = rows(detail.findViewById(R.id.only_recyclerView));
        // Seven history rows are expected, including the two orders just made.
        await(() -> list.getAdapter().getItemCount() == 7);
        int tft = -1;
        for (int i = 0; i < 7; i++) {
            // The 66 row must carry the other payment way's labels, and the 88 row's index is kept
            // so it can be checked and tapped below.
            if (texts(row(list, i)).contains("¥ 66.00")) {
                assertTrue(texts(row(list, i)).containsAll(Arrays.asList("微信充值", "钱包充值", "未完成支付")));
            } else if (texts(row(list, i)).contains("¥ 88.00")) {
                tft = i;
            }
        }
        assertTrue(texts(row(list, tft)).containsAll(Arrays.asList("腾付通充值", "未完成支付")));
        click(row(list, tft));
        awaitDialog("支付失败", "订单未支付");
    }

    /** Taps 充值 and picks a payment way from the chooser. */
    private static void pay(RechargeActivity recharge, String way) {
        click(recharge.findViewById(R.id.recharge_sure));
        Dialog chooser = ShadowDialog.getLatestDialog();
        // The chooser must be the latest dialog and must offer every payment way plus 取消 before
        // the wanted way is tapped.
        assertTrue(texts(chooser.getWindow().getDecorView()).containsAll(Arrays.asList("支付方式", "充值", "微信支付", "腾付通支付", "取消")));
        tap(chooser.getWindow().getDecorView(), way);
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // Children are searched depth-first, and the first WebView found is returned. null is
        // returned when the tree has none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void awaitDialog(String title, String message) {
        // String.valueOf turns a null title or message into the text null, so a dialog without one
        // fails the match instead of throwing.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && title.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle()))
                && message.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
    }
}
