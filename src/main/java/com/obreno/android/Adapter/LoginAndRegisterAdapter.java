/*
 * Supplies the login screen's two pages as a fixed pair. Position 0 builds a LoginFragment, every
 * other position builds a RegisterFragment, and getCount fixes the number of pages at two.
 */
package com.obreno.android.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obreno.android.fragment.LoginFragment;
import com.obreno.android.fragment.RegisterFragment;

/**
 * 登录页的两页: 0 账号密码登录, 1 手机号注册
 */
public class LoginAndRegisterAdapter extends FragmentPagerAdapter {

    public LoginAndRegisterAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new LoginFragment() : new RegisterFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
