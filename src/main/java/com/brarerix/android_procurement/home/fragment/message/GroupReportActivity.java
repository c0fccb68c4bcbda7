/*
 * Report screen built on the blank base activity; it supplies only the top bar title 举报.
 */
package com.brarerix.android_procurement.home.fragment.message;

import com.brarerix.api_base.mvp.BaseBlankActivity;

public class GroupReportActivity extends BaseBlankActivity {
    @Override
    protected String setTopBarTitle() {
        return "举报";
    }
}
