/*
 * Wraps the WeChat Open SDK to share plain text or a web page, either to a single chat or to the
 * timeline. A lazily created singleton holds one IWXAPI instance. regToWx must run before either
 * share method, because both call methods on the api field, which stays null until then. The
 * registration is repeated whenever the refresh broadcast it listens for arrives. WeChat reports
 * the outcome of each share later to WXEntryActivity.onResp, which only logs share results.
 */
package com.brarerix.android_procurement.wx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brarerix.android_procurement.MyApplication;
import com.brarerix.android_procurement.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WxManager {

    private static WxManager mInstance;

    /**
     * Null until regToWx runs; shareForText and shareForWeb both dereference it.
     */
    private IWXAPI api;

    /**
     * Returns the shared instance and creates it on the first call; the second null check inside
     * the lock stops two racing threads from each constructing one.
     */
    public static WxManager getInstance() {
        if (mInstance == null) {
            synchronized (WxManager.class) {
                if (mInstance == null) {
                    mInstance = new WxManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Each call creates a new api and registers another receiver on the application context; the
     * receiver reads the api field when the broadcast arrives, so it always re-registers whichever
     * instance is current.
     */
    public void regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(MyApplication.getInstance(), "YOUR_WECHAT_APP_ID", true);

        //将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");

        //监听微信启动广播，重新注册到微信
        MyApplication.getInstance().registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // 将该app注册到微信
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * 分享文字
     */
    public void shareForText(int type, String text) {
        // The same text fills both the text object and the message description.
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;

        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = textObject;
        message.description = text;

        SendMessageToWX.Req request = new SendMessageToWX.Req();
        // The current time in milliseconds becomes the transaction label, so two requests get the
        // same label only if they are sent in the same millisecond.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = message;
        //判断是发送给朋友还是朋友圈 1 朋友，其他 朋友圈
        if (1 == type) {
            request.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            request.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        // The return value of sendReq is ignored here.
        api.sendReq(request);
    }

    /**
     * 分享网页
     */
    public void shareForWeb(int type, String url, String title, String des) {

        //初始化一个WXWebpageObject，填写url
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;

        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage message = new WXMediaMessage(webpageObject);
        message.title = title;
        message.description = des;

        //使用app图标的bitmap作为缩略图
        Bitmap thumb = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.mipmap.app_ic_launcher);
        // The launcher icon is re-encoded as JPEG at quality 100 to fill thumbData, at its full
        // decoded size.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        message.thumbData = byteArrayOutputStream.toByteArray();

        //构造一个Request
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        // Same scene rule as shareForText: 1 means a chat session, and anything else means the
        // timeline.
        if (1 == type) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        //调用api接口，发送数据到微信
        api.sendReq(req);
    }
}
