/*
 * Blank screen whose only customization is the top bar title handed to BaseBlankActivity.
 */
package com.brarerix.android_procurement.purchaser.requisition_apply.list;

import com.brarerix.api_base.mvp.BaseBlankActivity;

public class RequisitionApplyListActivity extends BaseBlankActivity {
    @Override
    protected String setTopBarTitle() {
        return "领用申请";
    }
}
