/*
 * Wires a chat input bar through a fluent builder: with creates the instance, each bind and set
 * method stores views and attaches listeners, and build hides the soft keyboard. Handlers reach
 * across stored views (the text watcher uses the send and add buttons, and togglePanel uses the
 * voice text and the ViewPager), so every bind method must run before the user interacts. The
 * panel and the soft keyboard are kept mutually exclusive, and text and voice input alternate.
 * Text and recorded voice leave as MessageInfo objects posted on the default EventBus.
 */
package com.obreno.android.chat.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obreno.android.chat.enity.MessageInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * 聊天输入栏: 切换软键盘和下方面板, 切换文字和语音输入, 发送文字, 按住录音发送语音.
 * 要发送的消息以MessageInfo经EventBus交给聊天页
 */
public class EmotionInputDetector {
    private Activity mActivity;
    private InputMethodManager mInputManager;
    private View mEmotionLayout;
    private ViewPager mViewPager;
    private EditText mEditText;
    private View mAddButton;
    private View mSendButton;
    private TextView mVoiceText;
    private MediaRecorder mRecorder;
    private File mVoiceFile;
    private long mRecordStart;

    /**
     * Private, so instances come only from with.
     */
    private EmotionInputDetector() {
    }

    public static EmotionInputDetector with(Activity activity) {
        EmotionInputDetector detector = new EmotionInputDetector();
        detector.mActivity = activity;
        detector.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return detector;
    }

    public EmotionInputDetector setEmotionView(View emotionView) {
        mEmotionLayout = emotionView;
        return this;
    }

    public EmotionInputDetector setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        return this;
    }

    /**
     * 内容区在布局里按权重占满剩余高度, 面板和软键盘出现时自动缩小, 这里不需要再处理
     */
    public EmotionInputDetector bindToContent(View contentView) {
        return this;
    }

    @SuppressLint("ClickableViewAccessibility")
    public EmotionInputDetector bindToEditText(EditText editText) {
        mEditText = editText;
        // The field takes focus as soon as it is bound.
        mEditText.requestFocus();
        // 点输入框时收起面板, 弹出软键盘
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts on ACTION_UP only. Returning false lets the EditText still handle the touch
                // itself, for example to place the cursor.
                if (event.getAction() == MotionEvent.ACTION_UP && mEmotionLayout.isShown()) {
                    hideEmotionLayout(true);
                }
                return false;
            }
        });
        // 有文字时显示"发送", 没有时显示"+"
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText("") after sending, which brings
                // back the add button.
                boolean hasText = s.length() > 0;
                mSendButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
                mAddButton.setVisibility(hasText ? View.GONE : View.VISIBLE);
            }
        });
        return this;
    }

    public EmotionInputDetector bindToEmotionButton(View emotionButton) {
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emotion button and the add button both toggle the same panel.
                togglePanel();
            }
        });
        return this;
    }

    public EmotionInputDetector bindToAddButton(View addButton) {
        mAddButton = addButton;
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel();
            }
        });
        return this;
    }

    public EmotionInputDetector bindToSendButton(View sendButton) {
        mSendButton = sendButton;
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageInfo messageInfo = new MessageInfo();
                // Content is the raw field text. Clearing the field afterwards makes the watcher
                // swap back to the add button.
                messageInfo.setContent(mEditText.getText().toString());
                EventBus.getDefault().post(messageInfo);
                mEditText.setText("");
            }
        });
        return this;
    }

    public EmotionInputDetector bindToVoiceButton(View voiceButton) {
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the panel without raising the keyboard, because the branch below decides
                // whether the keyboard shows.
                hideEmotionLayout(false);
                // 在按住说话和文字输入之间切换
                if (mVoiceText.isShown()) {
                    mVoiceText.setVisibility(View.GONE);
                    mEditText.setVisibility(View.VISIBLE);
                    showSoftInput();
                } else {
                    hideSoftInput();
                    mEditText.setVisibility(View.GONE);
                    mVoiceText.setVisibility(View.VISIBLE);
                }
            }
        });
        return this;
    }

    @SuppressLint("ClickableViewAccessibility")
    public EmotionInputDetector bindToVoiceText(TextView voiceText) {
        mVoiceText = voiceText;
        mVoiceText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN starts recording, UP stops and tries to send, and CANCEL (for example when
                // a parent takes over the gesture) stops and discards.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRecord();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        stopRecord(event.getAction() == MotionEvent.ACTION_UP);
                        break;
                }
                // Consuming every event, DOWN included, keeps the gesture coming to this view
                // through to UP or CANCEL.
                return true;
            }
        });
        return this;
    }

    public EmotionInputDetector build() {
        hideSoftInput();
        return this;
    }

    /**
     * 面板打开时先关闭它并拦截返回键
     */
    public boolean interceptBackPress() {
        // Returns true when the back press was used to close the panel, so the caller should not
        // handle it further.
        if (mEmotionLayout.isShown()) {
            hideEmotionLayout(false);
            return true;
        }
        return false;
    }

    public void hideEmotionLayout(boolean showSoftInput) {
        // Does nothing when the panel is already hidden, so the keyboard is never raised by this
        // call alone.
        if (mEmotionLayout.isShown()) {
            mEmotionLayout.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    public void hideSoftInput() {
        // Uses the edit field's window token, so the field must already be bound and attached.
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    private void showSoftInput() {
        mEditText.requestFocus();
        mInputManager.showSoftInput(mEditText, 0);
    }

    private void togglePanel() {
        if (mEmotionLayout.isShown()) {
            hideEmotionLayout(true);
        } else {
            hideSoftInput();
            // 语音模式下打开面板时回到文字输入
            mVoiceText.setVisibility(View.GONE);
            mEditText.setVisibility(View.VISIBLE);
            // The panel always opens on its first page.
            mViewPager.setCurrentItem(0);
            mEmotionLayout.setVisibility(View.VISIBLE);
        }
    }

    private void startRecord() {
        try {
            // Each recording gets a new file in the app cache, named with the current time in
            // milliseconds.
            mVoiceFile = new File(mActivity.getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
            mRecorder = new MediaRecorder();
            // Audio source, output format, encoder and output file must be set in this order
            // before prepare and start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mVoiceFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
            // The start time is taken only after start succeeds; stopRecord measures the duration
            // from it.
            mRecordStart = System.currentTimeMillis();
            mVoiceText.setText("松开 结束");
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the recorder is released, and a null mRecorder tells stopRecord there is
            // nothing to stop or send.
            if (mRecorder != null) {
                mRecorder.release();
            }
            mRecorder = null;
            Toast.makeText(mActivity, "无法录音", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 松开时发送; 不足一秒或被取消的录音丢弃
     */
    private void stopRecord(boolean send) {
        // The label is reset even when recording never started.
        mVoiceText.setText("按住 说话");
        if (mRecorder == null) {
            return;
        }
        // Duration in milliseconds, measured before stopping. Example: a press held for 1500 ms is
        // sent with voiceTime 1500, while an 800 ms press is deleted.
        long duration = System.currentTimeMillis() - mRecordStart;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // 录音太短时stop会失败
            send = false;
        }
        // The recorder is released whether or not stop succeeded.
        mRecorder.release();
        mRecorder = null;
        if (send && duration >= 1000) {
            MessageInfo messageInfo = new MessageInfo();
            messageInfo.setFilepath(mVoiceFile.getAbsolutePath());
            messageInfo.setVoiceTime(duration);
            EventBus.getDefault().post(messageInfo);
        } else {
            // Discarded recordings lose their file. The toast appears only after an UP whose stop
            // succeeded but lasted under 1000 ms, not after CANCEL or a failed stop.
            mVoiceFile.delete();
            if (send) {
                Toast.makeText(mActivity, "说话时间太短", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
