/*
 * Defines the string keys that one screen uses to put extras into an Intent and that the started
 * Activity uses to read them back, so both sides must use the same constant. What has to match is
 * the literal value, not the constant name, and the values follow no single style: "APPLY_STATUS",
 * "cleanMes" and "relceive_id" sit side by side. Each field is a static final String set from a
 * literal, so javac copies the value into every class that reads it, and after a value changes,
 * every module using it must be recompiled or old and new keys will disagree. Two keys with the
 * same value would overwrite each other when both are put into one Intent's extras, so a new key
 * needs a value not already used here.
 */
package com.brarerix.api_base.common;

/**
 * Description: 启动Activity的intent中的key值
 */
public class IntentKey {
    /*搜索内容*/
    public static final String SEARCH_CONTENT = "search_content";
    /*Spu主键id*/
    public static final String SPU_ID = "spu_id";
    /*支付方式*/
    public static final String PURCHASE_PAY_TYPE = "purchase_pay_type";
    /*文件名称*/
    public static final String FILE_NAME = "file_name";
    /*文件大小*/
    public static final String FILE_SIZE = "file_size";
    /*支付金额*/
    public static final String PAY_MONEY = "pay_money";
    /*商品集合*/
    public static final String GOODS_LIST = "goods_list";
    /*跳转pdf页面类型*/
    public static final String FILE_TYPE = "file_type";
    /*地址*/
    public static final String URL = "url";
    /*h5页面支付方式*/
    public static final String H5_PAY_TYPE = "h5_pay_type";
    /**
     * 前一页面的type
     */
    public static final String FROM_PAGE_TYPE = "from_page_type";
    /**
     * List列表
     */
    public static final String LIST = "list";
    /**
     * Kept separate from LIST, so a screen can receive a generic list and an image list in the
     * same Intent without one replacing the other.
     */
    public static final String IMAGE_LIST = "image_list";
    /**
     * 数量
     */
    public static final String NUM = "num";
    /**
     * id
     */
    public static final String ID = "id";
    /**
     * 申请id
     */
    public static final String APPLY_ID = "apply_id";
    /**
     * 单号
     */
    public static final String RECORD_ID = "record_id";
    /**
     * 申请单信息
     */
    public static final String BEAN = "bean";
    /**
     * 单号id
     */
    public static final String ORDER_ID = "order_id";
    /**
     * 单号类型
     */
    public static final String ORDER_TYPE = "order_type";
    /**
     * 申请单状态
     */
    public static final String APPLY_STATUS = "APPLY_STATUS";
    /**
     * 支付方式
     */
    public static final String ORDER_PAY_TYPE = "order_pay_type";
    /**
     * 是否清除信息
     */
    public static final String CLEAN_MES = "cleanMes";
    /**
     * 本页面的Title
     */
    public static final String SEND_MES_TITLE = "send_mes_title";
    /**
     * 接收对方的title
     */
    public static final String RECEVIER_MES_TITLE = "recevier_mes_title";
    /**
     * 接收Id
     */
    public static final String RELCEIVE_ID = "relceive_id";
    /**
     * 标题
     */
    public static final String TITLE = "title";

    /**
     * 是否
     */
    public static final String FLAG = "flag";


    /*接收对象头像*/
    public static final String RELCEIVE_PATH = "relceive_path";
    /*接收对象昵称*/
    public static final String RELCEIVE_NAME = "relceive_name";
    /*接收对象融云id*/
    public static final String RELCEIVE_RC_ID = "relceive_rc_id";
    /**
     * Key for a conversation type handed to a chat screen; like the RELCEIVE_* keys around it, its
     * value is lower snake_case.
     */
    public static final String CONVERSATION_TYPE = "conversation_type";
    /**
     * Its value is camel case, "ConvBusinessType", unlike most keys around it, and extra lookups
     * are case sensitive, so a reader asking for "conv_business_type" would get nothing back.
     */
    public static final String CONV_BUSINESS_TYPE = "ConvBusinessType";
    /*接收对象团队名称*/
    public static final String RELCEIVE_TEAM_NAME = "relceive_team_name";

    /*发送对象头像*/
    public static final String SENDER_PATH = "senderPath";
    /*发送对象昵称*/
    public static final String SENDER_NAME = "senderName";
    /*发送对象融云id*/
    public static final String SENDER_RC_ID = "senderRcId";
    /*发送对象团队名称*/
    public static final String SENDER_TEAM_NAME = "sender_team_name";
    /*发送对象团队Logo*/
    public static final String SENDER_TEAM_LOGO = "sender_team_logo";
    /*接收对象团队Logo*/
    public static final String RECEIVER_TEAM_LOGO = "receiver_team_logo";
    /*是否我的企业*/
    public static final String IS_MY_COMPANY = "isMyCompany";
    /*是否是企业名称跳转*/
    public static final String IS_COMPANY_CLICK = "isCompanyClick";
    /*融云联系人列表数据（用于搜索联系人）*/
    public static final String SEARCH_MESSAGE_LIST = "search_message_list";
    /*接收联系人id*/
    public static final String MESSAGE_USER_ID = "messageUserId";
    /*接收联系人昵称*/
    public static final String MESSAGE_NAME = "messageName";
    /*接收联系人职位*/
    public static final String MESSAGE_JOB = "messageJob";
    /*接收联系人电话*/
    public static final String MESSAGE_PHONE = "messagePhone";
    /*接收联系人邮箱*/
    public static final String MESSAGE_EMAIL = "messageEmail";
    /*接收联系人logo*/
    public static final String MESSAGE_LOGO = "messageLogo";
    /*接收联系人所在团队id*/
    public static final String MESSAGE_TEAM_ID = "messageTeamId";
    /*接收联系人融云id*/
    public static final String MESSAGE_RC_ID = "messageReceiverRcId";
    /*接收联系人businessId*/
    public static final String MESSAGE_RECEIVER_BUSINESS_ID = "messageReceiverBusinessId";
    /*当前地理位置*/
    public static final String CURRENT_POSITION = "current_position";
    /*是否已注册*/
    public static final String IS_REGISTER = "is_register";

    /*接收联系人id*/
    public static final String MESSAGE_RECEIVER_ID = "messageReceiverId";
    /*接收IM房间对象Bean*/
    public static final String IM_ROOM_INFO = "imRoomInfo";
    /*跳转的页面*/
    public static final String POSITION = "position";
    /*团队接收人Id*/
    public static final String RECEIVER_TEAM_ID = "receiverTeamId";
    /*个人接收人Id*/
    public static final String RECEIVER_USER_ID = "receiverUserId";
    /*团队类型（供应商OR采购商）*/
    public static final String ORG_TYPE = "OrgType";




    /*供应商id*/
    public static final String SUPPLIER_ID = "supplier_id";

    /*SKU主键id*/
    public static final String SKU_ID = "sku_id";

    /*当前页面状态*/
    public static final String STATUS = "status";

    /*采购企业id*/
    public static final String PURCHASE_COMPANY_ID = "purchase_company_id";
    /*项目名称*/
    public static final String PROJECT_NAME = "project_name";
    /*采购人名称*/
    public static final String PURCHASER_NAME = "purchaser_name";
    /*采购人id*/
    public static final String PURCHASER_ID = "purchaser_id";
    /*时间*/
    public static final String TIME = "time";
    /*类型*/
    public static final String TYPE = "type";
}
