/*
 * Carries one image path for a picture share: getShareWay selects the picture branch, which
 * decodes getImgUrl as a local file path, and every other value is null.
 */
package com.obreno.android.common.wx;

public class ImageShareContent extends ShareContent {
	private String pictureResource;

	public ImageShareContent(String pictureReourcce) {
		this.pictureResource = pictureReourcce;
	}

	@Override
	protected String getImgUrl() {
		return pictureResource;
	}

	@Override
	protected String getContent() {
		return null;
	}

	@Override
	protected int getShareWay() {
		return WeChatShareManager.WECHAT_SHARE_WAY_PICTURE;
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
