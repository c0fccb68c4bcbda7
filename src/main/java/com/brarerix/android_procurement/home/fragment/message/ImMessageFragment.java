/*
 * Drives the message tab. On init and on every resume, requestData asks the presenter for two
 * unread counts and the latest system message and posts CHAT_LIST. Pinned and unpinned
 * conversations arrive as separate EventBus events, are kept in two lists, and are merged
 * pinned-first into the adapter by showConversations. Tapping a row opens the chat and clears its
 * unread state; a long press asks for confirmation, deletes through the presenter and then drops
 * the row locally.
 */
package com.brarerix.android_procurement.home.fragment.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.activity.MessageActivity;
import com.brarerix.android_procurement.home.activity.SearchMessageActivity;
import com.brarerix.android_procurement.home.base.PushUtils;
import com.brarerix.android_procurement.home.model.MessageBean;
import com.brarerix.android_procurement.home.model.request.MessageDTO;
import com.brarerix.android_procurement.utils.ToastUtil;
import com.brarerix.api_base.bean.LatestMessage;
import com.brarerix.api_base.common.IntentKey;
import com.brarerix.api_base.common.PushConstant;
import com.brarerix.api_base.model.CreateRoomBean;
import com.brarerix.api_base.model.EventBusMode;
import com.brarerix.api_base.model.result.PageVO;
import com.brarerix.api_base.mvp.BaseMVPFragment;
import com.brarerix.api_base.network.HttpFailure;
import com.brarerix.api_base.utils.DialogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息 tab：系统通知、沟通消息入口和融云会话列表（会话由 HomeActivity 通过 MESSAGE_TOP / MESSAGE_NO_TOP /
 * NO_MESSAGE 送来，发 CHAT_LIST 让它重新获取）
 */
public class ImMessageFragment extends BaseMVPFragment<ImMessageContract.View, ImMessagePresenter> implements ImMessageContract.View {
    private TextView tvTitle;
    private TextView tvReadAll;
    private TextView tvSearch;
    private View clSystem;
    private TextView tvSystemContent;
    private TextView tvSystemNum;
    private View clChatMsg;
    private TextView tvChatMsgNum;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvConversation;
    private ConversationAdapter mAdapter;
    /**
     * Pinned rows from the last MESSAGE_TOP event, replaced wholesale and always shown before
     * mNoTopList.
     */
    private final List<LatestMessage> mTopList = new ArrayList<>();
    /**
     * Unpinned rows from the last MESSAGE_NO_TOP event; requestdeleteConversion trims both lists.
     */
    private final List<LatestMessage> mNoTopList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_im_message;
    }

    @Override
    protected void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        tvReadAll = view.findViewById(R.id.tv_read_all);
        tvSearch = view.findViewById(R.id.tv_search);
        clSystem = view.findViewById(R.id.cl_system);
        tvSystemContent = view.findViewById(R.id.tv_system_content);
        tvSystemNum = view.findViewById(R.id.tv_system_num);
        clChatMsg = view.findViewById(R.id.cl_chat_msg);
        tvChatMsgNum = view.findViewById(R.id.tv_chat_msg_num);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRvConversation = view.findViewById(R.id.rv_conversation);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The guard stops a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRvConversation.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty, so the empty view shows until conversation events arrive.
        mAdapter = new ConversationAdapter(new ArrayList<>());
        mAdapter.setEmptyView(R.layout.app_empty_im_message);
        mRvConversation.setAdapter(mAdapter);
        // Load-more is off because the conversation list is not paged; pull-to-refresh reruns
        // requestData.
        mRefreshLayout.setEnableLoadMore(false);
        requestData(true);
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> requestData(true));
        tvReadAll.setOnClickListener(v -> mPresenter.requestReadAllMessage());
        tvSearch.setOnClickListener(v -> {
            Intent intent = new Intent();
            // Passes a copy of the rows currently shown, pinned first, as the search source; later
            // list changes do not reach it.
            intent.putExtra(IntentKey.SEARCH_MESSAGE_LIST, new ArrayList<>(mAdapter.getData()));
            startActivity(intent, SearchMessageActivity.class);
        });
        // messageType 0 opens the system entry and 1 the chat-message entry.
        clSystem.setOnClickListener(v -> startActivity(new Intent().putExtra("messageType", 0), MessageActivity.class));
        clChatMsg.setOnClickListener(v -> startActivity(new Intent().putExtra("messageType", 1), MessageActivity.class));
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            LatestMessage item = mAdapter.getData().get(position);
            // The chat opens first; the unread clear runs separately, and only its success
            // triggers a reload.
            mPresenter.goSecondPage(adapter, item, position);
            // Rows with no unread messages skip the Rong call, so tapping an already-read
            // conversation reloads nothing.
            if (item.getUnreadMessageCount() > 0) {
                // Clears unread status up to this message's received time.
                PushUtils.clearMessagesUnreadStatus(item.getConversationType(), item.getTargetId(), item.getReceivedTime(), isSuccess -> {
                    if (isSuccess) {
                        // 重新获取会话列表和未读数
                        EventBus.getDefault().post(new EventBusMode<>("CHAT_LIST"));
                    }
                });
            }
        });
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            LatestMessage item = mAdapter.getData().get(position);
            // The confirm button colour follows the app type: 2 uses the market red, any other
            // value the purchase blue.
            DialogUtils.showWarningDialog(getContext(), "确定删除该会话？", null, getString(R.string.cancel), getString(R.string.sure),
                    ContextCompat.getColor(getContext(), PushConstant.COMPANY_APP_TYPE == 2 ? R.color.macketColorEC2E2E : R.color.purchaColor166BFF),
                    () -> mPresenter.del(item, isSuccess -> {
                        // Only a successful delete asks the presenter to delete the same target
                        // id; a failure leaves the row in place.
                        if (isSuccess) {
                            mPresenter.deleteConversion(item.getTargetId());
                        }
                    }));
            // Returning true consumes the long press so the normal item click does not also fire.
            return true;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从消息中心等页面回到本 tab 时，重新获取未读数
        requestData(true);
    }

    /**
     * 刷新系统消息数、最新一条系统消息和会话列表
     */
    public void requestData(boolean isRefresh) {
        // Does nothing until isInit is set and a presenter exists, so earlier calls from onResume
        // or events are dropped.
        if (!isInit || mPresenter == null) {
            return;
        }
        mPresenter.requestUnReadNum();
        mPresenter.requestUnReadNum(1);
        // Asks for a single record (page 1, size 1) of non-task messages, used only as the
        // system-message preview.
        MessageDTO messageDTO = new MessageDTO();
        messageDTO.setCurrent(1);
        messageDTO.setSize(1);
        messageDTO.setTask(false);
        // Type 1 asks for PURCHASE; any other value, including 2, asks for SELL.
        messageDTO.setType1(PushConstant.COMPANY_APP_TYPE == 1 ? "PURCHASE" : "SELL");
        mPresenter.requestData(messageDTO, mRefreshLayout);
        // Every refresh therefore reloads both the counts and the conversation rows.
        EventBus.getDefault().post(new EventBusMode<>("CHAT_LIST"));
    }

    private void setNum(TextView textView, String num) {
        // Null, empty or exactly "0" hides the badge, yet the text is still set; "00" would stay
        // visible.
        boolean isEmpty = TextUtils.isEmpty(num) || "0".equals(num);
        textView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        textView.setText(num);
    }

    private void showConversations() {
        // The list is rebuilt each time from both groups, so an event for one group never wipes
        // the other group's rows.
        List<LatestMessage> list = new ArrayList<>(mTopList);
        list.addAll(mNoTopList);
        mAdapter.setList(list);
    }

    @Override
    public void requestUnReadNumSuccess(String unReadNum) {
        setNum(tvSystemNum, unReadNum);
        // A null count only hides the badge; any non-null value, even "0" or empty, is also
        // posted.
        if (unReadNum != null) {
            // 底部消息 tab 的未读数
            EventBusMode<Object> eventBusMode = new EventBusMode<>("MESSAGE_UN_READ_NUM");
            eventBusMode.setMode(unReadNum);
            EventBus.getDefault().post(eventBusMode);
        }
    }

    @Override
    public void requestUnReadNum2Success(String unReadNum, int messageType) {
        setNum(tvChatMsgNum, unReadNum);
    }

    @Override
    public void requestReadMessageSuccess() {
        requestData(true);
    }

    @Override
    public void requestDataSuccess(PageVO<MessageBean> messageBeanPageVO) {
        // The refresh spinner stops whether or not records came back.
        mRefreshLayout.finishRefresh();
        // A null page, null records or an empty list all show 暂无消息; otherwise the single requested
        // record's content is shown.
        if (messageBeanPageVO == null || messageBeanPageVO.getRecords() == null || messageBeanPageVO.getRecords().isEmpty()) {
            tvSystemContent.setText("暂无消息");
        } else {
            tvSystemContent.setText(messageBeanPageVO.getRecords().get(0).getContent());
        }
    }

    @Override
    public void requestDataFailure(HttpFailure failure) {
        // Only stops the refresh animation; earlier counts and the preview stay as they were.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void dismissGroup(LatestMessage item, BaseQuickAdapter baseQuickAdapter, int position) {
        ToastUtil.toastCenterMessage("该群聊已解散");
        // The callback ignores isSuccess, so the local row is removed whatever the delete result.
        mPresenter.del(item, isSuccess -> requestdeleteConversion(item.getTargetId()));
    }

    @Override
    public void requestCreateRoomSuccess(CreateRoomBean createRoomBean) {
        // A null result does nothing. Otherwise a minimal LatestMessage with only a target id and
        // extra JSON is built, so startChat fills the intent as it does for a listed conversation,
        // reading the JSON through getExtra's last fallback.
        if (createRoomBean == null) {
            return;
        }
        LatestMessage item = new LatestMessage();
        item.setTargetId(createRoomBean.getTargetId());
        item.setExtra(new Gson().toJson(createRoomBean.getExtraBean()));
        PushUtils.startChat(getContext(), item);
    }

    @Override
    public void requestdeleteConversion(String targetId) {
        // Removes every row with this target id from both lists, duplicates included.
        mTopList.removeIf(item -> TextUtils.equals(item.getTargetId(), targetId));
        mNoTopList.removeIf(item -> TextUtils.equals(item.getTargetId(), targetId));
        showConversations();
        // 重新统计未读数
        EventBus.getDefault().post(new EventBusMode<>("CHAT_LIST"));
    }

    @Override
    public void getEventBusData(EventBusMode<ImMessagePresenter> event) {
        super.getEventBusData(event);
        // The base class sees the event first; events arriving before isInit is set are dropped,
        // so the lists are filled only by later events.
        if (event == null || TextUtils.isEmpty(event.getEventBusType()) || !isInit) {
            return;
        }
        switch (event.getEventBusType()) {
            case "MESSAGE_TOP":
                mTopList.clear();
                // mode must be a List; a non-List throws here, and wrong element types fail later
                // when the adapter binds.
                mTopList.addAll((List<LatestMessage>) event.getMode());
                showConversations();
                break;
            case "MESSAGE_NO_TOP":
                mNoTopList.clear();
                mNoTopList.addAll((List<LatestMessage>) event.getMode());
                showConversations();
                break;
            case "NO_MESSAGE":
                // Empties both groups, leaving the adapter empty so its empty view shows.
                mTopList.clear();
                mNoTopList.clear();
                showConversations();
                break;
            case "MESSAGE":
                // 收到新消息，重新获取会话列表
                EventBus.getDefault().post(new EventBusMode<>("CHAT_LIST"));
                break;
            case "MESSAGE_REFRESH":
                requestData(true);
                break;
            case "SYSTEM_MESSAGE_UN_READ_NUM":
                // mode must be a String count; it updates only the system badge and does not
                // repost MESSAGE_UN_READ_NUM.
                setNum(tvSystemNum, (String) event.getMode());
                break;
            case "UPDATE_MSG_TOP_UP_READ_NUM":
                // A tempInt above zero appends the count, so 3 gives 消息(3), while zero or less
                // shows plain 消息.
                tvTitle.setText(event.getTempInt() > 0 ? "消息(" + event.getTempInt() + ")" : "消息");
                break;
            default:
                break;
        }
    }
}
