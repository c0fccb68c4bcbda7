/*
 * Blank purchase-project screen whose only own behaviour is its top bar title.
 */
package com.brarerix.android_procurement.home_menu.purcha_need.list;

import com.brarerix.api_base.mvp.BaseBlankActivity;

public class PurchaNeedActivity extends BaseBlankActivity {
    @Override
    protected String setTopBarTitle() {
        return "采购立项";
    }
}
