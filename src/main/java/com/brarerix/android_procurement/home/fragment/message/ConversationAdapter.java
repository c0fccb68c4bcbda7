/*
 * Binds each Rong LatestMessage to a conversation row. Title and avatar come from the
 * conversation's Extra, chosen by comparing the logged-in user id with the sender Rc id so the row
 * shows the other party; without Extra or with an empty title, the target id is shown instead. The
 * preview text comes from the message object name, and time, unread badge and pinned background
 * come straight from the LatestMessage.
 */
package com.brarerix.android_procurement.home.fragment.message;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.base.Extra;
import com.brarerix.android_procurement.home.base.PushUtils;
import com.brarerix.api_base.bean.LatestMessage;
import com.brarerix.api_base.utils.SharedUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 融云会话列表：对方（名称@团队）、最后一条消息、时间、未读数，置顶的行底色不同
 */
public class ConversationAdapter extends BaseQuickAdapter<LatestMessage, BaseViewHolder> {

    public ConversationAdapter(List<LatestMessage> data) {
        super(R.layout.app_item_conversation, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LatestMessage item) {
        // Parsed again on every bind; null when no extra string parses, which leaves title and
        // logo null.
        Extra extra = PushUtils.getExtra(item);
        String title = null;
        String logo = null;
        if (extra != null) {
            // 当前用户是发送方时显示接收方
            boolean isSender = TextUtils.equals(SharedUtils.getUserId(), extra.getSenderRcId());
            title = isSender ? extra.getReceiverMsgTitle() : extra.getSenderMsgTitle();
            logo = isSender ? extra.getReceiverLogoUrl() : extra.getSenderLogoUrl();
        }
        int unread = item.getUnreadMessageCount();
        // For example, a conversation with no Extra and target id "abc" shows "abc" as its title
        // and the default logo.
        helper.setText(R.id.tv_title, TextUtils.isEmpty(title) ? item.getTargetId() : title)
                .setText(R.id.tv_content, getContent(item))
                .setText(R.id.tv_time, item.getReceivedTime() > 0
                        ? new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(item.getReceivedTime())) : "")
                .setText(R.id.tv_unread, unread > 99 ? "99+" : String.valueOf(unread))
                .setGone(R.id.tv_unread, unread <= 0)
                .setBackgroundColor(R.id.layout_root, ContextCompat.getColor(getContext(), item.isTop() ? R.color.colorF2F3F5 : R.color.white));
        ImageView ivLogo = helper.getView(R.id.iv_logo);
        // The same default team logo serves as placeholder while loading and as the error image,
        // which also covers a null logo URL.
        Glide.with(getContext())
                .load(logo)
                .placeholder(R.mipmap.base_ic_team_default_logo_circle)
                .error(R.mipmap.base_ic_team_default_logo_circle)
                .circleCrop()
                .into(ivLogo);
    }

    private String getContent(LatestMessage item) {
        // A null object name returns an empty preview before the switch, since switching on a null
        // String would throw.
        if (item.getObjectName() == null) {
            return "";
        }
        switch (item.getObjectName()) {
            // Image, file, voice and location messages show a bracketed label; every other type,
            // text included, shows getContent(), or "" when that is null.
            case "RC:ImgMsg":
                return "[图片]";
            case "RC:FileMsg":
                return "[文件]";
            case "RC:VcMsg":
                return "[语音]";
            case "RC:LBSMsg":
                return "[位置]";
            default:
                return item.getContent() == null ? "" : item.getContent();
        }
    }
}
