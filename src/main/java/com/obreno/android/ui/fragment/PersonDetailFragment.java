/*
 * Shows the signed-in user's profile and lets the user edit it before saving. On setup the
 * presenter is asked for the user, and it hands the result back through configView, which stores
 * that UserInfo and fills the rows. Text fields are edited on a separate PersonModifyFragment that
 * reports back through EventBus, while birthday and gender are picked in place; every edit changes
 * the stored UserInfo and the save button sends the whole object. The avatar goes through a
 * permission check, a camera-or-gallery choice, activity results and, for camera shots,
 * compression before the presenter uploads it.
 */
package com.obreno.android.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obreno.android.R;
import com.obreno.android.base.BaseMVPFragment;
import com.obreno.android.bean.LoginInfo;
import com.obreno.android.bean.UserInfo;
import com.obreno.android.bean.event.MessageEvent;
import com.obreno.android.common.Constants;
import com.obreno.android.common.img.ImgUtil;
import com.obreno.android.common.img.MyGlideEngine;
import com.obreno.android.presenter.PersonDetailPresenter;
import com.obreno.android.presenter.contract.PersonDetailContract;
import com.obreno.android.ui.views.SelectorPopWindow;
import com.obreno.android.util.AppUtil;
import com.obreno.android.util.FileUtils;
import com.obreno.android.util.LogUtils;
import com.obreno.android.util.SharePreferenceUtil;
import com.obreno.android.util.ToastUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Serves as the presenter's view and as the permission callback target, so EasyPermissions results
 * for PERMISSION_REQUEST_CODE arrive here.
 */
public class PersonDetailFragment extends BaseMVPFragment<PersonDetailPresenter> implements PersonDetailContract.View, EasyPermissions.PermissionCallbacks {
    public static final String TAG = "PersonDetailFragment";

    @BindView(R.id.tv_id_number)
    TextView tvIdNumber;
    @BindView(R.id.iv_header_img)
    ImageView ivHeaderImg;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.tv_wechat_status)
    TextView tvWechatStatus;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_live_address)
    TextView tvLiveAddress;
    @BindView(R.id.lt_wechat)
    LinearLayout ltWechat;
    @BindView(R.id.lt_header_img)
    LinearLayout ltHeaderImg;
    @BindView(R.id.lt_phone_num)
    LinearLayout ltPhoneNum;
    @BindView(R.id.lt_nickname)
    LinearLayout ltNickname;
    @BindView(R.id.lt_name)
    LinearLayout ltName;
    @BindView(R.id.lt_live_address)
    LinearLayout ltLiveAddress;
    @BindView(R.id.lt_id_number)
    LinearLayout ltIdNumber;
    @BindView(R.id.lt_gender)
    LinearLayout ltGender;
    @BindView(R.id.lt_birthday)
    LinearLayout ltBirthday;
    @BindView(R.id.lt_email)
    LinearLayout ltEmail;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.lt_person_detail)
    LinearLayout lt_person_detail;
    @BindView(R.id.iv_detail_back)
    ImageView ivDetailBack;

    /**
     * Shared by the gender and avatar choosers, so a second tap on either row closes whichever
     * popup is open instead of stacking another.
     */
    private SelectorPopWindow popWindow = null;
    /**
     * Reused for every edit screen and cleared before each use, so keys from an earlier edit are
     * not passed on.
     */
    private Bundle bundle;
    /**
     * Null until configView runs; every edit path writes into it, so edits rely on the user having
     * loaded first.
     */
    private UserInfo userInfo;

    @Override
    protected PersonDetailPresenter bindPresent() {
        return new PersonDetailPresenter();
    }

    @Override
    protected void bindAction() {
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // Registers both @Subscribe methods below; each one receives every MessageEvent and
        // filters by code.
        EventBus.getDefault().register(this);
        bundle = new Bundle();
    }

    @OnClick(R.id.iv_detail_back)
    public void backToLast(){
        activity.onBackPressed();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_person_detail_layout;
    }

    @Override
    protected void handlerLogic() {
        super.handlerLogic();

        // Starts the load whose success comes back through configView and whose failure comes back
        // through showError.
        mPresent.getUserInfo();

    }

    @OnClick(R.id.tv_save)
    public void updateUser() {
        // Sends the locally edited object in full; on success updateUserSuccess leaves the screen.
        mPresent.updateUserInfo(userInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyPerson(MessageEvent messageEvent) {
        // Reveals the save button only after an edit has arrived, so it stays hidden while nothing
        // has changed.
        showView(tvSave);
        String msg;
        // The codes match the ones put into the bundle by the modify methods below, so each edit
        // screen's result updates only its own field; codes not listed here are ignored.
        switch (messageEvent.getCode()) {
            case 1010:
                msg = messageEvent.getMsg();
                userInfo.setPhone(messageEvent.getMsg());
                // The full number is stored and only the display is masked, for example
                // 13812345678 becomes 138****5678.
                tvPhoneNum.setText(msg.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1" + "****" + "$2"));
                break;
            case 1012:
                userInfo.setNickName(messageEvent.getMsg());
                tvNickname.setText(messageEvent.getMsg());
                break;
            case 1013:
                userInfo.setEmail(messageEvent.getMsg());
                tvEmail.setText(messageEvent.getMsg());
                break;
            case 1014:
                userInfo.setName(messageEvent.getMsg());
                tvName.setText(messageEvent.getMsg());
                break;
            case 1015:
                msg = messageEvent.getMsg();
                userInfo.setSid(messageEvent.getMsg());
                // Keeps the first six digits, hides the next four and keeps three more; an
                // 18-digit value 110101199001011234 shows as 110101****01011234, because digits
                // after the thirteenth fall outside the match and are kept.
                tvIdNumber.setText(msg.replaceAll("(\\d{6})\\d{4}(\\d{3})", "$1" + "****" + "$2"));
                break;
            case 1016:
                userInfo.setAddress(messageEvent.getMsg());
                tvLiveAddress.setText(messageEvent.getMsg());
                break;
        }
    }

    @OnClick(R.id.lt_nickname)
    public void modifyNickName() {
        // The edit screen reads title, hint and code from this bundle; the code comes back in the
        // MessageEvent that modifyPerson handles.
        bundle.clear();
        bundle.putString("title", "昵称");
        bundle.putString("hint", "请输入昵称");
        bundle.putInt("code", 1012);
        // The current fragment is passed along with the new one so the activity can return here
        // once the edit is done.
        activity.jump(PersonModifyFragment.newInstance(bundle), this);
    }

    @OnClick(R.id.lt_email)
    public void modifyEmail() {
        bundle.clear();
        bundle.putString("title", "邮箱");
        bundle.putString("hint", "请输入邮箱");
        bundle.putInt("code", 1013);
        activity.jump(PersonModifyFragment.newInstance(bundle), this);
    }

    @OnClick(R.id.lt_name)
    public void modifyName() {
        bundle.clear();
        bundle.putString("title", "姓名");
        bundle.putString("hint", "请填写");
        bundle.putInt("code", 1014);
        activity.jump(PersonModifyFragment.newInstance(bundle), this);
    }

    @OnClick(R.id.lt_id_number)
    public void modifyIdCard() {
        bundle.clear();
        bundle.putString("title", "身份证号");
        bundle.putString("hint", "请填写身份证号");
        bundle.putInt("code", 1015);
        activity.jump(PersonModifyFragment.newInstance(bundle), this);
    }

    @OnClick(R.id.lt_live_address)
    public void modifyAdrress() {
        bundle.clear();
        bundle.putString("title", "居住地");
        bundle.putString("hint", "请输入居住地");
        bundle.putInt("code", 1016);
        activity.jump(PersonModifyFragment.newInstance(bundle), this);
    }

    @OnClick(R.id.lt_birthday)
    public void selectBirthday() {
        View view = getLayoutInflater().inflate(R.layout.date_layout, null);
        DatePicker datePicker = view.findViewById(R.id.date_picker);
        datePicker.setCalendarViewShown(false);
        // Opens on today's date; the null listener means changes are read only when the confirm
        // button is pressed.
        datePicker.init(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH), null);
        new AlertDialog.Builder(activity)
                .setView(view)
                .setTitle("请选择生日")
                .setPositiveButton("确定", (DialogInterface dialog, int which) -> {
                    // DatePicker months count from zero, hence the plus one, and the numbers are
                    // not padded, so 5 January 1990 is written as 1990-1-5 both on screen and in
                    // the stored user.
                    tvBirthday.setText(String.format("%1$s-%2$s-%3$s", datePicker.getYear(),
                            datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                    userInfo.setBirthday(String.format("%1$s-%2$s-%3$s", datePicker.getYear(),
                            datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                    dialog.dismiss();
                })
                .setNegativeButton("取消", (DialogInterface dialog, int which) -> {
                    dialog.dismiss();
                }).create().show();
    }

    @OnClick(R.id.lt_gender)
    public void selectGender() {
        // A tap while the popup is showing only closes it, acting as a toggle.
        if (null != popWindow && popWindow.isShowing()) {
            popWindow.dismiss();
            return;
        }
        popWindow = new SelectorPopWindow(getContext()).setStrings(Arrays.asList(Constants.GENDER_DICT)).setTitle("请选择")
                .setListener(dict -> {
                    // Only the "男" entry maps to 1 and every other name maps to 0, matching
                    // configView, which shows 0 as "女" and any other value as "男".
                    userInfo.setSex("男".equals(dict.getName()) ? 1 : 0);
                    tvGender.setText(dict.getName());
                });
        popWindow.showAtLocation(lt_person_detail, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @OnClick(R.id.lt_header_img)
    public void checkCameraPermission() {
        // All three permissions are asked together because the chooser can lead either to the
        // camera or to reading the gallery.
        String[] permissions = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        // The request code lets onPermissionsGranted and onPermissionsDenied tell this request
        // apart from others.
        PermissionRequest request = new PermissionRequest.Builder(this, PERMISSION_REQUEST_CODE, permissions).build();
        EasyPermissions.requestPermissions(request);
    }

    @OnClick(R.id.lt_wechat)
    public void bindWx() {
        mPresent.bindWx(activity);
    }

    /**
     * Set when a camera file has been prepared and cleared once its result has been handled, so
     * the camera path of onActivityResult runs only for a shot this fragment started.
     */
    private boolean isPhotoExist = false;
    /**
     * Holds the gallery picker's result; only the first entry is used.
     */
    private List<Uri> mSelecteds;
    /**
     * Absolute path of the file the camera writes to, read later for compression and as the
     * fallback upload.
     */
    private String imgPath;

    /**
     * Runs only after onPermissionsGranted has confirmed all three permissions; it offers the
     * camera or the gallery in the shared popup.
     */
    private void modifyHeaderImg() {
        if (null != popWindow && popWindow.isShowing()) {
            popWindow.dismiss();
            return;
        }
        popWindow = new SelectorPopWindow(getContext()).setStrings(Arrays.asList(Constants.MODIFY_HEAD_IMG)).setTitle("修改头像")
                .setListener(dict -> {
                    // The "相机" entry opens the camera; any other entry goes to the gallery picker.
                    if ("相机".equals(dict.getName())) {
                        openCamera();
                    } else {
                        // Limits the picker to one image so the result list holds at most one
                        // item, which is then handled under REQUEST_CODE_CHOOSE in
                        // onActivityResult.
                        Matisse.from(this)
                                .choose(MimeType.ofImage())
                                .countable(false)
                                .maxSelectable(1)
                                .gridExpectedSize(400)
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .thumbnailScale(0.85f)
                                .theme(R.style.Matisse_Zhihu)
                                .imageEngine(new MyGlideEngine())
                                .forResult(REQUEST_CODE_CHOOSE);
                    }
                });
        popWindow.showAtLocation(lt_person_detail, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Does nothing when no app can handle the capture intent.
        if (takePictureIntent.resolveActivity(AppUtil.getPackageManager()) != null) {
            File photoFile = null;
            try {
                // A failed file creation leaves photoFile null, and then no camera is started.
                photoFile = FileUtils.createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (photoFile != null) {
                // The file is shared through a FileProvider content URI so the camera app can
                // write to it.
                Uri photoURI = FileProvider.getUriForFile(AppUtil.getAppContext(), "aipeiyi", photoFile);
                LogUtils.d(TAG, "photoURI:" + photoURI.toString());
                imgPath = photoFile.getAbsolutePath();
                // Recorded before the camera starts because the capture result carries no data of
                // its own; the saved path is all onActivityResult has to work with.
                isPhotoExist = true;
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_ORIGINAL);
            }
        }
    }

    /**
     * Request codes that route permission and activity results back to the right handler.
     */
    private static final int PERMISSION_REQUEST_CODE = 103;
    private static final int REQUEST_CODE_CHOOSE = 23;
    private static final int REQUEST_ORIGINAL = 24;

    public static PersonDetailFragment newInstance() {
        return newInstance(null);
    }

    /**
     * With a null bundle the fragment gets no arguments at all, rather than empty ones.
     */
    public static PersonDetailFragment newInstance(Bundle bundle) {
        PersonDetailFragment fragment = new PersonDetailFragment();
        if (null != bundle) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void showProgressDialog() {
    }

    @Override
    public void dismissProgressDialog() {
    }

    @Override
    public void showError() {
        // After a failed load every row is made inert, WeChat included, so nothing can be edited
        // without loaded data.
        disenableClick(lt_person_detail, ltBirthday, ltEmail, ltGender, ltHeaderImg,
                ltIdNumber, ltLiveAddress, ltName, ltNickname, ltWechat);
        ToastUtil.showSingleToast("网络错误，请检查网络设置");
    }

    /**
     * Null-safe on the array itself, but each element must be a bound view.
     */
    private void disenableClick(View... views) {
        if (null != views) {
            for (View v : views) {
                v.setClickable(false);
            }
        }
    }

    private void enableClick(View... views) {
        if (null != views) {
            for (View v : views) {
                v.setClickable(true);
            }
        }
    }

    @Override
    public void configView(UserInfo userInfo) {
        this.userInfo = userInfo;
        // The WeChat row is left out here because its clickability depends on the bind state set
        // below.
        enableClick(lt_person_detail, ltBirthday, ltEmail, ltGender, ltHeaderImg,
                ltIdNumber, ltLiveAddress, ltName, ltNickname);
        if (!TextUtils.isEmpty(userInfo.getHeadImgUrl())) {
            ImgUtil.getInstance().loadingCircleImg(AppUtil.getAppContext(), ivHeaderImg,
                    R.drawable.header_img, userInfo.getHeadImgUrl());
        }
        if (!TextUtils.isEmpty(userInfo.getPhone())) {
            tvPhoneNum.setText(userInfo.getPhone());
        }
        // Once WeChat is bound its row stops responding, so binding can't be started twice.
        if (userInfo.isWxBinded()) {
            tvWechatStatus.setText("已绑定");
            ltWechat.setClickable(false);
        } else {
            tvWechatStatus.setText("未绑定");
            ltWechat.setClickable(true);
        }
        if (!TextUtils.isEmpty(userInfo.getNickName())) {
            tvNickname.setText(userInfo.getNickName());
        }
        if (!TextUtils.isEmpty(userInfo.getEmail())) {
            tvEmail.setText(userInfo.getEmail());
        }
        if (!TextUtils.isEmpty(userInfo.getName())) {
            tvName.setText(userInfo.getName());
        }
        if (!TextUtils.isEmpty(userInfo.getSid())) {
            tvIdNumber.setText(userInfo.getSid());
        }
        // Each text field is set only when non-empty, so the layout's default text stays for
        // missing values; gender always gets a value.
        if (userInfo.getSex() == 0) {
            tvGender.setText("女");
        } else {
            tvGender.setText("男");
        }
        if (!TextUtils.isEmpty(userInfo.getBirthday())) {
            tvBirthday.setText(userInfo.getBirthday());
        }
        if (!TextUtils.isEmpty(userInfo.getAddress())) {
            tvLiveAddress.setText(userInfo.getAddress());
        }
    }

    @Override
    public void refreshHeadImg(String imgUrl) {
        ImgUtil.getInstance().loadingCircleImg(AppUtil.getAppContext(), ivHeaderImg,
                R.drawable.header_img, imgUrl);
        // Updates the cached login record as well, so other screens reading "userInfo" see the new
        // avatar; if nothing is cached, nothing is written.
        LoginInfo loginInfo = SharePreferenceUtil.getInstance().getObject("userInfo", LoginInfo.class);
        if (null != loginInfo) {
            loginInfo.setHeadImgUrl(imgUrl);
            SharePreferenceUtil.getInstance().putObject("userInfo", loginInfo);
        }
    }

    @Override
    public void updateUserSuccess() {
        // Saving closes the screen, with no further confirmation here.
        activity.onBackPressed();
    }

    /**
     * Handles only code 1011, where a message of "0" means bound and anything else means unbound;
     * this changes the label but not the row's clickability.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWXStatus(MessageEvent messageEvent) {
        if (messageEvent.getCode() == 1011) {
            if ("0".equals(messageEvent.getMsg())) {
                tvWechatStatus.setText("已绑定");
            } else {
                tvWechatStatus.setText("未绑定");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both the gallery and the camera.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                mSelecteds = Matisse.obtainResult(data);
                LogUtils.d("Matisse", "mSelected: " + mSelecteds);
                if (!mSelecteds.isEmpty()) {
                    // The content URI is turned into a file path so the presenter can upload a
                    // File.
                    File file = new File(FileUtils.getRealPathFromUri(AppUtil.getAppContext(), mSelecteds.get(0)));
                    mPresent.updateUserHeadImg(file);
                }
            }

            if (requestCode == REQUEST_ORIGINAL) {
                // Guards against a camera result when no capture file was prepared by openCamera.
                if (isPhotoExist) {
                    // Cleared before the asynchronous compression starts, so a repeated result
                    // can't upload the same shot twice.
                    isPhotoExist = false;
                    LogUtils.d("imgPath: " + imgPath);
                    // Compresses the camera shot into the thumbnail folder; files smaller than the
                    // ignoreBy size are left as they are, and empty paths are filtered out.
                    Luban.with(AppUtil.getAppContext())
                            .load(imgPath)                                   // 传入要压缩的图片
                            .ignoreBy(100)                                  // 忽略不压缩图片的大小
                            .setTargetDir(FileUtils.getThumbImg())                        // 设置压缩后文件存储位置
                            .filter(path -> !TextUtils.isEmpty(path))
                            .setCompressListener(new OnCompressListener() { //设置回调
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // Only a non-null compressed file is uploaded; the presenter's
                                    // upload then ends in refreshHeadImg.
                                    if (null != file) {
                                        mPresent.updateUserHeadImg(file);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    // Compression failed, so the captured photo is uploaded as taken.
                                    mPresent.updateUserHeadImg(new File(imgPath));
                                }
                            }).launch();                                    //启动压缩
                }
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Rechecks all three permissions because this callback can fire when only some of them
            // were granted; the chooser opens only when every one is held.
            if (EasyPermissions.hasPermissions(AppUtil.getAppContext(),
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                modifyHeaderImg();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // When a permission is permanently denied, the app settings dialog is the only way
            // left to grant it; a plain denial just ends the flow.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this).build().show();
            }
        }
    }
}
