/*
 * Renders one supplier goods row with name, brand, minimum purchase count, sales count, logo image
 * and price. Blank counts show as 0. The price source depends on whether the goods belong to one
 * of the user's suppliers, and the price text is built as a span so the currency sign is drawn
 * smaller than the digits.
 */
package com.brarerix.android_procurement.purchaser.supplier_manage.detail.goods;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.purchaser.supplier_manage.model.result.SupplierGoodsListVO;
import com.brarerix.api_base.utils.BaseUtils;
import com.brarerix.api_base.utils.FrescoUtil;
import com.brarerix.api_base.utils.StringUtils;

public class SupplierGoodsAdapter extends BaseQuickAdapter<SupplierGoodsListVO, BaseViewHolder> {
    private String price;
    private int status;

    public SupplierGoodsAdapter() {
        super(R.layout.app_item_supplier_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, SupplierGoodsListVO item) {
        TextView tvPrice = helper.getView(R.id.tv_min_price);
        helper.setText(R.id.tv_name, BaseUtils.getText(item.getSpuName()))
                .setText(R.id.tv_brand, BaseUtils.getText(item.getBrandName()))
                .setText(R.id.tv_min_num, "最小购买量 " + (TextUtils.isEmpty(item.getMinBuyCount()) ? "0" : item.getMinBuyCount()))
                .setText(R.id.tv_sale_num, "销量" + (TextUtils.isEmpty(item.getSaleNum()) ? "0" : item.getSaleNum()));
        FrescoUtil.loadImage(helper.getView(R.id.iv_logo), item.getMasterUrl());
        // Price source: getIsMySupplier 0 with origin 1 takes the platform price, and with any
        // other origin the minimum price. With 1, a non-empty protocol price wins over the minimum
        // price. Any other value falls back to the minimum price.
        if (item.getIsMySupplier() == 0) {
            if (item.getOrigin() == 1) {
                price = item.getPlatformPrice();
            } else {
                price = item.getMinPrice();
            }
        } else if (item.getIsMySupplier() == 1) {
            if (item.getProtocolPrice() != null && !TextUtils.isEmpty(item.getProtocolPrice())) {
                price = item.getProtocolPrice();
            } else {
                price = item.getMinPrice();
            }
        } else {
            price = item.getMinPrice();
        }
        price = "¥" + StringUtils.keepNo(price, 2, 1);
        SpannableStringBuilder style = new SpannableStringBuilder(price);
        // Both spans cover only index 0 to 1, which is the ¥ sign. The sign is set to 12 sp (true
        // means density-independent units) with NORMAL style, and the digits keep the TextView's
        // own size and style.
        style.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new StyleSpan(Typeface.NORMAL), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(style);
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
