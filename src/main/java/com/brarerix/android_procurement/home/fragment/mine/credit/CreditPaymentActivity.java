/*
 * Blank-base screen for the credit payment period. It only sets the top bar title.
 */
package com.brarerix.android_procurement.home.fragment.mine.credit;

import com.brarerix.api_base.mvp.BaseBlankActivity;

public class CreditPaymentActivity extends BaseBlankActivity {

    @Override
    protected String setTopBarTitle() {
        return "信用账期";
    }
}
