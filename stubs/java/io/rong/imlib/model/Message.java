// Stand-in for RongCloud IMLib's io.rong.imlib.model.Message (SDK not served): one message of a conversation.
package io.rong.imlib.model;

/**
 * Only the message id can be set after construction here, unlike the SDK's Message, which also has
 * setters such as setContent and setSentTime.
 */
public class Message {
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private int messageId;
    private final String senderUserId;
    private final MessageDirection messageDirection;
    private final String objectName;
    private final MessageContent content;
    private final long sentTime;

    public Message(Conversation.ConversationType conversationType, String targetId, String senderUserId,
                   MessageDirection messageDirection, String objectName, MessageContent content, long sentTime) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.messageDirection = messageDirection;
        this.objectName = objectName;
        this.content = content;
        this.sentTime = sentTime;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** Given by the client when it stores the message. */
    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    /** The content type, e.g. "RC:TxtMsg", "RC:FileMsg", "RC:RcNtf". */
    public String getObjectName() {
        return objectName;
    }

    public MessageContent getContent() {
        return content;
    }

    public long getSentTime() {
        return sentTime;
    }

    public enum MessageDirection {
        SEND(1), RECEIVE(2);

        private final int value;

        MessageDirection(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
