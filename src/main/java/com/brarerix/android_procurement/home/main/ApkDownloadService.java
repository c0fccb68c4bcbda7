/*
 * Foreground service that downloads an app update. onStartCommand shows a low-importance
 * notification, reads the CheckAppVersionVO from the "bean" extra, and starts a worker thread that
 * runs download. download streams the body to a file, posts DOWNLOAD_APK_PROGRESS events each time
 * the whole percentage changes, then posts DOWNLOAD_APK_SUCCESS with the file path or shows a
 * failure toast. Every path ends in stop.
 */
package com.brarerix.android_procurement.home.main;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.model.result.CheckAppVersionVO;
import com.brarerix.api_base.model.EventBusMode;
import com.brarerix.api_base.network.RetrofitManager;
import com.brarerix.api_base.utils.BaseUtils;
import com.brarerix.api_base.utils.FileUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 后台下载新版本安装包，进度和结果通过 EventBus 通知：
 * DOWNLOAD_APK_PROGRESS（tempInt 0..100）、DOWNLOAD_APK_SUCCESS（tempStr 文件路径）
 */
public class ApkDownloadService extends Service {
    /**
     * Notification channel id. It is created on API 26 and above and used by the builder on all
     * versions.
     */
    private static final String CHANNEL_ID = "apk_download";
    /**
     * Fixed notification id, so a new start command replaces the same notification instead of
     * adding a second one.
     */
    private static final int NOTIFICATION_ID = 1001;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26 (O), so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("正在下载新版本")
                .build();
        // Runs before the bean check, so even the early-exit path has entered the foreground
        // state, which stop() then leaves.
        startForeground(NOTIFICATION_ID, notification);

        // A null intent or a missing "bean" extra counts as having no bean. An empty url is
        // rejected the same way, and the service stops at once.
        CheckAppVersionVO bean = intent == null ? null : (CheckAppVersionVO) intent.getSerializableExtra("bean");
        if (bean == null || TextUtils.isEmpty(bean.getUrl())) {
            stop();
            return START_NOT_STICKY;
        }
        // The blocking OkHttp call must not run on the main thread, where onStartCommand is
        // called. Each start command launches its own thread.
        new Thread(() -> download(bean)).start();
        return START_NOT_STICKY;
    }

    private void download(CheckAppVersionVO bean) {
        // For example, version "2.3.0" gives "purchase-2.3.0.apk" under
        // FileUtils.getFilePath("File"). FileOutputStream truncates, so an older file with the
        // same name is overwritten.
        File file = new File(FileUtils.getFilePath("File"), "purchase-" + bean.getVersion() + ".apk");
        // The update url is parsed with HttpUrl.get and passed through RetrofitManager.backendUrl
        // before the request is built.
        Request request = new Request.Builder().url(RetrofitManager.backendUrl(HttpUrl.get(bean.getUrl()))).build();
        // try-with-resources closes the response, and with it the body, even if writing fails part
        // way.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body is thrown here, so it takes the same catch path
            // as an IO error and shows the toast.
            if (!response.isSuccessful() || body == null) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            // Creates the target directory if it is absent. The mkdirs result is not checked, and
            // a failure surfaces when FileOutputStream is opened.
            file.getParentFile().mkdirs();
            // OkHttp returns -1 when the length is unknown. In that case progress stays at 0 for
            // the whole download.
            long total = body.contentLength();
            long done = 0;
            int lastProgress = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // The loop ends when read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // The multiplication is done in long to avoid overflow. For example, with
                    // total 2,000,000 and done 1,000,000, progress is 1,000,000*100/2,000,000 =
                    // 50. With total -1 it is always 0.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // Posts only when the whole percentage changes, so at most 101 progress events
                    // are sent (0 to 100), no matter how many 8 KB chunks are read.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        EventBusMode<Object> progressMode = new EventBusMode<>("DOWNLOAD_APK_PROGRESS");
                        progressMode.setTempInt(progress);
                        EventBus.getDefault().post(progressMode);
                    }
                }
            }
            // Posted after the inner try closes the output stream, so subscribers receive the path
            // of a fully written file.
            EventBusMode<Object> successMode = new EventBusMode<>("DOWNLOAD_APK_SUCCESS");
            successMode.setTempStr(file.getAbsolutePath());
            EventBus.getDefault().post(successMode);
        } catch (Exception e) {
            e.printStackTrace();
            // The toast is posted to the main looper because this code runs on the worker thread.
            // No EventBus event is sent on failure, so subscribers only ever see progress or
            // success.
            new Handler(Looper.getMainLooper()).post(() -> BaseUtils.toast("下载失败"));
        }
        // Runs after both success and failure, so the notification is removed and the service
        // stops either way.
        stop();
    }

    private void stop() {
        // true removes the notification together with the foreground state.
        stopForeground(true);
        stopSelf();
    }
}
