/*
 * A screen that edits one text value for another fragment. Its arguments supply a code, a title
 * and a hint. Save posts a MessageEvent with that same code and the typed text on the default
 * EventBus, then leaves. The caller tells replies apart only by the code. A few codes select a
 * multi-line editor limited to MAX_INPUT_SIZE characters. Every other code uses the single-line
 * editor.
 */
package com.obreno.android.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obreno.android.R;
import com.obreno.android.base.BaseMVPFragment;
import com.obreno.android.bean.event.MessageEvent;
import com.obreno.android.presenter.ResumeModifyPresenter;
import com.obreno.android.presenter.contract.ResumeModifyContract;
import com.obreno.android.util.LogUtils;
import com.obreno.android.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class ResumeModifyFragment extends BaseMVPFragment<ResumeModifyPresenter> implements ResumeModifyContract.View {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_detail_back)
    ImageView ivDetailBack;
    @BindView(R.id.tv_modify_title)
    TextView tvModifyTitle;
    @BindView(R.id.et_modify)
    EditText etModify;
    @BindView(R.id.tv_save)
    TextView tvSave;
    /**
     * Read from the arguments and sent back unchanged in every posted event; stays 0 when the
     * fragment has no arguments.
     */
    private int code;
    @BindView(R.id.et_height_modify)
    EditText etHeightModify;

    /**
     * Enforced only on etHeightModify, both while typing and again in save; etModify has no limit
     * here.
     */
    private static final int MAX_INPUT_SIZE = 300;


    @Override
    protected ResumeModifyPresenter bindPresent() {
        return new ResumeModifyPresenter();
    }

    @Override
    protected void bindAction() {
        // Only the multi-line editor is watched, so trimming never touches etModify.
        etHeightModify.addTextChangedListener(textWatcherListener);
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void dismissProgressDialog() {

    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt yields 0 when "code" is missing, which falls into the single-line
            // branch below.
            code = args.getInt("code");
            LogUtils.d("initDatas: " + code);
            tvModifyTitle.setText(args.getString("title"));
            // 多行输入
            if (code == 1019 || code == 1024 || code == 1021) {
                etHeightModify.setVisibility(View.VISIBLE);
                etHeightModify.setHint(args.getString("hint"));
                etModify.setVisibility(View.GONE);
            } else {
                etModify.setVisibility(View.VISIBLE);
                etModify.setHint(args.getString("hint"));
                etHeightModify.setVisibility(View.GONE);
            }
        }
    }

    public static ResumeModifyFragment newInstance() {

        // Leaves the arguments unset, so initDatas skips all setup and both editors keep whatever
        // visibility the layout declares.
        return newInstance(null);
    }

    public static ResumeModifyFragment newInstance(Bundle args) {
        ResumeModifyFragment fragment = new ResumeModifyFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_person_modify_layout;
    }


    @OnClick(R.id.tv_save)
    public void save() {
        // Empty text posts nothing, so backing out with a blank field leaves the caller's value as
        // it was.
        if (!TextUtils.isEmpty(etModify.getText())) {
            EventBus.getDefault().post(new MessageEvent(code, etModify.getText().toString()));
        }
        if (!TextUtils.isEmpty(etHeightModify.getText())) {

            // Over the limit, save returns without posting or leaving, so the user stays on screen
            // to shorten the text.
            if (etHeightModify.getText().length() > MAX_INPUT_SIZE) {
                ToastUtil.showSingleToast("最大输入字符不能超过300！");
                return;
            }
            EventBus.getDefault().post(new MessageEvent(code, etHeightModify.getText().toString()));
        }
        // Reached after any posting, or when both editors are empty.
        backToLast();
    }

    @OnClick(R.id.iv_detail_back)
    void backToLast() {
        activity.onBackPressed();
    }

    /**
     * Stores the latest text in temp during onTextChanged so afterTextChanged can test its length.
     */
    private TextWatcher textWatcherListener = new TextWatcher() {
        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Shows the warning on every change while the text is over the limit, not just the
            // first time.
            if (s.length() > MAX_INPUT_SIZE) {
                ToastUtil.showSingleToast("输入的字数不能超过" + MAX_INPUT_SIZE);
            }
            temp = s;

        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = etHeightModify.getSelectionStart();
            selectionEnd = etHeightModify.getSelectionEnd();
            // For example, with 300 characters and the caret at the end, typing one more gives
            // length 301 and caret 301. delete(300, 301) then removes just that character.
            if (temp.length() > MAX_INPUT_SIZE) {
                // 删除超出的字符，delete 会再次触发监听并更新 selectionEnd
                s.delete(selectionStart - 1, selectionEnd);
                // setText moves the caret, so the position is saved first and reapplied
                // afterwards.
                int tempSelection = selectionEnd;
                etHeightModify.setText(s);
                etHeightModify.setSelection(tempSelection);
            }
        }
    };
}
