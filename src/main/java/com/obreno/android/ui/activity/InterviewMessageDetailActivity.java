/*
 * Shows one interview invitation: the invitation id from the starting intent goes to the
 * presenter, which sends the details back through configInterviewDetail to fill the page. Tapping
 * the phone number in the contact line stores it in text and asks for the call permission. Once
 * that is granted, a confirmation dialog appears, and its confirm button opens the dialer with the
 * number. Tapping the organization row opens ShareDetailActivity with the organization's URL, once
 * details have arrived.
 */
package com.obreno.android.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obreno.android.R;
import com.obreno.android.base.BaseMVPActivity;
import com.obreno.android.bean.InterviewMessageDetail;
import com.obreno.android.common.img.ImgUtil;
import com.obreno.android.presenter.InterviewMessageDetailPresent;
import com.obreno.android.presenter.contract.InterviewMessageDetailContract;
import com.obreno.android.ui.dialog.RoundDialog;
import com.obreno.android.util.AppUtil;
import com.obreno.android.util.LogUtils;
import com.obreno.android.util.SystemUtil;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class InterviewMessageDetailActivity extends BaseMVPActivity<InterviewMessageDetailPresent> implements InterviewMessageDetailContract.View, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_company_icon)
    ImageView ivCompanyIcon;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_company_jobs)
    TextView tvCompanyJobs;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.tv_company_salary)
    TextView tvCompanySalary;
    @BindView(R.id.tv_interview_time)
    TextView tvInterviewTime;
    @BindView(R.id.tv_interview_address)
    TextView tvInterviewAddress;
    @BindView(R.id.tv_interview_concat)
    TextView tvInterviewConcat;
    @BindView(R.id.tv_interview_tips)
    TextView tvInterviewTips;
    @BindView(R.id.lt_interview_org)
    LinearLayout lt_interview_org;

    /**
     * The last details sent by the presenter. It stays null until then, and toOrg checks for that
     * before using it.
     */
    private InterviewMessageDetail detail;

    public static final String INVITATION_ID = "invitationId";

    private String invitatonId;

    @Override
    protected InterviewMessageDetailPresent bindPresent() {
        return new InterviewMessageDetailPresent();
    }

    @Override
    protected int getLayoutId() {
        // statusBarColor is assigned here, as a side effect of supplying the layout id.
        statusBarColor = AppUtil.getColor(R.color.header_title_color);
        return R.layout.activity_interview_detail_layout;
    }

    @Override
    public void showProgressDialog() {
        showDialog();
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        super.initDatas(savedInstanceState);
        if (getIntent() != null) {
            invitatonId = getIntent().getStringExtra(INVITATION_ID);
        }
    }

    @Override
    protected void handlerLogic() {
        super.handlerLogic();
        // With no id in the intent, no request is made and the page stays unfilled.
        if (!TextUtils.isEmpty(invitatonId)) {
            mPresent.getInvitation(invitatonId);
        }
    }

    @Override
    protected void bindAction() {

    }

    @Override
    public void dismissProgressDialog() {
        hidleDialog();
    }

    @Override
    public void configInterviewDetail(InterviewMessageDetail interviewMessageDetail) {
        // Stored so toOrg can read the organization URL later.
        detail = interviewMessageDetail;
        ImgUtil.getInstance().loadingCircleImg(AppUtil.getAppContext(), ivCompanyIcon, R.drawable
                .img_interview_placeholder, interviewMessageDetail.getOrgimg());
        tvCompanyName.setText(interviewMessageDetail.getOrgname());
        tvCompanySalary.setText(interviewMessageDetail.getSalary());
        tvCompanyJobs.setText(interviewMessageDetail.getPosition());
        tvInterviewTime.setText(interviewMessageDetail.getInterviewtime());
        tvInterviewAddress.setText(interviewMessageDetail.getAddress());
        // The number comes first, then a space, then the contact, so the span starting at 0 covers
        // only the number. With an 11-digit number the span is 0..11 and the contact starts at 12.
        SpannableString phoneString = new SpannableString(String.format("%1$s %2$s", interviewMessageDetail
                .getPhone(), interviewMessageDetail.getContact()));
        // Only the characters of the number are clickable; with no number nothing is.
        String phone = interviewMessageDetail.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            phoneString.setSpan(new TextClick(), 0, phone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvInterviewConcat.setText(phoneString);

        // LinkMovementMethod is what lets the ClickableSpan receive taps. The transparent
        // highlight hides the selection it draws on press.
        tvInterviewConcat.setMovementMethod(LinkMovementMethod.getInstance());
        tvInterviewConcat.setHighlightColor(Color.TRANSPARENT);

        tvInterviewTips.setText(interviewMessageDetail.getComment());
    }

    @OnClick(R.id.lt_interview_org)
    public void toOrg() {
        // Taps that SystemUtil.isFastClick reports as fast, and taps made before details load, are
        // ignored.
        if (SystemUtil.isFastClick()) return;
        if (detail == null) return;
        Intent intent = new Intent(this, ShareDetailActivity.class);
        intent.putExtra("url", detail.getOrgurl());
        startActivity(intent);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }


    /**
     * Draws the number in the header color with no underline, and on tap passes the number on to
     * the permission request.
     */
    class TextClick extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
            TextView textView = (TextView) widget;
            // LinkMovementMethod selects the tapped span's range, so the selection here is the
            // phone number. It is kept in text for the dialog and the dial intent.
            text = textView.getText().subSequence(textView.getSelectionStart(), textView.getSelectionEnd()).toString();
            requestCallPermission();
            LogUtils.d("onClick: " + textView.getText());
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(AppUtil.getColor(R.color.header_title_color));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Identifies this request in the permission callbacks, which act only when they carry this
     * code.
     */
    private static final int PERMISSION_REQUEST_CODE = 105;

    /**
     * The number from the last span tap, shared by the dialog and phoneCall.
     */
    private String text;

    private void requestCallPermission() {
        EasyPermissions.requestPermissions(
                new PermissionRequest.Builder(this, PERMISSION_REQUEST_CODE, Manifest.permission.CALL_PHONE)
                        .build());
    }

    private RoundDialog dialog;

    private void phoneCall() {
        Intent intent = new Intent();
        // ACTION_DIAL opens the dialer with the number filled in, and the user still places the
        // call.
        intent.setAction(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + text);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // A new dialog is built for each grant. It shows the number as its content; cancel
                // dismisses it and confirm calls phoneCall.
                dialog = new RoundDialog(this);
                dialog.setTitle("\u62e8\u6253\u7535\u8bdd");
                dialog.setContent(text);
                dialog.setContentColor(AppUtil.getColor(R.color.header_title_color));
                dialog.setContentSize(16);
                dialog.setGravity(Gravity.CENTER);
                dialog.setCancelClickListener(() -> dialog.dismiss());
                dialog.setSureClickListener(this::phoneCall);
                dialog.show();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only a permanent denial leads to the system settings prompt. An ordinary denial
                // does nothing, and the next tap asks again.
                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    new AppSettingsDialog.Builder(this).build().show();
                }
                break;
        }
    }
}
