package com.brarerix.android_procurement.home.main;

import com.brarerix.android_procurement.home.model.result.RoomInfoVO;

import java.util.List;

public interface OnChatListDataListener {
    /**
     * isSuccess is true when the list came from the server. It is false with a null list when the
     * request failed.
     */
    void Success(boolean isSuccess, List<RoomInfoVO> list);
}
