/*
 * Renders to-do messages as rows and sends taps on the handle button and on the content area to
 * the activity's child-click listener. For three purchase message types, the row shows the message
 * content in a collapsible block instead of the time. Content longer than 15 characters gets
 * expand and collapse links, and the expanded state is stored on the item so it is restored when
 * the row is bound again.
 */
package com.brarerix.android_procurement.home.fragment.home_page.agent;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.model.MessageBean;
import com.brarerix.api_base.utils.BaseUtils;

public class AgentListAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

    public AgentListAdapter() {
        super(R.layout.app_item_agent);
        // Only views registered here trigger the adapter's child-click listener.
        addChildClickViewIds(R.id.tv_handle);
        addChildClickViewIds(R.id.cl_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        String content = item.getContent();
        helper
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_type, item.getLabel())
                .setText(R.id.tv_sponsor, BaseUtils.getText(item.getSenderUserName()))
                .setText(R.id.tv_time, item.getSenderTime());
        ImageView imageView = helper.getView(R.id.iv_logo);
        // If the icon URL fails to load, Glide shows the default agent logo instead.
        Glide.with(helper.itemView.getContext())
                .load(item.getIconUrl())
                .error(R.mipmap.app_ic_agent_default_logo_new)
                .into(imageView);


        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvOpen = helper.getView(R.id.tv_open);
        TextView tvClose = helper.getView(R.id.tv_close);
        ConstraintLayout consContent = helper.getView(R.id.cons_content);
        TextView tvHintTime = helper.getView(R.id.tv_hint_time);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvHintType = helper.getView(R.id.tv_hint_type);
        // Both links are hidden first so a recycled row never keeps links from a previous item.
        tvOpen.setVisibility(View.GONE);
        tvClose.setVisibility(View.GONE);
        // getType2() is called on directly, so every message must carry a non-null type2.
        if (item.getType2().equals("PURCHASE_RECEIVE_GOODS")
                || item.getType2().equals("PURCHASE_WAIT_EVALUATE")
                || item.getType2().equals("PURCHASE_WAIT_NEED_PAY")) {
            tvHintTime.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
            consContent.setVisibility(View.VISIBLE);
            tvContent.setText(item.getContent());
            // Collapsed to one line by default. A 20-character content with isOpen false shows one
            // line and the open link; a 10-character content shows no links at all.
            tvContent.setMaxLines(1);
            if (!TextUtils.isEmpty(content)) {
                if (content.length() > 15) {
                    if (item.isOpen()) {
                        tvContent.setMaxLines(10);
                        tvOpen.setVisibility(View.GONE);
                        tvClose.setVisibility(View.VISIBLE);
                    } else {
                        tvOpen.setVisibility(View.VISIBLE);
                        tvClose.setVisibility(View.GONE);
                    }
                } else {
                    tvOpen.setVisibility(View.GONE);
                }
            }
        } else {
            // All other types hide the content block and show the time.
            tvHintTime.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
            consContent.setVisibility(View.GONE);
        }

        //展开
        tvOpen.setOnClickListener(v -> {
            tvContent.setMaxLines(10);
            item.setOpen(true);
            tvOpen.setVisibility(View.GONE);
            tvClose.setVisibility(View.VISIBLE);
        });
        //收起
        tvClose.setOnClickListener(v -> {
            tvContent.setMaxLines(1);
            item.setOpen(false);
            tvOpen.setVisibility(View.VISIBLE);
            tvClose.setVisibility(View.GONE);
        });

    }
}
