// Stand-in for RongCloud IMLib's io.rong.imlib.model.Conversation (SDK not served): a snapshot of one
// conversation and its latest message, as the client's conversation list hands it out.
package io.rong.imlib.model;

/**
 * Every field is final and set once by the constructor, so a snapshot cannot be changed in place,
 * unlike the SDK's Conversation, which has setters such as setUnreadMessageCount.
 */
public class Conversation {
    private final ConversationType conversationType;
    private final String targetId;
    private final boolean top;
    private final ConversationNotificationStatus notificationStatus;
    private final String draft;
    private final int unreadMessageCount;
    private final long sentTime;
    private final String objectName;
    private final String senderUserId;
    private final MessageContent latestMessage;
    private final int latestMessageId;

    /** latest may be null (history cleared): then objectName, sender and latest message are null. */
    public Conversation(ConversationType conversationType, String targetId, boolean top,
                        ConversationNotificationStatus notificationStatus, String draft,
                        int unreadMessageCount, long sentTime, Message latest) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.top = top;
        this.notificationStatus = notificationStatus;
        this.draft = draft;
        this.unreadMessageCount = unreadMessageCount;
        this.sentTime = sentTime;
        this.objectName = latest == null ? null : latest.getObjectName();
        this.senderUserId = latest == null ? null : latest.getSenderUserId();
        this.latestMessage = latest == null ? null : latest.getContent();
        this.latestMessageId = latest == null ? 0 : latest.getMessageId();
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public boolean isTop() {
        return top;
    }

    public ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }

    public String getDraft() {
        return draft;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public long getSentTime() {
        return sentTime;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public int getLatestMessageId() {
        return latestMessageId;
    }

    /**
     * Only three conversation types exist in this stub, while the SDK's enum has more, such as
     * DISCUSSION (2) and CHATROOM (4), so those values have no constant here.
     */
    public enum ConversationType {
        PRIVATE(1, "private"), GROUP(3, "group"), SYSTEM(6, "system");

        private final int value;
        private final String name;

        ConversationType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB(0), NOTIFY(1);

        private final int value;

        ConversationNotificationStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
