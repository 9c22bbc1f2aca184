/*
 * Lets the user pick an installed map app and hands it a route to one destination. setLatLng and
 * setmAddress store the target first. showSelectNav then opens a bottom popup of choices, and the
 * chosen code sends a URI intent to the matching app once its package is found installed.
 */
package com.obreno.android.bean;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.obreno.android.common.Constants;
import com.obreno.android.ui.views.SelectorPopWindow;
import com.obreno.android.util.MapHelp;
import com.obreno.android.util.ToastUtil;

import java.util.Arrays;

// 导航工具类

public class NavHelp {
    private LatLng latLng;
    private String mAddress;
    /**
     * Kept so that a second showSelectNav call can find the open popup and close it, instead of
     * stacking another one.
     */
    private SelectorPopWindow selectorPopWindow;

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setmAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public void showSelectNav(View parent, Context context) {
        if (selectorPopWindow != null && selectorPopWindow.isShowing()) {
            selectorPopWindow.dismiss();
            return;
        }
        // Codes 0, 1 and 2 route to the handlers for the com.autonavi.minimap, com.baidu.BaiduMap
        // and com.tencent.map packages. Any other code does nothing.
        selectorPopWindow = new SelectorPopWindow(context).setStrings(Arrays.asList(Constants.NAVIGATION_TYPE)).setTitle("请选择").setListener(dict -> {
            if ("0".equals(dict.getCode())) {
                goGdMapNav(context);
            } else if ("1".equals(dict.getCode())) {
                goBdMapNav(context);
            } else if ("2".equals(dict.getCode())) {
                goTencentMap(context);
            }
        });
        selectorPopWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void goGdMapNav(Context context) {
        if (!MapHelp.isInstalled("com.autonavi.minimap")) {
            ToastUtil.showSingleToast("请先安装高德地图客户端");
            return;
        }
        StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=").append("amap")
                .append("&lat=").append(latLng.latitude)
                .append("&lon=").append(latLng.longitude)
                .append("&keywords=" + Uri.encode(mAddress))
                .append("&dev=").append(0)
                .append("&style=").append(0);
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));
        // Setting the package means only that app can handle the URI.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    private void goBdMapNav(Context context) {
        if (!MapHelp.isInstalled("com.baidu.BaiduMap")) {
            ToastUtil.showSingleToast("请先安装百度地图客户端");
            return;
        }
        Intent intent = new Intent();

        // The URI uses the LatLng returned by MapHelp.GCJ2BD rather than latLng itself, and passes
        // the caller's package name as src.
        LatLng bdLatLng = MapHelp.GCJ2BD(latLng);

        intent.setData(Uri.parse("baidumap://map/direction?destination=latlng:"
                + bdLatLng.latitude + "," + bdLatLng.longitude + "|name:" + Uri.encode(mAddress) + "&src=" + context.getPackageName()));

        context.startActivity(intent);

    }

    private void goTencentMap(Context context) {
        if (!MapHelp.isInstalled("com.tencent.map")) {
            ToastUtil.showSingleToast("请先安装腾讯地图客户端");
            return;
        }
        // The address is appended URL-encoded. A null mAddress appears as the text null.
        StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?type=drive")
                .append("&tocoord=").append(latLng.latitude).append(",").append(latLng.longitude)
                .append("&to=").append(Uri.encode(mAddress));
        context.startActivity(new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString())));
    }

}
