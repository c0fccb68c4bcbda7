// Stand-in for RongCloud IMLib's io.rong.message.FileMessage (SDK not served): a file message ("RC:FileMsg").
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/**
 * The name is stored but has no getter here, unlike the SDK's FileMessage, which offers getName().
 */
public class FileMessage extends MessageContent {
    private final String name;
    private final String localPath;
    private final String mediaUrl;

    public FileMessage(String name, String localPath, String mediaUrl) {
        this.name = name;
        this.localPath = localPath;
        this.mediaUrl = mediaUrl;
    }

    public Uri getLocalPath() {
        return localPath == null ? null : Uri.parse(localPath);
    }

    public Uri getMediaUrl() {
        return mediaUrl == null ? null : Uri.parse(mediaUrl);
    }
}
