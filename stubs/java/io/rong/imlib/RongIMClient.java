// Stand-in for RongCloud IMLib's io.rong.imlib.RongIMClient (not served; native + network): an in-process IM
// that keeps conversations and messages in memory, seeded from the "im" key of the seed file
// (system property backend.seed, default stubs/seed.json). Callbacks and listeners run on the main looper.
// deliver, recall, deliverReadReceipt, deliverReceiptResponse and syncReadStatus play the server's part.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.message.FileMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;

/**
 * Keeps one lazily built instance whose Room list stands in for both the server and the local
 * store; load fills it from the seed, and deliver and the other server-side methods change the
 * rooms and then notify listeners. Room.add numbers each stored message from one shared counter,
 * keeps the newest sent time that orders the conversation list, and tracks unread messages, which
 * snapshot turns into an unread count beside the latest message. Queries answer NOT_CONNECTED
 * until connect succeeds, and every callback or listener call is posted to the main looper rather
 * than made directly.
 */
public class RongIMClient {
    private static RongIMClient instance;

    private final List<Room> rooms = new ArrayList<>();
    private final List<OnReceiveMessageWrapperListener> receiveListeners = new CopyOnWriteArrayList<>();
    private OnRecallMessageListener recallListener;
    private ReadReceiptListener readReceiptListener;
    private SyncConversationReadStatusListener syncListener;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    private String userId = "";
    private int lastMessageId;

    public static synchronized RongIMClient getInstance() {
        if (instance == null) {
            instance = new RongIMClient();
            instance.load();
        }
        return instance;
    }

    /** Drops all state and listeners and reads the seed again (for tests). */
    public static synchronized void reload() {
        instance = null;
        getInstance();
    }

    public static void connect(String token, ConnectCallback callback) {
        RongIMClient client = getInstance();
        // Any non-empty token connects here, and the user id comes from the seed, whereas
        // RongCloud's SDK checks the token with its server; only an empty token gets
        // RC_CONN_TOKEN_INCORRECT.
        if (TextUtils.isEmpty(token)) {
            post(() -> callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT));
            return;
        }
        client.status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
        post(() -> {
            callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
            callback.onSuccess(client.userId);
        });
    }

    public void logout() {
        status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    }

    public void disconnect() {
        status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public static void addOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        getInstance().receiveListeners.add(listener);
    }

    public static void removeOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        getInstance().receiveListeners.remove(listener);
    }

    public static void setOnRecallMessageListener(OnRecallMessageListener listener) {
        getInstance().recallListener = listener;
    }

    public static void setReadReceiptListener(ReadReceiptListener listener) {
        getInstance().readReceiptListener = listener;
    }

    public void setSyncConversationReadStatusListener(SyncConversationReadStatusListener listener) {
        syncListener = listener;
    }

    /** Conversations of the given types, newest sent first; only those sent before startTime when it is > 0. */
    public void getConversationListByPage(ResultCallback<List<Conversation>> callback, long startTime, int count,
                                          ConversationType... types) {
        if (!connected(callback)) {
            return;
        }
        List<Room> sorted = new ArrayList<>(rooms);
        sorted.sort((a, b) -> Long.compare(b.sentTime, a.sentTime));
        List<Conversation> page = new ArrayList<>();
        for (Room room : sorted) {
            if (page.size() < count && Arrays.asList(types).contains(room.type)
                    && (startTime <= 0 || room.sentTime < startTime)) {
                page.add(room.snapshot());
            }
        }
        post(() -> callback.onSuccess(page));
    }

    /** Marks the messages sent up to timestamp as read. */
    public void clearMessagesUnreadStatus(ConversationType type, String targetId, long timestamp,
                                          ResultCallback<Boolean> callback) {
        if (!connected(callback)) {
            return;
        }
        Room room = find(type, targetId);
        if (room != null) {
            room.unread.removeIf(m -> m.getSentTime() <= timestamp);
        }
        post(() -> callback.onSuccess(room != null));
    }

    /** Deletes the conversation's messages; the conversation itself stays, with no latest message. */
    public void clearMessages(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (!connected(callback)) {
            return;
        }
        Room room = find(type, targetId);
        if (room != null) {
            room.messages.clear();
            room.unread.clear();
        }
        post(() -> callback.onSuccess(room != null));
    }

    /** Removes the conversation from the list, with its messages. */
    public void removeConversation(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (!connected(callback)) {
            return;
        }
        Room room = find(type, targetId);
        rooms.remove(room);
        post(() -> callback.onSuccess(room != null));
    }

    /** Server side: a pushed message arrives. It is stored (unread when received) and handed to the listeners. */
    public void deliver(Message message) {
        Room room = find(message.getConversationType(), message.getTargetId());
        if (room == null) {
            room = new Room(message.getConversationType(), message.getTargetId());
            rooms.add(room);
        }
        room.add(message, message.getMessageDirection() == Message.MessageDirection.RECEIVE);
        post(() -> {
            for (OnReceiveMessageWrapperListener listener : receiveListeners) {
                listener.onReceivedMessage(message, new ReceivedProfile(0, false));
            }
        });
    }

    /** Server side: the sender recalls a stored message; it becomes an "RC:RcNtf" notice. */
    public void recall(Message message) {
        Room room = find(message.getConversationType(), message.getTargetId());
        if (room == null) {
            return;
        }
        RecallNotificationMessage notice = new RecallNotificationMessage(message.getSenderUserId(), message.getObjectName());
        for (int i = 0; i < room.messages.size(); i++) {
            Message old = room.messages.get(i);
            if (old.getMessageId() == message.getMessageId()) {
                Message recalled = new Message(old.getConversationType(), old.getTargetId(), old.getSenderUserId(),
                        old.getMessageDirection(), "RC:RcNtf", notice, old.getSentTime());
                recalled.setMessageId(old.getMessageId());
                room.messages.set(i, recalled);
                room.unread.remove(old);
            }
        }
        post(() -> {
            if (recallListener != null) {
                recallListener.onMessageRecalled(message, notice);
            }
        });
    }

    /** Server side: the other user of a private chat has read our message. */
    public void deliverReadReceipt(Message message) {
        post(() -> {
            if (readReceiptListener != null) {
                readReceiptListener.onReadReceiptReceived(message);
            }
        });
    }

    /** Server side: group members have read our message messageUId (user id -> read time). */
    public void deliverReceiptResponse(ConversationType type, String targetId, String messageUId,
                                       HashMap<String, Long> respondUserIdList) {
        post(() -> {
            if (readReceiptListener != null) {
                readReceiptListener.onMessageReceiptResponse(type, targetId, messageUId, respondUserIdList);
            }
        });
    }

    /** Server side: the conversation was read on another device of this user. */
    public void syncReadStatus(ConversationType type, String targetId) {
        Room room = find(type, targetId);
        if (room != null) {
            room.unread.clear();
        }
        post(() -> {
            if (syncListener != null) {
                syncListener.onSyncConversationReadStatus(type, targetId);
            }
        });
    }

    private boolean connected(ResultCallback<?> callback) {
        if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            post(() -> callback.onError(ErrorCode.NOT_CONNECTED));
            return false;
        }
        return true;
    }

    private Room find(ConversationType type, String targetId) {
        for (Room room : rooms) {
            if (room.type == type && room.targetId.equals(targetId)) {
                return room;
            }
        }
        return null;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * A missing seed file leaves the client with no conversations and an empty user id, while
     * unreadable JSON or a message without sender or sentTime ends in IllegalStateException; a
     * seeded message counts as sent when its sender equals the seed's userId and as received
     * otherwise.
     */
    private void load() {
        Path path = Paths.get(System.getProperty("backend.seed", "stubs/seed.json"));
        if (!Files.exists(path)) {
            return;
        }
        try {
            JSONObject im = new JSONObject(new String(Files.readAllBytes(path), StandardCharsets.UTF_8)).optJSONObject("im");
            if (im == null) {
                return;
            }
            userId = im.optString("userId", userId);
            JSONArray conversations = im.optJSONArray("conversations");
            for (int i = 0; conversations != null && i < conversations.length(); i++) {
                JSONObject c = conversations.getJSONObject(i);
                Room room = new Room(ConversationType.valueOf(c.getString("type")), c.getString("targetId"));
                room.top = c.optBoolean("top");
                room.notificationStatus = c.optBoolean("notify", true)
                        ? Conversation.ConversationNotificationStatus.NOTIFY
                        : Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
                room.draft = c.optString("draft", "");
                JSONArray messages = c.optJSONArray("messages");
                for (int j = 0; messages != null && j < messages.length(); j++) {
                    JSONObject m = messages.getJSONObject(j);
                    String sender = m.getString("sender");
                    String objectName = m.optString("objectName", "RC:TxtMsg");
                    MessageContent content;
                    if (objectName.equals("RC:FileMsg")) {
                        content = new FileMessage(m.optString("name"), m.optString("localPath", null), m.optString("mediaUrl", null));
                    } else {
                        TextMessage text = new TextMessage(m.optString("content"));
                        text.setExtra(m.optString("extra", null));
                        content = text;
                    }
                    JSONArray mentioned = m.optJSONArray("mentioned");
                    if (mentioned != null) {
                        List<String> ids = new ArrayList<>();
                        for (int k = 0; k < mentioned.length(); k++) {
                            ids.add(mentioned.getString(k));
                        }
                        content.setMentionedInfo(new MentionedInfo(ids));
                    }
                    Message.MessageDirection direction = sender.equals(userId)
                            ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE;
                    room.add(new Message(room.type, room.targetId, sender, direction, objectName, content,
                            m.getLong("sentTime")), m.optBoolean("unread"));
                }
                rooms.add(room);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("bad IM seed " + path, e);
        }
    }

    private class Room {
        final ConversationType type;
        final String targetId;
        boolean top;
        Conversation.ConversationNotificationStatus notificationStatus = Conversation.ConversationNotificationStatus.NOTIFY;
        String draft = "";
        long sentTime;
        final List<Message> messages = new ArrayList<>();
        final List<Message> unread = new ArrayList<>();

        Room(ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        void add(Message message, boolean isUnread) {
            message.setMessageId(++lastMessageId);
            messages.add(message);
            sentTime = Math.max(sentTime, message.getSentTime());
            if (isUnread) {
                unread.add(message);
            }
        }

        Conversation snapshot() {
            Message latest = null;
            for (Message m : messages) {
                if (latest == null || m.getSentTime() >= latest.getSentTime()) {
                    latest = m;
                }
            }
            return new Conversation(type, targetId, top, notificationStatus, draft, unread.size(), sentTime, latest);
        }
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, UNCONNECTED
        }
    }

    public interface OnRecallMessageListener {
        boolean onMessageRecalled(Message message, RecallNotificationMessage recallNotificationMessage);
    }

    public interface ReadReceiptListener {
        void onReadReceiptReceived(Message message);

        void onMessageReceiptRequest(ConversationType type, String targetId, String messageUId);

        void onMessageReceiptResponse(ConversationType type, String targetId, String messageUId,
                                      HashMap<String, Long> respondUserIdList);
    }

    public interface SyncConversationReadStatusListener {
        void onSyncConversationReadStatus(ConversationType type, String targetId);
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT(31004);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }

    public enum ErrorCode {
        NOT_CONNECTED
    }
}
