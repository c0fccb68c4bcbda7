package com.brarerix.api_base.model;

/**
 * 获取或创建聊天室的结果（与 CreateChatExtraVO 同一接口）
 */
public class CreateRoomBean extends CreateChatExtraVO {
}
