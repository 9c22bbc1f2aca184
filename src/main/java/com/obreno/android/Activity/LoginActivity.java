/*
 * Decides at launch whether to show the login/register pager or to re-check a stored account. init
 * reads the first locally stored MyUser. A "basic" login type starts basicLogin on a background
 * thread, which posts to the session endpoint and then either opens MainActivity or deletes the
 * stored users and calls init again. initView wires two text tabs to pages 0 and 1 of the
 * ViewPagerUtil, styling the active one with ClickText and the other with NotClickText. The
 * activity is registered with EventBus between onCreate and onDestroy so that a
 * FinishLoginActivity event can close it.
 */
package com.obreno.android.Activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.obreno.android.Adapter.LoginAndRegisterAdapter;
import com.obreno.android.Events.FinishLoginActivity;
import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.lib.ViewPagerUtil;
import com.obreno.android.userdb.MyUser;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.litepal.LitePalApplication;
import org.litepal.crud.DataSupport;

public class LoginActivity extends AppCompatActivity {

    private ViewPagerUtil viewPager;
    private TextView loginText,registerText;
    private LoginAndRegisterAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_register);
        //注册事件
        EventBus.getDefault().register(this);
        // From API 19 the status bar is made see-through: API 21 and up lay content out behind a
        // transparent status bar, while 19 and 20 use the translucent-status window flag instead;
        // below 19 the window is left unchanged.
        if (Build.VERSION.SDK_INT >= 19) {

            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
        // init runs after the window setup and the EventBus registration, so a FinishLoginActivity
        // event can close this screen even while the background login check is still running.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //事件关闭当前页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivity(FinishLoginActivity finishLoginActivity){
        // Delivered on the main thread, so finish is called on the UI thread whichever thread
        // posted the event.
        finish();
    }
    public void init(){

        //---------------------如果本地数据库没有存表的话,进行保存------------------------
        MyUser myUser = DataSupport.findFirst(MyUser.class);
        // A stored user whose login type is "basic" has its saved credentials checked against the
        // server before any pager is shown; any other type shows the pager directly.
        if (myUser!=null){
            final MyUser finalMyUser = myUser;
            if (myUser.getLoginType().equals("basic")){
                basicLogin(finalMyUser);
            }else {
                initView();
            }
        }else {
            // With no stored row, a blank MyUser is saved so that later reads of the first MyUser
            // find a row; the pager is then shown.
            myUser=new MyUser();
            myUser.save();
            initView();
        }
    }
    //初始化界面
    private void initView(){
        viewPager=(ViewPagerUtil)findViewById(R.id.login_register_fragment);
        adapter=new LoginAndRegisterAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        loginText=(TextView)findViewById(R.id.login_text);
        registerText=(TextView)findViewById(R.id.register_text);
        // The login tab starts styled as active, matching the pager's initial page 0.
        ClickText(loginText);
        loginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickText(loginText);
                NotClickText(registerText);
                // Index 0 is the page the login tab controls; the register tab below selects index
                // 1.
                viewPager.setCurrentItem(0);
            }
        });
        registerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickText(registerText);
                NotClickText(loginText);
                viewPager.setCurrentItem(1);
            }
        });

    }

    //进行基本登陆验证
    private void basicLogin(final MyUser finalMyUser) {
        // The network call runs off the main thread; every UI change after it is posted back
        // through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sends the stored account name and password to apeUrl + "/api/session" with
                    // "basic" as the last argument; the two null arguments are passed through as
                    // they are.
                    String stringJson = MyUntil.get().PostUserMessage(getResources().getString(R.string.apeUrl)+"/api/session"
                            , finalMyUser.getAccountName(), finalMyUser.getPassWord(),null,null,"basic");
                    JSONObject jsonObject = new JSONObject(stringJson);
                    String resultMessage=jsonObject.getString("result");

                    // Only the exact string "true" in the "result" field counts as success; if the
                    // field is missing, getString throws and the catch block below runs.
                    if (resultMessage.equals("true")){
                        //通过登陆进行跳转
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toasty.success(LitePalApplication.getContext(),"登录成功", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(intent);
                                // Finishing removes the login screen from the back stack once
                                // MainActivity has been started.
                                LoginActivity.this.finish();
                            }
                        });

                    }
                    else {
                        //清空数据库中数据
                        DataSupport.deleteAll(MyUser.class);
                        //否则重新显示登录界面
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The rows were deleted just before this, so init finds no MyUser,
                                // saves a blank one and shows the pager; the failed check is
                                // therefore not retried.
                                Toasty.error(LitePalApplication.getContext(),"登录状态失效,请重新登录", Toast.LENGTH_SHORT).show();
                                init();
                            }
                        });
                    }
                } catch (Exception e) {
                    // A network or parsing error keeps the stored user and only shows the pager,
                    // so the next launch tries the basic login again.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initView();
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * Used to switch pages from outside this class; it needs initView to have assigned viewPager
     * first.
     */
    public void changePage(int current){
        viewPager.setCurrentItem(current);
    }

    /**
     * setFlags replaces all paint flags with underline alone, and anti-aliasing is then switched
     * back on; the colour comes from the textCilck colour state list.
     */
    private void ClickText(TextView textView){
        //初始化文字
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//如果不设置这个，那么则没有下换线
        textView.getPaint().setAntiAlias(true);//抗拒齿
        ColorStateList colorStateList = getBaseContext().getResources().getColorStateList(R.color.textCilck);
        textView.setTextColor(colorStateList);
    }
    /**
     * setFlags(ANTI_ALIAS_FLAG) clears the underline, and setAntiAlias(false) then clears
     * anti-aliasing as well, leaving the paint with neither flag; the colour comes from
     * textUnCilck.
     */
    private void NotClickText(TextView textView){
        //初始化文字
        textView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);//去掉下划线
        textView.getPaint().setAntiAlias(false);//抗拒齿
        ColorStateList colorStateList = getBaseContext().getResources().getColorStateList(R.color.textUnCilck);
        textView.setTextColor(colorStateList);
    }
}
