/*
 * Pairs the supplier-relationship requests with their view callbacks. Each Presenter request has
 * one View success callback, and requestDetailData reports through requestDetailDataSuccess.
 */
package com.brarerix.android_procurement.search;

import com.brarerix.android_procurement.purchaser.supplier_manage.model.request.SupplierAddBlackDTO;
import com.brarerix.android_procurement.purchaser.supplier_manage.model.result.SupplierInfoVO;
import com.brarerix.api_base.mvp.BasePresenter;
import com.brarerix.api_base.mvp.BaseView;

public class SearchDetailContract {

    interface View extends BaseView {

        void requestDetailDataSuccess(SupplierInfoVO resultVO);

        void requestDeleteSuccess();

        void requestAddBlackSuccess();

        /**
         * Receives the same status given to requestRemoveBlack, so the view can word its message.
         */
        void requestRemoveBlackSuccess(int status);

        void requestRefuseSuccess();

        void requestAgreeSuccess();
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * A providerType of 1 selects the apply-details endpoint; any other value selects the
         * regular details endpoint.
         */
        void requestDetailData(String id, int providerType);

        void requestDelete(String id);

        void requestAddBlack(SupplierAddBlackDTO requestDTO);

        void requestRemoveBlack(int status, String id);

        void requestRefuse(String id);

        void requestAgree(String id);
    }

}
