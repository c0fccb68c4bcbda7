/*
 * Adds nothing to ConversationAdapter; the constructor only hands the list on, so binding, titles
 * and unread badges all come from the parent.
 */
package com.brarerix.android_procurement.home.activity;

import com.brarerix.android_procurement.home.fragment.message.ConversationAdapter;
import com.brarerix.api_base.bean.LatestMessage;

import java.util.List;

/**
 * 会话搜索结果，行与消息页的会话列表相同
 */
public class SearchMessageAdapter extends ConversationAdapter {

    public SearchMessageAdapter(List<LatestMessage> data) {
        super(data);
    }
}
