/*
 * Runs the goods search for SearchGoodsFragment. It shows a progress dialog, posts the paging DTO
 * to one of two endpoints chosen by status, and forwards the page or the failure to the view.
 */
package com.brarerix.android_procurement.search.goods;

import com.brarerix.android_procurement.purchaser.supplier_manage.model.request.SupplierGoodsDTO;
import com.brarerix.android_procurement.purchaser.supplier_manage.model.result.SupplierGoodsListVO;
import com.brarerix.api_base.model.result.PageVO;
import com.brarerix.api_base.mvp.BasePresenterImpl;
import com.brarerix.api_base.network.HttpClient;
import com.brarerix.api_base.network.request.Request;
import com.brarerix.api_base.network.response.Response;
import com.google.gson.reflect.TypeToken;

public class SearchGoodsPresenter extends BasePresenterImpl<SearchGoodsContract.View> implements SearchGoodsContract.Presenter {

    @Override
    public void requestData(SupplierGoodsDTO supplierGoodsDTO, int status) {
        Request request = HttpClient
                .request(mView.getNetTag(),
                        new TypeToken<Response<PageVO<SupplierGoodsListVO>>>() {}.getType(),
                        (request1, response) -> mView.requestDataSuccess(response.getData()))
                .onFailure(failure -> mView.requestDataFailure())
                .showProgress(mView.getContext());

        // status 2 searches own suppliers; any other value searches the whole platform.
        if (status == 2) {
            request.url("https://api.procurement.example/api-mall/api/noToken/mySupplierSearch");
        } else {
            request.url("https://api.procurement.example/api-mall/api/noToken/platformSearch");
        }
        request.post(supplierGoodsDTO);
    }

}
