/*
 * Declares the view and presenter contract for the message list screen. It covers unread counts
 * (overall and per message type), marking everything read, paged message loading tied to a refresh
 * layout, deleting or dismissing conversations, opening a second-level page from a list item, and
 * creating a room for a user.
 */
package com.brarerix.android_procurement.home.fragment.message;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarerix.android_procurement.home.base.listener.OnDelConversationListener;
import com.brarerix.android_procurement.home.model.MessageBean;
import com.brarerix.android_procurement.home.model.request.MessageDTO;
import com.brarerix.api_base.bean.LatestMessage;
import com.brarerix.api_base.model.CreateRoomBean;
import com.brarerix.api_base.model.result.PageVO;
import com.brarerix.api_base.mvp.BasePresenter;
import com.brarerix.api_base.mvp.BaseView;
import com.brarerix.api_base.network.HttpFailure;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ImMessageContract {
    interface View extends BaseView {
        void requestUnReadNumSuccess(String unReadNum);

        /**
         * Unlike requestUnReadNumSuccess, this callback carries a message type next to the count.
         */
        void requestUnReadNum2Success(String unReadNum, int messageType);

        void requestReadMessageSuccess();

        void requestDataSuccess(PageVO<MessageBean> messageBeanPageVO);

        void requestDataFailure(HttpFailure failure);

        /**
         * Gets the item, its adapter and its position, which is enough for the view to find and
         * update that row.
         */
        void dismissGroup(LatestMessage item, BaseQuickAdapter baseQuickAdapter, int position);

        void requestCreateRoomSuccess(CreateRoomBean createRoomBean);

        void requestdeleteConversion(String targetId);

    }


    interface Presenter extends BasePresenter<View> {
        void requestUnReadNum();

        void requestUnReadNum(int messageType);

        void requestReadAllMessage();

        /**
         * The refresh layout goes to the presenter together with the query, so the presenter can
         * reach it when the request finishes.
         */
        void requestData(MessageDTO messageDTO, SmartRefreshLayout smartRefreshLayout);

        /**
         * Deletion reports through the given listener rather than a View callback.
         */
        void del(LatestMessage item, OnDelConversationListener onDelConversationListener);

        void goSecondPage(BaseQuickAdapter baseQuickAdapter, LatestMessage item, int position);

        void requestCreateRoom(String userId);

        void deleteConversion(String targetId);
    }
}
