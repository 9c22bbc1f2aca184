/*
 * Wraps plain text for a text share: getShareWay selects the text branch, which sends getContent
 * as both text and description; the other values are null.
 */
package com.obreno.android.common.wx;

public class TextShareContent extends ShareContent {
	private String content;

	public TextShareContent(String text) {
		this.content = text;
	}

	@Override
	protected String getContent() {
		return content;
	}

	@Override
	protected String getImgUrl() {
		return null;
	}

	@Override
	protected int getShareWay() {
		return WeChatShareManager.WECHAT_SHARE_WAY_TEXT;
	}

	@Override
	protected String getTitle() {
		return null;
	}

	@Override
	protected String getURL() {
		return null;
	}

}
