/*
 * Builds the option lists for the purchase order filters, each entry a code with a display label.
 * Both methods build a new ArrayList on every call, so callers may change the result freely, and
 * each list starts with an entry whose code is null.
 */
package com.brarerix.android_procurement.purchaser;

import com.brarerix.api_base.model.TypeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购订单筛选项
 */
public class PurchaserDataUtils {

    /**
     * 订单状态
     */
    public static List<TypeModel> getPurchaseOrderStateList() {
        List<TypeModel> list = new ArrayList<>();
        // Picking this first entry yields a null code; the other entries carry status codes such
        // as DRAFT.
        list.add(new TypeModel(null, "全部"));
        list.add(new TypeModel("DRAFT", "草稿"));
        list.add(new TypeModel("APPROVING", "审批中"));
        list.add(new TypeModel("REJECTED", "已驳回"));
        list.add(new TypeModel("CONFIRMED", "已确认"));
        list.add(new TypeModel("COMPLETED", "已完成"));
        list.add(new TypeModel("CANCELED", "已取消"));
        return list;
    }

    /**
     * 采购方式
     */
    public static List<TypeModel> getPurchaseOrderModelList() {
        List<TypeModel> list = new ArrayList<>();
        // Same leading null-code entry; the order of the adds fixes list order, with MALL at index
        // 1.
        list.add(new TypeModel(null, "全部"));
        list.add(new TypeModel("MALL", "商城采购"));
        list.add(new TypeModel("SPECIFY", "单一来源"));
        list.add(new TypeModel("PROTOCOL", "协议采购"));
        return list;
    }
}
