/*
 * Company screen that reuses the blank base activity and only supplies its top bar title.
 */
package com.brarerix.android_procurement.home.activity.address_book.my_company_activity;

import com.brarerix.api_base.mvp.BaseBlankActivity;

public class MyCompanyActivity extends BaseBlankActivity {
    @Override
    protected String setTopBarTitle() {
        return "我的企业";
    }
}
