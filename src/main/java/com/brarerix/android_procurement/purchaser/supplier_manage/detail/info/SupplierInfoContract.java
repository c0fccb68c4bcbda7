/*
 * Declares the supplier info contract: the presenter loads business details and organisation name
 * info, each by a string id, and the view gets one success callback for each. No failure callbacks
 * are declared.
 */
package com.brarerix.android_procurement.purchaser.supplier_manage.detail.info;

import com.brarerix.android_procurement.purchaser.supplier_manage.model.result.SupplierInfoBusinessVo;
import com.brarerix.android_procurement.purchaser.supplier_manage.model.result.SupplierInfoOrgVO;
import com.brarerix.api_base.mvp.BasePresenter;
import com.brarerix.api_base.mvp.BaseView;

import java.util.List;

public class SupplierInfoContract {

    interface View extends BaseView {

        void requestBusinessDataSuccess(SupplierInfoBusinessVo detail);

        void requestUserOrgNameInfoDataSuccess(List<SupplierInfoOrgVO> detail);
    }

    interface Presenter extends BasePresenter<View> {
        void requestBusinessData(String id);

        void requestUserOrgNameInfoData(String id);
    }

}
