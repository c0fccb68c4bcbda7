/*
 * Chat screen shell: the blank base activity titled 聊天, with nothing else overridden.
 */
package com.brarerix.android_procurement.chat.groupchat;

import com.brarerix.api_base.mvp.BaseBlankActivity;

public class GroupChatActivity extends BaseBlankActivity {
    @Override
    protected String setTopBarTitle() {
        return "聊天";
    }
}
