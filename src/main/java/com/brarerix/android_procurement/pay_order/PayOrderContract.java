/*
 * Pairs the pay screen with its presenter in the MVP style. Presenter methods start the server
 * requests, and View methods are the callbacks through which the activity takes each reply. The
 * activity calls the credit, pay info and need-pay queries to fill its state, one pay request when
 * the pay button is tapped, and requestQueryPayResult after the SDK returns.
 */
package com.brarerix.android_procurement.pay_order;

import com.brarerix.android_procurement.home.fragment.mine.credit.QueryCreditBean;
import com.brarerix.android_procurement.home_menu.more.market_vip.OpenVipPayDTO;
import com.brarerix.android_procurement.home_menu.purchaser_order.model.request.PurchaserOrderPayDTO;
import com.brarerix.android_procurement.home_menu.purchaser_order.model.result.PayOrderResultVo;
import com.brarerix.android_procurement.home_menu.purchaser_order.model.result.PurchaserOrderPayVO;
import com.brarerix.android_procurement.pay_order.request.AddCustomerPayDTO;
import com.brarerix.android_procurement.pay_order.request.PayQuotingFeeDTO;
import com.brarerix.android_procurement.pay_order.result.OpenVipPayVO;
import com.brarerix.android_procurement.pay_order.result.PayOrderIdsResultVo;
import com.brarerix.android_procurement.pay_order.result.QueryMyselfVO;
import com.brarerix.android_procurement.pay_order.result.QueryPayInfoVO;
import com.brarerix.api_base.mvp.BasePresenter;
import com.brarerix.api_base.mvp.BaseView;

import java.util.List;

/**
 * 调用支付接口
 */
public class PayOrderContract {
    /**
     * The activity implements these methods and treats a null argument as a failed request in
     * several of them.
     */
    interface View extends BaseView {
        //订单支付
        void requestPayDataSuccess(PurchaserOrderPayVO resultVO);

        //客户支付
        void requestAddCustomerPaySuccess(OpenVipPayVO resultVO);

        /**
         * Takes replacement need-pay ids; the activity then reruns both id queries with them.
         */
        void requestNeedPayDataSuccess(List<String> list);

        void requestNeedPayIdsDataSuccess(PayOrderIdsResultVo payOrderIdsResultVo);

        void requestDataFailure();

        void requestQueryPayInfoDataSuccess(QueryPayInfoVO payInfoResultVo);

        /**
         * Final server check after the SDK returns; its answer decides which result code the
         * activity sets.
         */
        void requestQueryPayResultDataSuccess(PayOrderResultVo payOrderResultVo);

        void requestQuotingFeePaySuccess(OpenVipPayVO resultVO);

        void requestQueryCreditSuccess(QueryCreditBean resultVo);

        void requestQueryCreditMyselfSuccess(QueryMyselfVO resultVo);

        void requestOpenVipPaySuccess(OpenVipPayVO resultVO);

        void requespurchaseRecordPaySuccess(OpenVipPayVO resultVO);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * The activity uses this for h5PayType 0, 1 and 2, with the full id list.
         */
        void requestPayStrData(PurchaserOrderPayDTO purchaserOrderPayDTO);

        void requestAddCustomerPay(AddCustomerPayDTO addCustomerPayDTO);

        void requestQueryNeedPayId(List<String> list);

        void requestQueryNeedPayIds(List<String> list);

        void requestQueryPayInfo(List<String> list);

        /**
         * Takes the code from the latest pay reply; the activity passes an empty string when none
         * is stored.
         */
        void requestQueryPayResult(String code);

        void requestPayQuotingFee(PayQuotingFeeDTO payQuotingFeeDTO);

        void requestQueryCredit();

        void requestQueryCreditMyself();

        /**
         * Membership and version payments share OpenVipPayDTO and differ only in which of these
         * two methods is called.
         */
        void requesOpenVipPay(OpenVipPayDTO payDTO);

        void requestPurchaseRecordPay(OpenVipPayDTO payDTO);
    }
}
