/*
 * Turns a ShareContent into a WeChat SendMessageToWX request and sends it through WXHelper's
 * shared client. shareByWebchat reads getShareWay and picks the text, picture or web-page builder;
 * shareType is copied unchanged into the request's scene. Picture and web-page shares attach a PNG
 * thumbnail built by bmpToByteArray, and a web-page share with an image URL first downloads it
 * through DownloadManager and sends only from the download callback. The three get*ShareContent
 * methods build the matching content objects, and instances come from a holder-class singleton.
 */
package com.obreno.android.common.wx;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.obreno.android.R;
import com.obreno.android.common.net.download.DownloadListener;
import com.obreno.android.common.net.download.DownloadManager;
import com.obreno.android.util.AppUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class WeChatShareManager {
	public static final int WECHAT_SHARE_WAY_TEXT = 1;
	public static final int WECHAT_SHARE_WAY_PICTURE = 2;
	public static final int WECHAT_SHARE_WAY_WEBPAGE = 3;
	public static final int WECHAT_SHARE_TYPE_TALK = 0;
	public static final int WECHAT_SHARE_TYPE_FRENDS = 1;

	private static final int THUMB_SIZE = 120;

	/**
	 * Any share way other than 1, 2 or 3 falls to default, and nothing is sent.
	 */
	public void shareByWebchat(ShareContent shareContent, int shareType) {
		int shareWay = shareContent.getShareWay();
		switch (shareWay) {
		case WECHAT_SHARE_WAY_TEXT:
			shareText(shareContent, shareType);
			break;
		case WECHAT_SHARE_WAY_PICTURE:
			sharePicture(shareContent, shareType);
			break;
		case WECHAT_SHARE_WAY_WEBPAGE:
			shareWebPage(shareContent, shareType);
			break;
		default:
			break;
		}
	}

	/**
	 * 分享文本
	 * @param shareContent
	 */
	private void shareText(ShareContent shareContent, int shareType) {
		String text = shareContent.getContent();

		// 初始化一个WXTextObject对象
		WXTextObject textObj = new WXTextObject();
		textObj.text = text;

		// 用WXTextObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = text;

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("textshare");
		req.message = msg;
		req.scene = shareType;

		// 调用api接口发送数据到微信
		WXHelper.getInstance().registerWX(AppUtil.getAppContext()).sendReq(req);
	}

	/**
	 * 分享图片
	 * @param shareContent
	 */
	private void sharePicture(ShareContent shareContent, int shareType) {
		// A null bitmap, from a missing or undecodable path, ends the share with nothing sent.
		Bitmap bmp = BitmapFactory.decodeFile(shareContent.getImgUrl());
		if (bmp == null) {
			return;
		}
		WXImageObject imgObj = new WXImageObject(bmp);

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;

		// Scales to exactly 120 by 120 whatever the aspect ratio; the full bitmap is recycled
		// right after, and bmpToByteArray recycles the thumbnail.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE,
				true);
		bmp.recycle();
		msg.thumbData = bmpToByteArray(thumbBmp, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("imgshareappdata");
		req.message = msg;
		req.scene = shareType;
		WXHelper.getInstance().registerWX(AppUtil.getAppContext()).sendReq(req);
	}

	/**
	 * 分享图文
	 * @param shareContent
	 */
	private void shareWebPage(final ShareContent shareContent, final int shareType) {
		WXWebpageObject webpage = new WXWebpageObject();
		// 这里填写跳转链接的URL
		webpage.webpageUrl = shareContent.getURL();
		final WXMediaMessage msg = new WXMediaMessage(webpage);

		msg.title = shareContent.getTitle();
		// 这里填写摘要description
		msg.description = shareContent.getContent();
		// 分享的预览视图
		String url = shareContent.getImgUrl();
		// With no image URL, the launcher icon becomes the thumbnail, unscaled, and the request
		// goes out at once.
		if(TextUtils.isEmpty(url)){
			Bitmap thumbBmp = BitmapFactory.decodeResource(AppUtil.getResources(), R.mipmap.ic_launcher);
			msg.thumbData = bmpToByteArray(thumbBmp, true);

			// 这里应该区分分享到聊天窗口还是朋友圈
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			req.scene = shareType;
			// 调用api接口发送数据到微信
			WXHelper.getInstance().registerWX(AppUtil.getAppContext()).sendReq(req);
		}else {
			// Keeps the text after the last slash as the expected local file name, e.g.
			// "img/a/b.png" gives "b.png"; with no slash lastIndexOf returns -1 and the whole URL
			// is kept.
			final String fileName = url.substring(url.lastIndexOf("/")+1,url.length());
			// msg and shareType are final so this listener can finish the message after the
			// download; only onFinished acts, and the listener is added before download starts.
			DownloadManager.getInstance().add(url, DownloadManager.getInstance().getImgDirectory(), new DownloadListener() {
				@Override
				public void onProgress(float progress) {

				}

				@Override
				public void onFinished() {
					Bitmap thumbBmp=null;
					File file = new File(DownloadManager.getInstance().getImgDirectory());
					if(file.exists()){
						// Looks for the downloaded file by name; when none matches or it can't be
						// decoded, the launcher icon is used unscaled, otherwise the image is
						// scaled to 120 square.
						for(File file1 :file.listFiles()){
							if(fileName.equals(file1.getName())){
								thumbBmp = BitmapFactory.decodeFile(file1.getAbsolutePath());
								break;
							}
						}
					}
					if (thumbBmp==null){
						thumbBmp = BitmapFactory.decodeResource(AppUtil.getResources(), R.mipmap.ic_launcher);
					}else {
						thumbBmp = Bitmap.createScaledBitmap(thumbBmp, THUMB_SIZE, THUMB_SIZE,
								true);
					}

					msg.thumbData = bmpToByteArray(thumbBmp, true);

					// 这里应该区分分享到聊天窗口还是朋友圈
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = buildTransaction("webpage");
					req.message = msg;
					req.scene = shareType;
					// 调用api接口发送数据到微信
					WXHelper.getInstance().registerWX(AppUtil.getAppContext()).sendReq(req);
				}

				@Override
				public void onPause() {

				}

				@Override
				public void onCancel() {

				}
			});
			DownloadManager.getInstance().download(url);
		}
	}

	/**
	 * Compresses to PNG, which ignores the quality of 100, and recycles the source only after
	 * compressing when needRecycle is true. If compression throws, the initial empty array is
	 * returned; the stream is closed either way.
	 */
	private static byte[] bmpToByteArray(final Bitmap bmp,
			final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] result = new byte[0];
		try {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
			if (needRecycle) {
				bmp.recycle();
			}

			result = output.toByteArray();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public ShareContent getTextShareContent(String content) {
		return new TextShareContent(content);
	}

	public ShareContent getImageShareContent(String imageUrl) {
		return new ImageShareContent(imageUrl);
	}

	/**
	 * The arguments reach WebShareContent in a different order, with url first and title second.
	 */
	public ShareContent getWebShareContent(String title, String content,
			String url, String imageUrl) {
		return new WebShareContent(url, title, content, imageUrl);
	}

	/**
	 * Tags each request with its type and send time, e.g. "webpage" at 12345 ms gives
	 * "webpage12345"; an empty or null type yields just the number.
	 */
	private String buildTransaction(final String type) {
		return (TextUtils.isEmpty(type)) ? String.valueOf(System
				.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	private static class SingleWeChatManager {
		private static final WeChatShareManager INSTANCE = new WeChatShareManager();
	}
	
	private WeChatShareManager() {
		
	}
	
	public static WeChatShareManager getInstance() {
		return SingleWeChatManager.INSTANCE;
	}
}
