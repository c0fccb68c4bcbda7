// Stand-in for RongCloud IMLib's io.rong.imlib.RongCoreClient (SDK not served): shares RongIMClient's listeners.
package io.rong.imlib;

import io.rong.imlib.listener.OnReceiveMessageWrapperListener;

public class RongCoreClient {
    public static void removeOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        RongIMClient.removeOnReceiveMessageListener(listener);
    }
}
