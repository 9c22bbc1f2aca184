/*
 * Runs the launch screen: it refreshes two cached data sets through DownloadService, shows a
 * launch image, asks for storage and phone-state permissions, then offers an app update or moves
 * on to MainActivity. The permission result drives the rest: on grant it starts a token-refresh
 * service and asks the presenter for version info, which comes back in notifyCheckVersionResult or
 * showVersionError. Those either open a download dialog or post goHomeTask after three seconds.
 * isClick is shared by the timer, the denial path and the image click handler, which does nothing
 * until one of them sets it.
 */
package com.obreno.android.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obreno.android.R;
import com.obreno.android.base.BaseMVPActivity;
import com.obreno.android.bean.LaunchImage;
import com.obreno.android.bean.VersionInfo;
import com.obreno.android.common.Constants;
import com.obreno.android.common.img.ImgUtil;
import com.obreno.android.common.net.download.DownloadListener;
import com.obreno.android.common.net.download.DownloadManager;
import com.obreno.android.presenter.SplashPresenter;
import com.obreno.android.presenter.contract.SplashContract;
import com.obreno.android.service.AreaCacheService;
import com.obreno.android.service.CourseTypeService;
import com.obreno.android.service.DownloadService;
import com.obreno.android.service.RefreshTokenService;
import com.obreno.android.ui.dialog.DownloadProgressDialog;
import com.obreno.android.util.AppUtil;
import com.obreno.android.util.LogUtils;
import com.obreno.android.util.SystemUtil;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class SplashActivity extends BaseMVPActivity<SplashPresenter> implements SplashContract.View,EasyPermissions.PermissionCallbacks {

  /**
   * hasPermissions checks all three, so a single missing permission counts as not granted.
   */
  private static final String[] READ_WRITE_PERMISSION = {
          Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE
  };
  @BindView(R.id.iv_splash_img)
  ImageView ivSplashImg;

  /**
   * Stays false until goHomeTask runs or permissions are denied; until then, taps on the splash
   * image are ignored.
   */
  private boolean isClick = false;

  @Override
  public void initDatas(Bundle savedInstanceState) {
    //每次进入都要重新请求缓存数据
    Constants.useFilterCache = false;
    Constants.useCourseTypeCache = false;
    // Each request gives DownloadService a different service object under the same "service" extra
    // key, through a separate startService call.
    startRequestArea();
    startRequestCourseType();
  }


  private void startRequestArea(){
    Intent intent = new Intent(this, DownloadService.class);
    AreaCacheService cacheService = new AreaCacheService();
    intent.putExtra("service", cacheService);
    startService(intent);
  }

  private void startRequestCourseType(){
    Intent intent = new Intent(this, DownloadService.class);
    CourseTypeService cacheService = new CourseTypeService();
    intent.putExtra("service", cacheService);
    startService(intent);
  }

  @Override
  protected void handlerLogic() {
    super.handlerLogic();
    // The launch-image request and the permission prompt start together; the version check waits
    // for the permission result.
    mPresent.getLaunchAd();
    // Request code 100 must match the checks in onPermissionsGranted and onPermissionsDenied.
    EasyPermissions.requestPermissions(
            new PermissionRequest.Builder(this, 100, READ_WRITE_PERMISSION)
                    .build());
  }

  @Override
  protected int getLayoutId() {
    // Sets the inherited statusBarColor as a side effect before the layout id is returned.
    statusBarColor = AppUtil.getResources().getColor(android.R.color.white);
    return R.layout.activity_splash_layout;
  }

  @OnClick(R.id.iv_splash_img)
  public void  toMainPage(){
    // Taps made before isClick is set are dropped, so the user cannot skip ahead while the version
    // check is pending.
    if(!isClick){
      return;
    }
    // If permissions are still missing, the tap prompts again instead of leaving, and the outcome
    // returns through the permission callbacks.
    if (EasyPermissions.hasPermissions(AppUtil.getAppContext(), READ_WRITE_PERMISSION)) {
      goHomePage();
    }else{
      EasyPermissions.requestPermissions(
              new PermissionRequest.Builder(this, 100, READ_WRITE_PERMISSION)
                      .build());
    }

  }

  @Override
  protected void bindAction() {

  }

  /**
   * finish removes the splash from the back stack, so pressing Back in MainActivity does not
   * return here.
   */
  private synchronized void goHomePage(){
    startActivity(new Intent(this, MainActivity.class));
    finish();
  }

  @Override
  protected SplashPresenter bindPresent() {
    return new SplashPresenter();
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
  public void loadImage(LaunchImage launchImage) {
    // An empty image URL keeps the layout's image; otherwise ImgUtil loads the URL into
    // ivSplashImg, with img_splash also passed.
    if(!TextUtils.isEmpty(launchImage.getImageurl())){
      ImgUtil.getInstance().loadingImg(this,ivSplashImg,R.drawable.img_splash,launchImage.getImageurl());
    }
  }

  @Override
  public void notifyCheckVersionResult(VersionInfo info) {
    // Null info or an empty version code skips the update path and falls through to the delayed
    // home task.
    if(info !=null && !TextUtils.isEmpty(info.getVersionCode())){
      // Versions compare as integers: a server "105" against an installed 104 offers an update,
      // while "104" against 104 does not, and neither does a newer version with an empty update
      // URL.
      int serviceVersion =Integer.parseInt(info.getVersionCode());
      int currentVersion = SystemUtil.getAppVersion();
      if(serviceVersion > currentVersion && !TextUtils.isEmpty(info.getUpdateUrl())){
        // If a dialog is already showing, none is created, and the return below still skips the
        // timer, so the open dialog decides what happens next.
        if(progressDialog == null || !progressDialog.isShowing()){
          progressDialog = new DownloadProgressDialog(this)
                  .setTitle("版本更新").setContent(info.getVersionInfo())
                  .setSureText("马上更新").setSureTextColor(AppUtil.getColor(R.color.header_title_color));
          progressDialog.setSureClickListener(() -> {
            // Any earlier file with the same name is deleted, so the download starts from an empty
            // target.
            File file = new File(DownloadManager.getInstance().getDefaultDirectory(),"爱培艺.apk");
            if(file.exists()){
              file.delete();
            }
            DownloadManager.getInstance().add(info.getUpdateUrl(), file.getParent(), "爱培艺.apk", new DownloadListener() {
              @Override
              public void onFinished() {
                LogUtils.e(DownloadManager.getInstance().getDefaultDirectory());
                File apkFile = new File(DownloadManager.getInstance().getDefaultDirectory(),"爱培艺.apk");
                // The installer starts only when the file exists once the download finishes;
                // otherwise the dialog stays open.
                if(apkFile.exists() &&  apkFile.getName().endsWith(".apk")){
                  SystemUtil.installApk(apkFile);
                  progressDialog.dismiss();
                }
              }

              @Override
              public void onProgress(float progress) {
                // progress is a fraction scaled to percent, so 0.456 becomes 45 because the cast
                // truncates.
                progressDialog.setProgress((int)(progress*100));
                LogUtils.e("progress: " + progress);
              }

              @Override
              public void onPause() {

              }

              @Override
              public void onCancel() {

              }
            });
            // add registers the URL, directory, file name and listener; download and cancel are
            // then called with the same URL.
            DownloadManager.getInstance().download(info.getUpdateUrl());
          });

          //取消下载
          progressDialog.setCancelClickListener(() -> {
            DownloadManager.getInstance().cancel(info.getUpdateUrl());
            //进入主页
            goHomePage();
          });
          progressDialog.show();
        }
        return;
      }
    }
    // Reached when no update is offered; after 3000 ms, goHomeTask enables clicks and opens
    // MainActivity.
    ivSplashImg.postDelayed(goHomeTask,3000);
  }

  /**
   * Posted through ivSplashImg so onDestroy can remove it with removeCallbacks.
   */
  private final Runnable goHomeTask = () -> {
    isClick = true;
    goHomePage();
  };

  /**
   * Kept in a field so the download callbacks and any later version result reach the same dialog.
   */
  DownloadProgressDialog progressDialog;
  @Override
  public void showVersionError() {
    // A failed version check still leads to MainActivity after the same three-second delay.
    ivSplashImg.postDelayed(goHomeTask,3000);
  }

  @Override
  protected void onDestroy() {
    if (ivSplashImg != null) {
      // Removing the pending task stops it from starting MainActivity after the splash is gone.
      ivSplashImg.removeCallbacks(goHomeTask);
    }
    super.onDestroy();
  }


  @Override
  public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    // All three permissions are checked again because this callback can arrive when only some were
    // granted.
    if(requestCode == 100){
      if(EasyPermissions.hasPermissions(AppUtil.getAppContext(),READ_WRITE_PERMISSION)){
        Intent intent = new Intent(SplashActivity.this, DownloadService.class);
        RefreshTokenService refreshService = new RefreshTokenService();
        intent.putExtra("service", refreshService);
        startService(intent);
        // The version check starts only here, so without the permissions this path sets up no
        // update dialog and no timer.
        mPresent.getVersion();
      }
    }
  }

  @Override
  public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    if(requestCode == 100){
      // Denial enables the image tap, whose handler requests the permissions again.
      isClick = true;
      ivSplashImg.setClickable(true);
      new AlertDialog.Builder(this)
              .setTitle("温馨提示")
              .setMessage("缺少必要权限，请到设置界面开启")
              .setPositiveButton("确定", (dialog, which) -> {
                // Opens this app's system settings page in a new task; the splash activity stays
                // open behind it.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.fromParts("package", getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
              })
              .setNegativeButton("取消",(dialog, which) -> {
                dialog.dismiss();
                // The cancel button ends the whole process instead of continuing without
                // permissions.
                System.exit(0);
              })
              .create()
              .show();
    }
  }
}
