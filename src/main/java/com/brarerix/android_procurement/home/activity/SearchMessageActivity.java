/*
 * Filters recent conversations, passed in through the intent, by the key typed into the search
 * box, and shows the matches in a swipe list. initView finds the views. initData styles the search
 * box and builds the adapter over mList. initListener then wires the search, item-click and back
 * handlers. The item-click listener is set on the adapter, so initAdapter must run before
 * initListener. Each search rebuilds mList from latestMessageList and refreshes the adapter.
 * Tapping a result opens that conversation through the presenter and clears its unread count.
 */
package com.brarerix.android_procurement.home.activity;

import android.text.TextUtils;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.base.Extra;
import com.brarerix.android_procurement.home.base.PushUtils;
import com.brarerix.android_procurement.utils.ToastUtil;
import com.brarerix.api_base.bean.LatestMessage;
import com.brarerix.api_base.model.TypeModel;
import com.brarerix.api_base.mvp.BaseMVPActivity;
import com.brarerix.api_base.utils.BaseUtils;
import com.brarerix.api_base.utils.LogUtils;
import com.brarerix.api_base.utils.SharedUtils;
import com.brarerix.api_base.widget.BaseEditTextCanClear;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchMessageActivity extends BaseMVPActivity<SearchMessageContract.View, SearchMessagePresenter> implements
        SearchMessageContract.View {

    /**
     * This is the logged-in user's id from SharedUtils. The filter compares it with the sender ids
     * in each conversation to tell which side is the other party.
     */
    private String userId;
    private BaseEditTextCanClear mEtSearch;
    private ConstraintLayout clRtn;
    private SwipeRecyclerView swipeRecyclerView;
    private SearchMessageAdapter searchMessageAdapter;
    /**
     * This list holds the current search results and backs the adapter. The search handler clears
     * it and refills it in place.
     */
    private List<LatestMessage> mList = new ArrayList<>();
    private SmartRefreshLayout mRefreshLayout;
    private boolean mMessageDataSuccess;
    private boolean mMessageTypeSuccess;
    private final List<TypeModel> mMessageTypeList = new ArrayList<>();
    /**
     * This is the full set of conversations to search. It comes from the intent extra
     * "search_message_list" and is only read by the filter.
     */
    private List<LatestMessage> latestMessageList;
    private int mPage = 1;
    private String TAG = SearchMessageActivity.class.getSimpleName();

    @Override
    public void getBundle() {
        super.getBundle();
        // The extra must have been put as a serializable ArrayList of LatestMessage, or this cast
        // fails.
        latestMessageList = (ArrayList<LatestMessage>) getIntent().getSerializableExtra("search_message_list");
    }

    @Override
    protected void initView() {
        userId = SharedUtils.getUserId();
        mEtSearch = findViewById(R.id.et_search);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        swipeRecyclerView = findViewById(R.id.rv_message);
        clRtn = findViewById(R.id.cl_rtn);
    }

    @Override
    protected void initData() {
        getTopBarView().fullScreen();
        mEtSearch.setLayoutBg(R.drawable.base_shape_bg_transparent)
                .setEtContentBg(ContextCompat.getDrawable(this, R.drawable.base_shape_bg_f3_radius_32));
        // Focus goes to the search box so the user can type straight away.
        mEtSearch.requestFocus();
        initAdapter();
    }

    private void initAdapter() {
        BaseUtils.initRecyclerView(this, swipeRecyclerView, RecyclerView.VERTICAL);
        searchMessageAdapter = new SearchMessageAdapter(mList);
        // The empty view shows whenever mList has no entries, including before the first search.
        searchMessageAdapter.setEmptyView(R.layout.empty_message_no_data_search);
        swipeRecyclerView.setAdapter(searchMessageAdapter);
    }

    @Override
    protected void initListener() {
        // The handler runs with the current key. An empty key does not clear mList, so the
        // previous results stay and only the empty view is reset.
        mEtSearch.setOnEtContentListener(searchKey -> {
            if (!TextUtils.isEmpty(searchKey)) {
                if (BaseUtils.isEmptyList(latestMessageList)) {
                    ToastUtil.toastCenterMessage("暂无联系人");
                } else {
                    mList.clear();
                    Gson gson = new Gson();
                    for (int i = 0; i < latestMessageList.size(); i++) {
                        try {
                            // The JSON source is chosen in order: mExtra if it is non-empty,
                            // otherwise baseExtra if it is non-empty, otherwise extra. For
                            // example, empty mExtra and non-empty baseExtra means baseExtra is
                            // parsed.
                            String extraStr = TextUtils.isEmpty(latestMessageList.get(i).getmExtra())
                                    ? TextUtils.isEmpty(latestMessageList.get(i).getBaseExtra())
                                    ? latestMessageList.get(i).getExtra() : latestMessageList.get(i).getBaseExtra()
                                    : latestMessageList.get(i).getmExtra();
                            Extra extra = gson.fromJson(extraStr, Extra.class);
                            // In business type 0, when the room's sendRcUserId is the current
                            // user, only the other side's team name is matched. If the user sent
                            // the message, that is the receiver's team; otherwise it is the
                            // sender's team.
                            if (extra.getConvBusinessType() == 0) {
                                if (extra.getImRoomInfo().getSendRcUserId().equals(userId)) {
                                    if (userId.equals(extra.getSenderRcId())) {
                                        if (extra.getReceiverTeamName().contains(searchKey)) {
                                            mList.add(latestMessageList.get(i));
                                        }
                                    } else {
                                        if (extra.getSenderTeamName().contains(searchKey)) {
                                            mList.add(latestMessageList.get(i));
                                        }
                                    }
                                } else {
                                    // When someone else opened the room, the other party's
                                    // personal name or team name can match.
                                    if (userId.equals(extra.getSenderRcId())) {
                                        //发送id
                                        if (extra.getReceiverName().contains(searchKey)
                                                || extra.getReceiverTeamName().contains(searchKey)) {
                                            mList.add(latestMessageList.get(i));
                                        }
                                    } else {
                                        //非发送id
                                        if (extra.getSenderName().contains(searchKey)
                                                || extra.getSenderTeamName().contains(searchKey)) {
                                            mList.add(latestMessageList.get(i));
                                        }
                                    }
                                }
                            } else if (extra.getConvBusinessType() == 1) {
                                if (userId.equals(extra.getSenderRcId())) {
                                    //发送id
                                    if (extra.getReceiverName().contains(searchKey)
                                            || extra.getReceiverTeamName().contains(searchKey)) {
                                        mList.add(latestMessageList.get(i));
                                    }
                                } else {
                                    //非发送id
                                    if (extra.getSenderName().contains(searchKey)
                                            || extra.getSenderTeamName().contains(searchKey)) {
                                        mList.add(latestMessageList.get(i));
                                    }
                                }
                            } else if (extra.getConvBusinessType() == 2) {
                                if (userId.equals(extra.getSenderRcId())) {
                                    //发送id
                                    if (extra.getReceiverName().contains(searchKey)) {
                                        mList.add(latestMessageList.get(i));
                                    }
                                } else {
                                    //非发送id
                                    if (extra.getSenderName().contains(searchKey)) {
                                        mList.add(latestMessageList.get(i));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (BaseUtils.isEmptyList(mList)) {
                        searchMessageAdapter.setEmptyView(R.layout.empty_message_no_data_search);
                    }
                    searchMessageAdapter.notifyDataSetChanged();
                }
            } else {
                searchMessageAdapter.setEmptyView(R.layout.empty_message_no_data_search);
            }
        });
        searchMessageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // This guards against clicks arriving while the result list is empty.
            if (BaseUtils.isEmptyList(searchMessageAdapter.getData())) {
                return;
            }
            try {
                LatestMessage latestMessage = searchMessageAdapter.getData().get(position);
                // The unread count is read before opening the conversation and decides whether the
                // unread status is cleared afterwards.
                int unreadMessageCount = latestMessage.getUnreadMessageCount();
                mPresenter.goSecondPage(searchMessageAdapter, latestMessage, position);
                if (unreadMessageCount > 0) {
                    PushUtils.clearMessagesUnreadStatus(latestMessage.getConversationType(),
                            latestMessage.getTargetId(), latestMessage.getReceivedTime(), isSuccess -> {
                                // The local count is zeroed and the row refreshed only after the
                                // push service reports success. A failure leaves the badge as it
                                // was.
                                if (isSuccess) {
                                    latestMessage.setUnreadMessageCount(0);
                                    searchMessageAdapter.setData(position, latestMessage);
                                }
                            });
                }
            } catch (Exception e) {
                // Any error from looking up the row or opening the conversation is logged, and the
                // tap is otherwise ignored.
                LogUtils.e(TAG, e.getMessage());
            }
        });
        clRtn.setOnClickListener(v -> finish());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected String setTopBarTitle() {
        // No top-bar title is set, because the screen uses its own search header.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_serach_message_activity;
    }
}
