/*
 * Posts the to-do count request through HttpClient, tagged with the view's network tag, and parses
 * the reply into a list of count entries using a Gson type token. Both outcomes end in the view's
 * requestModuleAgentNumSuccess. Success passes the reply data, which may be null, and failure
 * passes null, so the view handles both alike.
 */
package com.brarerix.android_procurement.home.fragment.home_page.home_module_more;

import com.brarerix.android_procurement.home.model.request.HomeModuleAgentNumDTO;
import com.brarerix.android_procurement.home.model.result.HomeModuleAgentNumVO;
import com.brarerix.api_base.mvp.BasePresenterImpl;
import com.brarerix.api_base.network.HttpClient;
import com.brarerix.api_base.network.response.Response;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HomeModuleMorePresenter extends BasePresenterImpl<HomeModuleMoreContract.View> implements HomeModuleMoreContract.Presenter {

    /**
     * 查询模板待办数量
     */
    @Override
    public void requestModuleAgentNum(HomeModuleAgentNumDTO requestDTO) {
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<List<HomeModuleAgentNumVO>>>() {
        }.getType(), (request, response) -> {
            mView.requestModuleAgentNumSuccess(response.getData());
        }).onFailure((failure) -> {
            mView.requestModuleAgentNumSuccess(null);
        }).url("https://api.procurement.example/api-manage/api/manage/msg/task/handleTaskNumByCategory").post(requestDTO);
    }
}
