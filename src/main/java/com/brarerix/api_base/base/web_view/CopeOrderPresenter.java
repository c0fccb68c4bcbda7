/*
 * Implements the contract's three requests with the HttpClient builder. Each call binds to the
 * view's network tag and declares the wrapped response type through a Gson TypeToken. It passes
 * response.getData() to the matching view callback, sends any failure to requestDataFailure and
 * shows progress on the view's context. Each chain ends with post or get.
 */
package com.brarerix.api_base.base.web_view;

import com.brarerix.api_base.base.web_view.model.result.CopePayResultVo;
import com.brarerix.api_base.common.BaseUrl;
import com.brarerix.api_base.mvp.BasePresenterImpl;
import com.brarerix.api_base.network.HttpClient;
import com.brarerix.api_base.network.response.Response;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * mView comes from BasePresenterImpl and each request reads it at once, so a view must be attached
 * before any method here is called.
 */
public class CopeOrderPresenter extends BasePresenterImpl<CopeOrderContract.View> implements CopeOrderContract.Presenter {

    /**
     * 根据订单ID查支付记录主键ID
     */
    @Override
    public void requestQueryNeedPayId(List<String> list) {
        // The anonymous TypeToken subclass keeps the generic List<String> type at runtime so the
        // reply can be parsed as Response<List<String>>; the given id list is the POST body.
        HttpClient.request(mView.getNetTag(),
                new TypeToken<Response<List<String>>>() {
                }.getType(),
                (request, response) -> mView.requestNeedPayDataSuccess(response.getData()))
                .onFailure(failure -> mView.requestDataFailure())
                .showProgress(mView.getContext())
                .url(BaseUrl.QUERY_PAYMENT_ORDER_ID)
                .post(list);
    }

    /**
     * 查询支付结果
     */
    @Override
    public void requestQueryPayResult(String code) {
        // The code is handed to get, and HttpClient decides how it is placed in the request; the
        // result's paySuccess may still be null.
        HttpClient.request(mView.getNetTag(),
                new TypeToken<Response<CopePayResultVo>>() {
                }.getType(),
                (request, response) -> mView.requestQueryPayResultDataSuccess(response.getData()))
                .onFailure(failure -> mView.requestDataFailure())
                .showProgress(mView.getContext())
                .url(BaseUrl.PAY_QUERY)
                .get(code);
    }

    /**
     * 退出当前团队
     */
    @Override
    public void requestQuitTeam() {
        // The body is a fresh new Object(), so the request sends no fields from the client, and
        // the data is passed on untyped as Object.
        HttpClient.request(mView.getNetTag(),
                new TypeToken<Response<Object>>() {
                }.getType(),
                (request, response) -> mView.requestQuitTeamSuccess(response.getData()))
                .onFailure(failure -> mView.requestDataFailure())
                .showProgress(mView.getContext())
                .url(BaseUrl.QUIT_TEAM)
                .post(new Object());
    }
}
