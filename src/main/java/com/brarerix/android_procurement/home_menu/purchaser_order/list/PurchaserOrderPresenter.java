/*
 * Sends the order list's two requests through HttpClient, tagged with the view's net tag, and
 * forwards the data of each reply to the matching View callback.
 */
package com.brarerix.android_procurement.home_menu.purchaser_order.list;

import com.brarerix.android_procurement.home_menu.purchaser_order.model.request.PurchaserOrderListDTO;
import com.brarerix.android_procurement.home_menu.purchaser_order.model.result.PurchaserOrderListVO;
import com.brarerix.api_base.common.BaseUrl;
import com.brarerix.api_base.model.result.PageVO;
import com.brarerix.api_base.mvp.BasePresenterImpl;
import com.brarerix.api_base.network.HttpClient;
import com.brarerix.api_base.network.response.Response;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 采购订单列表
 */
public class PurchaserOrderPresenter extends BasePresenterImpl<PurchaserOrderContract.View> implements PurchaserOrderContract.Presenter {

    @Override
    public void requestData(PurchaserOrderListDTO dto) {
        // On success, the page inside the response goes to requestDataSuccess; a failure calls
        // requestDataFailure without any details.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<PageVO<PurchaserOrderListVO>>>() {
        }.getType(), (request, response) -> mView.requestDataSuccess(response.getData()))
                .onFailure(failure -> mView.requestDataFailure())
                .url("https://api.procurement.example/api-order/api/order/orderPurchaseInfo/queryPage")
                .post(dto);
    }

    @Override
    public void requestQueryNeedPayId(List<String> orderIds, String amount, String orderId, Integer orderType) {
        // Posts the order id list itself as the body and shows a progress dialog on the view's
        // context. The lambda captures amount, orderId and orderType and hands them back,
        // unchanged, with the returned id list.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<List<String>>>() {
        }.getType(), (request, response) -> mView.requestNeedPayDataSuccess(response.getData(), amount, orderId, orderType))
                .showProgress(mView.getContext())
                .url(BaseUrl.QUERY_PAYMENT_ORDER_ID)
                .post(orderIds);
    }
}
