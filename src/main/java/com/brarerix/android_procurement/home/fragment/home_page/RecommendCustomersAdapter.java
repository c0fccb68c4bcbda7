/*
 * Binds recommended customer records to list rows. Each row shows the trimmed name, the
 * getThirdIndustry text passed through BaseUtils.getText, and either a logo loaded by Glide or a
 * bundled placeholder. As in the clue adapter, only the last row hides its divider line.
 */
package com.brarerix.android_procurement.home.fragment.home_page;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.model.result.RecommentCustomerVO;
import com.brarerix.api_base.utils.BaseUtils;

public class RecommendCustomersAdapter extends BaseQuickAdapter<RecommentCustomerVO, BaseViewHolder> {
    public RecommendCustomersAdapter() {
        super(R.layout.app_item_recommend_customers);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommentCustomerVO item) {
        // trim() is called directly on getName(), so every record must carry a non-null name.
        helper.setText(R.id.tv_company_name, item.getName().trim())
                .setText(R.id.tv_content, BaseUtils.getText(item.getThirdIndustry()));
        ImageView ivRecommendLogo = helper.getView(R.id.iv_recommend_logo);
        // A null or empty logo clears a load and border left by a recycled row and shows the
        // bundled placeholder. Otherwise a bordered background is set and Glide loads the logo URL.
        if (TextUtils.isEmpty(item.getLogo())) {
            Glide.with(helper.itemView.getContext()).clear(ivRecommendLogo);
            ivRecommendLogo.setBackground(null);
            ivRecommendLogo.setImageDrawable(getContext().getDrawable(R.mipmap.app_ic_defout_company_r4));
        } else {
            ivRecommendLogo.setBackground(getContext().getDrawable(R.drawable.base_shape_bg_1a000000_stroke_4));
            Glide.with(helper.itemView.getContext()).load(item.getLogo()).into(ivRecommendLogo);
        }
        getItemPosition(item);
        // Visibility is set in both branches so a recycled row does not keep a divider state from
        // its previous position. In a list of three, only position 2 hides the divider.
        if (helper.getAbsoluteAdapterPosition() == (getData().size() - 1)) {
            helper.setVisible(R.id.view_line, false);
        } else {
            helper.setVisible(R.id.view_line, true);
        }
    }

}
