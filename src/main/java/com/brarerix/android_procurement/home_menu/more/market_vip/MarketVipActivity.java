/*
 * Blank membership screen whose only own behaviour is its top bar title.
 */
package com.brarerix.android_procurement.home_menu.more.market_vip;

import com.brarerix.api_base.mvp.BaseBlankActivity;

public class MarketVipActivity extends BaseBlankActivity {
    @Override
    protected String setTopBarTitle() {
        return "会员";
    }
}
