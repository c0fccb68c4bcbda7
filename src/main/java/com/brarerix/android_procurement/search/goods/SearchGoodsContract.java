/*
 * Declares the paged goods search: one request, and view callbacks for a loaded page or a failure.
 */
package com.brarerix.android_procurement.search.goods;

import com.brarerix.android_procurement.purchaser.supplier_manage.model.request.SupplierGoodsDTO;
import com.brarerix.android_procurement.purchaser.supplier_manage.model.result.SupplierGoodsListVO;
import com.brarerix.api_base.model.result.PageVO;
import com.brarerix.api_base.mvp.BasePresenter;
import com.brarerix.api_base.mvp.BaseView;

public class SearchGoodsContract {

    interface View extends BaseView {

        /**
         * Receives one page of results, or null if the response carried no data.
         */
        void requestDataSuccess(PageVO<SupplierGoodsListVO> resultVO);

        void requestDataFailure();
    }

    interface Presenter extends BasePresenter<SearchGoodsContract.View> {

        /**
         * status chooses the search endpoint: 2 for own suppliers, anything else for the platform.
         */
        void requestData(SupplierGoodsDTO supplierGoodsDTO, int status);
    }

}
