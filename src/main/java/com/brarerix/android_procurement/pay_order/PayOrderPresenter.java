/*
 * Sends each payment, pay-status and credit request through HttpClient and hands the unwrapped
 * data to the matching callback of the attached view. Every call tags the request with the view's
 * net tag, declares its full generic response type with a Gson TypeToken because the type argument
 * of Response would otherwise be erased, and passes response.getData() on instead of the wrapper.
 * Every call that sets a failure handler reports through the one requestDataFailure callback, so
 * that callback alone does not tell the view which request failed. Calls that show progress take
 * the view's context, so the view must be attached when a request starts.
 */
package com.brarerix.android_procurement.pay_order;

import com.brarerix.android_procurement.AppUrl;
import com.brarerix.android_procurement.home.fragment.mine.credit.QueryCreditBean;
import com.brarerix.android_procurement.home_menu.more.market_vip.OpenVipPayDTO;
import com.brarerix.android_procurement.home_menu.purchaser_order.model.request.PurchaserOrderPayDTO;
import com.brarerix.android_procurement.home_menu.purchaser_order.model.result.PayOrderResultVo;
import com.brarerix.android_procurement.home_menu.purchaser_order.model.result.PurchaserOrderPayVO;
import com.brarerix.android_procurement.pay_order.request.AddCustomerPayDTO;
import com.brarerix.android_procurement.pay_order.request.PayQuotingFeeDTO;
import com.brarerix.android_procurement.pay_order.result.OpenVipPayVO;
import com.brarerix.android_procurement.pay_order.result.PayOrderIdsResultVo;
import com.brarerix.android_procurement.pay_order.result.QueryMyselfVO;
import com.brarerix.android_procurement.pay_order.result.QueryPayInfoVO;
import com.brarerix.api_base.common.BaseUrl;
import com.brarerix.api_base.mvp.BasePresenterImpl;
import com.brarerix.api_base.network.HttpClient;
import com.brarerix.api_base.network.response.Response;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 支付订单：查询待支付信息、创建支付（返回支付码和拉起地址）、查询支付结果
 */
public class PayOrderPresenter extends BasePresenterImpl<PayOrderContract.View> implements PayOrderContract.Presenter {

    @Override
    public void requestPayStrData(PurchaserOrderPayDTO purchaserOrderPayDTO) {
        // Posts the order payment body with a progress dialog; the view receives the
        // PurchaserOrderPayVO on success or requestDataFailure on error.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<PurchaserOrderPayVO>>() {
        }.getType(), (request, response) -> mView.requestPayDataSuccess(response.getData()))
                .onFailure(failure -> mView.requestDataFailure())
                .showProgress(mView.getContext())
                .url("https://api.procurement.example/api-payment/api/payment/orderPay")
                .post(purchaserOrderPayDTO);
    }

    @Override
    public void requestAddCustomerPay(AddCustomerPayDTO addCustomerPayDTO) {
        // Customer payment answers with OpenVipPayVO, which extends PurchaserOrderPayVO, so the
        // view gets the same code and url pair as for an order payment.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<OpenVipPayVO>>() {
        }.getType(), (request, response) -> mView.requestAddCustomerPaySuccess(response.getData()))
                .onFailure(failure -> mView.requestDataFailure())
                .showProgress(mView.getContext())
                .url("https://api.procurement.example/api-payment/api/payment/customerPay")
                .post(addCustomerPayDTO);
    }

    @Override
    public void requestQueryNeedPayId(List<String> list) {
        // Posts the id list itself as the body and gets a list of strings back; an empty list is
        // sent as it is.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<List<String>>>() {
        }.getType(), (request, response) -> mView.requestNeedPayDataSuccess(response.getData()))
                .onFailure(failure -> mView.requestDataFailure())
                .showProgress(mView.getContext())
                .url(BaseUrl.QUERY_PAYMENT_ORDER_ID)
                .post(list);
    }

    @Override
    public void requestQueryNeedPayIds(List<String> list) {
        // Shows no progress dialog; the result carries the amount due and a nested order that may
        // be null, so callers check getNeedPayOrder() before reading its number.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<PayOrderIdsResultVo>>() {
        }.getType(), (request, response) -> mView.requestNeedPayIdsDataSuccess(response.getData()))
                .onFailure(failure -> mView.requestDataFailure())
                .url("https://api.procurement.example/api-order/api/needPay/queryNeedPayByIds")
                .post(list);
    }

    @Override
    public void requestQueryPayInfo(List<String> list) {
        // Also runs without a progress dialog; the view receives QueryPayInfoVO with its
        // usableCredit flag.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<QueryPayInfoVO>>() {
        }.getType(), (request, response) -> mView.requestQueryPayInfoDataSuccess(response.getData()))
                .onFailure(failure -> mView.requestDataFailure())
                .url("https://api.procurement.example/api-order/api/needPay/queryPayInfo")
                .post(list);
    }

    @Override
    public void requestQueryPayResult(String code) {
        // Uses GET with the code as its argument instead of a posted body; the view decides the
        // outcome from the returned paySuccess.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<PayOrderResultVo>>() {
        }.getType(), (request, response) -> mView.requestQueryPayResultDataSuccess(response.getData()))
                .onFailure(failure -> mView.requestDataFailure())
                .showProgress(mView.getContext())
                .url(BaseUrl.PAY_QUERY)
                .get(code);
    }

    @Override
    public void requestPayQuotingFee(PayQuotingFeeDTO payQuotingFeeDTO) {
        // Quoting fee payment also answers with OpenVipPayVO, so the view can handle it like the
        // other code-and-url results.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<OpenVipPayVO>>() {
        }.getType(), (request, response) -> mView.requestQuotingFeePaySuccess(response.getData()))
                .onFailure(failure -> mView.requestDataFailure())
                .showProgress(mView.getContext())
                .url("https://api.procurement.example/api-payment/api/payment/quotingFeePay")
                .post(payQuotingFeeDTO);
    }

    @Override
    public void requestQueryCredit() {
        // Sets neither a failure handler nor a progress dialog, so on error this presenter calls
        // nothing on the view and the screen must not wait for a callback.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<QueryCreditBean>>() {
        }.getType(), (request, response) -> mView.requestQueryCreditSuccess(response.getData()))
                .url(AppUrl.QUERY_CREDIT_PROMISSION)
                .get();
    }

    @Override
    public void requestQueryCreditMyself() {
        // Same quiet pattern as requestQueryCredit, returning the user's own credit state as one
        // value string.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<QueryMyselfVO>>() {
        }.getType(), (request, response) -> mView.requestQueryCreditMyselfSuccess(response.getData()))
                .url(AppUrl.QUERY_CREDIT_MYSELF)
                .get();
    }

    @Override
    public void requesOpenVipPay(OpenVipPayDTO payDTO) {
        // Posts the member payment DTO with a progress dialog and forwards the resulting
        // OpenVipPayVO.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<OpenVipPayVO>>() {
        }.getType(), (request, response) -> mView.requestOpenVipPaySuccess(response.getData()))
                .onFailure(failure -> mView.requestDataFailure())
                .showProgress(mView.getContext())
                .url(AppUrl.PAY_REQUEST_MEMBER)
                .post(payDTO);
    }

    @Override
    public void requestPurchaseRecordPay(OpenVipPayDTO payDTO) {
        // Takes the same OpenVipPayDTO type as requesOpenVipPay but posts to the purchase-record
        // pay address and reports through requespurchaseRecordPaySuccess, so the view can keep the
        // two flows apart.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<OpenVipPayVO>>() {
        }.getType(), (request, response) -> mView.requespurchaseRecordPaySuccess(response.getData()))
                .onFailure(failure -> mView.requestDataFailure())
                .showProgress(mView.getContext())
                .url(AppUrl.PURCHASE_MEMBER_BUY_RECORD_PAY)
                .post(payDTO);
    }
}
