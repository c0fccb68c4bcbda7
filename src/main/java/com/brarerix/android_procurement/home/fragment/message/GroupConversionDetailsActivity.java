/*
 * Shows the details screen for one group conversation. It reads the intent extras, works out the
 * other party's id, splits that id into team and user parts, and asks the presenter whether that
 * user is already a friend. Clicking report opens GroupReportActivity. Clicking clean asks the
 * presenter to clear the group's chat records, and clicking add sends a friend request built from
 * the split ids. Results return through the View callbacks, which adjust the add button, show
 * toasts and post EventBus events so other screens can refresh.
 */
package com.brarerix.android_procurement.home.fragment.message;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.activity.address_book.result.ImContactsAddDTO;
import com.brarerix.api_base.model.EventBusMode;
import com.brarerix.api_base.mvp.BaseMVPActivity;
import com.brarerix.api_base.utils.SharedUtils;

import org.greenrobot.eventbus.EventBus;

// 群聊会话详情
public class GroupConversionDetailsActivity extends BaseMVPActivity<GroupMsgContract.View, GroupMsgPresenter>
        implements GroupMsgContract.View, View.OnClickListener {
    private ConstraintLayout clReport;
    private ImageView ivUserHeader;
    private TextView tvName;
    private TextView tvCompany;
    private TextView tvClean;
    private LinearLayout llAdd;
    private String messageName;
    private String messageTitle;
    private String messageRcId;
    private String messageSenderRcId;
    private String messageUserId;
    private String messageTeamId;
    private String messageLogo;
    private String groupId;

    @Override
    public void getBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            groupId = intent.getStringExtra("id");
            messageName = intent.getStringExtra("messageName");
            messageLogo = intent.getStringExtra("messageLogo");
            messageTitle = intent.getStringExtra("messageTitle");
            messageRcId = intent.getStringExtra("messageReceiverRcId");
            messageSenderRcId = intent.getStringExtra("messageSenderRcId");

            // 接收方是自己时取发送方的 id
            String userId = SharedUtils.getUserId();
            // TextUtils.equals also treats two nulls as equal. For example, if receiver "u1"
            // matches the stored user id "u1", the sender's id is used, so messageRcId always
            // points at the other party.
            messageRcId = TextUtils.equals(messageRcId, userId) ? messageSenderRcId : messageRcId;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_group_conversion_details;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        ivUserHeader = findViewById(R.id.iv_user_header);
        tvName = findViewById(R.id.tv_name);
        tvCompany = findViewById(R.id.tv_company);
        clReport = findViewById(R.id.cl_report);
        tvClean = findViewById(R.id.tv_clean);
        llAdd = findViewById(R.id.ll_add);
    }

    @Override
    protected void initData() {
        tvName.setText(messageName);
        tvCompany.setText(messageTitle);
        Glide.with(this)
                .load(messageLogo)
                .circleCrop()
                .placeholder(R.mipmap.base_ic_team_default_logo_circle)
                .into(ivUserHeader);
        // id 格式为 teamId_userId
        String[] split = messageRcId.split("_");
        // This needs messageRcId to hold at least one underscore. For example, "t9_u4" gives team
        // "t9" and user "u4". Any further underscore-separated parts are ignored.
        messageTeamId = split[0];
        messageUserId = split[1];
        // The result arrives in requestIsFriendSuccess and hides the add button if they are
        // already friends.
        mPresenter.queryIsFriend(messageTeamId, messageUserId);
    }

    @Override
    protected void initListener() {
        clReport.setOnClickListener(this);
        tvClean.setOnClickListener(this);
        llAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The three ids handled here match the views that initListener wires to this listener.
        switch (view.getId()) {
            case R.id.cl_report:
                // 举报
                Intent intent = new Intent(this, GroupReportActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_clean:
                // 清空聊天记录
                mPresenter.clearChatRecord(groupId);
                break;
            case R.id.ll_add:
                // 添加好友
                ImContactsAddDTO imContactsAddDTO = new ImContactsAddDTO();
                // These ids come from the split in initData, so they match the ids used in the
                // isFriend query.
                imContactsAddDTO.setFriendUserId(messageUserId);
                imContactsAddDTO.setFriendTeamId(messageTeamId);
                mPresenter.addImFriend(imContactsAddDTO);
                break;
        }
    }

    @Override
    public void requestImAddFriendSuccess(Boolean isfriend) {
        // A true result hides the add button and posts two events, one to refresh the contacts and
        // one to refresh the conversation page. Any other result only shows the failure toast.
        if (isfriend){
            llAdd.setVisibility(View.GONE);
            ToastUtils.showShort("添加成功");
            //更新通讯录联系人
            EventBusMode mModes = new EventBusMode<>("UPDATE_ADDRESS");
            EventBus.getDefault().post(mModes);
            //刷新会话页
            EventBusMode refreshConvMode = new EventBusMode<>("REFRESH_CONV_ADD_FRIEND");
            EventBus.getDefault().post(refreshConvMode);
        }else {
            ToastUtils.showShort("添加失败");
        }
    }

    @Override
    public void clearChatRecordSuccess() {
        // This is only reached after the user confirms the dialog and the clear reports success.
        EventBusMode mModes = new EventBusMode<>("CLEAR_CHAT_RECORD");
        EventBus.getDefault().post(mModes);
    }

    @Override
    public void requestIsFriendSuccess(Boolean isfriend) {
        // A null result is treated like "not a friend", so the add button stays visible.
        if (isfriend != null && isfriend){
            llAdd.setVisibility(View.GONE);
        }
    }

    @Override
    protected String setTopBarTitle() {
        // An empty string leaves the top bar without a title.
        return "";
    }
}
