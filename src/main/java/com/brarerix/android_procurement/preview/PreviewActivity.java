/*
 * Blank screen that only supplies its top bar title to BaseBlankActivity.
 */
package com.brarerix.android_procurement.preview;

import com.brarerix.api_base.mvp.BaseBlankActivity;

public class PreviewActivity extends BaseBlankActivity {
    @Override
    protected String setTopBarTitle() {
        return "预览";
    }
}
