/*
 * Runs the real scanner activity under Robolectric with a back camera registered through
 * ShadowCamera, and feeds it NV21 frames that contain a QR code. open registers the camera info
 * before the activity is built. show waits for the scanner's frame request, draws the code into a
 * frame, passes it to the preview callback, and waits until the page finishes or toasts. The
 * camera is read from the scanner view's private mCamera field. The camera info is cleared after
 * each test, so every open registers it again.
 */
package com.brarerix.android_procurement.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.Vibrator;

import com.brarerix.android_procurement.R;
import com.brarerix.api_base.BackendTest;
import com.brarerix.api_base.base.web_view.BaseWebViewActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/** The scanner view is the real one; the back camera is Robolectric's, and the test shows it codes. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    /** A camera that another app holds. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        /**
         * Applies only to tests configured with this shadow; any Camera.open(int) then throws.
         */
        @Implementation
        protected static Camera open(int cameraId) {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    private ActivityController<ScanActivity> controller;
    private ScanActivity scan;

    private void open() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // The camera info must be added before setup, because the activity opens the camera as it
        // starts.
        controller = Robolectric.buildActivity(ScanActivity.class).setup();
        scan = controller.get();
    }

    private Camera camera() throws ReflectiveOperationException {
        // Read by reflection; after the scanner closes the camera, this returns null.
        Field field = QRCodeView.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        return (Camera) field.get(scan.findViewById(R.id.zxing_view));
    }

    @After
    public void removeTheCamera() {
        ShadowCamera.clearCameraInfo();
    }

    /** Holds a QR code of this text before the camera until the scanner has read a frame. */
    private void show(String text) throws Exception {
        // the scanner asks for a frame 1.5 s after it starts spotting
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Camera camera = camera();
        // The frame must match the preview size, or the decoder would read it with the wrong
        // stride.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width;
        int h = size.height;
        // an NV21 frame: white, with the code's dark modules in the luminance plane
        byte[] frame = new byte[w * h * 3 / 2];
        // Sets the whole buffer to white first, including the luminance plane.
        Arrays.fill(frame, (byte) 255);
        // The chroma half after w*h is set to 128, which means no colour; for a 640 by 480 preview
        // that is 307200 luminance bytes followed by 153600 chroma bytes.
        Arrays.fill(frame, w * h, frame.length, (byte) 128);
        // The code is drawn at three quarters of the shorter edge, leaving a margin around it; for
        // 640 by 480, side is 360.
        int side = Math.min(w, h) * 3 / 4;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    // The offsets centre the code; for 640 by 480 with side 360, x shifts by 140
                    // and y by 60.
                    frame[(y + (h - side) / 2) * w + x + (w - side) / 2] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // a one-shot callback gets this frame only
        camera.setOneShotPreviewCallback(null);
        // Decoding runs off the main thread, so the test polls until the page reacts.
        BackendTest.waitFor(() -> scan.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void aWebAddressOpensInTheH5ContainerAndTheScannerCloses() throws Exception {
        open();
        // back from the background, the camera is open again
        controller.pause().stop().restart().resume();
        show("https://h5.procurement.example/pages/order?id=7");
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.procurement.example/pages/order?id=7", next.getStringExtra("url"));
        assertTrue(scan.isFinishing());
        // A successful read vibrates for 200 ms.
        assertEquals(200, shadowOf((Vibrator) scan.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void otherTextToastsAndTheScannerLooksAgainAfterThreeSeconds() throws Exception {
        open();
        show("NO-12345");
        assertEquals("扫码失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertFalse(scan.isFinishing());

        // show stops waiting as soon as any toast exists, so the previous toast must be cleared
        // first.
        ShadowToast.reset();
        // After the failed read, the scanner only looks again once three seconds have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        show("http://h5.procurement.example/");
        assertEquals("http://h5.procurement.example/", shadowOf(scan).getNextStartedActivity().getStringExtra("url"));

        // closed within the three seconds: the camera stays closed
        open();
        show("NO-12345");
        // The page is destroyed before the three seconds pass.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(camera());
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void aCameraThatWontOpenToasts() {
        open();
        // The failure shows as a toast.
        assertEquals("打开相机错误,请返回重试~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backCloses() {
        open();
        // The back icon finishes the page.
        scan.findViewById(R.id.iv_back).performClick();
        assertTrue(scan.isFinishing());
    }
}
