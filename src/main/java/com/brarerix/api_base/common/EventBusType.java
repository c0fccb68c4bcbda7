/*
 * Defines string tags for events sent over EventBus. The tags cover home refresh, message and chat
 * state, address book titles, app update downloads, team changes and payment results. Publishers
 * wrap a tag in an EventBusMode, as WXEntryActivity does with WX_PAY_SUCCESS and WX_PAY_FAIL, and
 * subscribers compare the tag to choose what to do. Every value except HOME_ACTION_UP is the same
 * text as its constant name; HOME_ACTION_UP holds "ACTION_UP".
 */
package com.brarerix.api_base.common;

/**
 * Interface fields are implicitly public static final, so each tag is a compile-time constant. A
 * subscriber matches only the exact string, and two tags with equal text could not be told apart.
 */
public interface EventBusType {
    //更新首页的数据
    String REFRESH_HOME_DATA = "REFRESH_HOME_DATA";
    //更新添加好友通知数量
    String REFRESH_CONV_ADD_FRIEND = "REFRESH_CONV_ADD_FRIEND";
    //团队切换主页更新
    String HOME_COMPANY_TYPE = "HOME_COMPANY_TYPE";
    //打开抽屉布局
    String OPEN_DRAWER_LAYOUT = "OPEN_DRAWER_LAYOUT";
    //支付成功刷新
    String PAY_SUCCESS_REFARSH = "PAY_SUCCESS_REFARSH";

    //首页进行中更新
    String HOME_ING_DATA_REFRESH = "HOME_ING_DATA_REFRESH";
    //上滑
    String HOME_ACTION_UP = "ACTION_UP";

    //消息
    String MESSAGE = "MESSAGE";
    //消息置顶
    String MESSAGE_TOP = "MESSAGE_TOP";
    //消息取消置顶
    String MESSAGE_NO_TOP = "MESSAGE_NO_TOP";
    //消息刷新
    String MESSAGE_REFRESH = "MESSAGE_REFRESH";
    //消息条数
    String NO_MSG_NUM = "NO_MSG_NUM";
    //更新未读消息数量
    String MESSAGE_UN_READ_NUM = "MESSAGE_UN_READ_NUM";
    //后台通知未读总数
    String ESP_NOTIFY_MSG_NUM = "ESP_NOTIFY_MSG_NUM";
    //更新未读消息条数
    String UPDATE_MSG_NUM = "UPDATE_MSG_NUM";
    //设置消息置顶
    String MSG_TOP = "MSG_TOP";
    //设置消息免打扰
    String MSG_NO_DISTURB = "MSG_NO_DISTURB";
    //更新消息已读
    String UPDATE_MSG_READ = "UPDATE_MSG_READ";
    //更新消息未读
    String UPDATE_MSG_UNREAD = "UPDATE_MSG_UNREAD";
    //删除消息会话列表item
    String DEL_CONVERSION = "DEL_CONVERSION";
    //退出群聊
    String EXIT_GROUP = "EXIT_GROUP";
    //解散群组
    String DISMISS_GROUP = "DISMISS_GROUP";
    //清空聊天记录
    String CLEAR_CHAT_RECORD = "CLEAR_CHAT_RECORD";
    //会话页面消息列表
    String CHAT_LIST = "CHAT_LIST";
    //私聊单聊已读回执
    String CHAT_MESSAGE_READ_RECEIPT = "CHAT_MESSAGE_READ_RECEIPT";
    //群聊已读回执
    String CHAT_GROUP_MESSAGE_READ_RECEIPT = "CHAT_GROUP_MESSAGE_READ_RECEIPT";
    //单聊撤回消息通知
    String CHAT_MESSAGE_RECALL = "CHAT_MESSAGE_RECALL";
    //发送消息
    String SEND_MESSAGE = "SEND_MESSAGE";
    //选择图片
    String SELECT_PICTURE = "SELECT_PICTURE";
    /**
     * NO_MESSAGE and NO_MSG_NUM are separate tags with different strings, so a subscriber for one
     * does not receive the other.
     */
    String NO_MESSAGE = "NO_MESSAGE";
    //网络不可用
    String NO_NETWORK = "NO_NETWORK";
    //重新连接
    String ANEW_CONNECT = "ANEW_CONNECT";
    //连接融云失败
    String CONNECT_RONG_ERROR = "CONNECT_RONG_ERROR";
    //融云Token为空
    String RONG_TOKEN_EMPTY = "RONG_TOKEN_EMPTY";
    //团队类型切换
    String ESP_TEAM_TYPE_CHANGED = "ESP_TEAM_TYPE_CHANGED";
    //清除消息监听
    String CLEAN_MESSAGE_LISTENER = "CLEAN_MESSAGE_LISTENER";
    //代办事项消息未读数量
    String AGENT_UN_READ_MESSAGE = "AGENT_UN_READ_MESSAGE";
    //系统消息未读数量
    String SYSTEM_MESSAGE_UN_READ_NUM = "SYSTEM_MESSAGE_UN_READ_NUM";
    //等待消息未读数量
    String WAIT_MESSAGE_UN_READ_NUM = "WAIT_MESSAGE_UN_READ_NUM";
    //消息置顶未读数量
    String UPDATE_MSG_TOP_UP_READ_NUM = "UPDATE_MSG_TOP_UP_READ_NUM";
    //设置应用 消息通知免打扰
    String APP_MESSAGE_REMIND_SET_NO_DISTURB_NOTIFY_CONVERSATION = "APP_MESSAGE_REMIND_SET_NO_DISTURB_NOTIFY_CONVERSATION";


    /**
     * UPDATE_ADDRESS and UPDATE_ADDRESS_TITLE are separate tags, so posting one does not trigger
     * subscribers to the other.
     */
    String UPDATE_ADDRESS = "UPDATE_ADDRESS";
    String UPDATE_ADDRESS_TITLE = "UPDATE_ADDRESS_TITLE";
    //消息--通讯录标题 --团队名称 --人数
    String REFRESH_ADDRESS_BOOK_TITLE_TEAM_PEOPLE_COUNT = "REFRESH_ADDRESS_BOOK_TITLE_TEAM_PEOPLE_COUNT";
    //消息--通讯录标题 --团队名称 --群数量
    String REFRESH_ADDRESS_BOOK_TITLE_TEAM_GROUP_COUNT = "REFRESH_ADDRESS_BOOK_TITLE_TEAM_GROUP_COUNT";

    //刷新个人信息
    String REFRESH_MINE_DATA = "REFRESH_MINE_DATA";

    //更新版本
    String UPDATE_VERSION = "UPDATE_VERSION";
    //下载完成
    String DOWNLOAD_APK_SUCCESS = "DOWNLOAD_APK_SUCCESS";
    //下载进度
    String DOWNLOAD_APK_PROGRESS = "DOWNLOAD_APK_PROGRESS";

    //订单支付完成通知
    String ORDER_PAY_FINISH2 = "ORDER_PAY_FINISH2";
    //退出此团队
    String REMOVE_TEAM = "REMOVE_TEAM";

    //微信支付结果
    String WX_PAY_SUCCESS = "WX_PAY_SUCCESS";
    /**
     * WXEntryActivity posts WX_PAY_FAIL for both cancelled (-2) and failed (-1) WeChat payments,
     * so the tag alone does not say which happened. WX_PAY_SUCCESS comes from both the
     * mini-program and the payment response paths. No failure tag is defined for ZFB payments.
     */
    String WX_PAY_FAIL = "WX_PAY_FAIL";
    //支付宝支付成功
    String ZFB_PAY_SUCCESS = "ZFB_PAY_SUCCESS";
}
