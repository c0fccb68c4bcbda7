/*
 * Binds each company-type row of the home screen, showing its name, unread badge and icon. A row
 * is highlighted when its type equals PushConstant.COMPANY_APP_TYPE: white background and both
 * side images shown. msgUpdate writes new unread counts into the beans the adapter already holds
 * and redraws every row. convert then reads those counts back while binding.
 */
package com.brarerix.android_procurement.home.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.model.HomeCompanyTypeBean;
import com.brarerix.api_base.common.PushConstant;
import com.brarerix.api_base.widget.DragBadgeView;

import java.util.List;

public class HomeCompanyTypeAdapter extends BaseQuickAdapter<HomeCompanyTypeBean, BaseViewHolder> {

    public HomeCompanyTypeAdapter() {
        super(R.layout.app_item_home_company_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCompanyTypeBean item) {
        helper.setText(R.id.tv_name, item.getName());
        ((TextView) helper.getView(R.id.tv_name)).setText(item.getName());

        DragBadgeView view_unread = helper.getView(R.id.view_unread);
        // The badge text is the raw count; the next line hides the badge with GONE unless the
        // count is above zero. For example, 3 shows "3", while 0 or a negative count hides it.
        view_unread.setText(String.valueOf(item.getMsg()));
        view_unread.setVisibility(item.getMsg() > 0 ? View.VISIBLE : View.GONE);
        ImageView iv_top = helper.getView(R.id.iv_top);
        ImageView iv_boottom = helper.getView(R.id.iv_boottom);

        // Only type 1 is treated as the purchase company; every other type value, not just 2,
        // falls into the market branch.
        if (item.getType() == 1) {
            helper.setImageResource(R.id.icon_company, R.mipmap.icon_company_cg);
            // 1: purchase company app type
            if (1 == PushConstant.COMPANY_APP_TYPE) {
                iv_top.setVisibility(View.VISIBLE);
                iv_boottom.setVisibility(View.VISIBLE);
                helper.setBackgroundColor(R.id.layout_root, ContextCompat.getColor(getContext(), R.color.white));
            } else {
                // In the non-highlighted purchase row the top image keeps its space (INVISIBLE)
                // and the bottom one collapses (GONE); the market branch below does the reverse.
                iv_top.setVisibility(View.INVISIBLE);
                iv_boottom.setVisibility(View.GONE);
                helper.setBackgroundColor(R.id.layout_root, ContextCompat.getColor(getContext(), R.color.colorF2F3F5));
            }

        } else {
            helper.setImageResource(R.id.icon_company, R.mipmap.icon_company_xs);
            // 2: market company app type
            if (2 == PushConstant.COMPANY_APP_TYPE) {
                iv_top.setVisibility(View.VISIBLE);
                iv_boottom.setVisibility(View.VISIBLE);
                helper.setBackgroundColor(R.id.layout_root, ContextCompat.getColor(getContext(), R.color.white));
            } else {
                iv_top.setVisibility(View.GONE);
                iv_boottom.setVisibility(View.INVISIBLE);
                helper.setBackgroundColor(R.id.layout_root, ContextCompat.getColor(getContext(), R.color.colorF2F3F5));
            }
        }
    }

    /**
     * Type-1 (purchase) rows get purchaseMsgNum and every other row gets marketMsgNum. All rows
     * are then redrawn, not only the changed ones.
     */
    public void msgUpdate(int purchaseMsgNum, int marketMsgNum) {

        // getData hands back the adapter's own list, so the beans are changed in place and no new
        // list is set.
        List<HomeCompanyTypeBean> data = getData();

        for (HomeCompanyTypeBean item : data) {
            if (item.getType() == 1) {
                item.setMsg(purchaseMsgNum);
            } else {
                item.setMsg(marketMsgNum);

            }
        }

        notifyDataSetChanged();
    }
}
