/*
 * Sends the message page's requests through HttpClient and routes each reply to a matching
 * callback on mView. Each call is tagged with mView.getNetTag(), and a Gson TypeToken gives the
 * Response payload type, whose getData() goes to the view. The unread and read-all requests take
 * their type1 value from getType1, so they always refer to the same side. del only touches the
 * local conversation list through PushUtils. goSecondPage checks the room with the backend first,
 * then either opens the chat or hands the row to dismissGroup.
 */
package com.brarerix.android_procurement.home.fragment.message;

import com.brarerix.android_procurement.AppUrl;
import com.brarerix.android_procurement.home.base.PushUtils;
import com.brarerix.android_procurement.home.base.listener.OnDelConversationListener;
import com.brarerix.android_procurement.home.model.MessageBean;
import com.brarerix.android_procurement.home.model.request.MessageDTO;
import com.brarerix.android_procurement.home.model.request.MessageUnReadNumDTO;
import com.brarerix.android_procurement.home.model.result.RoomInfoVO;
import com.brarerix.api_base.bean.LatestMessage;
import com.brarerix.api_base.common.PushConstant;
import com.brarerix.api_base.model.CreateRoomBean;
import com.brarerix.api_base.model.CreateRoomDTO;
import com.brarerix.api_base.model.result.PageVO;
import com.brarerix.api_base.mvp.BasePresenterImpl;
import com.brarerix.api_base.network.HttpClient;
import com.brarerix.api_base.network.response.Response;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Collections;
import java.util.List;

/**
 * 消息页：系统消息数与最新消息，融云会话的打开、删除和创建
 */
public class ImMessagePresenter extends BasePresenterImpl<ImMessageContract.View> implements ImMessageContract.Presenter {

    /**
     * COMPANY_APP_TYPE 1 gives "PURCHASE" and any other value, for example 2, gives "SELL". Both
     * the count requests and the read-all request use this string.
     */
    private static String getType1() {
        return PushConstant.COMPANY_APP_TYPE == 1 ? "PURCHASE" : "SELL";
    }

    /**
     * Counts unread messages across all types except task messages. Only a success callback is
     * registered here, so a failed request produces no requestUnReadNumSuccess call.
     */
    @Override
    public void requestUnReadNum() {
        MessageUnReadNumDTO dto = new MessageUnReadNumDTO(getType1());
        // 不统计任务消息
        dto.setTask(false);
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<String>>() {
                }.getType(),
                (request, response) -> mView.requestUnReadNumSuccess(response.getData()))
                .url(AppUrl.MESSAGE_UN_READ_NUM)
                .post(dto);
    }

    /**
     * Uses the same endpoint but narrows the count to one messageType. messageType is passed back
     * with the count, so the view can tell apart replies from several calls in flight for
     * different types.
     */
    @Override
    public void requestUnReadNum(int messageType) {
        MessageUnReadNumDTO dto = new MessageUnReadNumDTO(getType1());
        dto.setTask(false);
        dto.setMessageType(messageType);
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<String>>() {
                }.getType(),
                (request, response) -> mView.requestUnReadNum2Success(response.getData(), messageType))
                .url(AppUrl.MESSAGE_UN_READ_NUM)
                .post(dto);
    }

    /**
     * The body carries only type1 and no message id, so every message on the current side is
     * marked read. A progress indicator is shown on the view's context while the request runs.
     */
    @Override
    public void requestReadAllMessage() {
        HttpClient.request(mView.getNetTag())
                .onSuccess((request, response) -> mView.requestReadMessageSuccess())
                .showProgress(mView.getContext())
                .url(AppUrl.MESSAGE_READ_ALL)
                .post(new MessageUnReadNumDTO(getType1()));
    }

    /**
     * Fetches one page, as described by messageDTO. smartRefreshLayout is not used in this method,
     * so ending the refresh or load-more animation is left to requestDataSuccess and
     * requestDataFailure.
     */
    @Override
    public void requestData(MessageDTO messageDTO, SmartRefreshLayout smartRefreshLayout) {
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<PageVO<MessageBean>>>() {
                }.getType(),
                (request, response) -> mView.requestDataSuccess(response.getData()))
                .onFailure(failure -> mView.requestDataFailure(failure))
                .url(AppUrl.MESSAGE_DATA)
                .post(messageDTO);
    }

    /**
     * 删除会话：从融云会话列表中移除
     */
    @Override
    public void del(LatestMessage item, OnDelConversationListener onDelConversationListener) {
        // Makes no backend call. The server-side removal is the separate deleteConversion, which a
        // caller has to invoke itself if both are wanted.
        PushUtils.removeConversation(item.getConversationType(), item.getTargetId(), onDelConversationListener::onDel);
    }

    /**
     * 先向后台确认聊天室还在再打开聊天；后台已没有该聊天室（群已解散）时交给 dismissGroup
     */
    @Override
    public void goSecondPage(BaseQuickAdapter baseQuickAdapter, LatestMessage item, int position) {
        // The body is a one-element list holding the target id. The success payload is never read,
        // so any successful reply opens the chat.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<List<RoomInfoVO>>>() {
                }.getType(),
                (request, response) -> PushUtils.startChat(mView.getContext(), item))
                .onFailure(failure -> {
                    // 1001 及以上是网络层自己的错误（无响应、解析出错），不是后台的回答
                    if (failure.getCode() < 1001) {
                        // For example, a backend failure with code 500 removes the row through
                        // dismissGroup. A network failure with code 1001 does nothing, so the chat
                        // neither opens nor disappears.
                        mView.dismissGroup(item, baseQuickAdapter, position);
                    }
                })
                .url(AppUrl.GET_ROOM_INFO)
                .post(Collections.singletonList(item.getTargetId()));
    }

    @Override
    public void requestCreateRoom(String userId) {
        // The only field set is the receiver. The CreateRoomBean the server returns goes to
        // requestCreateRoomSuccess.
        CreateRoomDTO dto = new CreateRoomDTO();
        dto.setReceiverId(userId);
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<CreateRoomBean>>() {
                }.getType(),
                (request, response) -> mView.requestCreateRoomSuccess(response.getData()))
                .showProgress(mView.getContext())
                .url(AppUrl.CREATE_ROOM)
                .post(dto);
    }

    @Override
    public void deleteConversion(String targetId) {
        // The body is a single-entry map with the key "targetId". On success the same targetId is
        // passed to requestdeleteConversion, so the view knows which row to drop.
        HttpClient.request(mView.getNetTag())
                .onSuccess((request, response) -> mView.requestdeleteConversion(targetId))
                .showProgress(mView.getContext())
                .url(AppUrl.DELETE_CONVERSATION)
                .post(Collections.singletonMap("targetId", targetId));
    }
}
