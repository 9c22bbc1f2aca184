/*
 * Declares two callbacks: jump, which takes a Fragment and a BaseFragment, and home.
 */
package com.obreno.android.ui.fragment;

import android.support.v4.app.Fragment;

import com.obreno.android.base.BaseFragment;

public interface IFragmentCallback {
    void jump(Fragment fragment, BaseFragment baseFragment);
    void home();
}
