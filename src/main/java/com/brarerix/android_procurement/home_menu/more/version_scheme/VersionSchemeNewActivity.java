/*
 * Blank feature-version screen whose only own behaviour is its top bar title.
 */
package com.brarerix.android_procurement.home_menu.more.version_scheme;

import com.brarerix.api_base.mvp.BaseBlankActivity;

public class VersionSchemeNewActivity extends BaseBlankActivity {
    @Override
    protected String setTopBarTitle() {
        return "功能版本";
    }
}
