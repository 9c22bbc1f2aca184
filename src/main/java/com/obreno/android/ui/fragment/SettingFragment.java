/*
 * Settings screen that shows cache size and app version, clears the cache after confirmation, logs
 * out, and checks for a newer app build. checkUpdate asks the presenter, which answers through
 * updateApp or showError. updateApp compares the server version code with the installed one and,
 * when it is newer, opens a download dialog. That dialog deletes any earlier apk file, downloads
 * the new one through DownloadManager, and starts installation when the download finishes.
 * roundDialog is shared by the cache and logout confirmations, so neither opens while the other is
 * showing.
 */
package com.obreno.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.obreno.android.R;
import com.obreno.android.base.BaseMVPFragment;
import com.obreno.android.bean.VersionInfo;
import com.obreno.android.common.net.download.DownloadListener;
import com.obreno.android.common.net.download.DownloadManager;
import com.obreno.android.presenter.SettingPresenter;
import com.obreno.android.presenter.contract.SettingContract;
import com.obreno.android.ui.activity.LoginActivity;
import com.obreno.android.ui.dialog.DownloadProgressDialog;
import com.obreno.android.ui.dialog.RoundDialog;
import com.obreno.android.util.AppUtil;
import com.obreno.android.util.CacheManager;
import com.obreno.android.util.LogUtils;
import com.obreno.android.util.SharePreferenceUtil;
import com.obreno.android.util.SystemUtil;
import com.obreno.android.util.ToastUtil;

import java.io.File;

public class SettingFragment extends BaseMVPFragment<SettingPresenter> implements SettingContract.View {
    public final static String TAG = "SettingFragment";
    @BindView(R.id.btn_logout)
    Button btnLogout;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.tv_current_version)
    TextView tvCurrentVersion;
    @BindView(R.id.iv_detail_back)
    ImageView ivDetailBack;
    @BindView(R.id.lt_check_update)
    LinearLayout ltCheckUpdate;
    @BindView(R.id.lt_clean_cache)
    LinearLayout ltCleanCache;

    /**
     * One confirmation dialog shared by cleanCache and logout. Each path checks isShowing before
     * replacing it, so dialogs never stack.
     */
    private RoundDialog roundDialog;

    /**
     * The download callbacks read this field when they fire, so they act on whichever dialog it
     * holds at that moment.
     */
    DownloadProgressDialog progressDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_setting_layout;
    }

    @Override
    protected SettingPresenter bindPresent() {
        return new SettingPresenter();
    }

    @Override
    public void initDatas(Bundle argument) {
        // getTotalCacheSize returns display text, not a number. cleanCache later inspects this
        // same text.
        tvCacheSize.setText(CacheManager.getTotalCacheSize(AppUtil.getAppContext()));
        // Prefixes the version name with V, so a version name of 1.2.0 displays as V1.2.0.
        tvCurrentVersion.setText(String.format("V%1$s", SystemUtil.getAppVersionName()));
    }

    @Override
    protected void bindAction() {

    }

    @OnClick(R.id.lt_check_update)
    public void checkUpdate() {
        // Ignores a tap that isFastClick reports as too soon after the previous one, so repeated
        // taps do not send duplicate version requests.
        if (SystemUtil.isFastClick()) {
            return;
        }
        mPresent.checkAppVersion();
    }

    @OnClick(R.id.lt_clean_cache)
    public void cleanCache() {
        // The cache counts as empty when the formatted size text contains "0.00". In that case
        // only a toast appears and no dialog is built.
        if (CacheManager.getTotalCacheSize(AppUtil.getAppContext()).contains("0.00")) {
            ToastUtil.showSingleToast("缓存已清除");
        } else {
            if (roundDialog == null || !roundDialog.isShowing()) {
                // On confirm, the cache is cleared and the size label is recomputed from
                // CacheManager rather than set to a fixed value.
                roundDialog = new RoundDialog(activity).setTitle("温馨提示").setContent("清除缓存将会清除所有个人数据，是否确认清除缓存?").setContentSize(14).setCancelText("取消").setSureText("确认").setSureClickListener(() -> {
                    CacheManager.clearAllCache(AppUtil.getAppContext());
                    tvCacheSize.setText(CacheManager.getTotalCacheSize(AppUtil.getAppContext()));

                });
                roundDialog.show();
            }
        }
    }


    @OnClick(R.id.btn_logout)
    public void logout() {
        if (roundDialog == null || !roundDialog.isShowing()) {
            roundDialog = new RoundDialog(activity);
            roundDialog.setTitle("温馨提示").setContent("退出后将会清空个人数据, 是否确定退出!").setContentSize(14).setSureClickListener(() -> {
                // On confirm, removes the push alias, deletes both stored user entries, and starts
                // LoginActivity.
                JPushInterface.deleteAlias(AppUtil.getAppContext(), 1009);
                SharePreferenceUtil.getInstance().remove("userInfo");
                SharePreferenceUtil.getInstance().remove("userInfo_temp");
                Intent intent = new Intent(activity, LoginActivity.class);
                startActivity(intent);
            }).show();

        }
    }

    @OnClick(R.id.iv_detail_back)
    public void back() {
        activity.onBackPressed();
    }


    public static SettingFragment newInstance(Bundle args) {
        SettingFragment fragment = new SettingFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    public static SettingFragment newInstance() {
        return newInstance(null);
    }

    @Override
    public void updateApp(VersionInfo info) {
        // Offers the update only when info is non-null, the version code is non-empty and parses
        // above the installed version, and the update URL is non-empty. For example, a code of
        // "12" against installed 11 opens the dialog, and "11" shows the toast. A non-numeric code
        // makes Integer.parseInt throw NumberFormatException.
        if (info != null && !TextUtils.isEmpty(info.getVersionCode()) && Integer.parseInt(info.getVersionCode()) > SystemUtil.getAppVersion() && !TextUtils.isEmpty(info.getUpdateUrl())) {
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = new DownloadProgressDialog(activity).setTitle("版本更新").setContent(info.getVersionInfo()).setSureText("马上更新").setSureTextColor(AppUtil.getColor(R.color.header_title_color));
                progressDialog.setSureClickListener(() -> {
                    // Removes any earlier file with the same name so the download starts from an
                    // empty target.
                    File file = new File(DownloadManager.getInstance().getDefaultDirectory(), "爱培艺.apk");
                    if (file.exists()) {
                        file.delete();
                    }
                    // Registers the task with the URL, directory and file name before download
                    // starts it. The cancel button later passes the same URL as the key to cancel.
                    DownloadManager.getInstance().add(info.getUpdateUrl(), file.getParent(), "爱培艺.apk", new DownloadListener() {
                        @Override
                        public void onFinished() {
                            // Rebuilds the same path and installs only if the file exists with an
                            // .apk name. Only in that case is the dialog dismissed; otherwise it
                            // stays open.
                            LogUtils.e(DownloadManager.getInstance().getDefaultDirectory());
                            File file = new File(DownloadManager.getInstance().getDefaultDirectory(), "爱培艺.apk");
                            if (file.exists() && file.getName().endsWith(".apk")) {
                                SystemUtil.installApk(file);
                                progressDialog.dismiss();
                            }


                        }

                        @Override
                        public void onProgress(float progress) {
                            // Progress is treated as a fraction, so 0.42 becomes 42 in the dialog.
                            progressDialog.setProgress((int) (progress * 100));
                            LogUtils.e("progress: " + progress);
                        }

                        // Cancel and pause callbacks leave the dialog unchanged.
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onPause() {

                        }
                    });
                    DownloadManager.getInstance().download(info.getUpdateUrl());
                });
                progressDialog.setCancelClickListener(() -> {
                    DownloadManager.getInstance().cancel(info.getUpdateUrl());
                });
                progressDialog.show();
            }
        } else {
            // Reached whenever any condition above fails, including a null info or an empty URL,
            // so each of those cases reports that the app is already up to date.
            ToastUtil.showSingleToast("当前已是最新版本!");
        }
    }

    @Override
    public void showError() {
        // Shows a single toast for a service failure, with no retry.
        ToastUtil.showSingleToast("服务异常，请稍后重试!");
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void dismissProgressDialog() {

    }


}
