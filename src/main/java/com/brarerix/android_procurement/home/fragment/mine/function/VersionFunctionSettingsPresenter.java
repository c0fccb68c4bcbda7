/*
 * Posts the module-switch query and update requests through the shared HTTP client, tagged with
 * the view's network tag, and hands the decoded reply data back to the view. Gson type tokens
 * describe the generic response shapes, so the body decodes to a list of switches or to a Boolean.
 */
package com.brarerix.android_procurement.home.fragment.mine.function;

import com.brarerix.api_base.mvp.BasePresenterImpl;
import com.brarerix.api_base.network.HttpClient;
import com.brarerix.api_base.network.response.Response;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 功能版本配置
 */

public class VersionFunctionSettingsPresenter extends BasePresenterImpl<VersionFunctionSettingsContract.View> implements VersionFunctionSettingsContract.Presenter {
    @Override
    public void queryModuleSwitch(QueryModuleSwitchDTO dto) {
        // The anonymous TypeToken subclass keeps the full generic type at runtime, which a plain
        // class literal would lose.
        Type types = new TypeToken<Response<List<ModuleSwitchBean>>>() {
        }.getType();
        HttpClient.request(mView.getNetTag(), types, (request, response) -> {
            mView.queryModuleSwitchSuccess(response.getData());
        })
                .url("https://api.procurement.example/api-module/api/solution/queryModuleSwitch")
                .post(dto);
    }

    @Override
    public void updateTeamModuleSwitch(UpdateModuleSwitchDTO dto) {
        Type types = new TypeToken<Response<Boolean>>() {
        }.getType();
        HttpClient.request(mView.getNetTag(), types, (request, response) -> {
            mView.updateTeamModuleSwitchSuccess(response.getData());
        }).onFailure(failure -> {
            mView.updateTeamModuleSwitchSuccess(null);
        }).url("https://api.procurement.example/api-module/api/solution/updateTeamModuleSwitch")
                .post(dto);
    }
}
