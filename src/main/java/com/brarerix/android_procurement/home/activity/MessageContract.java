/*
 * Declares the two halves of the message screen's MVP pairing. The Presenter issues requests for
 * pages, unread counts, mark-read, mark-all-read and delete, and the View receives their results.
 */
package com.brarerix.android_procurement.home.activity;

import com.brarerix.android_procurement.home.model.MessageBean;
import com.brarerix.android_procurement.home.model.request.MessageDTO;
import com.brarerix.android_procurement.home.model.request.UnMessageDTO;
import com.brarerix.api_base.model.result.PageVO;
import com.brarerix.api_base.mvp.BasePresenter;
import com.brarerix.api_base.mvp.BaseView;
import com.brarerix.api_base.network.HttpFailure;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MessageContract {
    interface View extends BaseView {
        void requestMessageNumSuccess(Integer resultVO);

        void requestDataSuccess(PageVO<MessageBean> resultVO);

        void requestDataFailure(HttpFailure failure);

        void requestUnReadNumSuccess(String resultVO);

        /**
         * Result of the unread-count request made with an explicit message type; MessageActivity
         * uses it for the communication-message title.
         */
        void requestUnReadNum2Success(String resultVO, int messageType);

        /**
         * Returns the adapter position given to requestReadDel, so the view can remove that row.
         */
        void requestDeteleMessageSuccess(int adapterPosition);

        void requestReadMessageSuccess();
    }

    interface Presenter extends BasePresenter<MessageContract.View> {

        void requestMessageNum(UnMessageDTO unMessageDTO);

        /**
         * The refresh layout is passed along with the query, which holds the page, size, keywords
         * and type filters.
         */
        void requestData(MessageDTO messageDTO, SmartRefreshLayout mRefreshLayout);

        void requestUnReadNum();

        void requestUnReadNum(int messageType);

        void requestReadAllMessage(int messageType);

        void requestReadDel(String id, int adapterPosition);

        void requestReadMessage(String id);
    }
}
