/*
 * Address book screen: the blank base activity with the top bar title 通讯录.
 */
package com.brarerix.android_procurement.home.activity.address_book;

import com.brarerix.api_base.mvp.BaseBlankActivity;

public class AddressBookActivity extends BaseBlankActivity {
    @Override
    protected String setTopBarTitle() {
        return "通讯录";
    }
}
