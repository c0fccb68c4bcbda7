/*
 * Defines the home screen's presenter requests and the view callbacks that receive their results.
 * Most requests answer through a matching View method. requestRoomIndoData instead reports to the
 * OnChatListDataListener passed with it.
 */
package com.brarerix.android_procurement.home.main;

import com.brarerix.android_procurement.home.model.result.CheckAppVersionVO;
import com.brarerix.android_procurement.home.model.result.CurrentTeamVO;
import com.brarerix.android_procurement.home.model.result.PurchaseCreditPeriodDetailsVO;
import com.brarerix.android_procurement.home.model.result.TeamUserInfoVO;
import com.brarerix.android_procurement.home.model.result.UnreadMsgAllVO;
import com.brarerix.api_base.model.TeamInfoBean;
import com.brarerix.api_base.mvp.BasePresenter;
import com.brarerix.api_base.mvp.BaseView;

import java.util.List;

public class HomeContract {
    /**
     * Implemented by the home screen. HomePresenter calls these methods with the parsed response
     * data.
     */
    interface View extends BaseView {
        /**
         * HomePresenter also calls this with null when the request fails, so implementations must
         * accept null.
         */
        void requestCurrentTeamDataSuccess(CurrentTeamVO data);

        void requestMultiTeamDataSuccess(List<TeamInfoBean> data);

        void requestTeamUserInfoSuccess(TeamUserInfoVO data);

        void requestChangeTeamSuccess();

        void checkAppUpdateSuccess(CheckAppVersionVO data);

        /**
         * isOpenCompany is the same flag that was passed to requestUnreadMsg.
         */
        void requestUnreadMsgSuccess(UnreadMsgAllVO.DataBean data, boolean isOpenCompany);

        /**
         * isReLink is the same flag that was passed to requestRongToken.
         */
        void requestRongTokenSuccess(boolean isReLink, String token);

        //采购账期详情
        void requestPurchaseCreditPeriodDetailsSuccess(PurchaseCreditPeriodDetailsVO data);
    }

    /**
     * Implemented by HomePresenter. Each method starts one network request and returns
     * immediately; results arrive later through View.
     */
    interface Presenter extends BasePresenter<View> {
        // 查询当前所选租户
        void requestCurrentTeamData();

        // 查询当前用户下所有租户
        void requestMultiTeamData();

        // 查询当前用户在所选租户下的信息
        void requestTeamUserInfo(String userId);

        // 切换当前租户
        void requestChangeTeam(String teamId);

        // app版本检测
        void checkAppUpdate();

        // 未读消息
        void requestUnreadMsg(boolean isOpenCompany);

        // 查询房间信息
        void requestRoomIndoData(List<String> roomIds, OnChatListDataListener requestChatListListener);

        //查询融云token
        void requestRongToken(boolean isReLink);

        //采购账期详情
        void requestPurchaseCreditPeriodDetails();
    }
}
