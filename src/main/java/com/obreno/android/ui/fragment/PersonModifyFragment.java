/*
 * Edits one profile value in a single text field. Arguments set the field's title, hint and a
 * numeric code, and save checks the text against the rule for that code before posting it on
 * EventBus as a MessageEvent and going back. A second field, etHeightModify, gets a TextWatcher
 * that warns about and trims input beyond MAX_INPUT_SIZE. onTextChanged stores the text in temp
 * for afterTextChanged to read, so the watcher relies on the platform calling them in that order.
 */
package com.obreno.android.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obreno.android.R;
import com.obreno.android.base.BaseMVPFragment;
import com.obreno.android.bean.event.MessageEvent;
import com.obreno.android.presenter.PersonModifyPresenter;
import com.obreno.android.presenter.contract.PersonModifyContract;
import com.obreno.android.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class PersonModifyFragment extends BaseMVPFragment<PersonModifyContract.Presenter> implements PersonModifyContract.View {

    private static final int MAX_INPUT_SIZE = 300;
    @BindView(R.id.iv_detail_back)
    ImageView ivDetailBack;
    @BindView(R.id.tv_modify_title)
    TextView tvModifyTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_modify)
    EditText etModify;
    @BindView(R.id.et_height_modify)
    EditText etHeightModify;
    /**
     * Stays 0 when no arguments are given, and Bundle.getInt also returns 0 for a missing key;
     * with 0, none of the checks in save applies and the text is posted with code 0.
     */
    private int code;

    @Override
    protected PersonModifyPresenter bindPresent() {
        return new PersonModifyPresenter();
    }

    @Override
    protected void bindAction() {
        // Only etHeightModify is limited; etModify has no length watcher.
        etHeightModify.addTextChangedListener(textWatcherListener);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_person_modify_layout;
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            tvModifyTitle.setText(args.getString("title"));
            etModify.setHint(args.getString("hint"));
            code = args.getInt("code");
        }
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void dismissProgressDialog() {

    }

    /**
     * A null Bundle leaves the arguments unset, so initDatas skips its setup and code stays 0.
     */
    public static PersonModifyFragment newInstance(Bundle param) {
        PersonModifyFragment instance = new PersonModifyFragment();
        if (param != null) {
            instance.setArguments(param);
        }
        return instance;
    }

    public static PersonModifyFragment newInstance() {
        return newInstance(null);
    }

    @OnClick(R.id.iv_detail_back)
    public void backToLast() {
        activity.onBackPressed();
    }

    @OnClick(R.id.tv_save)
    public void save() {
        // Empty text skips both the checks and the post. For 1010 the pattern takes 11 digits
        // opening with a listed prefix, e.g. 13, one digit, then 8 more; for 1015 it takes 15
        // digits, or 17 digits then a digit or X.
        if (!TextUtils.isEmpty(etModify.getText())) {
            // 1010: phone number, 1013: e-mail, 1015: ID card number
            if (code == 1010 &&
                    !etModify.getText().toString().matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|166|198|199|(147))\\d{8}$")) {
                ToastUtil.showSingleToast("请输入正确的手机号码");
                return;
            }
            if (code == 1013 &&
                    !etModify.getText().toString().matches("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$")) {
                ToastUtil.showSingleToast("请检查邮箱输入是否正确");
                return;
            }
            if (code == 1015 &&
                    !etModify.getText().toString().matches("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)")) {
                ToastUtil.showSingleToast("请检查身份证号输入是否正确");
                return;
            }
            // Reached only when the text is non-empty and passed the check for its code; the event
            // carries that code along with the text.
            EventBus.getDefault().post(new MessageEvent(code, etModify.getText().toString()));
        }
        // Runs after a post and also when the text is empty, but not after a failed check, which
        // returns and keeps the screen open.
        backToLast();
    }

    private int selectionEnd, selectionStart;
    private CharSequence temp;
    // Keeps etHeightModify at no more than MAX_INPUT_SIZE characters
    private TextWatcher textWatcherListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
            if (temp.length() > MAX_INPUT_SIZE) {
                ToastUtil.showSingleToast("输入的字数不能超过" + MAX_INPUT_SIZE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = etHeightModify.getSelectionStart();
            selectionEnd = etHeightModify.getSelectionEnd();
            // For example, typing a 301st character at the end gives a selectionStart and
            // selectionEnd of 301, so delete(300, 301) removes that character and leaves 300.
            if (temp.length() > MAX_INPUT_SIZE) {
                s.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionEnd;
                // The trimmed text is written back and the cursor is moved to the end position
                // read before the deletion.
                etHeightModify.setText(s);
                etHeightModify.setSelection(tempSelection);
            }
        }
    };
}
