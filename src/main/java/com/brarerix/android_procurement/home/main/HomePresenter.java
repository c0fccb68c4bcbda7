/*
 * Sends the home screen's network requests. Each method issues one HttpClient call tagged with the
 * view's net tag. A Gson TypeToken names the Response type so the body is parsed into the right
 * result class. On success, getData() is forwarded to the matching view callback. Only some
 * requests show a progress indicator or route failures back as null; the others report nothing on
 * failure.
 */
package com.brarerix.android_procurement.home.main;

import com.brarerix.android_procurement.home.model.request.CheckAppUpdateDTO;
import com.brarerix.android_procurement.home.model.result.CheckAppVersionVO;
import com.brarerix.android_procurement.home.model.result.CurrentTeamVO;
import com.brarerix.android_procurement.home.model.result.PurchaseCreditPeriodDetailsVO;
import com.brarerix.android_procurement.home.model.result.RoomInfoVO;
import com.brarerix.android_procurement.home.model.result.TeamUserInfoVO;
import com.brarerix.android_procurement.home.model.result.UnreadMsgAllVO;
import com.brarerix.api_base.model.TeamInfoBean;
import com.brarerix.api_base.mvp.BasePresenterImpl;
import com.brarerix.api_base.network.HttpClient;
import com.brarerix.api_base.network.response.Response;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HomePresenter extends BasePresenterImpl<HomeContract.View> implements HomeContract.Presenter {
    @Override
    public void requestCurrentTeamData() {
        // Failure is sent to the same success callback with null, so the view gets one call either
        // way; showProgress uses the view's context for the indicator.
        HttpClient.request(mView.getNetTag(),
                new TypeToken<Response<CurrentTeamVO>>() {
                }.getType(),
                (request, response) -> mView.requestCurrentTeamDataSuccess(response.getData()))
                .onFailure(failure -> mView.requestCurrentTeamDataSuccess(null))
                .showProgress(mView.getContext())
                .url("https://api.supply-platform.example/api-org/api/userCurrentTeam/queryInfo")
                .get();
    }

    @Override
    public void requestMultiTeamData() {
        // The body is an empty Object, and with no failure handler the view is not called when
        // this request fails.
        HttpClient.request(mView.getNetTag(),
                new TypeToken<Response<List<TeamInfoBean>>>() {
                }.getType(),
                (request, response) -> mView.requestMultiTeamDataSuccess(response.getData()))
                .url("https://api.supply-platform.example/api-org/api/teamUserInfo/multiTeamInfo")
                .post(new Object());
    }

    @Override
    public void requestTeamUserInfo(String userId) {
        // userId is handed to get as the only request argument; on failure the view receives no
        // callback.
        HttpClient.request(mView.getNetTag(),
                new TypeToken<Response<TeamUserInfoVO>>() {
                }.getType(),
                (request, response) -> mView.requestTeamUserInfoSuccess(response.getData()))
                .url("https://api.supply-platform.example/api-org/api/teamUserInfo/queryInfo")
                .get(userId);
    }

    @Override
    public void requestChangeTeam(String teamId) {
        // No TypeToken is given because only the success signal is used and the response data is
        // never read.
        HttpClient.request(mView.getNetTag())
                .onSuccess((request, response) -> mView.requestChangeTeamSuccess())
                .showProgress(mView.getContext())
                .url("https://api.supply-platform.example/api-org/api/userCurrentTeam/change")
                .get(teamId);
    }

    @Override
    public void checkAppUpdate() {
        // The body is a freshly built CheckAppUpdateDTO, so it carries only what its no-argument
        // constructor sets.
        HttpClient.request(mView.getNetTag(),
                new TypeToken<Response<CheckAppVersionVO>>() {
                }.getType(),
                ((request, response) -> mView.checkAppUpdateSuccess(response.getData())))
                .url("https://api.supply-platform.example/api-manage/api/manage/sysVersion/queryVersion")
                .post(new CheckAppUpdateDTO());
    }

    @Override
    public void requestUnreadMsg(boolean isOpenCompany) {
        // isOpenCompany is captured by the lambda and returned unchanged with the counts; the
        // server never sees it.
        HttpClient.request(mView.getNetTag(),
                new TypeToken<Response<UnreadMsgAllVO.DataBean>>() {
                }.getType(),
                (request, response) -> mView.requestUnreadMsgSuccess(response.getData(), isOpenCompany))
                .url("https://api.supply-platform.example/api-manage/api/manage/msg/queryTotal")
                .post(new Object());
    }

    @Override
    public void requestRoomIndoData(List<String> roomIds, OnChatListDataListener requestChatListListener) {
        // The result goes to the caller's listener, not the view: (true, data) on success, (false,
        // null) on failure.
        HttpClient.request(mView.getNetTag(),
                new TypeToken<Response<List<RoomInfoVO>>>() {
                }.getType(),
                (request, response) -> requestChatListListener.Success(true, response.getData()))
                .onFailure(failure -> requestChatListListener.Success(false, null))
                .url("https://api.supply-platform.example/api-business/api/imRoom/getRoomInfo")
                .post(roomIds);
    }

    @Override
    public void requestRongToken(boolean isReLink) {
        // The token comes back with the same isReLink flag, so the view knows what to do
        // next.
        HttpClient.request(mView.getNetTag(),
                new TypeToken<Response<String>>() {
                }.getType(),
                (request, response) -> mView.requestRongTokenSuccess(isReLink, response.getData()))
                .url("https://api.supply-platform.example/api-org/api/userRcRel/queryRcToken")
                .get();
    }

    @Override
    public void requestPurchaseCreditPeriodDetails() {
        // Same pattern as requestCurrentTeamData: a progress indicator is shown and a failure
        // reaches the view as null.
        HttpClient.request(mView.getNetTag(),
                new TypeToken<Response<PurchaseCreditPeriodDetailsVO>>() {
                }.getType(),
                (request, response) -> mView.requestPurchaseCreditPeriodDetailsSuccess(response.getData()))
                .onFailure(failure -> mView.requestPurchaseCreditPeriodDetailsSuccess(null))
                .showProgress(mView.getContext())
                .url("https://api.supply-platform.example/api-business/api/purchaseCreditPeriod/details")
                .get();
    }
}
