/*
 * Pairs the view callbacks for loading user info and for the update outcome, success or failure,
 * with the presenter calls that fetch the current user and send an edited UserInfoBean.
 */
package com.brarerix.android_procurement.home.fragment.mine.info;

import com.brarerix.api_base.model.UserInfoBean;
import com.brarerix.api_base.mvp.BasePresenter;
import com.brarerix.api_base.mvp.BaseView;
import com.brarerix.api_base.network.HttpFailure;

public  class MineInfoContract {
    interface View extends BaseView {

        void requestUserInfoSuccess(UserInfoBean resultVO);

        void requestUpdateUserInfoSuccess(Boolean result);
        void requestUpdateUserInfoFailure(HttpFailure httpFailure);
    }


    interface Presenter extends BasePresenter<View> {

        void requestUserInfo();
        void requestUpdateUserInfo(UserInfoBean bean);

    }

}
