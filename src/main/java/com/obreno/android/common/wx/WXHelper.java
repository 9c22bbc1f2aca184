/*
 * Holds one process-wide WeChat API client, handed out lazily through a holder-class singleton,
 * and uses it for payment requests, random-token checks and an install check. init or registerWX
 * fills the shared wxapi field; registerWX creates and registers a client only while that field is
 * null, so whichever runs first decides the instance every later caller gets. generateRandom
 * stores its result in randomStr, which randomIsSame later compares against.
 */
package com.obreno.android.common.wx;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obreno.android.bean.WxPayRequest;
import com.obreno.android.util.AppUtil;
import com.obreno.android.util.LogUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.SecureRandom;

public final class WXHelper {

	private static final String APP_ID = "YOUR_WECHAT_APP_ID";

	private static final SecureRandom SECURE_RANDOM = new SecureRandom();
	
	private IWXAPI wxapi;
	
	private String randomStr;


	public static WXHelper getInstance() {
		return SingleWx.INSTANCE;
	}
	
	/**
	 * The holder class is loaded, and the single instance built, only on the first getInstance
	 * call.
	 */
	private static class SingleWx {
		private static WXHelper INSTANCE = new WXHelper();
	}

	private WXHelper() {
	}

	public void init(Context context, Intent intent, IWXAPIEventHandler handler) {
		wxapi = WXAPIFactory.createWXAPI(context, APP_ID);
		wxapi.handleIntent(intent, handler);
	}


	public IWXAPI registerWX(Context context) {
		if(wxapi == null) {
			wxapi = WXAPIFactory.createWXAPI(context, APP_ID,true);
			wxapi.registerApp(APP_ID);
		}
		return wxapi;
	}
	
	/**
	 * Appends five doubles in [0, 5) as decimal text and then the argument, e.g. 1.2, 4.07, 0.5,
	 * 3.3, 2.9 and "x" join into one string; that string also replaces randomStr.
	 */
	public String generateRandom(String profix) {
		StringBuilder builder = new StringBuilder();
		for(int i = 0 ; i < 5 ; i++){
			double random = SECURE_RANDOM.nextDouble() * 5;
			builder.append(random);
		}
		randomStr = builder.append(profix).toString();
		return randomStr;
	}
	
	/**
	 * Returns false until generateRandom has stored a non-empty value.
	 */
	public boolean randomIsSame(String localStr) {
		if(TextUtils.isEmpty(randomStr)){
			return false;
		}
		LogUtils.d("randomStr checked");
		return randomStr.equals(localStr);
	}
	
	/**
	 * Any exception from the lookup, including the package not being found, counts as not
	 * available.
	 */
	public boolean isWebchatAvaliable() {
		try {
			AppUtil.getPackageManager().getPackageInfo("com.tencent.mm", 1);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 微信支付
	 * @param wxPayRequest
	 */
	public void wxPay(WxPayRequest wxPayRequest){
		PayReq preq = new PayReq();
		// TextUtils.isEmpty also covers null, so a missing appid in the server response falls back
		// to APP_ID.
		preq.appId = TextUtils.isEmpty(wxPayRequest.getAppid())?APP_ID:wxPayRequest.getAppid();
		preq.partnerId = "YOUR_WECHAT_PARTNER_ID";
		preq.prepayId=wxPayRequest.getPrepay_id();
		preq.packageValue = "Sign=WXPay";
		preq.nonceStr = wxPayRequest.getNonceStr();
		preq.timeStamp = wxPayRequest.getTimeStamp();
		preq.sign = wxPayRequest.getPaySign();

		registerWX(AppUtil.getAppContext()).sendReq(preq);
	}
}
