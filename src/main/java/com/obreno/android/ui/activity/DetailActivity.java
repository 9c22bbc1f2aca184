/*
 * Shows a web page in a WebView under a title bar and closes when the back icon is tapped; the
 * page address comes from the intent extra "url". initDatas reads the address and configures the
 * WebView, and handlerLogic sets the title and loads the page. Scripts on the page can reach an
 * AndroidtoJs object under the name messageHandlers.
 */
package com.obreno.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obreno.android.R;
import com.obreno.android.base.BaseActivity;
import com.obreno.android.util.AppUtil;
import com.obreno.android.util.LogUtils;

public class DetailActivity extends BaseActivity {
    @BindView(R.id.iv_detail_back)
    ImageView ivDetailBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.wv_information_content)
    WebView wvInformationContent;

    /**
     * Assigned only in initDatas; null when the intent carries no "url" extra.
     */
    private String url;

    @Override
    protected void handlerLogic() {
        // Without an address nothing is loaded and the title keeps its layout text.
        if (url == null) return;
        tvTitle.setText("详情");
        wvInformationContent.loadUrl(url);
    }

    @Override
    protected int getLayoutId() {
        // Supplying the layout also stores the header colour in statusBarColor, a field inherited
        // from BaseActivity.
        statusBarColor = AppUtil.getResources().getColor(R.color.header_title_color);
        return R.layout.activity_infromation_detail;
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
        }
        tvSave.setVisibility(View.GONE);
        WebSettings webSettings = wvInformationContent.getSettings();
        // Wide viewport combined with overview mode lays the page out at its declared width and
        // zooms out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Always fetches from the network, so each visit shows current content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        // JavaScript must be on for the page to call the bridge, and only methods annotated
        // @JavascriptInterface are reachable from script.
        wvInformationContent.addJavascriptInterface(new AndroidtoJs(), "messageHandlers");
        wvInformationContent.setWebViewClient(new WebViewClient() {

            // The parameter url here is the clicked link, not the field.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用WebView加载显示url
                view.loadUrl(url);
                //返回true
                return true;
            }
        });
    }

    /**
     * Being static, the bridge holds no reference to the activity; WebView calls its methods on a
     * background thread, not the main thread.
     */
    public static class AndroidtoJs {

        @JavascriptInterface
        public void applyPosition() {
            LogUtils.d("applyPosition");
        }
    }

    @Override
    protected void bindAction() {

    }

    @OnClick(R.id.iv_detail_back)
    public void backToLast() {
        finish();
    }
}
