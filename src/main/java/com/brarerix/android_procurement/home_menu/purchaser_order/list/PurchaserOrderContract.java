/*
 * Defines the order list screen's callbacks and the presenter requests behind them: one paged list
 * query, and one lookup of the pending payment-record ids for a set of orders.
 */
package com.brarerix.android_procurement.home_menu.purchaser_order.list;

import com.brarerix.android_procurement.home_menu.purchaser_order.model.request.PurchaserOrderListDTO;
import com.brarerix.android_procurement.home_menu.purchaser_order.model.result.PayOrderResultVo;
import com.brarerix.android_procurement.home_menu.purchaser_order.model.result.PurchaserOrderListVO;
import com.brarerix.android_procurement.home_menu.purchaser_order.model.result.PurchaserOrderPayVO;
import com.brarerix.api_base.model.result.PageVO;
import com.brarerix.api_base.mvp.BasePresenter;
import com.brarerix.api_base.mvp.BaseView;

import java.util.List;

/**
 * 采购订单列表
 */
public class PurchaserOrderContract {

    interface View extends BaseView {

        void requestDataSuccess(PageVO<PurchaserOrderListVO> resultVO);

        void requestPayDataSuccess(PurchaserOrderPayVO resultVO);

        void requestQueryPayResultDataSuccess(PayOrderResultVo payOrderResultVo);

        /**
         * Receives the ids found by requestQueryNeedPayId, together with the amount, order id and
         * order type the caller passed in, unchanged.
         */
        void requestNeedPayDataSuccess(List<String> needToPayOrderIds, String orderAmount, String orderId, Integer orderType);

        /**
         * Called when the paged list request fails.
         */
        void requestDataFailure();
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * Posts the filter DTO; the reply arrives through requestDataSuccess or
         * requestDataFailure.
         */
        void requestData(PurchaserOrderListDTO dto);

        /**
         * 查询订单对应的待支付记录ID
         */
        void requestQueryNeedPayId(List<String> orderIds, String amount, String orderId, Integer orderType);
    }
}
