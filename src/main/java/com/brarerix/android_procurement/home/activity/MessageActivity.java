/*
 * A screen that lists one type of message page by page, with search, pull-to-refresh, load-more,
 * mark-all-read and swipe menus to mark read or delete. The type comes from the "messageType"
 * intent extra. User actions go to MessagePresenter, and results come back through the
 * MessageContract.View callbacks. Those callbacks rebuild mList, refresh the adapter and put the
 * unread count in the title. A successful mark-read or a "MESSAGE_REFRESH" EventBus event reloads
 * everything from page 1. mPage holds the paging position: requestMessageData moves it forward
 * before each request, and requestDataFailure moves it back.
 */
package com.brarerix.android_procurement.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.model.MessageBean;
import com.brarerix.android_procurement.home.model.request.MessageDTO;
import com.brarerix.android_procurement.home.model.request.UnMessageDTO;
import com.brarerix.android_procurement.home_menu.more.market_vip.MarketVipActivity;
import com.brarerix.android_procurement.home_menu.more.version_scheme.VersionSchemeNewActivity;
import com.brarerix.android_procurement.utils.AppUtil;
import com.brarerix.api_base.common.Constant;
import com.brarerix.api_base.common.PushConstant;
import com.brarerix.api_base.model.EventBusMode;
import com.brarerix.api_base.model.TypeModel;
import com.brarerix.api_base.model.result.PageVO;
import com.brarerix.api_base.mvp.BaseMVPActivity;
import com.brarerix.api_base.network.HttpFailure;
import com.brarerix.api_base.utils.BaseUtils;
import com.brarerix.api_base.utils.StatusUtils;
import com.brarerix.api_base.widget.BaseEditTextCanClear;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageActivity extends BaseMVPActivity<MessageContract.View, MessagePresenter> implements MessageContract.View {
    private ConstraintLayout clRtn;
    private TextView tvTitle1;

    private BaseEditTextCanClear mEtSearch;
    private TextView mTvReadAll;
    private SmartRefreshLayout mRefreshLayout;
    private SwipeRecyclerView mRvMessage;
    /**
     * The same list instance is handed to the adapter in initAdapter, so adding to or removing
     * from mList is what the rows display after a notify.
     */
    private List<MessageBean> mList = new ArrayList<>();
    private com.brarerix.android_procurement.home.fragment.message.MessageAdapter mAdapter;
    private final List<TypeModel> mMessageTypeList = new ArrayList<>();
    /**
     * 1-based page number of the last page requested.
     */
    private int mPage = 1;

    private boolean mMessageTypeSuccess;
    private boolean mMessageDataSuccess;
    private int mTotalNum;

    @Override
    public void getBundle() {
        super.getBundle();
        // Defaults to 0 when the extra is missing; only 1 switches the title and the unread-count
        // request to communication messages.
        messageType = getIntent().getIntExtra("messageType", 0);
    }

    @Override
    protected void initView() {
        mEtSearch = findViewById(R.id.et_search);
        mTvReadAll = findViewById(R.id.tv_read_all);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRvMessage = findViewById(R.id.rv_message);
        tvTitle1 = findViewById(R.id.tv_title1);
        clRtn = findViewById(R.id.cl_rtn);
    }

    @Override
    protected String setTopBarTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_message;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        getTopBarView().fullScreen();
        StatusUtils.changeStatusTextColor(this, true);

        mEtSearch.setLayoutBg(R.drawable.base_shape_bg_transparent).setEtContentBg(ContextCompat.getDrawable(this, R.drawable.base_shape_bg_f3_radius_32));

        initAdapter();

        // The first load fetches page 1 and the unread count together.
        requestData(true);
    }

    /**
     * Unread items (status 0) get two menu items, mark-read first and delete second; all others
     * get only delete. The click listener below depends on this order.
     */
    private final SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, position) -> {
        if (BaseUtils.isEmptyList(mList)) return;
        if (mList.get(position).getStatus() == 0) {
            SwipeMenuItem markReadItem = new SwipeMenuItem(this);
            markReadItem.setText("标记已读").setTextColor(ContextCompat.getColor(this, R.color.white)).setHeight(ViewGroup.LayoutParams.MATCH_PARENT).setWidth(ViewGroup.LayoutParams.WRAP_CONTENT).setBackground(R.drawable.shape_message_swipe_menu_read_bg);
            rightMenu.addMenuItem(markReadItem); // 在Item右侧添加一个菜单。
        }
        SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
        deleteItem.setText("删除").setTextColor(ContextCompat.getColor(this, R.color.white)).setHeight(ViewGroup.LayoutParams.MATCH_PARENT).setWidth(ViewGroup.LayoutParams.WRAP_CONTENT).setBackground(R.drawable.shape_message_swipe_menu_del_bg);
        rightMenu.addMenuItem(deleteItem); // 在Item右侧添加一个菜单。
    };
    private final OnItemMenuClickListener onItemMenuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            if (BaseUtils.isEmptyList(mList)) return;
            menuBridge.closeMenu();
            MessageBean messageBean = mList.get(adapterPosition);
            if (messageBean.getStatus() == 1) {//已读删除
                mPresenter.requestReadDel(messageBean.getId(), adapterPosition);
            } else {//有两个菜单，已读 -- 删除

                // Position 0 is mark-read because the creator adds it before delete for unread
                // items.
                if (menuBridge.getPosition() == 0) {
                    //已读
                    mPresenter.requestReadMessage(messageBean.getId());

                } else {
                    //删除
                    mPresenter.requestReadDel(messageBean.getId(), adapterPosition);
                }
            }
        }
    };


    private void initAdapter() {
        BaseUtils.initRecyclerView(this, mRvMessage, LinearLayoutManager.VERTICAL);
        mRvMessage.setSwipeMenuCreator(swipeMenuCreator);
        mRvMessage.setOnItemMenuClickListener(onItemMenuClickListener);
        // This is the MessageAdapter from the home.fragment.message package, not the one in this
        // package.
        mAdapter = new com.brarerix.android_procurement.home.fragment.message.MessageAdapter();
        mRvMessage.setAdapter(mAdapter);
        mAdapter.setNewInstance(mList = new ArrayList<>());
    }

    @Override
    protected void initListener() {
        // Any change to the search text reloads from page 1 using the new keywords.
        mEtSearch.setOnEtContentListener(text -> requestMessageData(true));
        mTvReadAll.setOnClickListener(v -> mPresenter.requestReadAllMessage(messageType));
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestMessageData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestMessageData(true);
            }
        });
        // An unread item is marked read first; success of that request reloads the whole list.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (BaseUtils.isEmptyList(mList)) return;

            MessageBean messageBean = mList.get(position);
            if (messageBean.getStatus() == 0) {
                mPresenter.requestReadMessage(messageBean.getId());
            }
            if (TextUtils.equals(messageBean.getType2(), "PURCHASE_SOLUTION_VERSION_EXPIRED")
                    || TextUtils.equals(messageBean.getType2(), "PURCHASE_SOLUTION_VERSION_EXPIRING_SOON")
                    || TextUtils.equals(messageBean.getType2(), "PURCHASE_SOLUTION_VERSION_OPEN")
            ) {
                startActivity(new Intent(this, VersionSchemeNewActivity.class));
                // Only the version-scheme types stop here. The membership types open
                // MarketVipActivity and then still fall through to AppUtil.messageItemOnClick.
                return;
            } else if (TextUtils.equals(messageBean.getType2(), "MALL_SALE_MEMBER_OPEN")
                    || TextUtils.equals(messageBean.getType2(), "MALL_SALE_MEMBER_OPEN_SUC")
                    || TextUtils.equals(messageBean.getType2(), "MALL_VIP_MEMBER_OPEN_SUC")
                    || TextUtils.equals(messageBean.getType2(), "SUPPLIER_SALE_MEMBER_OPEN_SUC")
            ) {
                startActivity(new Intent(this, MarketVipActivity.class));
            }

            AppUtil.messageItemOnClick(getContext(), getNetTag(), messageBean);
        });

        clRtn.setOnClickListener(view -> {
            finish();
        });
    }



    @Override
    public void onResume() {
        super.onResume();
    }


    public void requestData(boolean isRefresh) {
        requestMessageData(isRefresh);
        requestUnReadNum();
    }

    /**
     * sendBusinessType is "1" when COMPANY_APP_TYPE is 2 and "0" otherwise. Any exception is only
     * printed.
     */
    public void requestMessageNum() {
        UnMessageDTO unMessageDTO = new UnMessageDTO();
        try {
            if (PushConstant.COMPANY_APP_TYPE == 2) {
                unMessageDTO.setSendBusinessType("1");
            } else {
                unMessageDTO.setSendBusinessType("0");
            }

            mPresenter.requestMessageNum(unMessageDTO);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private int messageType = 0;

    /**
     * Refresh resets to page 1, and load-more advances first. For example, on page 3 a load-more
     * requests page 4, and a failure brings mPage back to 3. type1 is "PURCHASE" when
     * COMPANY_APP_TYPE is 1 and "SELL" otherwise.
     */
    public void requestMessageData(boolean isRefresh) {

        if (isRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }
        MessageDTO messageDTO = new MessageDTO();
        messageDTO.setCurrent(mPage);
        messageDTO.setSize(Constant.PAGE_SIZE);
        messageDTO.setKeywords(mEtSearch.getText());
        messageDTO.setTask(false);
        messageDTO.setType1(PushConstant.COMPANY_APP_TYPE == 1 ? "PURCHASE" : "SELL");
        messageDTO.setMessageType(messageType);
        mPresenter.requestData(messageDTO, mRefreshLayout);
    }

    /**
     * The plain title is set right away; the count is appended when the result callback arrives.
     */
    public void requestUnReadNum() {
        if (messageType == 1) {
            mPresenter.requestUnReadNum(1);
            tvTitle1.setText("沟通消息");
        } else {
            mPresenter.requestUnReadNum();
            tvTitle1.setText("系统通知");
        }

    }

    @Override
    public void requestMessageNumSuccess(Integer num) {
    }

    private void setMessageTypeData() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Page 1 replaces the list, and later pages append to it. Status 2 records are dropped.
     * Load-more is turned off, then turned back on only while mPage is below the server's page
     * count. For example, with 3 pages it stays enabled after page 2 and is disabled after page 3.
     * A null result leaves load-more off.
     */
    @Override
    public void requestDataSuccess(PageVO<MessageBean> resultVO) {
        mMessageDataSuccess = true;

        BaseUtils.finishRefresh(mRefreshLayout);
        if (1 == mPage) {
            mList.clear();
        }
        mRefreshLayout.setEnableLoadMore(false);

        if (resultVO != null) {
            if (!BaseUtils.isEmptyList(resultVO.getRecords())) {
                for (MessageBean messageBean : resultVO.getRecords()) {
                    if (messageBean.getStatus() != 2) {//不是已删除

                        mList.add(messageBean);
                    }
                }
            }
            if (mPage < resultVO.getPages()) {
                mRefreshLayout.setEnableLoadMore(true);
            }
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void requestDataFailure(HttpFailure failure) {
        BaseUtils.finishRefresh(mRefreshLayout);
        // A failed first page leaves mPage at 1; any later page is rolled back so the next
        // load-more retries it.
        if (1 == mPage) return;
        mPage--;
    }

    /**
     * Null or "0" shows the bare title, and "5" shows the title followed by "(5)". The raw value,
     * which may be null, is posted under two EventBus types for other subscribers.
     */
    @Override
    public void requestUnReadNumSuccess(String resultVO) {
        if (resultVO != null) {

            if (!resultVO.equals("0")) {
                tvTitle1.setText("系统通知" + "(" + resultVO + ")");
            } else {
                tvTitle1.setText("系统通知");
            }


        } else {
            tvTitle1.setText("系统通知");
        }
        EventBusMode eventBus = new EventBusMode<>("MESSAGE_UN_READ_NUM");
        eventBus.setMode(resultVO);
        EventBus.getDefault().post(eventBus);

        EventBusMode eventBusSystem = new EventBusMode<>("SYSTEM_MESSAGE_UN_READ_NUM");
        eventBusSystem.setMode(resultVO);
        EventBus.getDefault().post(eventBusSystem);
    }


    @Override
    public void requestUnReadNum2Success(String resultVO, int messageType) {
        if (resultVO != null) {

            if (!resultVO.equals("0")) {
                tvTitle1.setText("沟通消息" + "(" + resultVO + ")");
            } else {
                tvTitle1.setText("沟通消息");
            }


        } else {
            tvTitle1.setText("沟通消息");
        }
    }

    /**
     * Removes the row at the position captured when the swipe menu was tapped. If the list changed
     * in between and the index is no longer valid, the exception path reloads everything.
     * requestUnReadNum then resets the title and fetches the server's count.
     */
    @Override
    public void requestDeteleMessageSuccess(int adapterPosition) {
        try {
            mList.remove(adapterPosition);
            mAdapter.notifyDataSetChanged();

            mTotalNum -= 1;
            if (mTotalNum > 0) {
                tvTitle1.setText("系统通知" + "(" + mTotalNum + ")");

            } else {
                tvTitle1.setText("系统通知");

            }


            requestUnReadNum();

        } catch (Exception e) {
            e.printStackTrace();
            requestData(true);
        }
    }

    @Override
    public void requestReadMessageSuccess() {
        requestData(true);
    }

    /**
     * Only "MESSAGE_REFRESH" events trigger a full reload; other types and empty types are ignored
     * here.
     */
    @Override
    public void getEventBusData(EventBusMode<MessagePresenter> eventBus) {
        super.getEventBusData(eventBus);
        if (eventBus == null || TextUtils.isEmpty(eventBus.getEventBusType())) {
            return;
        }
        if (TextUtils.equals(eventBus.getEventBusType(), "MESSAGE_REFRESH")) {
            requestData(true);
        }
    }
}
