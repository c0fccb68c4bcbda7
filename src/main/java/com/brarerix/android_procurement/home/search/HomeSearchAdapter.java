/*
 * Binds the flat row list built by HomeSearchActivity and picks a layout for each row from
 * getItemType. Title rows show only the section name. Goods rows show name, price and supplier,
 * plus an image loaded with Glide.
 */
package com.brarerix.android_procurement.home.search;

import android.text.TextUtils;
import android.widget.ImageView;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.HomePageUtil;
import com.brarerix.android_procurement.home.search.bean.HomeSearchAdapterBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 搜索结果：分组标题行 + 商品行
 */
public class HomeSearchAdapter extends BaseMultiItemQuickAdapter<HomeSearchAdapterBean, BaseViewHolder> {

    /**
     * These values must match the item types the activity sets on each HomeSearchAdapterBean, or a
     * row has no registered layout.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_GOODS = 2;

    public HomeSearchAdapter() {
        addItemType(TYPE_TITLE, R.layout.app_item_home_search_title);
        addItemType(TYPE_GOODS, R.layout.app_item_home_search_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeSearchAdapterBean item) {
        if (item.getItemType() == TYPE_TITLE) {
            helper.setText(R.id.tv_title, item.getItemTitleName());
            return;
        }
        // The ¥ sign is added only when a price is present, so a missing price shows blank rather
        // than a bare ¥.
        helper.setText(R.id.tv_name, item.getSpuName())
                .setText(R.id.tv_price, TextUtils.isEmpty(item.getShowPrice()) ? "" : "¥" + item.getShowPrice())
                .setText(R.id.tv_supplier, item.getSupplierName());
        ImageView ivGoods = helper.getView(R.id.iv_goods);
        // The URL passes through HomePageUtil.autoFixImgUrl first, and the same placeholder shows
        // both while loading and when loading fails.
        Glide.with(getContext()).load(HomePageUtil.autoFixImgUrl(item.getMasterUrl()))
                .placeholder(R.drawable.app_shape_home_goods_placeholder)
                .error(R.drawable.app_shape_home_goods_placeholder)
                .into(ivGoods);
    }
}
