/*
 * Binds each MessageBean into an app_item_message row: title, content, send time, a label hidden
 * when empty, a logo loaded through Glide, and an unread marker.
 */
package com.brarerix.android_procurement.home.activity;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.model.MessageBean;

public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    public MessageAdapter() {
        super(R.layout.app_item_message);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MessageBean messageBean) {
        baseViewHolder.
                setText(R.id.tv_title, messageBean.getName())
                .setText(R.id.tv_content, messageBean.getContent())
                .setText(R.id.tv_date, messageBean.getSenderTime())
                .setText(R.id.tv_label, messageBean.getLabel())
                .setGone(R.id.tv_label, TextUtils.isEmpty(messageBean.getLabel()));
        ImageView imgLogo = baseViewHolder.getView(R.id.iv_logo);
        // error covers a failed load and fallback covers a null URL; both show the default logo.
        Glide.with(baseViewHolder.itemView.getContext())
                .load(messageBean.getIconUrl())
                .error(R.mipmap.app_ic_message_default_logo_new)
                .fallback(R.mipmap.app_ic_message_default_logo_new)
                .into(imgLogo);
        // The unread marker is hidden only for status 1; every other status, 0 included, shows it.
        baseViewHolder.setGone(R.id.tv_un_read,messageBean.getStatus()==1);
    }
}
