/*
 * Sends message-centre requests to the server and hands each result back to the attached view
 * through MessageContract.View callbacks. Each method builds a request body, issues one POST
 * through HttpClient tagged with the view's network tag, and parses the reply into the Response
 * type passed in. The unread-count and read-all requests pick the PURCHASE or SELL scope from
 * PushConstant.COMPANY_APP_TYPE. Read, read-all and delete show a progress dialog on the view's
 * context while they run.
 */
package com.brarerix.android_procurement.home.activity;

import com.brarerix.android_procurement.home.model.MessageBean;
import com.brarerix.android_procurement.home.model.request.MessageDTO;
import com.brarerix.android_procurement.home.model.request.MessageDelDTO;
import com.brarerix.android_procurement.home.model.request.MessageUnReadNumDTO;
import com.brarerix.android_procurement.home.model.request.UnMessageDTO;
import com.brarerix.api_base.common.PushConstant;
import com.brarerix.api_base.model.result.PageVO;
import com.brarerix.api_base.mvp.BasePresenterImpl;
import com.brarerix.api_base.network.HttpClient;
import com.brarerix.api_base.network.response.Response;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * <br>类描述：消息中心的Presenter
 */
public class MessagePresenter extends BasePresenterImpl<MessageContract.View> implements MessageContract.Presenter {

    @Override
    public void requestData(MessageDTO requestDTO, SmartRefreshLayout refreshLayout) {
        // The TypeToken keeps the full generic type, so Gson can parse the reply as a page of
        // MessageBean.
        final Type type = new TypeToken<Response<PageVO<MessageBean>>>() {
        }.getType();

        // A successful reply passes its page to the view, and a failed reply passes the failure
        // object.
        HttpClient.request(mView.getNetTag(), type, (request, response) -> {
                    mView.requestDataSuccess(response.getData());
                }
        ).onFailure(failure -> mView.requestDataFailure(failure))
                .url("https://api.procurement.example/api-manage/api/manage/msg/queryPage")
                .post(requestDTO);

    }

    @Override
    public void requestMessageNum(UnMessageDTO messageDTO) {
        // The reply carries a single Integer count.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<Integer>>() {
        }.getType(),
                (request, response) -> {
                    mView.requestMessageNumSuccess(response.getData());
                }
        ).onFailure((failure) -> mView.requestMessageNumSuccess(null))
                .url("https://api.procurement.example/api-business/api/imRecord/getAllUnread")
                .post(messageDTO);

    }


    @Override
    public void requestUnReadNum() {
        // A COMPANY_APP_TYPE of 1 gives PURCHASE, and any other value gives SELL.
        String type = PushConstant.COMPANY_APP_TYPE == 1 ? "PURCHASE" : "SELL";
        MessageUnReadNumDTO dto = new MessageUnReadNumDTO(type);
        // 不统计任务消息
        dto.setTask(false);
        // No failure handler is set here, so the view hears nothing when this request fails. The
        // count comes back as a String.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<String>>() {
                }.getType(),
                (request, response) -> {
                    mView.requestUnReadNumSuccess(response.getData());
                }
        ).url("https://api.procurement.example/api-manage/api/manage/msg/unread/num").post(dto);
    }

    @Override
    public void requestUnReadNum(int messageType) {
        String type = PushConstant.COMPANY_APP_TYPE == 1 ? "PURCHASE" : "SELL";
        MessageUnReadNumDTO dto = new MessageUnReadNumDTO(type);
        // 不统计任务消息
        dto.setTask(false);
        // messageType is sent as the filter and also passed back with the result, so the view knows
        // which tab the count belongs to.
        dto.setMessageType(messageType);
        // No failure handler is set, so a failed request leaves that tab's count unchanged.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<String>>() {
                }.getType(),
                (request, response) -> {
                    mView.requestUnReadNum2Success(response.getData(), messageType);
                }
        ).url("https://api.procurement.example/api-manage/api/manage/msg/unread/num").post(dto);
    }

    @Override
    public void requestReadMessage(String id) {
        // The message id is the last URL path segment, so the body is an empty object.
        HttpClient.request(mView.getNetTag())
                .onSuccess((request, response) -> {
                    mView.requestReadMessageSuccess();
                })
                .showProgress(mView.getContext())
                .url("https://api.procurement.example/api-manage/api/manage/msg/view/" + id)
                .post(new Object());
    }

    /**
     * 点击全部已读
     */
    @Override
    public void requestReadAllMessage(int messageType) {
        // The scope rule matches requestUnReadNum. Task messages are not excluded here because
        // setTask is not called.
        String type = PushConstant.COMPANY_APP_TYPE == 1 ? "PURCHASE" : "SELL";
        MessageUnReadNumDTO dto = new MessageUnReadNumDTO(type);
        dto.setMessageType(messageType);
        HttpClient.request(mView.getNetTag())
                .onSuccess((request, response) -> {
                    mView.requestReadMessageSuccess();
                })
                .showProgress(mView.getContext())
                .url("https://api.procurement.example/api-manage/api/manage/msg/oneKeyView")
                .post(dto);
    }

    @Override
    public void requestReadDel(String id, int position) {
        // The delete endpoint takes a list of ids, so the single id is wrapped in a one-item list.
        MessageDelDTO dto=new MessageDelDTO();
        List<String> list=new ArrayList<>();
        list.add(id);
        dto.setMsgIds(list);
        HttpClient.request(mView.getNetTag())
                .onSuccess((request, response) -> {
                    // The position is passed back so the view can remove that row after the server
                    // confirms.
                    mView.requestDeteleMessageSuccess(position);
                })
                .showProgress(mView.getContext())
                .url("https://api.procurement.example/api-manage/api/manage/msg/del")
                .post(dto);
    }

}
