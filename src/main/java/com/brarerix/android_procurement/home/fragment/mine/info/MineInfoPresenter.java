/*
 * Loads and saves the current user's profile. Both requests show a progress indicator. A save
 * passes the server's Boolean to requestUpdateUserInfoSuccess and failures to
 * requestUpdateUserInfoFailure, so the edit screen can react to either outcome.
 */
package com.brarerix.android_procurement.home.fragment.mine.info;

import com.brarerix.android_procurement.AppUrl;
import com.brarerix.api_base.model.UserInfoBean;
import com.brarerix.api_base.mvp.BasePresenterImpl;
import com.brarerix.api_base.network.HttpClient;
import com.brarerix.api_base.network.response.Response;
import com.google.gson.reflect.TypeToken;

/**
 * 修改个人信息
 */
public class MineInfoPresenter extends BasePresenterImpl<MineInfoContract.View> implements MineInfoContract.Presenter {

    @Override
    public void requestUserInfo() {
        // Same USER_INFO GET as MinePresenter.requestUserInfo, but with a progress indicator. Only
        // a success callback is registered.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<UserInfoBean>>() {
        }.getType(), (request, response) -> mView.requestUserInfoSuccess(response.getData()))
                .showProgress(mView.getContext())
                .url(AppUrl.USER_INFO)
                .get();
    }

    @Override
    public void requestUpdateUserInfo(UserInfoBean bean) {
        // The whole bean is posted, so every field it holds is sent, including ones the user did
        // not edit. Callers should pass a bean loaded by requestUserInfo and then changed.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<Boolean>>() {
        }.getType(), (request, response) -> mView.requestUpdateUserInfoSuccess(response.getData()))
                .onFailure(failure -> mView.requestUpdateUserInfoFailure(failure))
                .showProgress(mView.getContext())
                .url(AppUrl.UPDATE_USER_INFO)
                .post(bean);
    }
}
