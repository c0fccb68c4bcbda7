/*
 * Runs the goods search for the fragment as one POST with a progress indicator. The parsed page
 * goes to requestDataSuccess and any failure to requestDataFailure.
 */
package com.brarerix.android_procurement.purchaser.supplier_manage.detail.goods;

import com.brarerix.android_procurement.purchaser.supplier_manage.model.request.SupplierGoodsDTO;
import com.brarerix.android_procurement.purchaser.supplier_manage.model.result.SupplierGoodsListVO;
import com.brarerix.api_base.model.result.PageVO;
import com.brarerix.api_base.mvp.BasePresenterImpl;
import com.brarerix.api_base.network.HttpClient;
import com.brarerix.api_base.network.request.Request;
import com.brarerix.api_base.network.response.Response;
import com.google.gson.reflect.TypeToken;

public class SupplierGoodsPresenter extends BasePresenterImpl<SupplierGoodsContract.View> implements SupplierGoodsContract.Presenter {

    @Override
    public void requestData(SupplierGoodsDTO supplierGoodsDTO, int status) {
        // The TypeToken gives the client the full generic type
        // Response<PageVO<SupplierGoodsListVO>>, and only getData of the response reaches the
        // view.
        Request request = HttpClient.request(mView.getNetTag(),
                new TypeToken<Response<PageVO<SupplierGoodsListVO>>>() {
                }.getType(),
                (request1, response)
                        -> mView.requestDataSuccess(response.getData()));
        request.onFailure(failure -> mView.requestDataFailure())
                .showProgress(mView.getContext());
        // Status 2 selects the my-supplier search endpoint and every other status the platform
        // search; the posted DTO is the same either way.
        if (status == 2) {
            request.url("https://api.mall-service.example/api-mall/api/noToken/mySupplierSearch");
        } else {
            request.url("https://api.mall-service.example/api-mall/api/noToken/platformSearch");
        }
        request.post(supplierGoodsDTO);
    }

}
