/*
 * Shows the team's module switches grouped under headings and lets the user turn each one on or
 * off. On start it reads the cached solution version and asks the presenter for the switches, then
 * rebuilds the shared row list in queryModuleSwitchSuccess. Each toggle sends an update through
 * the presenter. Every update reply, success or failure, triggers a fresh query, so the list is
 * redrawn from the server's data rather than edited locally.
 */
package com.brarerix.android_procurement.home.fragment.mine.function;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.android_procurement.R;
import com.brarerix.api_base.mvp.BaseMVPActivity;
import com.brarerix.api_base.utils.BaseUtils;
import com.brarerix.api_base.utils.MMKVUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的功能配置
 */
public class VersionFunctionSettingsActivity extends BaseMVPActivity<VersionFunctionSettingsContract.View, VersionFunctionSettingsPresenter> implements VersionFunctionSettingsContract.View {
    private RecyclerView recyclerView;
    private FunctionSettingsAdapter mAdapter;
    /**
     * Raw switches from the last query reply; cleared on every reply.
     */
    private List<ModuleSwitchBean> switchList = new ArrayList<>();
    private List<ModuleFunctionSettingsBean> moduleList = new ArrayList<>();
    private View vFooter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_version_function_settings;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycleview);
    }

    @Override
    protected void initData() {
        BaseUtils.initRecyclerView(this, recyclerView, RecyclerView.VERTICAL);
        // A toggle maps checked to status 1 and unchecked to 0 and sends it keyed by module id;
        // the rows are not changed here, only by the follow-up query.
        mAdapter = new FunctionSettingsAdapter((ware, pos, isChecked) -> {
            UpdateModuleSwitchDTO updateModuleSwitchModel = new UpdateModuleSwitchDTO();
            updateModuleSwitchModel.setModuleId(ware.getModuleId());
            updateModuleSwitchModel.setStatus(isChecked ? 1 : 0);
            mPresenter.updateTeamModuleSwitch(updateModuleSwitchModel);

        });

        recyclerView.setAdapter(mAdapter);
        vFooter = LayoutInflater.from(this).inflate(R.layout.view_empty_footer, recyclerView, false);
        mAdapter.addFooterView(vFooter);
        // The adapter keeps this same list instance, which queryModuleSwitchSuccess later clears
        // and refills in place before notifying.
        mAdapter.setNewInstance(moduleList);
        initDatas();
    }
    @Override
    protected void initListener() {

    }
    @Override
    protected String setTopBarTitle() {
        return "功能配置";
    }
    private void initDatas() {
        QueryModuleSwitchDTO queryModuleSwitchModel = new QueryModuleSwitchDTO();
        // The version is read from key-value storage, falling back to 0 when nothing is cached.
        Integer version=(Integer)MMKVUtils.getData("solution_version",0);
        queryModuleSwitchModel.setSolutionVersion(version);
        mPresenter.queryModuleSwitch(queryModuleSwitchModel);
    }

    @Override
    public void queryModuleSwitchSuccess(List<ModuleSwitchBean> resultVO) {

        // Both lists are cleared first, so a null or empty reply leaves the screen with no rows.
        switchList.clear();
        moduleList.clear();

        List<ModuleFunctionSettingsBean> electronics=new ArrayList<>();
        List<ModuleFunctionSettingsBean> module=new ArrayList<>();

        if (resultVO != null && resultVO.size() > 0) {
            switchList.addAll(resultVO);

            for (int i = 0; i < switchList.size(); i++) {
                ModuleSwitchBean bean = switchList.get(i);
                // A non-null negative sort puts a module in the e-commerce group; zero, positive
                // and null sorts all go to the function group.
                if(bean.getSort()!=null&&bean.getSort()<0) {
                    ModuleFunctionSettingsBean module_bean=new ModuleFunctionSettingsBean();
                    module_bean.setIcon(bean.getIcon());
                    module_bean.setModuleId(bean.getModuleId());
                    module_bean.setModuleName(bean.getModuleName());
                    module_bean.setStatus(bean.getStatus());
                    module_bean.setAppIcon(bean.getAppIcon());
                    // Sort is stored as text, so a null sort becomes the string "null".
                    module_bean.setSort(""+bean.getSort());
                    electronics.add(module_bean);
                }else{
                    ModuleFunctionSettingsBean module_bean=new ModuleFunctionSettingsBean();
                    module_bean.setIcon(bean.getIcon());
                    module_bean.setModuleId(bean.getModuleId());
                    module_bean.setModuleName(bean.getModuleName());
                    module_bean.setStatus(bean.getStatus());
                    module_bean.setAppIcon(bean.getAppIcon());
                    module_bean.setSort(""+bean.getSort());
                    module.add(module_bean);
                }
            }

            // A group gets a type 0 title row only when it has members, and the e-commerce group
            // comes first; for example, sorts -1, 3 and null give title, -1, title, 3, null.
            if(electronics.size()>0){
                ModuleFunctionSettingsBean bean_=new ModuleFunctionSettingsBean();
                bean_.setItemType(0);
                bean_.setTitleName("电商配置");
                bean_.setTitleDesc("用于控制商城是否展示其他渠道商品");
                moduleList.add(bean_);
                moduleList.addAll(electronics);
            }
            if(module.size()>0){
                ModuleFunctionSettingsBean bean_=new ModuleFunctionSettingsBean();
                bean_.setItemType(0);
                bean_.setTitleName("功能配置");
                bean_.setTitleDesc("用于配置企业使用的功能菜单");
                moduleList.add(bean_);
                moduleList.addAll(module);
            }

        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateTeamModuleSwitchSuccess(Boolean resultVO) {
        // Re-queries after every update reply, including a failed update where the presenter
        // passes null, so each switch shows the server's stored state.
        initDatas();
    }
}
