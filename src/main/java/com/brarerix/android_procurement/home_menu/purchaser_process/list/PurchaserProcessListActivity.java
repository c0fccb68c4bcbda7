/*
 * Blank screen whose only customization is the top bar title handed to BaseBlankActivity.
 */
package com.brarerix.android_procurement.home_menu.purchaser_process.list;

import com.brarerix.api_base.mvp.BaseBlankActivity;

public class PurchaserProcessListActivity extends BaseBlankActivity {
    @Override
    protected String setTopBarTitle() {
        return "采购过程管理";
    }
}
