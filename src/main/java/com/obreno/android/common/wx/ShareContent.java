/*
 * Declares the five values a share reads; getShareWay decides which message WeChatShareManager
 * builds from the rest.
 */
package com.obreno.android.common.wx;

public abstract class ShareContent {
	protected abstract String getContent();
	
	protected abstract String getImgUrl();
	
	protected abstract int getShareWay();
	
	protected abstract String getTitle();
	
	protected abstract String getURL();
}
