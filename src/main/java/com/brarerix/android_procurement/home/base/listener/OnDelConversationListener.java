/*
 * Callback that reports whether deleting a conversation succeeded.
 */
package com.brarerix.android_procurement.home.base.listener;

/**
 * 删除会话的结果
 */
public interface OnDelConversationListener {
    void onDel(boolean isSuccess);
}
