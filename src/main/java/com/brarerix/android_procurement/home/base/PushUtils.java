/*
 * Static helpers around RongIMClient conversations and chat launching. The three conversation
 * operations (clear unread up to a time, clear messages, remove conversation) share one adapter
 * that turns Rong's Boolean ResultCallback into an OnResultListener, so callers only ever see true
 * or false. getExtra parses a conversation's extra JSON into Extra, and startChat builds an Intent
 * from the target id plus the Extra fields, then starts the chat activity chosen by ModuleSelect.
 */
package com.brarerix.android_procurement.home.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brarerix.api_base.bean.LatestMessage;
import com.brarerix.api_base.common.ModuleSelect;
import com.google.gson.Gson;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 融云会话相关操作
 */
public class PushUtils {

    /**
     * Single-method callback, so callers can pass a lambda; it gets false both for an error and
     * for a null or false result.
     */
    public interface OnResultListener {
        void onResult(boolean isSuccess);
    }

    /**
     * 清除会话中 time 之前的未读状态
     */
    public static void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, long time, OnResultListener listener) {
        // time is passed straight to Rong; the conversation list passes the tapped message's
        // received time.
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, time, callback(listener));
    }

    /**
     * 清空会话的聊天记录
     */
    public static void clearChatRecord(Conversation.ConversationType type, String targetId, OnResultListener listener) {
        RongIMClient.getInstance().clearMessages(type, targetId, callback(listener));
    }

    /**
     * 从会话列表中删除会话
     */
    public static void removeConversation(Conversation.ConversationType type, String targetId, OnResultListener listener) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback(listener));
    }

    /**
     * Both branches call the listener without a null check, so a listener must always be supplied.
     */
    private static RongIMClient.ResultCallback<Boolean> callback(OnResultListener listener) {
        return new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // A null Boolean counts as failure, so the listener gets false instead of hitting
                // an unboxing NullPointerException.
                listener.onResult(aBoolean != null && aBoolean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // The error code is dropped, so callers cannot tell an error apart from a false
                // result.
                listener.onResult(false);
            }
        };
    }

    /**
     * 会话的附加信息，取 mExtra、baseExtra、extra 中第一个非空的；没有时为 null
     */
    public static Extra getExtra(LatestMessage item) {
        // Example: mExtra "" and baseExtra holding JSON picks baseExtra; if both are empty, extra
        // is used as is, even when it is empty too.
        String extraStr = !TextUtils.isEmpty(item.getmExtra()) ? item.getmExtra()
                : !TextUtils.isEmpty(item.getBaseExtra()) ? item.getBaseExtra() : item.getExtra();
        try {
            // Malformed JSON throws inside Gson and becomes null, so callers need only a null
            // check.
            return new Gson().fromJson(extraStr, Extra.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 打开聊天页面
     */
    public static void startChat(Context context, LatestMessage item) {
        // The key strings, spellings such as relceive_id included, must match whatever reads this
        // intent; changing one silently drops that value. num, flag and type are always 0, 0 and
        // 1.
        Intent intent = new Intent();
        intent.putExtra("num", 0);
        intent.putExtra("flag", 0);
        intent.putExtra("type", 1);
        intent.putExtra("id", item.getTargetId());
        Extra extra = getExtra(item);
        // Without a parsable extra, only the target id and the fixed num, flag and type values are
        // sent, with no names or logos.
        if (extra != null) {
            intent.putExtra("senderRcId", extra.getSenderRcId());
            intent.putExtra("relceive_rc_id", extra.getReceiverRcId());
            intent.putExtra("relceive_id", extra.getReceiverId());
            intent.putExtra("relceive_name", extra.getReceiverName());
            intent.putExtra("relceive_path", extra.getReceiverLogoUrl());
            intent.putExtra("senderName", extra.getSenderName());
            intent.putExtra("senderPath", extra.getSenderLogoUrl());
            intent.putExtra("send_mes_title", extra.getSenderMsgTitle());
            intent.putExtra("recevier_mes_title", extra.getReceiverMsgTitle());
            intent.putExtra("sender_team_name", extra.getSenderTeamName());
            intent.putExtra("relceive_team_name", extra.getReceiverTeamName());
            intent.putExtra("ConvBusinessType", extra.getConvBusinessType());
            intent.putExtra("sender_team_logo", extra.getSenderTeamLogoUrl());
            intent.putExtra("receiver_team_logo", extra.getReceiverTeamLogoUrl());
            intent.putExtra("imRoomInfo", extra.getImRoomInfo());
        }
        // Resolving or starting the activity can throw, for example ActivityNotFoundException; the
        // error is only printed, so the tap does nothing.
        try {
            intent.setClass(context, ModuleSelect.selectChatActivity());
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
