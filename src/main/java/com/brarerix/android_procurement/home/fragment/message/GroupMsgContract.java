/*
 * Defines the view and presenter pair for the group conversation details screen: three presenter
 * actions and three matching success callbacks.
 */
package com.brarerix.android_procurement.home.fragment.message;

import com.brarerix.android_procurement.home.activity.address_book.result.ImContactsAddDTO;
import com.brarerix.api_base.mvp.BasePresenter;
import com.brarerix.api_base.mvp.BaseView;

public class GroupMsgContract {
    interface View extends BaseView {
        /**
         * Gets the server's Boolean for the add request; true means the friend was added.
         */
        void requestImAddFriendSuccess(Boolean aBoolean);

        void clearChatRecordSuccess();

        void requestIsFriendSuccess(Boolean aBoolean);
    }


    interface Presenter extends BasePresenter<View> {
        void addImFriend(ImContactsAddDTO imContactsAddDTO);

        void clearChatRecord(String groupId);

        /**
         * The activity passes the team and user parts split from the conversation target id.
         */
        void queryIsFriend(String friendTeamId,String friendUserId);
    }
}
