/*
 * Shows a web page in a WebView and connects it to native features. initDatas reads the page
 * address and share details from the launching intent, rewrites the address according to the
 * fromTag extra, sets up the WebView and registers a JavaScript bridge. handlerLogic sets the
 * title and loads the prepared url, and it loads nothing when no url was passed. The bridge lets
 * the app's own pages call the presenter (applyPosition, getWxPayOrder), open the course
 * appointment sheet, a navigation picker or a course screen. The presenter reports back through
 * the ShareDetailContract.View methods near the end of the class. A share icon posts the page to
 * WeChat, and file inputs in the page open an image chooser whose result is handed back to the
 * page in onActivityResult.
 */
package com.obreno.android.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.obreno.android.R;
import com.obreno.android.base.BaseMVPActivity;
import com.obreno.android.bean.LoginInfo;
import com.obreno.android.bean.NavHelp;
import com.obreno.android.bean.WxPayRequest;
import com.obreno.android.common.net.CommonOkHttpClient;
import com.obreno.android.common.wx.ShareContent;
import com.obreno.android.common.wx.WXHelper;
import com.obreno.android.common.wx.WeChatShareManager;
import com.obreno.android.presenter.ShareDetailPresenter;
import com.obreno.android.presenter.contract.ShareDetailContract;
import com.obreno.android.ui.views.SharePopupWindow;
import com.obreno.android.util.AppUtil;
import com.obreno.android.util.LogUtils;
import com.obreno.android.util.SharePreferenceUtil;
import com.obreno.android.util.ToastUtil;

public class ShareDetailActivity extends BaseMVPActivity<ShareDetailPresenter> implements ShareDetailContract.View {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_detail_back)
    ImageView ivDetailBack;
    @BindView(R.id.wv_information_content)
    WebView wvInformationContent;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_save)
    TextView tvSave;
    private SharePopupWindow popupWindow;
    /**
     * The page address. It is filled from the intent, rewritten in initDatas, and extended again
     * when the page is shared.
     */
    private String url;
    private String img;
    private String title;
    private String content;
    @BindView(R.id.layout_course_appointment)
    ConstraintLayout layout_course_appointment;
    @BindView(R.id.iv_course_dismiss)
    ImageView ivCourseDismiss;
    @BindView(R.id.btn_course_appointment)
    Button btnCourseAppointment;
    /**
     * Id from the intent that the applyPosition bridge call passes to the presenter.
     */
    private String tid;
    private String phone;

    // 当前用户
    private LoginInfo user;

    /**
     * Intent extra keys that the launching screen must use for the values read in initDatas.
     */
    public static final String SHARE_ID = "tid";
    public static final String SHARE_TITLE = "title";
    public static final String SHARE_CONTENT = "content";
    public static final String SHARE_IMG = "img";
    public static final String LINK_URL = "url";
    public static final String FROM_TAG = "fromTag";
    /**
     * Chooses the title and the url rewrite. The value "ShareDetailActivity" also hides the share
     * icon.
     */
    private String fromTag;
    private ValueCallback<Uri> uploadMessage;
    /**
     * Callback for a pending file chooser, set in onShowFileChooser. It is answered once in
     * onActivityResultAboveL and then cleared.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request code that marks the image chooser's result in onActivityResult.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;
    /**
     * Organisation id from the last applyListen call, sent later by submitAppointment.
     */
    private String mOrgId;
    @BindView(R.id.clt_share_detail)
    ConstraintLayout clt_share_detail;

    private NavHelp navHelp;

    @Override
    protected void handlerLogic() {
        super.handlerLogic();
        // Without a url nothing is loaded, and the title keeps whatever the layout gives it.
        if (url == null) return;
        if("GdMapActivity".equals(fromTag)){
            tvTitle.setText("机构入驻");//GdMapActivity
        }else if("agreement".equals(fromTag)){
            tvTitle.setText("示例平台服务协议");
        }else{
            tvTitle.setText("详情");
        }
        wvInformationContent.loadUrl(url);
    }

    @Override
    protected ShareDetailPresenter bindPresent() {
        return new ShareDetailPresenter();
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        super.initDatas(savedInstanceState);

        navHelp = new NavHelp();

        if (getIntent() != null) {
            fromTag = getIntent().getStringExtra(FROM_TAG);
            url = getIntent().getStringExtra(LINK_URL);
            tid = getIntent().getStringExtra(SHARE_ID);
            content = getIntent().getStringExtra(SHARE_CONTENT);
            title = getIntent().getStringExtra(SHARE_TITLE);
            img = getIntent().getStringExtra(SHARE_IMG);
            user = SharePreferenceUtil.getInstance().getObject("userInfo", LoginInfo.class);
            if(!TextUtils.isEmpty(fromTag) && "agreement".equals(fromTag)){
                url = "http://portal.example/views/client/agreement.html";
            }else if(!TextUtils.isEmpty(fromTag) && "GdMapActivity".equals(fromTag)){
                if(!TextUtils.isEmpty(url)){
                    url = "http://portal.example/".concat(url);
                    LogUtils.e(url);
                }
            }else if (user != null && !TextUtils.isEmpty(url) && isOwnPage(url)) {
                if (url.contains("?")) {
                    url = url.concat("&userId=" + user.getUserId());
                } else {
                    url = url.concat("?userId=" + user.getUserId());
                }
                LogUtils.d(url);
            }

            // The share icon appears only when there is both a title and a url to share, and the
            // page was not opened from this same activity.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url) && !"ShareDetailActivity".equals(fromTag)) {
                showView(ivShare);
            } else {
                goneView(ivShare);
            }
        }
        tvSave.setVisibility(View.GONE);
        WebSettings webViewSettings = wvInformationContent.getSettings();
        webViewSettings.setUseWideViewPort(true);
        webViewSettings.setLoadWithOverviewMode(true);
        // Every load goes to the network instead of the WebView cache.
        webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //允许访问文件
        webViewSettings.setAllowFileAccess(true);
        webViewSettings.setAllowContentAccess(true);
        //允许使用JS代码
        webViewSettings.setJavaScriptEnabled(true);
        //注册接口到JS
        wvInformationContent.addJavascriptInterface(new AndroidtoJs(),"messageHandlers");
        wvInformationContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);//使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
                return true;//返回True。系统知道按照你设置的做就不需要调用系统自带的了
            }

        });
        wvInformationContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress callbacks can still arrive when the bound field is null, so they are
                // ignored then.
                if (progress_bar == null)
                    return;
                progress_bar.setProgress(newProgress);    //设置进度值
                // The bar is hidden once a load completes.
                if (newProgress == 100) {
                    progress_bar.setVisibility(View.INVISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback is kept until the chooser returns. Returning true tells the WebView
                // that the app will answer it.
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        });
    }

    /**
     * Asks for any openable image through a system chooser. The answer comes back in
     * onActivityResult under FILE_CHOOSER_RESULT_CODE.
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this sets the status bar background used by the base
        // class.
        statusBgDrawable = AppUtil.getResources().getDrawable(R.drawable.status_bar_bg);
        return R.layout.activity_infromation_detail;
    }

    @OnClick(R.id.iv_detail_back)
    public void backToLast() {
        if (wvInformationContent.canGoBack()) {
            wvInformationContent.goBack();//返回上一页面
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: it either steps back in the page history or closes the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (wvInformationContent.canGoBack()) {
                wvInformationContent.goBack();//返回上一页面
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void bindAction() {
    }

    /**
     * The app's own pages: those of the API host and of the portal and app sites that the code
     * links to. Only they get the user id and the bridge.
     */
    private boolean isOwnPage(String pageUrl) {
        String host = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
        return host != null && (host.equals(Uri.parse(CommonOkHttpClient.checkHost()).getHost())
                || host.equals("portal.example") || host.equals("app.example"));
    }

    /**
     * Bridge calls arrive on the WebView's own thread: each runs on the UI thread, and only while
     * one of the app's own pages is shown.
     */
    private void onOwnPage(Runnable call) {
        runOnUiThread(() -> {
            // The url is checked when the posted call runs, not when the page made it, so a call
            // from a page that has since navigated away is dropped.
            if (isOwnPage(wvInformationContent.getUrl())) {
                call.run();
            }
        });
    }

    private class AndroidtoJs {
        @JavascriptInterface
        public void applyPosition() {
            onOwnPage(() -> mPresent.applyPosition(tid));
        }

        @JavascriptInterface
        public void applyListen(String orgId) {
            onOwnPage(() -> {
                // Kept so that the appointment button sends the organisation this sheet was opened
                // for.
                mOrgId = orgId;
                //加载动画
                Animation bottomIn = AnimationUtils.loadAnimation(AppUtil.getAppContext(), R.anim.push_bottom_in);
                layout_course_appointment.setAnimation(bottomIn);
                //设置动画播放监听
                bottomIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                        // The sheet is made visible as the slide-in starts, so the animation is
                        // seen.
                        layout_course_appointment.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                    }
                });
                //开启动画
                layout_course_appointment.startAnimation(bottomIn);
            });
        }

        @JavascriptInterface
        public void applyPay(String jpbOrderId, double totalFee) {
            onOwnPage(() -> mPresent.getWxPayOrder(jpbOrderId, totalFee));
        }

        @JavascriptInterface
        public void applyNavigate(double x, double y, String address) {
            onOwnPage(() -> {
                // x is passed to LatLng as latitude and y as longitude. The picker opens anchored
                // to the root layout.
                navHelp.setLatLng(new LatLng(x, y));
                navHelp.setmAddress(address);
                navHelp.showSelectNav(clt_share_detail, ShareDetailActivity.this);
            });
        }

        @JavascriptInterface
        public void applyCourse(String courseId) {
            onOwnPage(() -> {
                Intent intent1 = new Intent(AppUtil.getAppContext(), CourseDetailActivity.class);
                intent1.putExtra("courseId", courseId);
                ShareDetailActivity.this.startActivity(intent1);
            });
        }
    }

    @OnClick(R.id.iv_share)
    public void shareToWx() {
        // The popup and its listener are built on the first tap and reused afterwards.
        if (popupWindow == null) {
            popupWindow = new SharePopupWindow(this);
            popupWindow.setListener(shareType -> {
                if (user != null) {
                    // Share parameters are appended to the url before it is sent. For user 42 this
                    // adds "&s=1&su=42".
                    url = url.concat("&s=1&su=" + user.getUserId());
                } else {
                    url = url.concat("&s=1");
                }
                ShareContent wechatShareContent = WeChatShareManager.getInstance().getWebShareContent(title, content, url, img);
                // Share types 0 and 1 are passed straight through to shareByWebchat as its second
                // argument. Any other value shares nothing.
                switch (shareType) {
                    case 0:
                        WeChatShareManager.getInstance().shareByWebchat(wechatShareContent, 0);
                        break;
                    case 1:
                        WeChatShareManager.getInstance().shareByWebchat(wechatShareContent, 1);
                        break;
                }
            });
        }
        popupWindow.showAtLocation(toolbar, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Tapping either the close icon or the sheet itself slides the sheet out.
     */
    @OnClick({R.id.iv_course_dismiss, R.id.layout_course_appointment})
    public void hideCourseAppointment() {
        //加载动画
        Animation bottomOut = AnimationUtils.loadAnimation(AppUtil.getAppContext(), R.anim.push_bottom_out);
        layout_course_appointment.setAnimation(bottomOut);
        //设置动画播放监听
        bottomOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // The sheet is hidden only when the slide-out ends, so the animation stays visible
                // while it runs. Focus is then requested at once and again after 1000 ms.
                layout_course_appointment.setVisibility(View.GONE);
                layout_course_appointment.postDelayed(() -> layout_course_appointment.requestFocus(), 1000);
                layout_course_appointment.requestFocus();
                layout_course_appointment.setFocusable(true);
                layout_course_appointment.setFocusableInTouchMode(true);
            }
        });
        //开启动画
        layout_course_appointment.startAnimation(bottomOut);
    }

    @OnClick(R.id.btn_course_appointment)
    public void submitAppointment() {
        // As on the course page: the login is read on every tap, and without one the user is
        // asked to log in and comes back here.
        user = SharePreferenceUtil.getInstance().getObject("userInfo", LoginInfo.class);
        if (user == null) {
            LoginActivity.askToLogin(this);
        } else {
            // mOrgId is whatever the last applyListen call stored.
            mPresent.updateListen(mOrgId, user.getUserId(), user.getPhone());
        }
    }

    @Override
    public void showProgressDialog() {
        showDialog();
    }

    @Override
    public void dismissProgressDialog() {
        hidleDialog();
    }

    @Override
    public void reloadWeb() {
        wvInformationContent.reload();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showSingleToast(msg);
    }

    @Override
    public void appointmentSuccess() {
        ToastUtil.showSingleToast("预约成功!");
        // The appointment sheet is hidden directly, without the slide-out animation.
        layout_course_appointment.setVisibility(View.GONE);
    }

    @Override
    public void applyOrder(WxPayRequest request) {
        request.setTimeStamp(request.getTimeStamp());
        request.setPartnerid(request.getPartnerid());
        request.setNonceStr(request.getNonceStr());
        request.setPrepay_id(request.getPrepay_id());
        request.setPaySign(request.getPaySign());
        // WXHelper starts the WeChat payment with the request received from the presenter.
        WXHelper.getInstance().wxPay(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // Results arriving when no chooser is waiting are ignored.
            if (null == uploadMessage && null == uploadMessageAboveL)
                return;
            // A cancelled pick or a missing intent gives null for the single-file callback.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            // The array callback set by onShowFileChooser takes precedence and is answered
            // separately.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        // results stays null when the pick was cancelled, which tells the page that no file was
        // chosen.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multiple picks arrive as clip items, one Uri per item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When the intent also carries a data string, it replaces the clip items with a
                // single-element array.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        // Cleared after the answer, so the next file input starts with a fresh callback.
        uploadMessageAboveL = null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any page load still running when the screen is no longer visible.
        wvInformationContent.stopLoading();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView's own processing along with the activity.
        wvInformationContent.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is released once the activity is destroyed, guarded against a field that is
        // already null.
        if (wvInformationContent != null) {
            wvInformationContent.destroy();
        }
    }
}
