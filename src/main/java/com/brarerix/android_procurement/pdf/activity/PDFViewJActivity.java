/*
 * Blank screen that only supplies its top bar title to BaseBlankActivity.
 */
package com.brarerix.android_procurement.pdf.activity;

import com.brarerix.api_base.mvp.BaseBlankActivity;

public class PDFViewJActivity extends BaseBlankActivity {
    @Override
    protected String setTopBarTitle() {
        return "PDF预览";
    }
}
