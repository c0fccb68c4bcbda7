/*
 * Implements the home page requests by building one HttpClient call per section, tagged with the
 * view's net tag, parsing the body as Response<T> through a Gson TypeToken and handing getData()
 * to the matching view callback. Only the module tree, module agent numbers, briefing history and
 * data briefing register onFailure handlers, which report null; the others register no failure
 * handler here. Paged queries share page(), which builds a current/size map, and the data briefing
 * endpoint switches on COMPANY_APP_TYPE. The presenter keeps no state of its own beyond mView.
 */
package com.brarerix.android_procurement.home.fragment.home_page;

import com.brarerix.android_procurement.AppUrl;
import com.brarerix.android_procurement.home.model.HomeClueDataMarketBean;
import com.brarerix.android_procurement.home.model.HomeIngDataPurchaseBean;
import com.brarerix.android_procurement.home.model.MessageBean;
import com.brarerix.android_procurement.home.model.request.HomeDataDTO;
import com.brarerix.android_procurement.home.model.request.HomeModuleAgentNumDTO;
import com.brarerix.android_procurement.home.model.request.HomeRecordBehaviorTimeDTO;
import com.brarerix.android_procurement.home.model.request.MessageDTO;
import com.brarerix.android_procurement.home.model.result.HomeBriefingHistoryVO;
import com.brarerix.android_procurement.home.model.result.HomeDataVO;
import com.brarerix.android_procurement.home.model.result.HomeModuleAgentNumVO;
import com.brarerix.android_procurement.home.model.result.HomeModuleVO;
import com.brarerix.android_procurement.home.model.result.RecommentCustomerVO;
import com.brarerix.api_base.common.Constant;
import com.brarerix.api_base.common.PushConstant;
import com.brarerix.api_base.model.result.PageVO;
import com.brarerix.api_base.mvp.BasePresenterImpl;
import com.brarerix.api_base.network.HttpClient;
import com.brarerix.api_base.network.response.Response;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页接口
 */
public class HomePageNewPresenter extends BasePresenterImpl<HomePageNewContract.View> implements HomePageNewContract.Presenter {

    @Override
    public void requestModuleData(String type) {
        // The anonymous TypeToken subclass keeps the generic type so Gson can parse
        // Response<HomeModuleVO>; type is captured by both lambdas and returned unchanged on
        // success and on failure.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<HomeModuleVO>>() {
                }.getType(), (request, response) -> mView.requestModuleDataSuccess(response.getData(), type))
                .onFailure(failure -> mView.requestModuleDataSuccess(null, type))
                .url(AppUrl.HOME_MODULE_DATA)
                .get();
    }

    @Override
    public void requestModuleAgentNum(HomeModuleAgentNumDTO requestDTO) {
        // 失败也回调，模块网格在回调里重建
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<List<HomeModuleAgentNumVO>>>() {
                }.getType(), (request, response) -> mView.requestModuleAgentNumSuccess(response.getData()))
                .onFailure(failure -> mView.requestModuleAgentNumSuccess(null))
                .url(AppUrl.HOME_MODULE_AGENT_NUM_NEW)
                .post(requestDTO);
    }

    @Override
    public void requestAgentNum(MessageDTO requestDTO) {
        // Only a success handler is registered, so any failure handling is whatever HttpClient
        // does by itself.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<PageVO<MessageBean>>>() {
                }.getType(), (request, response) -> mView.requestAgentNumSuccess(response.getData()))
                .url(AppUrl.MESSAGE_DATA)
                .post(requestDTO);
    }

    @Override
    public void requestDataBriefingHistory() {
        // 无记录或失败时为 null，页面取默认时间
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<HomeBriefingHistoryVO>>() {
                }.getType(), (request, response) -> mView.requestDataBriefingHistorySuccess(response.getData()))
                .onFailure(failure -> mView.requestDataBriefingHistorySuccess(null))
                .url(AppUrl.QUERY_FIRST_NEW)
                .get();
    }

    @Override
    public void requestDataData(HomeDataDTO requestDTO) {
        // COMPANY_APP_TYPE 2 picks the market endpoint and any other value the purchase endpoint;
        // for example, type 1 posts to HOME_DATA_DATA_PURCHASE.
        String url = PushConstant.COMPANY_APP_TYPE == 2 ? AppUrl.HOME_DATA_DATA_MARKET : AppUrl.HOME_DATA_DATA_PURCHASE;
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<HomeDataVO>>() {
                }.getType(), (request, response) -> mView.requestDataDataSuccess(response.getData()))
                .onFailure(failure -> mView.requestDataDataSuccess(null))
                .url(url)
                .post(requestDTO);
    }

    @Override
    public void requestBehaviorData(HomeRecordBehaviorTimeDTO requestDTO) {
        // Response<Object> lets Gson parse the data field into a generic structure, since the view
        // receives it only as Object.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<Object>>() {
                }.getType(), (request, response) -> mView.requestBehaviorDataSuccess(response.getData()))
                .url(AppUrl.BEHAVIOR_RECORD_ADD)
                .post(requestDTO);
    }

    @Override
    public void requestIngPurchaseData(int page) {
        // For example, page 2 posts {current: 2, size: PAGE_SIZE}.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<PageVO<HomeIngDataPurchaseBean>>>() {
                }.getType(), (request, response) -> mView.requestIngPurchaseDataSuccess(response.getData()))
                .url(AppUrl.HOME_ING_DATA_PURCHASE)
                .post(page(page));
    }

    @Override
    public void requestIngMarketData(int page) {
        // Same body shape as the purchase list but a market endpoint and its own callback; both
        // lists share the HomeIngDataPurchaseBean type.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<PageVO<HomeIngDataPurchaseBean>>>() {
                }.getType(), (request, response) -> mView.requestIngMarketDataSuccess(response.getData()))
                .url(AppUrl.HOME_ING_DATA_MARKET)
                .post(page(page));
    }

    @Override
    public void requestClueData() {
        // Always posts the first page; only the DataBean is parsed from the response.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<HomeClueDataMarketBean.DataBean>>() {
                }.getType(), (request, response) -> mView.requestClueDataSuccess(response.getData()))
                .url(AppUrl.HOME_CLUE_DATA)
                .post(page(1));
    }

    @Override
    public void requestRecommendCustomer() {
        // Recommended customers, first page only.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<PageVO<RecommentCustomerVO>>>() {
                }.getType(), (request, response) -> mView.requestRecommendCustomerSuccess(response.getData()))
                .url(AppUrl.QUERY_RECOMMEND_CUSTOMER)
                .post(page(1));
    }

    /**
     * 分页请求体 {current, size}
     */
    private static Map<String, Object> page(int current) {
        // A new HashMap is built per call, so requests never share a body; size always comes from
        // Constant.PAGE_SIZE, leaving callers only the page number.
        Map<String, Object> body = new HashMap<>();
        body.put("current", current);
        body.put("size", Constant.PAGE_SIZE);
        return body;
    }
}
