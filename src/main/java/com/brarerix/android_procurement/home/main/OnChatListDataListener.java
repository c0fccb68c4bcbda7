package com.brarerix.android_procurement.home.main;

import com.brarerix.android_procurement.home.model.result.RoomInfoVO;

import java.util.List;

public interface OnChatListDataListener {
    /**
     * bool is true when the list came from the server. It is false with a null list when the
     * request failed.
     */
    void Success(boolean bool, List<RoomInfoVO> list);
}
