/*
 * Holds the absolute HTTPS endpoint addresses used for the app's backend requests, as one flat set
 * of string constants with no methods or state. Every value is the same host, then a service
 * segment of the form api-<name>, then an api path, so that segment tells which backend service
 * answers a given constant. The fields are compile-time constants, so Java copies their text into
 * each class that reads them, and a changed value takes effect only in callers that are
 * recompiled. Because the host is repeated in every literal, moving to another host means editing
 * each line.
 */
package com.brarerix.android_procurement;

/**
 * Only static final fields are declared, so an instance would carry nothing; the fields are read
 * through the class name.
 */
public class AppUrl {
    /**
     * The contacts endpoints of the api-business service share the imContacts path and differ only
     * in their last segment, such as queryPage here and queryCount two lines below.
     */
    public static final String ADDRESS_LIST_PAGE = "https://api.backend.example/api-business/api/imContacts/queryPage";
    public static final String USER_INFO = "https://api.backend.example/api-sso/api/user/getUserInfo";
    public static final String ADDRESS_QUERY_COUNT = "https://api.backend.example/api-business/api/imContacts/queryCount";
    /**
     * This constant and the next two are the only entries whose path holds a noToken segment, all
     * three inside the api-mall service.
     */
    public static final String SEARCH_SUPPLIER_BY_ID = "https://api.backend.example/api-mall/api/noToken/searchSupplierById";
    public static final String QUERY_MY_SUPPLIER_SEARCH = "https://api.backend.example/api-mall/api/noToken/mySupplierSearch";
    public static final String QUERY_PLATFORM_SEARCH = "https://api.backend.example/api-mall/api/noToken/platformSearch";
    /**
     * The team constants split across two api-org paths: teamUserInfo serves multiTeamInfo and
     * queryInfo, while userCurrentTeam serves queryInfo and change, so two different constants end
     * in queryInfo yet reach different resources.
     */
    public static final String MULTI_TEAM_DATA = "https://api.backend.example/api-org/api/teamUserInfo/multiTeamInfo";
    public static final String CURRENT_TEAM_DATA = "https://api.backend.example/api-org/api/userCurrentTeam/queryInfo";
    public static final String TEAM_CHANGE = "https://api.backend.example/api-org/api/userCurrentTeam/change";
    public static final String TEAM_INFO_DATA = "https://api.backend.example/api-org/api/teamUserInfo/queryInfo";
    public static final String CHECK_APP_UPDATE = "https://api.backend.example/api-manage/api/manage/sysVersion/queryVersion";
    /**
     * The message endpoints all live under manage/msg in api-manage: queryPage, oneKeyView, del,
     * queryTotal, view and unread/num.
     */
    public static final String MESSAGE_DATA = "https://api.backend.example/api-manage/api/manage/msg/queryPage";
    public static final String MESSAGE_READ_ALL = "https://api.backend.example/api-manage/api/manage/msg/oneKeyView";
    public static final String MESSAGE_DEL = "https://api.backend.example/api-manage/api/manage/msg/del";
    public static final String UPDATE_SOLUTION_INFO = "https://api.backend.example/api-org/api/team/updateSolutionInfo";
    public static final String UPDATE_USER_INFO = "https://api.backend.example/api-sso/api/user/update/userInfo";
    public static final String MESSAGE_UNREAD_ALL = "https://api.backend.example/api-manage/api/manage/msg/queryTotal";
    public static final String HOME_MODULE_DATA = "https://api.backend.example/api-module/api/module/queryUserModuleTree";
    /**
     * The single-message path ends in view, while the mark-all constant above ends in oneKeyView,
     * so the two are separate endpoints rather than one call with a flag.
     */
    public static final String MESSAGE_READ = "https://api.backend.example/api-manage/api/manage/msg/view";
    public static final String MESSAGE_UN_READ_NUM = "https://api.backend.example/api-manage/api/manage/msg/unread/num";
    public static final String TEAM_MEMBER_TYPE = "https://api.backend.example/api-business/api/platformMallSupplierManage/queryMemberType";
    public static final String OPEN_MACKET_VIP = "https://api.backend.example/api-business/api/platformMallSupplierManage/open";
    public static final String IM_CONTACTS_QUERY_DETAILS = "https://api.backend.example/api-business/api/imContacts/queryDetails";
    public static final String IM_CONTACTS_ADD = "https://api.backend.example/api-business/api/imContacts/add";
    public static final String SEARCH_ADD_FRIEND = "https://api.backend.example/api-business/api/imContacts/queryUserPage";
    public static final String QUERY_FIRST_NEW = "https://api.backend.example/api-manage/api/userBehaviorRecord/queryAppFirstNew";
    /**
     * The value addresses the company queryDetails path of the api-org service, not an order or
     * evaluation path.
     */
    public static final String SALE_WAIT_EVALUATE = "https://api.backend.example/api-org/api/company/queryDetails";
    public static final String SALE_WAIT_COLLECTION = "https://api.backend.example/api-order/api/needPay/supplierQueryDetails";
    /**
     * ORDER_SUPPLIER_INFO and WAIT_SHIPPING_NOTICE hold this exact string as well; identical
     * string constants are interned, so all three refer to one String object, and editing only one
     * of them makes them reach different endpoints.
     */
    public static final String ORDER_SUPPLIER_INFO_DETAILS = "https://api.backend.example/api-order/api/order/orderSupplierInfo/queryDetails";
    public static final String ORDER_SUPPLIER_INFO_ORDER_NUM = "https://api.backend.example/api-order/api/order/orderSupplierInfo/querySupplierOrderNum";
    public static final String BEHAVIOR_RECORD_ADD = "https://api.backend.example/api-manage/api/userBehaviorRecord/add";
    public static final String PURCHASE_MEMBER_BUY_RECORD_PAY = "https://api.backend.example/api-business/api/purchaseMemberBuyRecord/pay";
    public static final String PURCHASE_MEMBER_BUY_RECORD = "https://api.backend.example/api-business/api/purchaseMemberBuyRecord/buy";
    public static final String IS_OPEN_MALL = "https://api.backend.example/api-business/api/platformMallSupplierManage/isOpenMall";
    public static final String QUERY_MEMBER_INFO = "https://api.backend.example/api-business/api/platformMallSupplierManage/queryMemberInfo";
    /**
     * The businessRel path of api-business is shared with HOME_GYS_DATA, which ends in
     * businessRelSort instead of isEachAdd.
     */
    public static final String IS_EACH_ADD = "https://api.backend.example/api-business/api/businessRel/isEachAdd";
    public static final String ADD_SVIP = "https://api.backend.example/api-business/api/platformMallSupplierManage/addSVIP";
    public static final String ORDER_SUPPLIER_INFO = "https://api.backend.example/api-order/api/order/orderSupplierInfo/queryDetails";
    public static final String QUERY_PURCHASE_ORDER_NUM = "https://api.backend.example/api-order/api/order/send/queryPurchaseOrderNum";
    public static final String SEND_SMS_REMINDER = "https://api.backend.example/api-business/api/imRecord/sendSMSReminder";
    public static final String QUERY_RECOMMEND_CUSTOMER = "https://api.backend.example/api-mall/api/mallCompany/queryRecommendCustomer";
    public static final String APPLY_MALL_VIP = "https://api.backend.example/api-business/api/platformMallSupplierManage/apply";
    public static final String QUERY_CREDIT_DETAILS = "https://api.backend.example/api-certification/api/certification/orgCertificationInfo/queryDetails";
    public static final String QUERY_WAIT = "https://api.backend.example/api-order/api/invoice/open/queryWait";
    public static final String IS_AGREEMENT = "https://api.backend.example/api-business/api/purchaseManage/agreement";
    /**
     * The constants named QUERY_CREDIT_ span four services: this one is in api-org,
     * QUERY_CREDIT_DETAILS in api-certification, QUERY_CREDIT_MYSELF in api-manage, and the apply,
     * permission and open ones in the purchaseCreditPeriod path of api-business.
     */
    public static final String QUERY_CREDIT_NORMAL = "https://api.backend.example/api-org/api/tianyancha/queryInfo/normal";
    public static final String QUERY_CREDIT_APPLY = "https://api.backend.example/api-business/api/purchaseCreditPeriod/apply";
    public static final String ADD_PURCHASE_CREDIT_PERIOD_DETAILS = "https://api.backend.example/api-business/api/purchaseCreditPeriod/details";
    public static final String QUERY_NOT_VIEW_GUEST_COUNT = "https://api.backend.example/api-business/api/imContacts/queryNotViewGuestCount";
    public static final String QUERY_SUPPLIER_OR_CUSTOMER = "https://api.backend.example/api-business/api/imContacts/querySupplierOrCustomer";
    public static final String QUERY_SEEN_ME_USER_PAGE = "https://api.backend.example/api-business/api/imContacts/querySeenMeUserPage";
    public static final String QUERY_MY_SEEN_USER_PAGE = "https://api.backend.example/api-business/api/imContacts/queryMySeenUserPage";
    public static final String VIEW_GUEST = "https://api.backend.example/api-business/api/imContacts/viewGuest";
    /**
     * The value ends in the isFriend segment of imContacts, so this constant reaches the
     * friendship check rather than a details path.
     */
    public static final String QUERY_USER_DETAILS = "https://api.backend.example/api-business/api/imContacts/isFriend";
    public static final String PAY_REQUEST_MEMBER = "https://api.backend.example/api-business/api/supplierMemPay/pay/payRequestMember";
    public static final String PURCHASE_CONTRACT_SIGN_DETAILS = "https://api.backend.example/api-contract/api/contract/info/queryDetails";
    /**
     * The path uses supplierMemberBuyRecord, a different resource from the purchaseMemberBuyRecord
     * path used by the two PURCHASE_MEMBER_BUY_RECORD constants.
     */
    public static final String QUERYDETAILS = "https://api.backend.example/api-business/api/supplierMemberBuyRecord/queryDetails";
    public static final String QUERY_CREDIT_MYSELF = "https://api.backend.example/api-manage/api/userBusinessSet/queryMyself";
    public static final String QUERY_CREDIT_PROMISSION = "https://api.backend.example/api-business/api/purchaseCreditPeriod/queryCredit";
    public static final String QUERY_CREDIT_OPEN = "https://api.backend.example/api-business/api/purchaseCreditPeriod/open";
    public static final String PAY_QUERY_DETAILS = "https://api.backend.example/api-order/api/order/orderPurchaseInfo/queryDetails";
    public static final String BUSINESS_DETAIL = "https://api.backend.example/api-apply/api/apply/business/queryDetails";
    /**
     * The room endpoints share imRoom in api-business: getOrCreateRoom, getRoomInfo,
     * deleteConversation, and showComplaint, which REPORT points to.
     */
    public static final String CREATE_ROOM = "https://api.backend.example/api-business/api/imRoom/getOrCreateRoom";
    public static final String GET_ROOM_INFO = "https://api.backend.example/api-business/api/imRoom/getRoomInfo";
    public static final String RONG_TOKEN = "https://api.backend.example/api-org/api/userRcRel/queryRcToken";
    public static final String DELETE_CONVERSATION = "https://api.backend.example/api-business/api/imRoom/deleteConversation";
    public static final String ADDRESS_LIST_DEL = "https://api.backend.example/api-business/api/imContacts/delete";
    public static final String REPORT = "https://api.backend.example/api-business/api/imRoom/showComplaint";
    /**
     * Together with USER_INFO and UPDATE_USER_INFO this is one of three constants in the api-sso
     * service.
     */
    public static final String LOGIN_BY_PWD = "https://api.backend.example/api-sso/api/login/password";
    /**
     * This and the NEW variant below both count tasks under msg/task in api-manage, but through
     * different endpoints: handleTaskNumByCategory here and queryTaskNumByModule there.
     */
    public static final String HOME_MODULE_AGENT_NUM = "https://api.backend.example/api-manage/api/manage/msg/task/handleTaskNumByCategory";
    public static final String HOME_MODULE_AGENT_NUM_NEW = "https://api.backend.example/api-manage/api/manage/msg/task/queryTaskNumByModule";
    /**
     * The two overview constants differ only in purchase versus sale within the stats path;
     * GET_ECONOMIZE_REPORT also lives under stats/purchase.
     */
    public static final String HOME_DATA_DATA_PURCHASE = "https://api.backend.example/api-stats/api/stats/purchase/getOverview";
    public static final String HOME_DATA_DATA_MARKET = "https://api.backend.example/api-stats/api/stats/sale/getOverview";
    /**
     * In api-apply the market variant reads business/queryHandle while the purchase variant reads
     * info/queryPage, so the two names do not share a path shape.
     */
    public static final String HOME_ING_DATA_MARKET = "https://api.backend.example/api-apply/api/apply/business/queryHandle";
    public static final String HOME_ING_DATA_PURCHASE = "https://api.backend.example/api-apply/api/apply/info/queryPage";
    public static final String HOME_ING_COMPANY_APPLY = "https://api.backend.example/api-apply/api/apply/business/applyQuoted";
    public static final String HOME_ING_COMPANY_INQUIRY = "https://api.backend.example/api-apply/api/apply/business/inquiryList";
    public static final String HOME_GYS_DATA = "https://api.backend.example/api-business/api/businessRel/businessRelSort";
    public static final String HOME_CLUE_DATA = "https://api.backend.example/api-apply/api/apply/clue/queryPage";
    public static final String APPLY_STANDARD = "https://api.backend.example/api-business/api/purchaseManage/applySolutionVersion";
    /**
     * This update endpoint and QUERY_MODULE_SWITCH form a pair under solution in api-module, the
     * service that HOME_MODULE_DATA also calls.
     */
    public static final String UPDATE_TEAM_MODULE_SWITCH = "https://api.backend.example/api-module/api/solution/updateTeamModuleSwitch";
    public static final String QUERY_MODULE_SWITCH = "https://api.backend.example/api-module/api/solution/queryModuleSwitch";
    public static final String UPDATE_BUSINESS_TYPE = "https://api.backend.example/api-org/api/team/updateBusinessType";
    public static final String QUERY_IM_ORG = "https://api.backend.example/api-business/api/imContacts/queryImOrg";
    public static final String SEARCH_QUERY_COLLECT = "https://api.backend.example/api-business/api/imContacts/queryCollect";
    public static final String GET_ECONOMIZE_REPORT = "https://api.backend.example/api-stats/api/stats/purchase/getEconomizeReport";
    /**
     * Three constants sit under invoice/open in api-order: QUERY_WAIT ends in queryWait, this one
     * in queryDetails and WAIT_PURCHASE in queryPurchaseWait.
     */
    public static final String WAIT_INVOICE = "https://api.backend.example/api-order/api/invoice/open/queryDetails";
    public static final String WAIT_SHIPPING_NOTICE = "https://api.backend.example/api-order/api/order/orderSupplierInfo/queryDetails";
    /**
     * The three credit payment constants share the billInfo path and differ only in queryPeriods,
     * queryRecentBill and queryPageOrder.
     */
    public static final String CREDIT_PAYMENT_PERIODS = "https://api.backend.example/api-order/api/billInfo/queryPeriods";
    public static final String CREDIT_PAYMENT_PERIODS_BILL = "https://api.backend.example/api-order/api/billInfo/queryRecentBill";
    public static final String CREDIT_PAYMENT_PERIODS_BILL_ORDER = "https://api.backend.example/api-order/api/billInfo/queryPageOrder";
    public static final String WAIT_PURCHASE = "https://api.backend.example/api-order/api/invoice/open/queryPurchaseWait";
    /**
     * HIDDEN and ORDER_HIDDEN both end in hidden within api-apply but under different resources,
     * planInfo and purchaseScheme.
     */
    public static final String HIDDEN = "https://api.backend.example/api-apply/api/planInfo/hidden";
    public static final String ORDER_HIDDEN = "https://api.backend.example/api-apply/api/purchaseScheme/hidden";
}
