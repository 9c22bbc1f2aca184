/*
 * Base fragment that inflates the subclass layout, binds ButterKnife in onViewCreated, then calls
 * initDatas, bindAction and handlerLogic in that order. It records page time in JAnalytics under
 * TAG, opening and closing the page on resume and pause while visible, on show and hide, and on
 * pager visibility changes through setUserVisibleHint. When the view is destroyed, it unbinds the
 * views and unregisters from EventBus, and it forwards permission results to EasyPermissions. It
 * also keeps a reference to the hosting BaseActivity and provides view lookup and visibility
 * helpers.
 */
package com.obreno.android.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.obreno.android.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * function：Fragment基类
 **/
public abstract class BaseFragment extends Fragment {
    /**
     * Appending the hash code makes TAG differ per instance, so two fragments of the same class
     * are logged and tracked as separate pages.
     */
    public String TAG = getClass().getSimpleName() + hashCode();

    protected View parentView;

    protected Unbinder mUnbinder;
    /**
     * Set in onAttach from the host context.
     */
    protected BaseActivity activity;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        parentView = inflater.inflate(getLayoutResId(), container, false);
        LogUtils.e(TAG  + " " + "onCreateView:" );
        return parentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        initDatas(savedInstanceState);
        bindAction();
        handlerLogic();
        LogUtils.e(TAG + " " + "onViewCreated:");
    }

    public abstract void initDatas(Bundle savedInstanceState);

    // 页面可见性变化时记录页面统计
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the fragment is resumed, onResume checks the hint instead, so events are sent
        // here only while resumed, which avoids a duplicate page start.
        if (isResumed()) {
            LogUtils.e(TAG  + " " + "isVisibleToUser:" + isVisibleToUser);
            if (isVisibleToUser) {
                JAnalyticsInterface.onPageStart(getActivity(), TAG);
            } else {
                JAnalyticsInterface.onPageEnd(getActivity(), TAG);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.e(TAG  + " " + "onHiddenChanged:" + hidden);
        if (hidden) {
            JAnalyticsInterface.onPageEnd(getActivity(), TAG);
        } else {
            JAnalyticsInterface.onPageStart(getActivity(), TAG);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment counts as visible only when no transaction has hidden it and no pager has
        // marked it invisible, which matches the checks in onHiddenChanged and setUserVisibleHint.
        if (!isHidden() && getUserVisibleHint()) {
            LogUtils.e(TAG + " onResume");
            JAnalyticsInterface.onPageStart(getActivity(), TAG);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden() && getUserVisibleHint()) {
            LogUtils.e(TAG  + " onPause");
            JAnalyticsInterface.onPageEnd(getActivity(), TAG);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException on attach.
        this.activity = (BaseActivity) context;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding made in onViewCreated ends with the view, so fields bound to views must not
        // be used after this.
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
    protected abstract void bindAction();

    /**
     * 获取布局
     */
    protected abstract @LayoutRes int getLayoutResId();

    /**
     * 逻辑处理
     */
    protected abstract void handlerLogic();

    public String getName() {
        return getClass().getName();
    }

    protected <V extends View> V getViewById(@IdRes int id){
        // Returns null before onCreateView has set parentView.
        if(parentView == null) {
            return null;
        }
        return parentView.findViewById(id);
    }

    protected void showView(View... views){
        // Both a null array and an empty one return early.
        if(views == null || views.length <= 0){
            return;
        }
        for(View view : views){
            if(!view.isShown()){
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void goneView(View... views){
        if(views == null || views.length <= 0){
            return;
        }
        for(View view : views){
            if(view.isShown()){
                view.setVisibility(View.GONE);
            }
        }
    }

    protected void inVisibleView(View... views){
        if(views == null || views.length <= 0){
            return;
        }
        for(View view : views){
            if(view.isShown()){
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);// 系统自带的回调方法
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,this);// 加入EasyPermission的回调
    }
}
