/*
 * Runs a full-screen camera QR scanner. A scanned web address opens in BaseWebViewActivity and
 * this screen closes; any other result shows a toast and recognition resumes after a delay.
 * initData relies on initView having bound zXingView first. The camera is stopped in onStop and
 * started again in onRestart, so the preview only runs while the screen is visible.
 */
package com.brarerix.android_procurement.scan;

import android.content.Intent;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.utils.ToastUtil;
import com.brarerix.api_base.base.web_view.BaseWebViewActivity;
import com.brarerix.api_base.mvp.BaseMVPActivity;
import com.brarerix.api_base.utils.StatusUtils;

/**
 * 扫描二维码界面
 */
public class ScanActivity extends BaseMVPActivity {

    private ZXingView zXingView;
    private ImageView ivBack;

    @Override
    protected void initView() {
        zXingView = findViewById(R.id.zxing_view);
        ivBack = findViewById(R.id.iv_back);
    }

    @Override
    protected void initData() {
        getTopBarView().fullScreen();
        StatusUtils.changeStatusTextColor(this, false);
        // Switches the view to QR-code recognition and its scan frame before recognition starts at
        // the end of initData.
        zXingView.changeToScanQRCodeStyle();
        //扫描二维码回调
        zXingView.setDelegate(new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                vibrate();
                // Only results starting with "http" (which also covers "https") are opened. Empty
                // or other text shows a toast and recognition restarts after 3 s (3 * 1000 ms), unless
                // the screen has been left by then (onRestart starts it again on return).
                if (TextUtils.isEmpty(result) || !result.startsWith("http")) {
                    ToastUtil.toastShortMessage("扫码失败");
                    new Handler().postDelayed(() -> {
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            zXingView.startSpot();
                        }
                    }, 3 * 1000);
                    return;
                }

                // The scanned text is handed over unchanged under the "url" key.
                Intent intent = new Intent(getContext(), BaseWebViewActivity.class);
                intent.putExtra("url", result);
                startActivity(intent);

                // Closing the scanner means pressing back on the web page returns to the screen
                // before the scanner, not to the camera.
                finish();
            }

            /**
             * 摄像头打开出错时的回调
             */
            @Override
            public void onScanQRCodeOpenCameraError() {
                // Recognition is not restarted here, so the user has to leave and come back to try
                // again.
                ToastUtil.toastShortMessage("打开相机错误,请返回重试~");
            }
        });
        zXingView.startSpot(); // 显示扫描框并开始识别
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Pairs with stopCamera in onStop, because a camera that was stopped while hidden does not
        // resume by itself.
        zXingView.startSpot(); // 回到前台时重新打开摄像头并开始识别
    }

    @Override
    protected void onStop() {
        zXingView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        zXingView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        super.onDestroy();
    }

    /**
     * A 200 ms pulse confirms that a code was read, whether or not it is accepted.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    protected String setTopBarTitle() {
        // No title is given because the screen is full screen and has its own back icon.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(view -> finish());
    }

}
