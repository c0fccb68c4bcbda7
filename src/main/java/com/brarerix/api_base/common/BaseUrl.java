/*
 * Holds absolute HTTPS endpoints of the backend as string constants, one per operation: dictionary
 * and industry lookups, public-key retrieval, batch file upload, leaving a team, approval detail,
 * and payment queries. Each path starts with a service segment such as api-dict, api-org,
 * api-mall, api-sso, api-oss, api-approve, api-order or api-payment, followed by the operation
 * path. Callers use the strings exactly as given.
 */
package com.brarerix.api_base.common;

/**
 * Every member is a static final String, so the values are compile-time constants copied into the
 * calling code, and changing one means recompiling its users.
 */
public class BaseUrl {

    /**
     * 获取数据字典全部
     */
    public static final String GET_DICT_DATA = "https://api.procurement.example/api-dict/api/dict/system";

    /**
     * 获取数据字典数据
     */
    public static final String GET_DICT_TREE_DATA = "https://api.procurement.example/api-dict/api/dict/queryTree";

    /**
     * 获取行业类型
     */
    public static final String GET_INDUSTRY_DATA = "https://api.procurement.example/api-org/api/company/queryIndustry";

    /**
     * 获取商品品类
     */
    public static final String GET_GOODS_TYPE = "https://api.procurement.example/api-mall/api/noToken/getIndustry";

    /**
     * 获取publicKey
     */
    public static final String GET_PUBLIC_KEY = "https://api.procurement.example/api-sso/api/security/getPublicKey";

    /**
     * 文件上传路径
     */
    public static final String UPLOAD_FILE = "https://api.procurement.example/api-oss/api/upload/batch";

    /**
     * 退出此团队
     */
    public static final String QUIT_TEAM = "https://api.procurement.example/api-org/api/teamUserInfo/quit";

    /**
     * 采购审批详情
     */
    public static final String PURCHASE_APPROVE_DETAIL = "https://api.procurement.example/api-approve/api/ap/approveApply/detail";

    /**
     * 根据订单ID查支付记录主键ID
     */
    public static final String QUERY_PAYMENT_ORDER_ID = "https://api.procurement.example/api-order/api/needPay/queryNeedPayIdByOrderId";

    /**
     * 查询支付结果
     */
    public static final String PAY_QUERY = "https://api.procurement.example/api-payment/api/payment/query";
}
