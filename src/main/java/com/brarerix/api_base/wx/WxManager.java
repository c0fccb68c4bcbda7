/*
 * Shares a web page to WeChat at an H5 page's request. showDialog takes the page's JSON parameters
 * and shows a bottom dialog on the UI thread. Choosing friend or timeline dismisses the dialog and
 * calls shareForWeb with the matching scene. shareForWeb builds a webpage message from the url,
 * title and desc fields and attaches the app icon as a JPEG thumbnail. It sends the message
 * through an IWXAPI that is created and registered on first use and then kept.
 */
package com.brarerix.api_base.wx;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brarerix.api_base.R;
import com.brarerix.api_base.common.PushConstant;
import com.brarerix.api_base.dialog.BaseBottomDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

/**
 * H5 分享到微信：底部弹框选择微信好友或朋友圈，再以网页形式分享
 */
public class WxManager {

    /**
     * Created lazily by getInstance under a class-level lock.
     */
    private static WxManager mInstance;

    /**
     * Created on the first share and reused for later ones.
     */
    private IWXAPI api;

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
     * @param params H5 传来的 JSON：{"title":"","desc":"","url":""}
     */
    public void showDialog(Activity activity, String params) {
        // H5 在 JavaBridge 线程调用
        activity.runOnUiThread(() -> {
            // Each call builds a new dialog, and both share buttons capture the same params
            // string.
            Dialog dialog = new BaseBottomDialog(activity, R.layout.base_dialog_wx_share);
            dialog.findViewById(R.id.tv_wx_friend).setOnClickListener(v -> {
                dialog.dismiss();
                shareForWeb(activity, params, SendMessageToWX.Req.WXSceneSession);
            });
            dialog.findViewById(R.id.tv_wx_timeline).setOnClickListener(v -> {
                dialog.dismiss();
                shareForWeb(activity, params, SendMessageToWX.Req.WXSceneTimeline);
            });
            dialog.findViewById(R.id.tv_wx_cancel).setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        });
    }

    private void shareForWeb(Activity activity, String params, int scene) {
        try {
            JSONObject json = new JSONObject(params);
            WXWebpageObject webpageObject = new WXWebpageObject();
            // optString gives an empty string for a missing key instead of throwing, so only
            // malformed JSON reaches the catch.
            webpageObject.webpageUrl = json.optString("url");

            WXMediaMessage message = new WXMediaMessage(webpageObject);
            message.title = json.optString("title");
            message.description = json.optString("desc");

            //使用app图标作为缩略图
            Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), activity.getApplicationInfo().icon);
            // decodeResource returns null when the icon is not a decodable bitmap; the message is
            // then sent without a thumbnail.
            if (thumb != null) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // Compresses at full JPEG quality into the byte array used as thumbData.
                thumb.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                message.thumbData = outputStream.toByteArray();
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as this request's transaction id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = message;
            req.scene = scene;
            if (api == null) {
                // The application context keeps the long-lived singleton from holding on to the
                // first Activity.
                api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), PushConstant.WX_APP_ID, true);
                api.registerApp(PushConstant.WX_APP_ID);
            }
            api.sendReq(req);
        } catch (JSONException e) {
            // Malformed params only print a stack trace; nothing is shared and the user sees no
            // message.
            e.printStackTrace();
        }
    }
}
