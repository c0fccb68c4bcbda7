// Stand-in for RongCloud IMLib's io.rong.imlib.listener.OnReceiveMessageWrapperListener (SDK not served).
package io.rong.imlib.listener;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;

public interface OnReceiveMessageWrapperListener {
    void onReceivedMessage(Message message, ReceivedProfile profile);
}
