// Stand-in for RongCloud IMLib's io.rong.message.RecallNotificationMessage (SDK not served): what a recalled
// message becomes ("RC:RcNtf").
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class RecallNotificationMessage extends MessageContent {
    private final String operatorId;
    private final String originalObjectName;

    public RecallNotificationMessage(String operatorId, String originalObjectName) {
        this.operatorId = operatorId;
        this.originalObjectName = originalObjectName;
    }
}
