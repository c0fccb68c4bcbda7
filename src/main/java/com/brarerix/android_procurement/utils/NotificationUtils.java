/*
 * Turns one incoming io.rong Message into a local notification that opens the app's launch screen
 * when tapped. It works from the application context, so callers need no Activity, and it returns
 * at once for a null message.
 */
package com.brarerix.android_procurement.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.brarerix.android_procurement.R;
import com.brarerix.api_base.base.BaseApplication;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * 收到融云消息时发本地通知，点击打开应用
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "message";

    public static void setNotificationAndMessage(Message message) {
        if (message == null) return;
        Context context = BaseApplication.getInstance();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O; creating one again with the same id adds no
            // second channel, so repeating it per message keeps a single channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Only a TextMessage shows its own text; any other content type, and null content, gets
        // the fixed fallback line.
        String content = message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent() : "您收到一条新消息";
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT makes all these notifications share one
        // PendingIntent that is refreshed each time; with no launch intent the notification has no
        // tap action.
        PendingIntent pendingIntent = intent == null ? null : PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.app_ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // The message id is the notification id, so a message notified twice replaces its own
        // entry, while different messages each get their own.
        NotificationManagerCompat.from(context).notify(message.getMessageId(), builder.build());
    }
}
