/*
 * Wraps the WeChat open SDK for sharing, payment and reading shared text back. The constructor
 * registers the app with WeChat and keeps the context, and the other methods reuse that wxapi
 * handle and context. shareText and shareUrl build a SendMessageToWX request aimed at a chat
 * session. StaryWxPay fetches payment parameters from the server, and wxPay copies them into a
 * PayReq. getText writes a share string that ends in an id and a type digit, and wxTextToresolve
 * parses that tail to open the matching detail screen.
 */
package com.obreno.android.lib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.obreno.android.Activity.LessionDetailActivity;
import com.obreno.android.Activity.OrganizationDetailActivity;
import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.gson.WxPayRequest;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import es.dmoral.toasty.Toasty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class WxTools {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Set in the constructor through regToWx; every share and pay request is sent through it.
     */
    private IWXAPI wxapi;
    private Context context;

    public WxTools(Context context) {
        // regToWx uses the parameter rather than the field, so it can run before this.context is
        // assigned.
        regToWx(context);
        this.context = context;
    }

    /**
     * Tags each request with a transaction string made of the type followed by the current
     * milliseconds, or the milliseconds alone when type is null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享文本
     */
    public void shareText(int type, String id, String info) {
        //初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        String text = getText(type, id, info);
        textObj.text = text;
        //用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        // WXSceneSession sends the message to a chat conversation rather than to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }

    /**
     * Builds the share text, whose tail is "(" + id + type + ")". wxTextToresolve reads that tail
     * back by position, so any change to the ending must be matched there. With id "12345" and
     * type 0, the text ends in "(123450)". The nickname is read straight from
     * DBTools.getNowUser(), so a current user must exist.
     */
    public String getText(int type, String id, String info) {

        return "[爱培艺]" + DBTools.getNowUser().getNickName() + "给您推荐了" + info + ",长按此消息复制打开爱培艺应用主页即可查看。(" + id + type + ")";
    }

    /**
     * 调用微信pay
     */
    public void wxPay(WxPayRequest wxPayRequest) {

        PayReq req = new PayReq();
        SimpleDateFormat bjsdf = new SimpleDateFormat();
        bjsdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        Date aboutValidBjTime = new Date();
        try {
            aboutValidBjTime = bjsdf.parse(bjsdf.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Every request field except packageValue is copied unchanged from the server's response.
        req.appId = wxPayRequest.getAppid();
        req.partnerId = wxPayRequest.getPartnerid();
        req.prepayId = wxPayRequest.getPrepay_id();//表单封装的原商品订单号
        // packageValue is the fixed string "WXPay", not a value from the response.
        req.packageValue = "WXPay";
        req.nonceStr = wxPayRequest.getNonce_str();//表单获取随机码。
        req.timeStamp = wxPayRequest.getTimestamp();
        req.sign = wxPayRequest.getSign();
        LogUtils.w(req);

        // A true result only means the SDK handed the request to WeChat, not that the payment went
        // through; it only chooses which toast is shown.
        boolean boo = wxapi.sendReq(req);
        if (boo) {
            Toasty.success(context, "调起微信成功").show();
        } else {
            Toasty.error(context, "调起微信失败").show();
        }

    }

    /**
     * Asks the server at the apeUrl string resource for payment parameters for totalAmount,
     * appended to the query string, and parses the JSON reply into the WxPayRequest that wxPay
     * expects.
     */
    public WxPayRequest StaryWxPay(String totalAmount) {

         String PayJsonString = MyUntil.get().GetMessage(context.getResources().getString(R.string.apeUrl) + "/api/wx/pay/wxpay?totalAmount=" + totalAmount);
         return new Gson().fromJson(PayJsonString,WxPayRequest.class);
    }


    /**
     * Returns true when text is longer than 8 characters and starts with the 5-character prefix
     * "[爱培艺]". It returns false for any other text and for any exception, including a null text.
     */
    public boolean wxTextToresolve(String text) {

        try {
            if (text.length() > 8 && text.substring(0, 5).equals("[爱培艺]")) {
                LogUtils.w(text);
                // The type digit is the second-to-last character, just before the closing
                // parenthesis that getText appends.
                char type = text.charAt(text.length() - 2);
                // A type character other than '0' or '1' opens nothing, yet the method still
                // returns true.
                switch (type) {
                    case '0':
                        // Organization ids are read as the 5 characters before the type digit: for
                        // text ending "(123450)", substring(length-7, length-2) gives "12345".
                        text = text.substring(text.length() - 7, text.length() - 2);
                        Intent orgIntent = new Intent(context, OrganizationDetailActivity.class);
                        orgIntent.putExtra("id", text);
                        context.startActivity(orgIntent);
                        break;
                    case '1':
                        // Lesson ids are read as 6 characters, so for text ending "(1234561)" the
                        // id is "123456".
                        text = text.substring(text.length() - 8, text.length() - 2);
                        Intent sIntent = new Intent(context, LessionDetailActivity.class);
                        sIntent.putExtra("lessionId", text);
                        context.startActivity(sIntent);
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 分享url
     */
    public void shareUrl(String shareUrl, Bitmap icon, String title, String message) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = shareUrl;

        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = message;
        // The thumbnail goes to WeChat as the bytes produced by Tools.BitmapToBytes from icon.
        msg.thumbData = Tools.BitmapToBytes(icon);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }

    //将该app注册到微信
    private void regToWx(Context context) {
        // The third argument, true, asks the SDK to check the app signature; registerApp then
        // registers APP_ID so that WeChat accepts this app's requests.
        wxapi = WXAPIFactory.createWXAPI(context, APP_ID, true);
        wxapi.registerApp(APP_ID);
    }

}
