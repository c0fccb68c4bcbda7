/*
 * Sends the to-do page query through HttpClient and passes the outcome back to the view. On
 * success the view gets the data from the parsed response; on failure it gets the HttpFailure.
 */
package com.brarerix.android_procurement.home.fragment.home_page.agent;

import com.brarerix.android_procurement.home.model.MessageBean;
import com.brarerix.android_procurement.home.model.request.MessageDTO;
import com.brarerix.api_base.model.result.PageVO;
import com.brarerix.api_base.mvp.BasePresenterImpl;
import com.brarerix.api_base.network.HttpClient;
import com.brarerix.api_base.network.request.Request;
import com.brarerix.api_base.network.response.Response;
import com.google.gson.reflect.TypeToken;

/**
 * 待办列表接口 - 实现类
 */
public class AgentListPresenter extends BasePresenterImpl<AgentListContract.View> implements AgentListContract.Presenter {

    @Override
    public void requestData(MessageDTO requestDTO, boolean isShowProgress) {
        // The TypeToken keeps the full nested generic type, so the response is parsed as
        // Response<PageVO<MessageBean>> instead of raw maps.
        Request<Response<PageVO<MessageBean>>> request = HttpClient.request(mView.getNetTag(),
                new TypeToken<Response<PageVO<MessageBean>>>() {
                }.getType(), (call, response) -> mView.requestDataSuccess(response.getData()));
        request.onFailure((failure -> mView.requestDataFailure(failure)));

        // The activity asks for progress only from onResume; refresh, load-more and search
        // requests run without it.
        if (isShowProgress) {
            request.showProgress(mView.getContext());
        }
        // requestDTO is posted as the body. post is called last, after the success handler,
        // failure handler and progress setting are in place.
        request.url("https://api.procurement.example/api-manage/api/manage/msg/queryPage").post(requestDTO);
    }
}
