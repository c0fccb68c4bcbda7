/*
 * Blank screen whose only customization is the top bar title handed to BaseBlankActivity.
 */
package com.brarerix.android_procurement.purchaser.supplier_manage.list;

import com.brarerix.api_base.mvp.BaseBlankActivity;

public class SupplierManageActivity extends BaseBlankActivity {

    @Override
    protected String setTopBarTitle() {
        return "供应商管理";
    }
}
