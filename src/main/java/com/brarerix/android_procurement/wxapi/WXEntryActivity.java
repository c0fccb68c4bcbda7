/*
 * Receives WeChat's callbacks after a request made through the SDK. onCreate and onNewIntent pass
 * the incoming intent to IWXAPI.handleIntent, which calls back onReq or onResp on this activity.
 * onResp handles three response types: mini-program launch results, payment results and share
 * results. It reports payment outcomes with toasts and EventBus events, then closes the activity,
 * so the screen exists only to process one response.
 */
package com.brarerix.android_procurement.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.blankj.utilcode.util.JsonUtils;
import com.brarerix.android_procurement.utils.ToastUtil;
import com.brarerix.api_base.common.EventBusType;
import com.brarerix.api_base.model.EventBusMode;
import com.brarerix.api_base.utils.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        Intent intent = getIntent();

        api.handleIntent(intent, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent consistent with the newest intent; the activity then finishes
        // even if no callback was made.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    // 微信发送的请求将回调到onReq方法
    @Override
    public void onReq(BaseReq baseReq) {
    }

    // 发送到微信请求的响应结果
    @Override
    public void onResp(BaseResp resp) {
        LogUtils.e("xxxxxxx123", resp.getType() + "----");

        // 19：拉起小程序的返回
        if (resp.getType() == 19) {
            // The cast relies on type 19 being a mini-program launch response, and extMsg is read
            // as JSON by the two lookups below.
            WXLaunchMiniProgram.Resp wxResp = (WXLaunchMiniProgram.Resp) resp;
            String extraMsg = wxResp.extMsg;

            String status = JsonUtils.getString(extraMsg, "status");//支付结果状态(20表示支付成功)
            String errMsg = JsonUtils.getString(extraMsg, "errMsg");//错误信息(支付失败的原因)
            // Only status "20" counts as success. Any other status, including a missing one, shows
            // the failure toast but posts no EventBus event, unlike the type 5 branch.
            if ("20".equals(status)) {

                ToastUtil.toastCenterMessage("支付成功");
                EventBus.getDefault().post(new EventBusMode<>(EventBusType.WX_PAY_SUCCESS));
            } else {
                ToastUtil.toastCenterMessage("支付失败");
            }


        } else {
            // Type 5 is a payment response. errCode -2 (cancelled) and -1 (failed) both post
            // WX_PAY_FAIL and 0 posts WX_PAY_SUCCESS; any other code matches no case and shows
            // nothing.
            if (resp.getType() == 5) {
                switch (resp.errCode) {
                    case -2:
                        Toast.makeText(getApplicationContext(), "支付取消," + resp.errStr, Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new EventBusMode<>(EventBusType.WX_PAY_FAIL));
                        break;
                    case -1:
                        Toast.makeText(getApplicationContext(), "请求失败," + resp.errStr, Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new EventBusMode<>(EventBusType.WX_PAY_FAIL));
                        break;
                    case 0:
                        Toast.makeText(getApplicationContext(), "支付成功," + resp.errStr, Toast.LENGTH_SHORT).show();
                        LogUtils.e("xxxxxxx123", "支付成功");
                        EventBus.getDefault().post(new EventBusMode<>(EventBusType.WX_PAY_SUCCESS));
                        break;
                }
            } else if (resp.getType() == 2) {
                // Type 2, a share result, is only logged.
                LogUtils.e("xxxxshare", resp.errCode + "---" + resp.errStr);
            }

        }

        // This runs for every response type, so the activity closes once the callback has been
        // handled.
        finish();
    }
}
