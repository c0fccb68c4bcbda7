/*
 * Pairs the view callbacks for module-switch query and update results with the presenter calls
 * that start those requests; on success the presenter answers through the matching view method.
 */
package com.brarerix.android_procurement.home.fragment.mine.function;

import com.brarerix.api_base.mvp.BasePresenter;
import com.brarerix.api_base.mvp.BaseView;

import java.util.List;

public class VersionFunctionSettingsContract {
    interface View extends BaseView {
        void queryModuleSwitchSuccess(List<ModuleSwitchBean> resultVO);
        void updateTeamModuleSwitchSuccess(Boolean result);
    }

    interface Presenter extends BasePresenter<View> {
        void queryModuleSwitch(QueryModuleSwitchDTO dto);
        void updateTeamModuleSwitch(UpdateModuleSwitchDTO dto);
    }
}
