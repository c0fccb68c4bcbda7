/*
 * Binds each recommended clue record to a list row. The title and the company name fill two text
 * views, the record's model value picks one of three icons or a default, and the divider line is
 * hidden only on the final row.
 */
package com.brarerix.android_procurement.home.fragment.home_page;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.model.HomeClueDataMarketBean;
import com.brarerix.api_base.utils.BaseUtils;

public class RecommendClueAdapter extends BaseQuickAdapter<HomeClueDataMarketBean.DataBean.RecordsBean, BaseViewHolder> {
    public RecommendClueAdapter() {
        super(R.layout.app_item_recommend_clue);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeClueDataMarketBean.DataBean.RecordsBean item) {
        helper.setText(R.id.tv_company_name, item.getTitle())
                .setText(R.id.tv_content, BaseUtils.getText(item.getCompanyName()));
        ImageView ivRecommendLogo = helper.getView(R.id.iv_recommend_logo);
        // Models 0, 2 and 5 each have their own icon. Any other model value falls back to the
        // default company icon, so every row gets an image set and a recycled row never keeps an
        // old icon.
        if(item.getModel() == 0){
            ivRecommendLogo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.app_ic_xunjia));
        }else if(item.getModel()==2){
            ivRecommendLogo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.app_ic_jingjia));
        }else if(item.getModel()==5){
            ivRecommendLogo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.app_ic_jingtan));
        }else {
            ivRecommendLogo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.app_ic_defout_company));
        }
        getItemPosition(item);
        // Both branches set the divider's visibility because rows are recycled. With five records,
        // only the row at absolute position 4 hides its divider.
        if (helper.getAbsoluteAdapterPosition() == (getData().size() - 1)) {
            helper.setVisible(R.id.view_line, false);
        } else {
            helper.setVisible(R.id.view_line, true);
        }
    }

}
