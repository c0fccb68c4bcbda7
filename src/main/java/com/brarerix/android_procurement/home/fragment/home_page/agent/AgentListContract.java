/*
 * Declares the to-do list view and presenter pair. The presenter takes a MessageDTO and a progress
 * flag, and the view receives either a page of MessageBean records or an HttpFailure.
 */
package com.brarerix.android_procurement.home.fragment.home_page.agent;

import com.brarerix.android_procurement.home.model.MessageBean;
import com.brarerix.android_procurement.home.model.request.MessageDTO;
import com.brarerix.api_base.model.result.PageVO;
import com.brarerix.api_base.mvp.BasePresenter;
import com.brarerix.api_base.mvp.BaseView;
import com.brarerix.api_base.network.HttpFailure;

public class AgentListContract {

    /**
     * Implemented by AgentListActivity, which treats a null page passed to requestDataSuccess as
     * an empty page.
     */
    interface View extends BaseView {
        /**
         * 请求数据成功
         */
        void requestDataSuccess(PageVO<MessageBean> resultVO);

        /**
         * 请求数据失败
         */
        void requestDataFailure(HttpFailure failure);

    }

    interface Presenter extends BasePresenter<View> {

        /**
         * 请求数据
         *
         * @param requestDTO     消息请求bean
         * @param isShowProgress 是否显示进度。true:显示 false:隐藏
         */
        void requestData(MessageDTO requestDTO, boolean isShowProgress);
    }


}
