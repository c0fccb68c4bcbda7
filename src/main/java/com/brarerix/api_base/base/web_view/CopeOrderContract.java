/*
 * Defines the MVP pair for the web container's payment lookups and team exit. The presenter issues
 * three requests, and the view gets one success callback per request plus one shared failure
 * callback.
 */
package com.brarerix.api_base.base.web_view;

import com.brarerix.api_base.base.web_view.model.result.CopePayResultVo;
import com.brarerix.api_base.mvp.BasePresenter;
import com.brarerix.api_base.mvp.BaseView;

import java.util.List;

/**
 * H5 容器页的支付查询与退出团队
 */
public class CopeOrderContract {
    public interface View extends BaseView {
        void requestNeedPayDataSuccess(List<String> list);

        void requestQueryPayResultDataSuccess(CopePayResultVo payOrderResultVo);

        void requestQuitTeamSuccess(Object object);

        /**
         * All three requests share this callback, so this call alone does not tell the view which
         * request failed.
         */
        void requestDataFailure();
    }

    public interface Presenter extends BasePresenter<View> {
        void requestQueryNeedPayId(List<String> list);

        void requestQueryPayResult(String code);

        void requestQuitTeam();
    }
}
