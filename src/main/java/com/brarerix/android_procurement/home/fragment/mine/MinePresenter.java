/*
 * Runs the Mine page's GET requests through HttpClient, each tagged with the view's net tag. A
 * Gson TypeToken decodes each Response payload, and its getData() goes straight to the matching
 * View callback. The requests are independent, so they can be fired in any order.
 */
package com.brarerix.android_procurement.home.fragment.mine;

import com.brarerix.android_procurement.AppUrl;
import com.brarerix.android_procurement.home.model.result.AddressNumVO;
import com.brarerix.android_procurement.home.model.result.PurchaseCreditPeriodDetailsVO;
import com.brarerix.api_base.model.UserInfoBean;
import com.brarerix.api_base.mvp.BasePresenterImpl;
import com.brarerix.api_base.network.HttpClient;
import com.brarerix.api_base.network.response.Response;
import com.google.gson.reflect.TypeToken;

/**
 * 我的
 */
public class MinePresenter extends BasePresenterImpl<MineContract.View> implements MineContract.Presenter {

    @Override
    public void requestUserInfo() {
        // No progress indicator is shown, unlike MineInfoPresenter's request to the same USER_INFO
        // URL. No failure callback is registered.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<UserInfoBean>>() {
        }.getType(), (request, response) -> mView.requestUserInfoSuccess(response.getData()))
                .url(AppUrl.USER_INFO)
                .get();
    }

    @Override
    public void requestAddressNum() {
        // This is the only request here that handles failure, and it does so by calling the
        // success callback with null. A network error and a missing payload therefore both reach
        // the view as a null AddressNumVO.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<AddressNumVO>>() {
        }.getType(), (request, response) -> mView.requestAddressNumSuccess(response.getData()))
                .onFailure(failure -> mView.requestAddressNumSuccess(null))
                .url(AppUrl.ADDRESS_QUERY_COUNT)
                .get();
    }

    @Override
    public void queryNotViewGuestCount() {
        // The unread visitor count is passed through as an Integer without unboxing, so the view
        // decides how to show an absent value.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<Integer>>() {
        }.getType(), (request, response) -> mView.requestNotViewGuestCountSuccess(response.getData()))
                .url(AppUrl.QUERY_NOT_VIEW_GUEST_COUNT)
                .get();
    }

    @Override
    public void requestPurchaseCreditPeriodDetails() {
        // Fetches the buyer's credit period details. Only a success callback is registered, so on
        // error the view is not told.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<PurchaseCreditPeriodDetailsVO>>() {
        }.getType(), (request, response) -> mView.requestPurchaseCreditPeriodDetailsSuccess(response.getData()))
                .url(AppUrl.ADD_PURCHASE_CREDIT_PERIOD_DETAILS)
                .get();
    }

    @Override
    public void requesIsOpenMall() {
        // The Boolean is passed on as decoded, without converting it to a primitive.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<Boolean>>() {
        }.getType(), (request, response) -> mView.requesIsOpenMallSuccess(response.getData()))
                .url(AppUrl.IS_OPEN_MALL)
                .get();
    }
}
