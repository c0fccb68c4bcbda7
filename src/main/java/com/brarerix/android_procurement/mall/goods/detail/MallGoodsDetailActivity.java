/*
 * Blank screen that only supplies its top bar title to BaseBlankActivity.
 */
package com.brarerix.android_procurement.mall.goods.detail;

import com.brarerix.api_base.mvp.BaseBlankActivity;

public class MallGoodsDetailActivity extends BaseBlankActivity {
    @Override
    protected String setTopBarTitle() {
        return "商品详情";
    }
}
