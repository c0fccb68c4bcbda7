/*
 * Declares the goods list contract: the presenter takes a page request plus the supplier status,
 * and the view receives the resulting page or a bare failure signal with no error details.
 */
package com.brarerix.android_procurement.purchaser.supplier_manage.detail.goods;

import com.brarerix.android_procurement.purchaser.supplier_manage.model.request.SupplierGoodsDTO;
import com.brarerix.android_procurement.purchaser.supplier_manage.model.result.SupplierGoodsListVO;
import com.brarerix.api_base.model.result.PageVO;
import com.brarerix.api_base.mvp.BasePresenter;
import com.brarerix.api_base.mvp.BaseView;

public class SupplierGoodsContract {

    interface View extends BaseView {
        void requestDataSuccess(PageVO<SupplierGoodsListVO> resultVO);

        void requestDataFailure();

    }

    interface Presenter extends BasePresenter<View> {
        void requestData(SupplierGoodsDTO supplierGoodsDTO,int status);
    }

}
