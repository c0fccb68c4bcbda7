/*
 * Sends the two home-screen searches and hands each result page back to the view. Both post the
 * same HomeSearchDTO and decode the reply as a Response wrapping a PageVO of
 * HomeSerachGoodsListBean. They differ only in endpoint and in which view callback receives the
 * page.
 */
package com.brarerix.android_procurement.home.search;

import com.brarerix.android_procurement.home.search.bean.HomeSearchDTO;
import com.brarerix.android_procurement.home.search.bean.HomeSerachGoodsListBean;
import com.brarerix.api_base.model.result.PageVO;
import com.brarerix.api_base.mvp.BasePresenterImpl;
import com.brarerix.api_base.network.HttpClient;
import com.brarerix.api_base.network.response.Response;
import com.google.gson.reflect.TypeToken;

public class HomeSearchPresenter extends BasePresenterImpl<HomeSearchContract.View> implements HomeSearchContract.Presenter {

    /**
     * Posts the criteria to the platform search endpoint, tagged with the view's net tag. The
     * anonymous TypeToken subclass keeps the full nested generic type for Gson. On failure the
     * same success callback gets null, so the view must treat null as a failed search.
     */
    @Override
    public void queryPlatform(HomeSearchDTO homeSearchDTO) {
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<PageVO<HomeSerachGoodsListBean>>>() {
                }.getType(), (request, response) -> mView.requestQueryPlatformSuccess(response.getData()))
                .onFailure((failure) -> mView.requestQueryPlatformSuccess(null))
                .url("https://api.procurement.example/api-mall/api/noToken/platformSearch")
                .post(homeSearchDTO);
    }

    /**
     * Mirrors queryPlatform against the my-supplier endpoint. A failure likewise arrives as a null
     * page in requestQueryMySupplierSuccess.
     */
    @Override
    public void queryMySupplier(HomeSearchDTO homeSearchDTO) {
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<PageVO<HomeSerachGoodsListBean>>>() {
                }.getType(), (request, response) -> mView.requestQueryMySupplierSuccess(response.getData()))
                .onFailure((failure) -> mView.requestQueryMySupplierSuccess(null))
                .url("https://api.procurement.example/api-mall/api/noToken/mySupplierSearch")
                .post(homeSearchDTO);
    }

}
