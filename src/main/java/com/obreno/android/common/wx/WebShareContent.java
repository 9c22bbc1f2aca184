/*
 * Web-page share payload: the four constructor values feed the ShareContent getters, and
 * getShareWay always reports WeChatShareManager's web-page mode.
 */
package com.obreno.android.common.wx;

/**
 * Web page share: link, title, description and thumbnail image.
 */
public class WebShareContent extends ShareContent {
	private String url;
	private String title;
	private String content;
	private String imgUrl;

	public WebShareContent(String url, String title, String content, String imgUrl) {
		this.url = url;
		this.title = title;
		this.content = content;
		this.imgUrl = imgUrl;
	}

	@Override
	protected String getContent() {
		// Returns the description text given to the constructor.
		return content;
	}

	@Override
	protected String getImgUrl() {
		return imgUrl;
	}

	@Override
	protected int getShareWay() {
		return WeChatShareManager.WECHAT_SHARE_WAY_WEBPAGE;
	}

	@Override
	protected String getTitle() {
		return title;
	}

	@Override
	protected String getURL() {
		return url;
	}
}
