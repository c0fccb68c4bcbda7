/*
 * Binds each purchase order to a list row. Status and purchase-method ids are turned into display
 * names through the PurchaserDataUtils lists. The pay status decides whether the go-pay area
 * shows.
 */
package com.brarerix.android_procurement.home_menu.purchaser_order.list;

import android.text.TextUtils;
import android.view.View;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home_menu.purchaser_order.model.result.PurchaserOrderListVO;
import com.brarerix.android_procurement.purchaser.PurchaserDataUtils;
import com.brarerix.api_base.model.TypeModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 采购订单列表项；待付款、部分付款的订单显示去支付
 */
public class PurchaserOrderAdapter extends BaseQuickAdapter<PurchaserOrderListVO, BaseViewHolder> {

    /**
     * 页面类型（1：采购订单管理，2：单一来源，3：协议采购），只有采购订单管理显示采购方式
     */
    private final int pageType;

    public PurchaserOrderAdapter(int pageType) {
        super(R.layout.app_item_purchaser_order);
        // With pageType 2 or 3, convert hides the purchase method line through setGone.
        this.pageType = pageType;
        // Registers the go-pay area so the adapter's child-click listener receives taps on it.
        addChildClickViewIds(R.id.cl_go_pay);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaserOrderListVO item) {
        // Null or empty text fields become empty strings, so a missing amount shows just ¥.
        helper.setText(R.id.tv_title, text(item.getTitle()))
                .setText(R.id.tv_status, name(PurchaserDataUtils.getPurchaseOrderStateList(), item.getStatus()))
                .setText(R.id.tv_order_no, "订单编号：" + text(item.getOrderNo()))
                .setText(R.id.tv_supplier, "供应商：" + text(item.getSupplierName()))
                .setText(R.id.tv_method, "采购方式：" + name(PurchaserDataUtils.getPurchaseOrderModelList(), item.getPurchaseMethod()))
                .setText(R.id.tv_time, "创建时间：" + text(item.getCreateTime()))
                .setText(R.id.tv_amount, "¥" + text(item.getAmount()))
                .setGone(R.id.tv_method, pageType != 1);
        boolean needPay = "WAIT_PAY".equals(item.getPayStatus()) || "PART_PAY".equals(item.getPayStatus());
        helper.getView(R.id.cl_go_pay).setVisibility(needPay ? View.VISIBLE : View.GONE);
    }

    private static String text(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }

    /**
     * Returns the name of the first entry whose id equals the given id. With no match it falls
     * back to the raw id, so an unknown id X shows as X. A null or empty id gives an empty string.
     */
    private static String name(List<TypeModel> list, String id) {
        for (TypeModel model : list) {
            if (id != null && id.equals(model.getId())) {
                return model.getName();
            }
        }
        return text(id);
    }
}
