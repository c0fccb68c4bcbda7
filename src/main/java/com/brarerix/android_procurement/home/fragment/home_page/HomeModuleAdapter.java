/*
 * Binds one module cell. The background shape depends only on whether the module has an appPath
 * and on the global COMPANY_APP_TYPE, not on anything else in the bean, and the badge shows the
 * pending count from getAgentNum().
 */
package com.brarerix.android_procurement.home.fragment.home_page;

import android.text.TextUtils;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.model.HomeModuleBean;
import com.brarerix.api_base.common.PushConstant;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 模块格子：图标、名称、待办数量角标；无 appPath 的为“更多”
 */
public class HomeModuleAdapter extends BaseQuickAdapter<HomeModuleBean, BaseViewHolder> {

    public HomeModuleAdapter() {
        super(R.layout.app_item_home_module);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeModuleBean item) {
        int icon;
        // An empty appPath marks the placeholder entry that HomeTitleModuleAdapter creates;
        // otherwise COMPANY_APP_TYPE 2 selects the red shape and every other value the blue one.
        if (TextUtils.isEmpty(item.getAppPath())) {
            icon = R.drawable.app_shape_home_module_more;
        } else if (PushConstant.COMPANY_APP_TYPE == 2) {
            icon = R.drawable.app_shape_home_module_red;
        } else {
            icon = R.drawable.app_shape_home_module_blue;
        }
        // The count is always set as text but hidden when it is zero or less; for example, 0 hides
        // tv_num while 5 shows "5".
        helper.setImageResource(R.id.iv_icon, icon)
                .setText(R.id.tv_name, item.getMenuName())
                .setText(R.id.tv_num, String.valueOf(item.getAgentNum()))
                .setGone(R.id.tv_num, item.getAgentNum() <= 0);
    }
}
