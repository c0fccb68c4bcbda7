/*
 * Resolves app screens by fully qualified class name with Class.forName at runtime and returns the
 * raw Class, so this package never names those classes at compile time. The one-argument
 * Class.forName loads through ModuleSelect's own class loader and also initialises the class,
 * running its static initialisers on the first lookup. No compiler checks these strings. If a
 * target class is renamed, moved or absent from the build, the call throws ClassNotFoundException,
 * which every method passes on through its throws Exception clause.
 */
package com.brarerix.api_base.common;

public class ModuleSelect {

    /**
     * Every call repeats the lookup, but later calls get back the already loaded Class, so static
     * initialisation runs only once.
     */
    public static Class selectHomeActivity() throws Exception {
        return Class.forName("com.brarerix.android_procurement.home.main.HomeActivity");
    }

    public static Class selectSplashActivity() throws Exception {
        return Class.forName("com.brarerix.android_procurement.splash.SplashActivity");
    }

    public static Class selectSupplierManageActivity() throws Exception {
        return Class.forName("com.brarerix.android_procurement.purchaser.supplier_manage.list.SupplierManageActivity");
    }

    //采购流程列表
    public static Class selectPurchaserProcessActivity() throws Exception {
        return Class.forName("com.brarerix.android_procurement.home_menu.purchaser_process.list.PurchaserProcessListActivity");
    }

    //采购单列表
    public static Class selectPurchaserOrderActivity() throws Exception {
        return Class.forName("com.brarerix.android_procurement.home_menu.purchaser_order.list.PurchaserOrderListActivity");
    }

    //采购立项申请
    public static Class selectPurchaseApplyListActivity() throws Exception {
        return Class.forName("com.brarerix.android_procurement.purchaser.purchase_apply.list.PurchaseApplyListActivity");
    }

    //采购需求申请
    public static Class selectRequisitionApplyListActivity() throws Exception {
        return Class.forName("com.brarerix.android_procurement.purchaser.requisition_apply.list.RequisitionApplyListActivity");
    }

    //支付页面
    public static Class selectPayOrderActivity() throws Exception {
        return Class.forName("com.brarerix.android_procurement.pay_order.PayOrderActivity");
    }

    //信用支付
    public static Class selectCreditPaymentActivity() throws Exception {
        return Class.forName("com.brarerix.android_procurement.home.fragment.mine.credit.CreditPaymentActivity");
    }

    //PDF预览页面
    public static Class selectPDFViewJActivity() throws Exception {
        return Class.forName("com.brarerix.android_procurement.pdf.activity.PDFViewJActivity");
    }

    //其他文档预览页面
    public static Class selectDocumentPreview() throws Exception {
        return Class.forName("com.brarerix.android_procurement.preview.DocumentPreviewActivity");
    }

    //不支持的预览页面
    public static Class selectPreview() throws Exception {
        return Class.forName("com.brarerix.android_procurement.preview.PreviewActivity");
    }

    //聊天页面
    public static Class selectChatActivity() throws Exception {
        // Resolves the group chat Activity, GroupChatActivity, for callers that want the chat
        // screen.
        return Class.forName("com.brarerix.android_procurement.chat.groupchat.GroupChatActivity");
    }

    //采购需求列表
    public static Class selectPurchaNeedActivity() throws Exception {
        return Class.forName("com.brarerix.android_procurement.home_menu.purcha_need.list.PurchaNeedActivity");
    }

}
