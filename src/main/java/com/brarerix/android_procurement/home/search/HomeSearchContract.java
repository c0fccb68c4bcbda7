/*
 * Pairs the search screen's two result callbacks with the two presenter queries that feed them,
 * one for each section.
 */
package com.brarerix.android_procurement.home.search;

import com.brarerix.android_procurement.home.search.bean.HomeSearchDTO;
import com.brarerix.android_procurement.home.search.bean.HomeSerachGoodsListBean;
import com.brarerix.api_base.model.result.PageVO;
import com.brarerix.api_base.mvp.BasePresenter;
import com.brarerix.api_base.mvp.BaseView;

/**
 * 首页商品搜索：平台商品、我的供应商商品
 */
public class HomeSearchContract {

    /**
     * 失败时回调 null
     */
    interface View extends BaseView {

        void requestQueryPlatformSuccess(PageVO<HomeSerachGoodsListBean> resultVO);

        void requestQueryMySupplierSuccess(PageVO<HomeSerachGoodsListBean> resultVO);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * Both queries take the same DTO shape. The activity sends one of each per search, and
         * each query answers through its matching View callback.
         */
        void queryPlatform(HomeSearchDTO homeSearchDTO);

        void queryMySupplier(HomeSearchDTO homeSearchDTO);
    }
}
