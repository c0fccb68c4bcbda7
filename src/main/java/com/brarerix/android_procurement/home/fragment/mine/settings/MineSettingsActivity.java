/*
 * Blank-base settings screen. It only sets the top bar title.
 */
package com.brarerix.android_procurement.home.fragment.mine.settings;

import com.brarerix.api_base.mvp.BaseBlankActivity;

public class MineSettingsActivity extends BaseBlankActivity {
    @Override
    protected String setTopBarTitle() {
        return "设置";
    }
}
