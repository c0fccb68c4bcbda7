/*
 * Binds one team row in the side menu. The row for the team whose id matches the "team_id" value
 * stored in MMKV is shown in the side's accent colour. The unread count is capped at "99+" and
 * hidden when it is zero or less. The logo is loaded with Glide as a circle, with the default logo
 * as both placeholder and error image.
 */
package com.brarerix.android_procurement.home.main;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.brarerix.android_procurement.R;
import com.brarerix.api_base.common.PushConstant;
import com.brarerix.api_base.model.TeamInfoBean;
import com.brarerix.api_base.utils.MMKVUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 侧滑菜单中的公司列表：名称、logo、未读数，当前公司高亮
 */
public class HomeCompanyAdapter extends BaseQuickAdapter<TeamInfoBean, BaseViewHolder> {

    public HomeCompanyAdapter() {
        super(R.layout.app_item_home_company);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamInfoBean item) {
        // If no "team_id" is stored, the default "" is used, so only a team whose id is also empty
        // would be treated as current.
        boolean isCurrent = TextUtils.equals(item.getId(), (String) MMKVUtils.getData("team_id", ""));
        // Side 2 uses the red selection colour and any other side uses the blue one, matching
        // COMPANY_APP_TYPE.
        int selectColor = PushConstant.COMPANY_APP_TYPE == 2 ? R.color.macketColorEC2E2E : R.color.purchaColor166BFF;
        helper.setText(R.id.tv_name, item.getTeamName())
                .setTextColor(R.id.tv_name, ContextCompat.getColor(getContext(), isCurrent ? selectColor : R.color.color333333))
                .setText(R.id.tv_msg, item.getMsgCount() > 99 ? "99+" : String.valueOf(item.getMsgCount()))
                .setGone(R.id.tv_msg, item.getMsgCount() <= 0);
        ImageView ivLogo = helper.getView(R.id.iv_logo);
        // A null or broken logo URL falls back to the default circular logo, so a recycled row
        // never keeps the previous team's image.
        Glide.with(getContext())
                .load(item.getTeamLogo())
                .placeholder(R.mipmap.base_ic_team_default_logo_circle)
                .error(R.mipmap.base_ic_team_default_logo_circle)
                .circleCrop()
                .into(ivLogo);
    }
}
