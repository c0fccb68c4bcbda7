/*
 * Defines the Mine page's MVP pair: Presenter methods start requests and View methods receive the
 * results. Results arrive asynchronously, so the view must not assume the callbacks come in the
 * order the requests were made.
 */
package com.brarerix.android_procurement.home.fragment.mine;

import com.brarerix.android_procurement.home.model.result.AddressNumVO;
import com.brarerix.android_procurement.home.model.result.PurchaseCreditPeriodDetailsVO;
import com.brarerix.android_procurement.home.model.result.PurchaseOrderInfoNumVO;
import com.brarerix.android_procurement.home.model.result.PurchaseOrderNumVO;
import com.brarerix.api_base.model.UserInfoBean;
import com.brarerix.api_base.mvp.BasePresenter;
import com.brarerix.api_base.mvp.BaseView;

/**
 * 我的
 */
public class MineContract {

    interface View extends BaseView {

        /**
         * Filled by Presenter.requestUserInfo with the decoded user info.
         */
        void requestUserInfoSuccess(UserInfoBean resultVO);

        void requestMemberTypeSuccess(Integer vo);

        void requestNotViewGuestCountSuccess(Integer data);

        /**
         * May receive null: MinePresenter also calls this method when the address count request
         * fails, so implementations must handle a null AddressNumVO.
         */
        void requestAddressNumSuccess(AddressNumVO resultVO);

        void requestPurchaseOrderNumSuccess(PurchaseOrderNumVO resultVO);

        void requestPurchaseInfoOrderNumSuccess(PurchaseOrderInfoNumVO resultVO);

        void requesIsOpenMallSuccess(Boolean res);

        void requestPurchaseCreditPeriodDetailsSuccess(PurchaseCreditPeriodDetailsVO resultVO);
    }

    /**
     * Pairings: requestUserInfo → requestUserInfoSuccess, requestAddressNum →
     * requestAddressNumSuccess, queryNotViewGuestCount → requestNotViewGuestCountSuccess,
     * requestPurchaseCreditPeriodDetails → requestPurchaseCreditPeriodDetailsSuccess,
     * requesIsOpenMall → requesIsOpenMallSuccess.
     */
    interface Presenter extends BasePresenter<View> {

        void requestUserInfo();

        void requestAddressNum();

        void queryNotViewGuestCount();

        void requestPurchaseCreditPeriodDetails();

        void requesIsOpenMall();
    }
}
