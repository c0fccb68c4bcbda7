/*
 * Checks AppUtil's routing from inside a running MessageActivity: moduleJumpTo for home tiles,
 * getModuleTypeName for approval types and messageItemOnClick for tapped messages. tap builds a
 * MessageBean from a short string, passes it with the screen's net tag and waits out any record
 * fetch the route makes. opened then reduces the started intent's url to its page and sorted
 * query, so a whole route compares as one string. check runs a table of such pairs, and close
 * tears the screen down and resets PushConstant.COMPANY_APP_TYPE, which one test changes.
 */
package com.brarerix.android_procurement.utils;

import static com.brarerix.android_procurement.home.activity.MessageScreens.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brarerix.android_procurement.home.activity.MessageActivity;
import com.brarerix.android_procurement.home.model.MessageBean;
import com.brarerix.api_base.BackendTest;
import com.brarerix.api_base.common.PushConstant;
import com.brarerix.api_base.network.SystemConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * AppUtil's routes from a module tile or a tapped message, started in the message centre (their caller).
 */
public class AppUtilTest extends BackendTest {

    /**
     * Kept so close can take the activity through pause, stop and destroy.
     */
    private ActivityController<MessageActivity> controller;
    private MessageActivity screen;

    @Before
    public void open() {
        signIn();
        controller = Robolectric.buildActivity(MessageActivity.class).setup();
        screen = controller.get();
        // Lets the requests the message screen makes on start finish, so they are not still
        // pending when a tap waits.
        waitForRequests();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        // The field is static, so the 2 set while testing invoice tiles would otherwise carry into
        // later tests.
        PushConstant.COMPANY_APP_TYPE = 0;
    }

    /** Taps a message "TYPE1 TYPE2 relId [moreParam]" and returns the page opened as "page query", "" for none. */
    private String tap(String message) {
        // Split on single spaces: parts 0 to 2 are required, and a moreParam must itself contain
        // no spaces, which the JSON in these tests keeps.
        String[] m = message.split(" ");
        JsonObject bean = new JsonObject();
        bean.addProperty("type1", m[0]);
        bean.addProperty("type2", m[1]);
        bean.addProperty("relId", m[2]);
        // A fixed sender; it reappears as createBy and dutyId in the inquiry quotation route.
        bean.addProperty("sender", "10002");
        bean.addProperty("moreParam", m.length > 3 ? m[3] : "");
        // Gson maps the built object's properties onto a MessageBean by name.
        AppUtil.messageItemOnClick(screen, screen.getNetTag(), new Gson().fromJson(bean, MessageBean.class));
        waitForRequests();
        return opened();
    }

    private String opened() {
        Intent next = shadowOf(screen).getNextStartedActivity();
        // No started activity reads as "", the answer expected for routes that open nothing.
        if (next == null) {
            return "";
        }
        String url = next.getStringExtra("url");
        // Drops the web base url and everything after '?', then appends the parsed query in a
        // TreeMap so its keys print sorted; for example base + "pages/x?b=2&a=1" becomes "pages/x
        // {a=1, b=2}".
        return url.substring(SystemConfig.CURRENT_URL_WEB_VIEW.length()).split("\\?")[0] + " " + new java.util.TreeMap<>(query(url));
    }

    /** Each line: the message, then the page and its query as opened() gives them. */
    private void check(String... table) {
        // The table alternates message and expected result, so it steps by two and needs an even
        // length.
        for (int i = 0; i < table.length; i += 2) {
            // The message is the assertion label, naming the row that failed.
            assertEquals(table[i], table[i + 1], tap(table[i]));
        }
    }

    @Test
    public void moduleTilesOpenTheirNativeListOrTheirWebPage() {
        // Each row holds the tile name, the simple name of the expected activity, and the string
        // form of its extra, or "" when the intent has no extras.
        String[][] natives = {{"待采项目", "PurchaseApplyListActivity", ""}, {"领用申请", "RequisitionApplyListActivity", ""},
                {"采购立项", "PurchaNeedActivity", ""}, {"采购过程管理", "PurchaserProcessListActivity", ""},
                {"竞争性谈判", "PurchaserProcessListActivity", "PURCHASER_PROCESS_TYPE_3"},
                {"竞价采购", "PurchaserProcessListActivity", "PURCHASER_PROCESS_TYPE_2"},
                {"询价采购", "PurchaserProcessListActivity", "PURCHASER_PROCESS_TYPE_1"},
                {"采购订单", "PurchaserOrderListActivity", ""}, {"单一来源", "PurchaserOrderListActivity", "2"},
                {"协议采购", "PurchaserOrderListActivity", "3"}};
        for (String[] n : natives) {
            // The same path "/x" is passed for every native tile; the activity chosen follows the
            // name.
            AppUtil.moduleJumpTo(screen, n[0], "/x");
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertTrue(n[0], next.getComponent().getClassName().endsWith("." + n[1]));
            // Only the value under the first extra key is compared.
            Object extra = next.getExtras() == null ? "" : next.getExtras().get(next.getExtras().keySet().iterator().next());
            assertEquals(n[0], n[2], String.valueOf(extra));
        }
        AppUtil.moduleJumpTo(screen, "发票管理", "pages_purchase/pages/invoice/index");
        assertEquals("pages_purchase/pages/invoice/index {type=purchase}", opened());
        // The invoice page gets type=purchase while the app type is 0, and type=market once it is
        // 2.
        PushConstant.COMPANY_APP_TYPE = 2;
        AppUtil.moduleJumpTo(screen, "发票管理", "pages_market/pages/invoice/index");
        assertEquals("pages_market/pages/invoice/index {type=market}", opened());
        AppUtil.moduleJumpTo(screen, "库存盘点", "pages_purchase/pages/stock/index");
        assertEquals("pages_purchase/pages/stock/index {}", opened());
        // An empty tile name opens nothing, even with a valid path.
        AppUtil.moduleJumpTo(screen, "", "pages_purchase/pages/stock/index");
        assertEquals("", opened());
    }

    @Test
    public void moduleNamesMapToTheirApprovalTypes() {
        // names and types are parallel: each name expects the type at the same index.
        String[] names = {"我的供应商", "待采项目", "领用申请", "采购立项", "采购订单", "采购预算", "库存盘点", "应付管理", "订单管理"};
        String[] types = {"SUPPLIER_MEMBER_APPROVE", "PURCHASE_APPLY_APPROVE", "USE_APPROVE", "PURCHASE_PLAN_APPROVE",
                "PURCHASE_ORDER_APPROVE", "PURCHASE_BUDGET_APPROVE", "STORE_CHECK_APPROVE", "NEED_PAY_APPROVE", "SELL_ORDER_APPROVE"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(types[i], AppUtil.getModuleTypeName(names[i], null));
        }
        // This tile name maps to a type only with the purchase path; the sell path gives null.
        assertEquals("PURCHASE_CONTRACT_APPROVE", AppUtil.getModuleTypeName("合同管理", "/purchase/contractManagement"));
        assertNull(AppUtil.getModuleTypeName("合同管理", "/sell/contractManagement"));
        // A tile without an approval type, and an empty name, both give null.
        assertNull(AppUtil.getModuleTypeName("采购过程管理", null));
        assertNull(AppUtil.getModuleTypeName("", null));
    }

    @Test
    public void teamRemovalMessagesAskTheShellToReloadTheTeam() {
        BackendTest.Events events = new BackendTest.Events();
        EventBus.getDefault().register(events);
        // Each of these team messages opens no page.
        for (String type2 : new String[]{"REMOVE_TEAM", "DISSOLVE_TEAM_USER", "CLIENT_DISSOLVE_TEAM", "SUPPLIER_DISSOLVE_TEAM"}) {
            assertEquals("", tap("PURCHASE " + type2 + " team-2"));
        }
        // Unregistering before counting keeps the later tap out of the tally; each of the four
        // messages posted one REMOVE_TEAM.
        EventBus.getDefault().unregister(events);
        assertEquals(4, events.of("REMOVE_TEAM").size());
        // An unknown type2 opens nothing.
        assertEquals("", tap("PURCHASE UNKNOWN_TYPE r-1"));
    }

    @Test
    public void staticRoutesOpenTheirPageWithTheMessageIds() {
        // Every route here is built from the message alone, with relId placed under whatever key
        // the page expects, such as applyId, id, orderId or editId.
        check("PURCHASE PURCHASE_APPLY_END a-1", "pages_purchase/pages/purchase_apply/detail {applyId=a-1}",
                "SELL PURCHASE_APPLY_APPROVE_FAIL a-1", "pages_market/pages/purchase_apply/detail {applyId=a-1, isApprove=1}",
                "PURCHASE PURCHASE_PLAN_APPROVE_SUCCESS p-1", "pages_purchase/pages/purchase_detail/index {id=p-1}",
                "SELL SELL_IM_UNREAD x", "pages/receive_message/index {}",
                "PURCHASE PURCHASE_ORDER_APPROVE o-1", "pages_purchase/pages/purchase_order/purchase_detail {isApprove=true, message=true, orderId=o-1, status=APPROVING}",
                "PURCHASE PURCHASE_CONTRACT_FAIL c-1", "pages_purchase/pages/contact_manage/details {activeName=7, id=c-1, isApprove=true, type=view}",
                "SELL SELL_CONTRACT_APPROVE_FAIL c-1", "pages_market/pages/contact_manage/details {activeName=6, id=c-1, isApprove=true, type=view}",
                "SELL PURCHASE_ORDER_CHAT_TO_SUPPLIER o-1", "pages_purchase/pages/purchase_order/onlineChat {id=o-1, type=1}",
                "SELL SELL_ORDER_APPROVE_FAIL o-1", "pages_market/pages/order_management/detail {activeName=REJECTED, id=o-1}",
                "PURCHASE PURCHASE_BUDGET_APPROVE_FAIL b-1", "pages_purchase/pages/browse/index {editId=b-1, isApprove=true, type=2}",
                "SELL SUPPLIER_MEMBER_APPROVE m-1", "pages/about_my/please_expect {id=m-1, type=applyAudit}",
                "PURCHASE APPLY_BUSINESS_SUPPLIER_REPLY a-1", "pages_purchase/pages/purchase_apply/inquiryQuotations {applyId=a-1, createBy=10002, dutyId=10002, isType=0, isofferType=0}",
                "PURCHASE NEED_PAY_APPROVE n-1", "pages_purchase/pages/deal_management/orderDetail {id=n-1, isApprove=isApprove}",
                "PURCHASE APPLY_TENDERS_OPEN t-1", "pages_purchase/pages/inviteTenders/index {id=t-1}",
                "SELL PURCHASE_SCHEME_WAIT s-1", "pages_purchase/pages/allot_apply/detail {applyId=s-1}",
                "PURCHASE AFTER_SALE_FAIL x", "pages_market/pages/orderAfterSale/index {}",
                "PURCHASE APPLY_CONSULT_PURCHASE_REPLY a-1", "pages_purchase/pages/consultingService/consultationReply {applyId=a-1, isConsulte=true, status=1, statusText=已回复, tabStatus=0, type=check}",
                "PURCHASE USE_APPROVE u-1", "pages_purchase/pages/purchase_requisitionApply/detail {activeName=1, id=u-1, isApproval=isApproval}",
                "PURCHASE BUSINESS_FREE_REL_APPROVE b-1", "pages_purchase/pages/purchase_supplierManagement/purchase_supplierDetail {id=b-1, status=5, type=view}");
    }

    @Test
    public void routesThatNeedMoreParamOpenNothingWithoutIt() {
        // moreParam is JSON whose fields join the query. The bidding supplier reply has none and
        // opens nothing, while BUSINESS_ASSIGN opens without one.
        check("PURCHASE APPLY_CONSULT_SUPPLIER_REPLY a-1 {\"companyId\":\"company-2\"}",
                "pages_purchase/pages/purchase_consult/supQuotationDetails {applyId=a-1, companyId=company-2, isCounsult=1}",
                "PURCHASE APPLY_BUSINESS_BIDDING_SUPPLIER_REPLY a-1", "",
                "PURCHASE PURCHASE_CONTRACT_WAIT_SIGN c-1 {\"supplierId\":\"company-2\"}",
                "pages_purchase/pages/contact_manage/details {id=c-1, isApprove=false, supplierId=company-2, type=view}",
                "SELL BUSINESS_ASSIGN b-1", "pages_market/pages/business_management/detail {id=b-1, type=1}");
    }

    @Test
    public void routesThatFetchTheirRecordFirstTakeThePageParamsFromTheAnswer() {
        // Each of these asks the backend for its record first, which is why tap waits for
        // requests. Fields such as purchaseOrderId=order-3 or supplierName come from the backend's
        // answer, not from the message.
        check("SELL SELL_ORDER_INVITE so-1", "pages_market/pages/order_management/detail {contractStatus=1, id=so-1, isShowApproval=true, purchaseOrderId=order-3, status=APPROVING, type=orderList}",
                "SELL SELL_ORDER_WAIT_SEND so-1", "pages_market/pages/order_management/detail {id=so-1, isShowApproval=true, isTask=1, purchaseOrderId=order-3, type=orderList}",
                "SELL SELL_DELAY_RECEIVE_SERVER so-1", "pages_market/pages/order_management/detail {id=so-1, isShowApproval=true, purchaseOrderId=order-3, status=APPROVING, type=orderList}",
                "SELL SELL_CONTRACT_SIGN contract-1", "pages_market/pages/contact_manage/details {id=contract-1, supplierId=company-2}",
                "PURCHASE PURCHASE_CONTRACT_SIGN contract-1", "pages_purchase/pages/contact_manage/details {id=contract-1, isApprove=true}",
                "SELL INVITE_SUPPLIER_RESULT rel-1", "pages_market/pages/customerManagement/market_customerManagementDetail {auditStatus=0, companyId=company-2, id=rel-1, type=inviteRecord}",
                "SELL INVITE_SUPPLIER rel-1", "pages_market/pages/customerManagement/market_customerManagementDetail {avgScore=5, companyId=company-2, id=rel-1, logo=, status=0, type=applyAudit}",
                "PURCHASE APPLY_BUSINESS_BIDDING_PURCHASE_REPLY business-1", "pages_purchase/pages/business_management/detail {applyId=apply-3, id=business-1, type=0}",
                "SELL APPLY_TENDERS_CHANGE business-1", "pages_market/pages/business_management/detail {applyId=apply-3, id=business-1, type=0}",
                "SELL SUPPLIER_WAIT_RECEIVABLES needpay-1", "pages_market/pages/returnedMoney/returnedDetail {activeIndex=0, id=needpay-1, isTask=1, settlementName=华东采购有限公司}",
                "PURCHASE PURCHASE_WAIT_EVALUATE order-1", "pages_purchase/pages/evaluation_management/add_evaluation {evalutaionStatus=待评价, id=, orderId=order-1, orderNo=PO-0001, status=1, supplierId=company-2, supplierName=江南供应有限公司, title=办公电脑, type=view}",
                "SELL SELL_WAIT_EVALUATE so-1", "pages_market/pages/evaluation_market/add_evaluation_market {evalutaionStatus=待评价, id=so-1, isTask=1, orderId=order-3, orderNo=SO-0001, status=1, supplierId=company-1, supplierName=华东采购有限公司, supplierOrderId=so-1, title=办公桌椅, type=view}");
        // the invoice routes hand the record on as JSON in "data"
        assertEquals("pages_purchase/pages/purchase_invoice/invoice_detail_done {currentTab=0, "
                + "data={\"statementCode\":\"\",\"supplierOrderNo\":\"SO-0001\"}, isTask=1, type=订单SO-0001}", tap("SELL URGE_SUPPLIER_TO_BILL so-1"));
        // Only the start and end of the result are checked, leaving the data JSON between them
        // unchecked.
        String invoice = tap("PURCHASE PURCHASE_WAIT_COLLECT_INVOICE invoice-1");
        assertTrue(invoice, invoice.startsWith("pages_purchase/pages/purchase_invoice/invoice_detail {confirmStatus=0, data={"));
        assertTrue(invoice, invoice.endsWith("}, id=invoice-1, purchaseId=company-1, status=0}"));
        // a confirmed invoice no longer waits: nothing opens
        backend.state.getAsJsonArray("invoices").get(0).getAsJsonObject().addProperty("confirmStatus", 1);
        assertEquals("", tap("SELL SUPPLIER_WAIT_TO_INVOICE so-1"));
    }
}
