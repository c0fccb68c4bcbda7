package com.brarerix.android_procurement.home.fragment.message;

/**
 * 消息中心列表（系统通知 / 沟通消息），行与 home.activity.MessageAdapter 相同
 */
public class MessageAdapter extends com.brarerix.android_procurement.home.activity.MessageAdapter {
}
