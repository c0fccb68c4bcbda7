/*
 * Blank screen whose only customization is the top bar title handed to BaseBlankActivity.
 */
package com.brarerix.android_procurement.purchaser.purchase_apply.list;

import com.brarerix.api_base.mvp.BaseBlankActivity;

public class PurchaseApplyListActivity extends BaseBlankActivity {
    @Override
    protected String setTopBarTitle() {
        return "待采项目";
    }
}
