/*
 * Routes users from home-menu entries and from message items to native list screens or to web
 * pages, and maps menu labels to approval type codes. moduleJumpTo picks a native Activity for
 * known labels and otherwise opens the given path in a web view, while getModuleTypeName is a pure
 * label lookup. messageItemOnClick uses a MessageBean's type1 to choose a page package and its
 * type2 to choose a page and its parameters. It either opens that page at once or first fetches
 * details over HttpClient and opens the page from the response callback. All methods are static,
 * and every jump goes through BaseUtils.jumpToWebView or Context.startActivity.
 */
package com.brarerix.android_procurement.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarerix.android_procurement.home.model.MessageBean;
import com.brarerix.android_procurement.home.model.request.OrderInvoiceDTO;
import com.brarerix.android_procurement.home.model.request.WaitPurchaseDTO;
import com.brarerix.android_procurement.home.model.result.BusinessDetailVO;
import com.brarerix.android_procurement.home.model.result.MarketContractSignVO;
import com.brarerix.android_procurement.home.model.result.OrderSupplierDetailVO;
import com.brarerix.android_procurement.home.model.result.PurchaseContractSignVO;
import com.brarerix.android_procurement.home.model.result.WaitCollectionVO;
import com.brarerix.android_procurement.home.model.result.WaitEvaluateVO;
import com.brarerix.android_procurement.home.model.result.WaitInvoice2VO;
import com.brarerix.android_procurement.home.model.result.WaitInvoiceVO;
import com.brarerix.android_procurement.home_menu.purcha_need.list.PurchaNeedActivity;
import com.brarerix.android_procurement.home_menu.purchaser_order.list.PurchaserOrderListActivity;
import com.brarerix.android_procurement.home_menu.purchaser_process.list.PurchaserProcessListActivity;
import com.brarerix.android_procurement.pay_order.result.PayDetailsVO;
import com.brarerix.android_procurement.purchaser.purchase_apply.list.PurchaseApplyListActivity;
import com.brarerix.android_procurement.purchaser.requisition_apply.list.RequisitionApplyListActivity;
import com.brarerix.android_procurement.purchaser.supplier_manage.model.result.SupplierInfoVO;
import com.brarerix.api_base.common.PushConstant;
import com.brarerix.api_base.model.EventBusMode;
import com.brarerix.api_base.model.result.PageVO;
import com.brarerix.api_base.network.HttpClient;
import com.brarerix.api_base.network.response.Response;
import com.brarerix.api_base.utils.BaseUtils;
import com.brarerix.api_base.utils.GsonUtils;
import com.brarerix.api_base.utils.LogUtils;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds only static helpers, so callers use the methods without creating an instance.
 */
public class AppUtil {

    private static String applyId;

    /**
     * Opens the screen for a home-menu entry. Ten labels map to native list Activities, some with
     * an extra that preselects a process type or activity type, and for these the path argument is
     * ignored. Any other non-empty label falls through the switch with toWeb still true and opens
     * path in the web view. An empty or null name returns before any intent is built.
     */
    public static void moduleJumpTo(Context context, String name, String path) {
        if (TextUtils.isEmpty(name)) return;
        Intent intent = new Intent();
        // Starts true so that an unmatched label defaults to the web view; each native case clears
        // it.
        boolean toWeb = true;
        switch (name) {
            case "待采项目":
                intent.setClass(context, PurchaseApplyListActivity.class);
                toWeb = false;
                break;
            case "领用申请":
                intent.setClass(context, RequisitionApplyListActivity.class);
                toWeb = false;
                break;
            case "采购立项":
                intent.setClass(context, PurchaNeedActivity.class);
                toWeb = false;
                break;
            case "采购过程管理":
                intent.setClass(context, PurchaserProcessListActivity.class);
                toWeb = false;
                break;
            // The three process-method labels reuse the process list Activity and differ only in
            // the PURCHASER_PROCESS_TYPE extra (_3, _2, _1); the plain process-management label
            // sends no extra.
            case "竞争性谈判":
                intent.putExtra("PURCHASER_PROCESS_TYPE", "PURCHASER_PROCESS_TYPE_3");
                intent.setClass(context, PurchaserProcessListActivity.class);
                toWeb = false;
                break;
            case "竞价采购":
                intent.putExtra("PURCHASER_PROCESS_TYPE", "PURCHASER_PROCESS_TYPE_2");
                intent.setClass(context, PurchaserProcessListActivity.class);
                toWeb = false;
                break;
            case "询价采购":
                intent.putExtra("PURCHASER_PROCESS_TYPE", "PURCHASER_PROCESS_TYPE_1");
                intent.setClass(context, PurchaserProcessListActivity.class);
                toWeb = false;
                break;
            case "采购订单":
                intent.setClass(context, PurchaserOrderListActivity.class);
                toWeb = false;
                break;
            // Uses the same order list Activity as the plain order label and is told apart by the
            // integer activityType extra, 2 here and 3 for the next label; the plain label sends
            // none.
            case "单一来源":
                intent.putExtra("activityType", 2);
                intent.setClass(context, PurchaserOrderListActivity.class);
                toWeb = false;
                break;
            case "协议采购":
                intent.putExtra("activityType", 3);
                intent.setClass(context, PurchaserOrderListActivity.class);
                toWeb = false;
                break;
        }

        if (toWeb) {
            // Only the invoice-management label gets a parameter; every other web entry opens with
            // an empty map.
            Map<String, Object> params = new HashMap<>();
            if (TextUtils.equals("发票管理", name)) {
                // The type value follows PushConstant.COMPANY_APP_TYPE: 2 gives "market" and any
                // other value gives "purchase".
                if (PushConstant.COMPANY_APP_TYPE == 2) {
                    params.put("type", "market");
                } else {
                    params.put("type", "purchase");
                }
            }
            BaseUtils.jumpToWebView(context, path, params);
        } else {
            // Reached only when a case matched, so the intent has a target class set here.
            context.startActivity(intent);
        }
    }

    /**
     * Returns the approval type code for a menu label. It returns null when the label is empty,
     * unknown, or is the contract label on any path other than the purchase contract page.
     * Example: the contract-management label with currentPath "/purchase/contractManagement"
     * yields PURCHASE_CONTRACT_APPROVE, and the same label with any other path yields null.
     * currentPath is read only for that one label.
     */
    public static String getModuleTypeName(String itemName,String currentPath){
        if (TextUtils.isEmpty(itemName)){
            return null;
        }
        String type = null;
        switch (itemName){
            case "我的供应商"://待审批供应商
                type = "SUPPLIER_MEMBER_APPROVE";
                break;
            case "待采项目"://申购审批
                type = "PURCHASE_APPLY_APPROVE";
                break;
            case "领用申请"://领用申请审批
                type = "USE_APPROVE";
                break;
            case "采购立项"://采购立项审批
                type = "PURCHASE_PLAN_APPROVE";
                break;
            case "采购订单"://采购订单审批
                type = "PURCHASE_ORDER_APPROVE";
                break;
            case "合同管理"://合同审批
                // TextUtils.equals accepts null, so a null currentPath simply leaves type null
                // instead of throwing.
                if (TextUtils.equals("/purchase/contractManagement",currentPath)){
                    type = "PURCHASE_CONTRACT_APPROVE";
                }
                break;
            case "采购预算"://采购预算审批
                type = "PURCHASE_BUDGET_APPROVE";
                break;
            case "库存盘点"://采购库存盘点审批
                type = "STORE_CHECK_APPROVE";
                break;
            case "应付管理"://采购应付审批
                type = "NEED_PAY_APPROVE";
                break;
            case "订单管理"://销售订单审批
                type = "SELL_ORDER_APPROVE";
                break;
        }
        // Unmatched labels leave type at its null initial value.
        return type;
    }


    /**
     * Handles a tap on a message. Null items and items without type2 are ignored, and team-removal
     * types broadcast an event and stop. Otherwise type1 picks the page package, and the type2
     * switch then does one of two things. It either fills pages and params for the shared jump at
     * the end, or starts a details request and returns, leaving the jump to the response callback.
     * netTag tags each request, and mContext is both the progress host and the jump context.
     */
    public static void messageItemOnClick(Context mContext, String netTag, MessageBean item) {
        if (item == null) return;
        // Both guards run before any event, logging or request, so a null item or empty type2
        // produces no side effect.
        if (TextUtils.isEmpty(item.getType2())) return;

        // Four removal and dissolve types share one outcome: a single REMOVE_TEAM event on the
        // default EventBus and no page opened, so subscribers decide what follows.
        if (TextUtils.equals("REMOVE_TEAM", item.getType2())
                || TextUtils.equals("DISSOLVE_TEAM_USER", item.getType2())
                || TextUtils.equals("CLIENT_DISSOLVE_TEAM", item.getType2())
                || TextUtils.equals("SUPPLIER_DISSOLVE_TEAM", item.getType2())) {

            EventBus.getDefault().post(new EventBusMode("REMOVE_TEAM"));
            return;
        }

        LogUtils.e("xxxxtype2", item.getType2());

        // relId is the related record id. Depending on the case, it is reused as the page id, the
        // GET argument or a DTO field.
        String relId = item.getRelId();
        // pagePath is assigned exactly once in the if/else. That keeps it effectively final, so
        // the request callbacks below can capture it.
        String pagePath;

        String type1 = item.getType1();

        // Only type1 "PURCHASE" selects the purchase package; any other value, including null,
        // selects the market package. Example: type1 "SELL" with type2 "SELL_PAY" opens
        // pages_market/pages/deal_management/index.
        if (TextUtils.equals(type1, "PURCHASE")) {
            pagePath = "pages_purchase";
        } else {
            pagePath = "pages_market";
        }
        // Starts empty so that the guard after the switch skips the jump when no case set a page.
        String pages = "";
        Map<String, Object> params = new HashMap<>();

        switch (item.getType2()) {
            // These apply types and the quoted-price case below all open the apply detail page,
            // keyed by applyId set to relId.
            case "PURCHASE_APPLY_INVITE_REFUSE":
            case "PURCHASE_APPLY_END":
                pages = pagePath + "/pages/purchase_apply/detail";
                params.put("applyId", relId);
                break;
            case "PURCHASE_QUOTED_PRICE":
                pages = pagePath + "/pages/purchase_apply/detail";
                params.put("applyId", relId);
                break;
            // Plan approval messages of all three states share one detail page keyed by id.
            case "PURCHASE_PLAN_APPROVE":
            case "PURCHASE_PLAN_APPROVE_FAIL":
            case "PURCHASE_PLAN_APPROVE_SUCCESS":
                pages = pagePath + "/pages/purchase_detail/index";
                params.put("id", relId);
                break;
            // IM unread types open a root-level page with no package prefix and no parameters.
            case "PURCHASE_IM_UNREAD":
            case "SELL_IM_UNREAD":
                pages = "pages/receive_message/index";
                break;
            // Order result messages pass message=true. The approval variants below add isApprove,
            // and the pending-approval type also sets status APPROVING.
            case "PURCHASE_ORDER_FAIL":
            case "PURCHASE_ORDER_SUCCESS":
                pages = pagePath + "/pages/purchase_order/purchase_detail";
                params.put("orderId", relId);
                params.put("message", true);
                break;
            case "PURCHASE_ORDER_APPROVE_FAIL":
            case "PURCHASE_ORDER_APPROVE_SUCCESS":
                pages = pagePath + "/pages/purchase_order/purchase_detail";
                params.put("orderId", relId);
                params.put("message", true);
                params.put("isApprove", true);
                break;
            case "PURCHASE_ORDER_APPROVE":
                pages = pagePath + "/pages/purchase_order/purchase_detail";
                params.put("orderId", relId);
                params.put("message", true);
                params.put("isApprove", true);
                params.put("status", "APPROVING");
                break;
            // Contract detail pages distinguish message types by activeName. It is "7" here and
            // "1" for sell invite. It is "2" for sell approve, approve success and purchase
            // approve. It is "6" for sell approve fail and purchase success, and "3" for purchase
            // approve fail. The wait-sign types send no activeName and set isApprove to false.
            case "PURCHASE_CONTRACT_FAIL":
                pages = pagePath + "/pages/contact_manage/details";
                params.put("id", relId);
                params.put("activeName", "7");
                params.put("isApprove", true);
                params.put("type", "view");
                break;
            case "PURCHASE_RECONCILIATION_APPROVE":
                pages = pagePath + "/pages/purchase_reconciliation/reconciliationDetails";
                params.put("id", relId);
                params.put("isApprove", true);
                break;
            // The two chat types open the same purchase-package chat page whatever type1 was,
            // differing only in the integer type, 0 here and 1 below.
            case "PURCHASE_ORDER_CHAT_TO_PURCHASE":
                pages = "pages_purchase/pages/purchase_order/onlineChat";
                params.put("id", relId);
                params.put("type", 0);
                break;
            case "PURCHASE_ORDER_CHAT_TO_SUPPLIER":
                pages = "pages_purchase/pages/purchase_order/onlineChat";
                params.put("id", relId);
                params.put("type", 1);
                break;
            case "SELL_ORDER_INVITE":
                // This request is asynchronous and shows progress on mContext. The jump happens
                // only in the success callback with data, and the method returns straight away, so the
                // shared jump after the switch never runs for this type. relId is both the GET
                // argument and the page id. isShowApproval is true only when status is APPROVING
                // and the approve flag is Boolean.TRUE; a null flag counts as false.
                HttpClient.request(netTag, new TypeToken<Response<OrderSupplierDetailVO>>() {
                        }.getType(), (request, response) -> {
                    if (response.getData() == null) {
                        return;
                    }
                    String status = response.<OrderSupplierDetailVO>getData().getStatus();
                    Boolean isApprove = response.<OrderSupplierDetailVO>getData().getApprove();
                    Map<String, Object> pageParams = new HashMap<>();
                    pageParams.put("id", relId);
                    pageParams.put("type", "orderList");
                    pageParams.put("purchaseOrderId", response.<OrderSupplierDetailVO>getData().getPurchaseOrderId());
                    pageParams.put("isShowApproval", "APPROVING".equals(status) && Boolean.TRUE.equals(isApprove));
                    pageParams.put("status", response.<OrderSupplierDetailVO>getData().getStatus());
                    pageParams.put("contractStatus", response.<OrderSupplierDetailVO>getData().getContractStatus());
                    BaseUtils.jumpToWebView(mContext, pagePath + "/pages/order_management/detail", pageParams);
                }).showProgress(mContext).url("https://api.procurement.example/api-order/api/order/orderSupplierInfo/queryDetails").get(relId);
                return;
            // Unlike the invite case, this callback does not stop on null data. Every field
            // becomes null, isShowApproval becomes false and the page still opens. The page id
            // prefers the supplier order id and falls back to purchaseOrderId.
            case "SELL_ORDER_WAIT_SEND":
                HttpClient.request(netTag, new TypeToken<Response<WaitInvoiceVO>>() {
                }.getType(), (request, response) -> {
                    String orderSupplierId = response.getData() == null ? null : response.<WaitInvoiceVO>getData().getId();
                    String purchaseOrderId = response.getData() == null ? null : response.<WaitInvoiceVO>getData().getPurchaseOrderId();
                    String status = response.getData() == null ? null : response.<WaitInvoiceVO>getData().getStatus();
                    Boolean isApprove = response.getData() == null ? null : response.<WaitInvoiceVO>getData().isApprove();
                    Map<String, Object> pageParams = new HashMap<>();
                    // Example: id "" with purchaseOrderId "P9" gives id "P9", while id "S1" gives
                    // "S1" whatever purchaseOrderId is.
                    pageParams.put("id", TextUtils.isEmpty(orderSupplierId) ? purchaseOrderId : orderSupplierId);
                    pageParams.put("isShowApproval", "APPROVING".equals(status) && Boolean.TRUE.equals(isApprove));
                    pageParams.put("purchaseOrderId", purchaseOrderId);
                    pageParams.put("type", "orderList");
                    pageParams.put("isTask", 1);
                    BaseUtils.jumpToWebView(mContext, pagePath + "/pages/order_management/detail", pageParams);
                }).showProgress(mContext).url("https://api.procurement.example/api-order/api/order/orderSupplierInfo/queryDetails").get(relId);
                return;
            // Shipping notices open the acceptance list with an integer activeName of 1, where
            // most other cases pass activeName as a string.
            case "SHIP_NOTICE":
            case "SEND_GOODS_STORE_ADMIN":
                pages = pagePath + "/pages/acceptance_management/index";
                params.put("id", relId);
                params.put("activeName", 1);
                break;
            // Uses the same request and callback as the invite case except that contractStatus is
            // not passed; null data means no jump.
            case "SELL_DELAY_RECEIVE":
            case "SELL_DELAY_RECEIVE_SERVER":
                HttpClient.request(netTag, new TypeToken<Response<OrderSupplierDetailVO>>() {
                }.getType(), (request, response) -> {
                    if (response.getData() == null) {
                        return;
                    }
                    String status = response.<OrderSupplierDetailVO>getData().getStatus();
                    Boolean isApprove = response.<OrderSupplierDetailVO>getData().getApprove();
                    Map<String, Object> pageParams = new HashMap<>();
                    pageParams.put("id", relId);
                    pageParams.put("type", "orderList");
                    pageParams.put("purchaseOrderId", response.<OrderSupplierDetailVO>getData().getPurchaseOrderId());
                    pageParams.put("isShowApproval", "APPROVING".equals(status) && Boolean.TRUE.equals(isApprove));
                    pageParams.put("status", response.<OrderSupplierDetailVO>getData().getStatus());
                    BaseUtils.jumpToWebView(mContext, pagePath + "/pages/order_management/detail", pageParams);
                }).showProgress(mContext).url("https://api.procurement.example/api-order/api/order/orderSupplierInfo/queryDetails").get(relId);
                return;
            case "URGE_SUPPLIER_TO_BILL":
            case "SUPPLIER_WAIT_TO_INVOICE":
                // Asks for page 1 with size 100, filtered by relId; only the first record of that
                // page is used below.
                WaitPurchaseDTO orDTO = new WaitPurchaseDTO();
                orDTO.setCurrent(1);
                orDTO.setSize(100);
                orDTO.setRelId(relId);
                HttpClient.request(netTag, new TypeToken<Response<PageVO<WaitInvoice2VO>>>() {
                }.getType(), (request, response) -> {
                    if (response.getData() == null) {
                        return;
                    }
                    // An empty record list becomes null, so the next check treats empty and null
                    // lists alike. With no records, the progress still shows but no page opens.
                    List<WaitInvoice2VO> records = !BaseUtils.isEmptyList(response.<PageVO<WaitInvoice2VO>>getData().getRecords()) ? response.<PageVO<WaitInvoice2VO>>getData().getRecords() : null;
                    if (!BaseUtils.isEmptyList(records)) {
                        Map<String, Object> pageParams = new HashMap<>();
                        // The first record is passed to the page as a Gson JSON string under data.
                        pageParams.put("data", GsonUtils.toString(records.get(0)));
                        // The type label prefers the statement code. With an empty statementCode
                        // and supplierOrderNo "SO1", it is the order prefix followed by "SO1";
                        // otherwise it is the statement prefix followed by the code.
                        pageParams.put("type", TextUtils.isEmpty(records.get(0).getStatementCode()) ? "订单" + records.get(0).getSupplierOrderNo() : "对账单" + records.get(0).getStatementCode());
                        pageParams.put("currentTab", 0);
                        pageParams.put("isTask", 1);
                        // This target is fixed to the purchase package regardless of type1.
                        BaseUtils.jumpToWebView(mContext, "pages_purchase/pages/purchase_invoice/invoice_detail_done", pageParams);
                    }
                }).showProgress(mContext).url("https://api.procurement.example/api-order/api/invoice/open/queryWait").post(orDTO);
                return;
            // Sell order approval states share the order detail page and differ by activeName:
            // APPROVING with isShowApproval true, then REJECTED, then CONFIRMED.
            case "SELL_ORDER_APPROVE":
                pages = pagePath + "/pages/order_management/detail";
                params.put("id", relId);
                params.put("isShowApproval", true);
                params.put("activeName", "APPROVING");
                break;
            case "SELL_ORDER_APPROVE_FAIL":
                pages = pagePath + "/pages/order_management/detail";
                params.put("id", relId);
                params.put("activeName", "REJECTED");
                break;
            case "SELL_ORDER_APPROVE_SUCCESS":
                pages = pagePath + "/pages/order_management/detail";
                params.put("id", relId);
                params.put("activeName", "CONFIRMED");
                break;
            case "SELL_CONTRACT_SIGN":
                // The contract details are fetched only for supplierId. The page id is still
                // relId, and null data means no jump.
                HttpClient.request(netTag, new TypeToken<Response<MarketContractSignVO>>() {
                }.getType(), (request, response) -> {
                    if (response.getData() == null) {
                        return;
                    }
                    String supplierId = response.<MarketContractSignVO>getData().getSupplierId();
                    Map<String, Object> pageParams = new HashMap<>();
                    pageParams.put("id", relId);
                    pageParams.put("supplierId", supplierId);
                    BaseUtils.jumpToWebView(mContext, pagePath + "/pages/contact_manage/details", pageParams);
                }).showProgress(mContext).url("https://api.procurement.example/api-contract/api/contract/info/queryDetails").get(relId);
                return;
            case "SELL_CONTRACT_WAIT_SIGN":
                pages = pagePath + "/pages/contact_manage/details";
                params.put("id", relId);
                params.put("isApprove", false);
                params.put("type", "view");
                break;
            case "PURCHASE_CONTRACT_WAIT_SIGN":
                pages = pagePath + "/pages/contact_manage/details";
                params.put("id", relId);
                params.put("isApprove", false);
                params.put("type", "view");
                // supplierId is added only when moreParam is non-empty, and is read from that JSON
                // parsed as MoreParamVO.
                if (!TextUtils.isEmpty(item.getMoreParam()))
                    params.put("supplierId", GsonUtils.toBean(item.getMoreParam(), MoreParamVO.class).getSupplierId());
                break;
            case "SELL_CONTRACT_INVITE":
                pages = pagePath + "/pages/contact_manage/details";
                params.put("id", relId);
                params.put("activeName", "1");
                params.put("isApprove", true);
                params.put("type", "view");
                break;
            case "SELL_CONTRACT_APPROVE":
                pages = pagePath + "/pages/contact_manage/details";
                params.put("id", relId);
                params.put("activeName", "2");
                params.put("isApprove", true);
                params.put("type", "view");
                break;
            case "SELL_CONTRACT_APPROVE_SUCCESS":
            case "PURCHASE_CONTRACT_APPROVE_SUCCESS":
                pages = pagePath + "/pages/contact_manage/details";
                params.put("id", relId);
                params.put("activeName", "2");
                params.put("isApprove", true);
                params.put("type", "view");
                break;
            case "SELL_CONTRACT_APPROVE_FAIL":
            case "PURCHASE_CONTRACT_SUCCESS":
                pages = pagePath + "/pages/contact_manage/details";
                params.put("id", relId);
                params.put("activeName", "6");
                params.put("isApprove", true);
                params.put("type", "view");
                break;
            case "PURCHASE_CONTRACT_APPROVE_FAIL":
                pages = pagePath + "/pages/contact_manage/details";
                params.put("id", relId);
                params.put("activeName", "3");
                params.put("isApprove", true);
                params.put("type", "view");
                break;
            case "PURCHASE_CONTRACT_SIGN":
                HttpClient.request(netTag, new TypeToken<Response<PurchaseContractSignVO>>() {
                }.getType(), (request, response) -> {
                    if (response.getData() == null) {
                        return;
                    }
                    // isApprove is passed as the boxed value from the response, so the page can
                    // receive null.
                    Boolean isApprove = response.<PurchaseContractSignVO>getData().isApprove();
                    Map<String, Object> pageParams = new HashMap<>();
                    pageParams.put("id", relId);
                    pageParams.put("isApprove", isApprove);
                    BaseUtils.jumpToWebView(mContext, pagePath + "/pages/contact_manage/details", pageParams);
                }).showProgress(mContext).url("https://api.procurement.example/api-contract/api/contract/info/queryDetails").get(relId);
                return;
            case "PURCHASE_CONTRACT_APPROVE":
                pages = pagePath + "/pages/contact_manage/details";
                params.put("id", relId);
                params.put("activeName", "2");
                params.put("isApprove", true);
                params.put("type", "view");
                break;
            // Budget messages open one browse page with editId set to relId and differ by type: 0
            // for approve, 1 for success, 2 for fail.
            case "PURCHASE_BUDGET_APPROVE":
                pages = pagePath + "/pages/browse/index";
                params.put("editId", relId);
                params.put("isApprove", true);
                params.put("type", 0);
                break;
            case "PURCHASE_BUDGET_APPROVE_SUCCESS":
                pages = pagePath + "/pages/browse/index";
                params.put("editId", relId);
                params.put("isApprove", true);
                params.put("type", 1);
                break;
            case "PURCHASE_BUDGET_APPROVE_FAIL":
                pages = pagePath + "/pages/browse/index";
                params.put("editId", relId);
                params.put("isApprove", true);
                params.put("type", 2);
                break;
            // Supplier membership messages open a root-level page with type applyAudit, ignoring
            // pagePath.
            case "SUPPLIER_MEMBER_APPROVE_SUCCESS":
            case "SUPPLIER_MEMBER_APPROVE"://供应商申请
                pages = "pages/about_my/please_expect";
                params.put("id", relId);
                params.put("type", "applyAudit");
                break;
            // Jumps even when data is null, passing null auditStatus and companyId; the page id
            // stays relId.
            case "INVITE_SUPPLIER_RESULT":
                HttpClient.request(netTag, new TypeToken<Response<SupplierInfoVO>>() {
                        }.getType(), (request, response) -> {
                    Integer auditStatus = response.getData() == null ? null : response.<SupplierInfoVO>getData().getAuditStatus();
                    String companyId = response.getData() == null ? null : response.<SupplierInfoVO>getData().getCompanyId();
                    Map<String, Object> pageParams = new HashMap<>();
                    pageParams.put("id", relId);
                    pageParams.put("auditStatus", auditStatus);
                    pageParams.put("type", "inviteRecord");
                    pageParams.put("companyId", companyId);
                    BaseUtils.jumpToWebView(mContext, pagePath + "/pages/customerManagement/market_customerManagementDetail", pageParams);
                }).showProgress(mContext).url("https://api.procurement.example/api-business/api/businessRel/queryApplyDetails").get(relId);
                return;
            // Uses the same endpoint as the result case, but the page id is the id returned in the
            // response rather than relId. The audit status goes under "status". With null data
            // every value, the id included, is null.
            case "INVITE_SUPPLIER":
                HttpClient.request(netTag, new TypeToken<Response<SupplierInfoVO>>() {
                        }.getType(), (request, response) -> {
                    String supplierId = response.getData() == null ? null : response.<SupplierInfoVO>getData().getId();
                    Integer auditStatus = response.getData() == null ? null : response.<SupplierInfoVO>getData().getAuditStatus();
                    String companyId = response.getData() == null ? null : response.<SupplierInfoVO>getData().getCompanyId();
                    String logo = response.getData() == null ? null : response.<SupplierInfoVO>getData().getLogo();
                    Integer avgScore = response.getData() == null ? null : response.<SupplierInfoVO>getData().getAvgScore();
                    Map<String, Object> pageParams = new HashMap<>();
                    pageParams.put("id", supplierId);
                    pageParams.put("status", auditStatus);
                    pageParams.put("type", "applyAudit");
                    pageParams.put("companyId", companyId);
                    pageParams.put("logo", logo);
                    pageParams.put("avgScore", avgScore);
                    BaseUtils.jumpToWebView(mContext, pagePath + "/pages/customerManagement/market_customerManagementDetail", pageParams);
                }).showProgress(mContext).url("https://api.procurement.example/api-business/api/businessRel/queryApplyDetails").get(relId);
                return;
            // Without moreParam the method returns with no jump; the two checks together reject
            // both null and empty strings.
            case "APPLY_CONSULT_SUPPLIER_REPLY"://供应商回复报价
                if (item.getMoreParam() != null && !TextUtils.isEmpty(item.getMoreParam())) {
                    // companyId for the page comes from the moreParam JSON, parsed as
                    // MessageBean.MoreParamBean.
                    MessageBean.MoreParamBean mParam = GsonUtils.toBean(item.getMoreParam(), MessageBean.MoreParamBean.class);
                    pages = pagePath + "/pages/purchase_consult/supQuotationDetails";
                    params.put("applyId", relId);
                    params.put("isCounsult", "1");
                    params.put("companyId", mParam.getCompanyId());
                } else {
                    return;
                }

                break;
            case "APPLY_BUSINESS_SUPPLIER_REPLY": //供应商报价
                pages = pagePath + "/pages/purchase_apply/inquiryQuotations";
                params.put("applyId", relId);
                params.put("isType", 0);//待采供应商报价
                params.put("isofferType", 0);
                // The message sender fills both dutyId and createBy.
                params.put("dutyId", item.getSender());
                params.put("createBy", item.getSender());
                break;
            // Uses the same moreParam gate as the consult reply: no moreParam means no jump.
            case "APPLY_BUSINESS_INQUIRY_SUPPLIER_REPLY":
                if (item.getMoreParam() != null && !TextUtils.isEmpty(item.getMoreParam())) {
                    MessageBean.MoreParamBean mParam = GsonUtils.toBean(item.getMoreParam(), MessageBean.MoreParamBean.class);
                    pages = pagePath + "/pages/purchase_apply/supQuotationDetails";
                    params.put("applyId", relId);
                    params.put("isType", 0);
                    params.put("isofferType", 0);
                    params.put("dutyId", item.getSender());
                    params.put("createBy", item.getSender());
                    params.put("companyId", mParam.getCompanyId());
                } else {
                    return;
                }
                break;
            case "APPLY_BUSINESS_BIDDING_SUPPLIER_REPLY":
                if (item.getMoreParam() != null && !TextUtils.isEmpty(item.getMoreParam())) {
                    MessageBean.MoreParamBean mParam = GsonUtils.toBean(item.getMoreParam(), MessageBean.MoreParamBean.class);
                    pages = pagePath + "/pages/purchase_apply/bidQuotationDetails";
                    params.put("applyId", relId);
                    params.put("companyId", mParam.getCompanyId());
                } else {
                    return;
                }
                break;
            // The three purchaser reply types look up the business record for its applyId and open
            // the business detail page with type 0. Null data still jumps, with applyId null.
            case "APPLY_BUSINESS_PURCHASE_REPLY"://采购商回复
            case "APPLY_BUSINESS_INQUIRY_PURCHASE_REPLY":
            case "APPLY_BUSINESS_BIDDING_PURCHASE_REPLY":
                HttpClient.request(netTag, new TypeToken<Response<BusinessDetailVO>>() {
                }.getType(), (request, response) -> {
                    String applyId = response.getData() == null ? null : response.<BusinessDetailVO>getData().getApplyId();
                    Map<String, Object> pageParams = new HashMap<>();
                    pageParams.put("id", relId);
                    pageParams.put("type", 0);
                    pageParams.put("applyId", applyId);
                    BaseUtils.jumpToWebView(mContext, pagePath + "/pages/business_management/detail", pageParams);
                }).showProgress(mContext).url("https://api.procurement.example/api-apply/api/apply/business/queryDetails").get(relId);
                return;
            // Payable messages share the order detail page; isApprove here is the string
            // "isApprove", not a boolean.
            case "NON_MALL_NEED_PAY"://订单管理应付管理
            case "NEED_PAY_APPROVE":
            case "NEED_PAY_APPROVE_SUCCESS":
            case "NEED_PAY_APPROVE_FAIL":
            case "MALL_NEED_PAY":
            case "PURCHASE_WAIT_NEED_PAY":
                pages = pagePath + "/pages/deal_management/orderDetail";
                params.put("id", relId);
                params.put("isApprove", "isApprove");
                break;
            case "PURCHASE_RECONCILIATION_APPROVE_FAIL":
            case "PENDING_PAYMENT":
                pages = pagePath + "/pages/purchase_reconciliation/reconciliationDetails";
                params.put("id", relId);
                break;
            case "APPLY_TENDERS_CHANGE"://招投标
            case "APPLY_TENDERS_OPEN":
            case "APPLY_TENDERS_PUBLISH":
            case "APPLY_TENDERS_CANDIDATE_COMPANY":
            case "APPLY_TENDERS_WINNING_COMPANY":
                // The purchase side opens the tender page directly and breaks to the shared jump.
                // Any other package first fetches the business record, as the purchaser reply
                // cases do, and returns.
                if (pagePath.equals("pages_purchase")) {
                    pages = "pages_purchase/pages/inviteTenders/index";
                    params.put("id", relId);

                } else {
                    HttpClient.request(netTag, new TypeToken<Response<BusinessDetailVO>>() {
                    }.getType(), (request, response) -> {
                        String applyId = response.getData() == null ? null : response.<BusinessDetailVO>getData().getApplyId();
                        Map<String, Object> pageParams = new HashMap<>();
                        pageParams.put("id", relId);
                        pageParams.put("type", 0);
                        pageParams.put("applyId", applyId);
                        BaseUtils.jumpToWebView(mContext, pagePath + "/pages/business_management/detail", pageParams);
                    }).showProgress(mContext).url("https://api.procurement.example/api-apply/api/apply/business/queryDetails").get(relId);
                    return;
                }
                break;
            // Clue messages pass relId as applyId, while the source message case below passes it
            // as id with status 1.
            case "SELL_CLUE":
            case "SELL_CLUE_INVITE":
                pages = pagePath + "/pages/clueManagement/detail";
                params.put("applyId", relId);
                break;
            case "PURCHASE_SOURCE_MESSAGE":
                pages = pagePath + "/pages/clueManagement/detail";
                params.put("id", relId);
                params.put("status", 1);
                break;
            // Opens the clue list rather than a detail page, with tabEnum 7.
            case "SELL_BUSINESS_CLUE_ASSIGN":
                pages = pagePath + "/pages/clueManagement/index";
                params.put("id", relId);
                params.put("tabEnum", 7);
                break;
            // applyId is added only when moreParam is non-empty, parsed as MoreParamVO; type 1 is
            // set either way.
            case "BUSINESS_ASSIGN":
                pages = pagePath + "/pages/business_management/detail";
                params.put("id", relId);
                if (!TextUtils.isEmpty(item.getMoreParam())) {
                    MoreParamVO moreParamVO = GsonUtils.toBean(item.getMoreParam(), MoreParamVO.class);
                    params.put("applyId", moreParamVO.getApplyId());
                }
                params.put("type", 1);
                break;
            case "SELL_PAY":
                pages = pagePath + "/pages/deal_management/index";
                params.put("id", relId);
                break;
            case "SELL_BUSINESS_QUOTED_REMIND":
            case "SELL_BUSINESS_BID_START_REMIND":
                pages = pagePath + "/pages/business_management/index";
                params.put("id", relId);
                break;
            case "PURCHASE_SCHEME_APPROVE":  //采购方案审批
            case "PURCHASE_SCHEME_APPROVE_FAIL":
            case "PURCHASE_SCHEME_APPROVE_SUCCESS":
                pages = pagePath + "/pages/allot_apply/detail";
                params.put("applyId", relId);
                break;
            // Fixed to the purchase package regardless of type1, unlike the scheme approval group
            // above, which follows pagePath.
            case "PURCHASE_SCHEME_WAIT":
                params.put("applyId", relId);
                pages = "pages_purchase/pages/allot_apply/detail";
                break;
            // After-sale types open the market package page with no parameters, whatever type1
            // was.
            case "APPLY_AFTER_SALE":
            case "AFTER_SALE_FAIL":
                pages = "pages_market/pages/orderAfterSale/index";
                break;
            // Apply approval and failure pass isApprove 1. The give-up case below omits it, and
            // the success case sets it again.
            case "PURCHASE_APPLY_APPROVE"://购买审批申请
            case "PURCHASE_APPLY_APPROVE_FAIL":
                pages = pagePath + "/pages/purchase_apply/detail";
                params.put("applyId", relId);
                params.put("isApprove", 1);
                break;
            case "PURCHASE_APPLY_INVITE_GIVE_UP_QUOTED": //放弃报价
                pages = pagePath + "/pages/purchase_apply/detail";
                params.put("applyId", relId);
                break;
            case "PURCHASE_APPLY_APPROVE_SUCCESS":
                pages = pagePath + "/pages/purchase_apply/detail";
                params.put("applyId", relId);
                params.put("isApprove", 1);
                break;
            case "PURCHASE_RECONCILIATION_APPROVE_SUCCESS":
                pages = pagePath + "/pages/purchase_reconciliation/reconciliationDetails";
                params.put("id", relId);
                params.put("activeName", "1");
                break;
            case "APPLY_RESULT_APPROVE":
            case "APPLY_RESULT_APPROVE_FAIL":
            case "APPLY_RESULT_APPROVE_SUCCESS":
                pages = pagePath + "/pages/result/result_details";
                params.put("id", relId);
                break;
            // Opens the list page with no parameters, so relId is not used.
            case "STAY_PURCHASE_WAIT":
                pages = pagePath + "/pages/stay_list/index";
                break;
            // Opens the consultation reply page in check mode with a fixed status 1, its
            // statusText and tabStatus 0.
            case "APPLY_CONSULT_PURCHASE_REPLY":
                pages = pagePath + "/pages/consultingService/consultationReply";
                params.put("applyId", relId);
                params.put("type", "check");
                params.put("status", 1);
                params.put("statusText", "已回复");
                params.put("tabStatus", 0);
                params.put("isConsulte", true);
                break;
            // Fetches the payable details only for settlementName; null data still opens the page
            // with a null name.
            case "SUPPLIER_WAIT_RECEIVABLES":
                HttpClient.request(netTag, new TypeToken<Response<WaitCollectionVO>>() {
                }.getType(), (request, response) -> {
                    String settlementName = response.getData() == null ? null : response.<WaitCollectionVO>getData().getSettlementName();
                    Map<String, Object> pageParams = new HashMap<>();
                    pageParams.put("isTask", 1);
                    pageParams.put("id", relId);
                    pageParams.put("activeIndex", 0);
                    pageParams.put("settlementName", settlementName);
                    BaseUtils.jumpToWebView(mContext, pagePath + "/pages/returnedMoney/returnedDetail", pageParams);
                }).showProgress(mContext).url("https://api.procurement.example/api-order/api/needPay/supplierQueryDetails").get(relId);
                return;
            // Opens a root-level page without relId or any parameter.
            case "INVITE_JOIN_TEAM":
                pages = "pages/company_info/joinCompanyInvited/index";
                break;
            // The inspector wait passes only id, and the approval group below adds type "0".
            // Unqualified waits go to the deliver details page instead.
            case "QUALITY_INSPECTOR_WAIT":
                pages = pagePath + "/pages/quality_management/detail";
                params.put("id", relId);
                break;
            case "QUALITY_INSPECTION_APPROVE":
            case "QUALITY_INSPECTION_APPROVE_FAIL":
            case "QUALITY_INSPECTION_APPROVE_SUCCESS":
                pages = pagePath + "/pages/quality_management/detail";
                params.put("id", relId);
                params.put("type", "0");
                break;
            case "QUALITY_INSPECTION_UNQUALIFIED_WAIT":
                pages = pagePath + "/pages/deliver/details";
                params.put("id", relId);
                break;
            // Use approvals share one detail page. Pending uses activeName "1" plus isApproval,
            // fail uses "2" and success uses "4".
            case "USE_APPROVE":
                pages = pagePath + "/pages/purchase_requisitionApply/detail";
                params.put("id", relId);
                params.put("isApproval", "isApproval");
                params.put("activeName", "1");
                break;
            case "USE_APPROVE_FAIL":
                pages = pagePath + "/pages/purchase_requisitionApply/detail";
                params.put("id", relId);
                params.put("activeName", "2");
                break;
            case "USE_APPROVE_SUCCESS":
                pages = pagePath + "/pages/purchase_requisitionApply/detail";
                params.put("id", relId);
                params.put("activeName", "4");
                break;
            // Consult approval sets isCounsult 1, isApprove 1 and isApproval; the end case drops
            // only isCounsult.
            case "PURCHASE_CONSULT_APPROVE":
                pages = pagePath + "/pages/purchase_consult/detail";
                params.put("applyId", relId);
                params.put("isCounsult", 1);
                params.put("isApprove", 1);
                params.put("isApproval", "isApproval");
                break;
            case "PURCHASE_CONSULT_END":
                pages = pagePath + "/pages/purchase_consult/detail";
                params.put("applyId", relId);
                params.put("isApprove", 1);
                params.put("isApproval", "isApproval");
                break;
            // Pending stock-taking approval opens in audit mode on activeName "2"; the success and
            // fail results pass only id.
            case "STORE_CHECK_APPROVE":
                pages = pagePath + "/pages/purchase_stockTaking/stockTaking_detail";
                params.put("id", relId);
                params.put("type", "audit");
                params.put("activeName", "2");
                break;
            case "STORE_CHECK_APPROVE_SUCCESS":
            case "STORE_CHECK_APPROVE_FAIL":
                pages = pagePath + "/pages/purchase_stockTaking/stockTaking_detail";
                params.put("id", relId);
                break;
            case "PURCHASE_RECEIVE_GOODS"://采购收货
                pages = pagePath + "/pages/acceptance_management/details";
                params.put("id", relId);
                params.put("type", "view");
                params.put("status", 0);
                break;

            // Team join pages are root-level and ignore pagePath. On the invite record page,
            // tabStatus 1 or 2 picks the tab.
            case "APPLY_JOIN_TEAM":
                params.put("id", relId);
                pages = "pages/company_info/joinCompanyCheck/index";
                break;
            case "INVITE_JOIN_TEAM_FAIL":
                params.put("id", relId);
                params.put("tabStatus", 2);
                pages = "pages/company_info/membersInvitedRecord/index";
                break;
            case "INVITE_JOIN_TEAM_SUCCESS":
                params.put("id", relId);
                params.put("tabStatus", 1);
                pages = "pages/company_info/membersInvitedRecord/index";
                break;
            case "APPLY_JOIN_TEAM_SUCCESS":
            case "APPLY_JOIN_TEAM_FAIL":
                params.put("id", relId);
                params.put("tabStatus", 1);
                pages = "pages/company_info/joinTeam/index";
                break;
            case "PURCHASE_APPLY_BID_START":
                pages = pagePath + "/pages/purchase_apply/detail";
                params.put("applyId", relId);
                break;
            case "PURCHASE_RECRUIT":
                pages = pagePath + "/pages/customerDevelopment/detail";
                params.put("id", relId);
                break;
            case "PURCHASE_WAIT_COLLECT_INVOICE":
                // The invoice query is a POST with relId as orderInvoiceId and an empty
                // purchaseOrderId.
                OrderInvoiceDTO dto = new OrderInvoiceDTO();
                dto.setOrderInvoiceId(relId);
                dto.setPurchaseOrderId("");
                HttpClient.request(netTag, new TypeToken<Response<WaitInvoiceVO>>() {
                }.getType(), (request, response) -> {
                    String supplierInvoiceId = response.getData() == null ? null : response.<WaitInvoiceVO>getData().getId();
                    String purchaseOrderId = response.getData() == null ? null : response.<WaitInvoiceVO>getData().getPurchaseOrderId();
                    Integer confirmStatus = response.getData() == null ? null : response.<WaitInvoiceVO>getData().getConfirmStatus();
                    String purchaseId = response.getData() == null ? null : response.<WaitInvoiceVO>getData().getPurchaseId();

                    String statementCode = response.getData() == null ? null : response.<WaitInvoiceVO>getData().getStatementCode();

                    String purchaseOrderNo = response.getData() == null ? null : response.<WaitInvoiceVO>getData().getPurchaseOrderNo();
                    Map<String, Object> pageParams = new HashMap<>();
                    // A null confirmStatus becomes 0 in both status and confirmStatus, so the page
                    // receives a number for each.
                    pageParams.put("status", confirmStatus == null ? 0 : confirmStatus);
                    // Uses the same fallback as the order wait-send case: the supplier invoice id
                    // when present, otherwise purchaseOrderId.
                    pageParams.put("id", TextUtils.isEmpty(supplierInvoiceId) ? purchaseOrderId : supplierInvoiceId);
                    pageParams.put("purchaseId", purchaseId);
                    pageParams.put("confirmStatus", confirmStatus != null ? confirmStatus : 0);
                    // The whole response payload is also passed as a fastjson string under data.
                    pageParams.put("data", JSON.toJSONString(response.getData()));
                    BaseUtils.jumpToWebView(mContext, pagePath + "/pages/purchase_invoice/invoice_detail", pageParams);
                }).showProgress(mContext).url("https://api.procurement.example/api-order/api/invoice/open/queryDetails").post(dto);

                return;
            case "PURCHASE_WAIT_EVALUATE":
                HttpClient.request(netTag, new TypeToken<Response<PayDetailsVO>>() {
                }.getType(), (request, response) -> {
                    // With no data nothing opens. Otherwise each field below is replaced by ""
                    // when null or empty, so the page gets no null values.
                    if (response.getData() == null) {
                        return;
                    }
                    String evaluateId = TextUtils.isEmpty(response.<PayDetailsVO>getData().getEvaluateId()) ? "" : response.<PayDetailsVO>getData().getEvaluateId();

                    String title = TextUtils.isEmpty(response.<PayDetailsVO>getData().getTitle()) ? "" : response.<PayDetailsVO>getData().getTitle();

                    String orderId = TextUtils.isEmpty(response.<PayDetailsVO>getData().getId()) ? "" : response.<PayDetailsVO>getData().getId();

                    String supplierName = TextUtils.isEmpty(response.<PayDetailsVO>getData().getSupplierName()) ? "" : response.<PayDetailsVO>getData().getSupplierName();

                    String orderNo = TextUtils.isEmpty(response.<PayDetailsVO>getData().getOrderNo()) ? "" : response.<PayDetailsVO>getData().getOrderNo();

                    String supplierId = TextUtils.isEmpty(response.<PayDetailsVO>getData().getSupplierId()) ? "" : response.<PayDetailsVO>getData().getSupplierId();


                    Map<String, Object> pageParams = new HashMap<>();
                    pageParams.put("id", evaluateId);
                    pageParams.put("title", title);
                    pageParams.put("orderId", orderId);
                    pageParams.put("supplierName", supplierName);
                    pageParams.put("orderNo", orderNo);
                    pageParams.put("supplierId", supplierId);
                    pageParams.put("type", "view");
                    pageParams.put("status", 1);
                    pageParams.put("evalutaionStatus", "待评价");
                    BaseUtils.jumpToWebView(mContext, pagePath + "/pages/evaluation_management/add_evaluation", pageParams);
                }).showProgress(mContext).url("https://api.procurement.example/api-order/api/order/orderPurchaseInfo/queryDetails").get(relId);
                return;

            // Supplier management details use type applyAudit for invites, and type view for
            // results and free-relationship success. The pending free-relationship approval uses
            // view plus status 5.
            case "INVITE_CLIENT":
                pages = pagePath + "/pages/purchase_supplierManagement/purchase_supplierDetail";
                params.put("id", relId);
                params.put("type", "applyAudit");
                break;
            case "INVITE_CLIENT_RESULT":
            case "BUSINESS_FREE_REL_APPROVE_SUCCESS":
                pages = pagePath + "/pages/purchase_supplierManagement/purchase_supplierDetail";
                params.put("id", relId);
                params.put("type", "view");
                break;
            case "BUSINESS_FREE_REL_APPROVE":
                pages = pagePath + "/pages/purchase_supplierManagement/purchase_supplierDetail";
                params.put("id", relId);
                params.put("status", 5);
                params.put("type", "view");
                break;
            // Unlike the purchase evaluation, null data still jumps. The ids become "" while
            // title, orderNo, purchaseName and companyId stay null.
            case "SELL_WAIT_EVALUATE":
                HttpClient.request(netTag, new TypeToken<Response<WaitEvaluateVO>>() {
                }.getType(), (request, response) -> {
                    String orderSupplierId = response.getData() == null ? null : response.<WaitEvaluateVO>getData().getId();

                    String title = response.getData() == null ? null : response.<WaitEvaluateVO>getData().getTitle();

                    String orderNo = response.getData() == null ? null : response.<WaitEvaluateVO>getData().getOrderNo();

                    String companyId = response.getData() == null ? null : response.<WaitEvaluateVO>getData().getCompanyId();

                    String purchaseOrderId = response.getData() == null ? null : response.<WaitEvaluateVO>getData().getPurchaseOrderId();

                    String purchaseName = response.getData() == null ? null : response.<WaitEvaluateVO>getData().getPurchaseName();


                    Map<String, Object> pageParams = new HashMap<>();
                    // The supplier order id is sent both as id and as supplierOrderId. The
                    // purchaser name goes under supplierName and companyId under supplierId.
                    // status is the string "1" rather than the integer 1 used for purchase
                    // evaluation.
                    pageParams.put("id", TextUtils.isEmpty(orderSupplierId) ? "" : orderSupplierId);
                    pageParams.put("title", title);
                    pageParams.put("orderId", TextUtils.isEmpty(purchaseOrderId) ? "" : purchaseOrderId);
                    pageParams.put("supplierName", purchaseName);
                    pageParams.put("orderNo", orderNo);
                    pageParams.put("supplierOrderId", TextUtils.isEmpty(orderSupplierId) ? "" : orderSupplierId);
                    pageParams.put("supplierId", companyId);
                    pageParams.put("type", "view");
                    pageParams.put("evalutaionStatus", "待评价");
                    pageParams.put("status", "1");
                    pageParams.put("isTask", 1);
                    BaseUtils.jumpToWebView(mContext, pagePath + "/pages/evaluation_market/add_evaluation_market", pageParams);
                }).showProgress(mContext).url("https://api.procurement.example/api-order/api/order/orderSupplierInfo/queryDetails").get(relId);
                return;
            // Unlisted type2 values return without opening anything.
            default:
                return;
        }
        // Only cases that broke out of the switch reach here; every request case has already
        // returned.
        if (!TextUtils.isEmpty(pages))
            BaseUtils.jumpToWebView(mContext, pages, params);
    }
}
