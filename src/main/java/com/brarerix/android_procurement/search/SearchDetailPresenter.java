/*
 * Sends the supplier-relationship requests through the HttpClient builder and reports back to the
 * view. Each method tags the request with the view's net tag, shows a progress dialog, sets a URL
 * and then sends: the id as a GET parameter, or the DTO as a POST body. Only requestDetailData
 * registers a failure handler; in the other methods the view callback runs only on success.
 */
package com.brarerix.android_procurement.search;

import com.brarerix.android_procurement.purchaser.supplier_manage.model.request.SupplierAddBlackDTO;
import com.brarerix.android_procurement.purchaser.supplier_manage.model.result.SupplierInfoVO;
import com.brarerix.api_base.mvp.BasePresenterImpl;
import com.brarerix.api_base.network.HttpClient;
import com.brarerix.api_base.network.request.Request;
import com.brarerix.api_base.network.response.Response;
import com.google.gson.reflect.TypeToken;

public class SearchDetailPresenter extends BasePresenterImpl<SearchDetailContract.View> implements SearchDetailContract.Presenter {

    @Override
    public void requestDetailData(String id, int status) {
        // On failure the success callback gets null, so requestDetailDataSuccess must accept a
        // null result.
        Request request = HttpClient
                .request(mView.getNetTag(), new TypeToken<Response<SupplierInfoVO>>() {}.getType(),
                        (request1, response) -> mView.requestDetailDataSuccess(response.getData()))
                .onFailure(failure -> mView.requestDetailDataSuccess(null))
                .showProgress(mView.getContext());

        // Example: status 1 reads queryApplyDetails; 0, 2 or any other value reads queryDetails.
        if (status == 1) {
            request.url("https://api.procurement.example/api-business/api/businessRel/queryApplyDetails");
        } else {
            request.url("https://api.procurement.example/api-business/api/businessRel/queryDetails");
        }

        // The URL has to be set before get, which sends the request with the id.
        request.get(id);
    }

    @Override
    public void requestDelete(String id) {
        HttpClient
                .request(mView.getNetTag())
                .onSuccess((request, response) -> mView.requestDeleteSuccess())
                .showProgress(mView.getContext())
                .url("https://api.procurement.example/api-business/api/businessRel/delete")
                .get(id);
    }

    @Override
    public void requestAddBlack(SupplierAddBlackDTO requestDTO) {
        // Unlike the other actions, this one sends the whole DTO as a POST body.
        HttpClient
                .request(mView.getNetTag())
                .onSuccess((request, response) -> mView.requestAddBlackSuccess())
                .showProgress(mView.getContext())
                .url("https://api.procurement.example/api-business/api/businessRel/addBlackList")
                .post(requestDTO);
    }

    @Override
    public void requestRemoveBlack(int type, String id) {
        // type is captured by the lambda and passed back unchanged, which is how the view picks
        // its toast.
        HttpClient
                .request(mView.getNetTag())
                .onSuccess((request, response) -> mView.requestRemoveBlackSuccess(type))
                .showProgress(mView.getContext())
                .url("https://api.procurement.example/api-business/api/businessRel/remove")
                .get(id);
    }

    @Override
    public void requestRefuse(String id) {
        HttpClient
                .request(mView.getNetTag())
                .onSuccess((request, response) -> mView.requestRefuseSuccess())
                .showProgress(mView.getContext())
                .url("https://api.procurement.example/api-business/api/businessRel/refuse")
                .get(id);
    }

    @Override
    public void requestAgree(String id) {
        HttpClient
                .request(mView.getNetTag())
                .onSuccess((request, response) -> mView.requestAgreeSuccess())
                .showProgress(mView.getContext())
                .url("https://api.procurement.example/api-business/api/businessRel/agree")
                .get(id);
    }

}
