/*
 * Defines the exchange for module to-do counts: the presenter sends a request built by the view
 * and answers through requestModuleAgentNumSuccess, which also receives failures as null.
 */
package com.brarerix.android_procurement.home.fragment.home_page.home_module_more;

import com.brarerix.android_procurement.home.model.request.HomeModuleAgentNumDTO;
import com.brarerix.android_procurement.home.model.result.HomeModuleAgentNumVO;
import com.brarerix.api_base.mvp.BasePresenter;
import com.brarerix.api_base.mvp.BaseView;

import java.util.List;

public class HomeModuleMoreContract {

    interface Presenter extends BasePresenter<View> {
        /**
         * 查询模板待办数量
         */
        void requestModuleAgentNum(HomeModuleAgentNumDTO requestDTO);
    }


    interface View extends BaseView {
        /**
         * 查询模板待办数量
         */
        void requestModuleAgentNumSuccess(List<HomeModuleAgentNumVO> resultVO);
    }
}
