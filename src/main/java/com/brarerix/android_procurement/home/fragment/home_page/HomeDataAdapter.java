/*
 * Grid adapter for the data briefing: each HomeDataBean is bound into app_item_home_data by
 * setting the icon, with getIcon() used as a drawable resource id, and the value, unit and name
 * texts in one chained call.
 */
package com.brarerix.android_procurement.home.fragment.home_page;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.model.HomeDataBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 数据简报格子：图标、数值、单位、名称
 */
public class HomeDataAdapter extends BaseQuickAdapter<HomeDataBean, BaseViewHolder> {

    public HomeDataAdapter() {
        super(R.layout.app_item_home_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataBean item) {
        helper.setImageResource(R.id.iv_icon, item.getIcon())
                .setText(R.id.tv_value, item.getValue())
                .setText(R.id.tv_unit, item.getUnit())
                .setText(R.id.tv_name, item.getName());
    }
}
