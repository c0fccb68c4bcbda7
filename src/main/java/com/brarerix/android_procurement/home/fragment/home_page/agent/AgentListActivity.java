/*
 * Shows the current user's paged to-do messages, with search, pull-to-refresh and load-more.
 * Requests go through AgentListPresenter, whose callbacks fill mList (the list the adapter
 * displays) and keep mPage matched to the pages actually loaded. Every resume reloads page one
 * with a progress indicator. Tapping a quality inspection item opens a web page for a result, and
 * a RESULT_OK from that page closes this screen. All other items are handed to
 * AppUtil.messageItemOnClick.
 */
package com.brarerix.android_procurement.home.fragment.home_page.agent;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.model.MessageBean;
import com.brarerix.android_procurement.home.model.request.MessageDTO;
import com.brarerix.android_procurement.utils.AppUtil;
import com.brarerix.api_base.base.web_view.BaseWebViewActivity;
import com.brarerix.api_base.common.Constant;
import com.brarerix.api_base.common.PushConstant;
import com.brarerix.api_base.model.EventBusMode;
import com.brarerix.api_base.model.TypeModel;
import com.brarerix.api_base.model.result.PageVO;
import com.brarerix.api_base.mvp.BaseMVPActivity;
import com.brarerix.api_base.network.HttpFailure;
import com.brarerix.api_base.network.SystemConfig;
import com.brarerix.api_base.utils.BaseUtils;
import com.brarerix.api_base.utils.StatusUtils;
import com.brarerix.api_base.widget.BaseEditTextCanClear;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AgentListActivity extends BaseMVPActivity<AgentListContract.View, AgentListPresenter> implements AgentListContract.View {
    /**
     * Request code for the web page opened from quality inspection items; onActivityResult checks
     * for it.
     */
    private static final int GOHOME = 908;

    private BaseEditTextCanClear mEtSearch;
    private RecyclerView mRvList;
    private AgentListAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Set by the first successful load; until then setMessageTypeData returns without doing
     * anything.
     */
    private boolean mMessageDataSuccess;
    private List<MessageBean> mList = new ArrayList<>();
    /**
     * Number of the last page requested, starting at 1. A refresh resets it, load-more advances
     * it, and a failed load-more moves it back.
     */
    private int mPage = 1;

    private TextView tvTitle;
    private ConstraintLayout clRtn;

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_agent_list;
    }

    @Override
    protected String setTopBarTitle() {
        return null;
    }

    @Override
    protected void initView() {
        mEtSearch = findViewById(R.id.et_search);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRvList = findViewById(R.id.rv_message);
        tvTitle = findViewById(R.id.tv_title1);
        clRtn = findViewById(R.id.cl_rtn);
    }

    @Override
    protected void initData() {
        getTopBarView().fullScreen();
        StatusUtils.changeStatusTextColor(this, true);
        mEtSearch.setLayoutBg(R.drawable.base_shape_bg_transparent)
                .setEtContentBg(ContextCompat.getDrawable(this, R.drawable.base_shape_bg_f3_radius_32));
        initAdapter();
    }

    private final List<TypeModel> mAgentTypeList = new ArrayList<>();

    private void initAdapter() {
        BaseUtils.initRecyclerView(this, mRvList, RecyclerView.VERTICAL);
        // 适配器
        mAdapter = new AgentListAdapter();
        mAdapter.setEmptyView(BaseUtils.getEmptyView(this, null));
        mRvList.setAdapter(mAdapter);
        mList = new ArrayList<>();
        // The adapter is given mList itself, so clearing or adding to mList and then calling
        // notifyDataSetChanged is what updates the screen. Assigning a new list to mList later
        // would leave the adapter showing the old one.
        mAdapter.setNewInstance((ArrayList<MessageBean>) mList);
    }

    /**
     * 设置监听器
     */
    @Override
    protected void initListener() {
        // When the search box reports new content, the list restarts from page 1 with that text as
        // keywords and without a progress indicator.
        mEtSearch.setOnEtContentListener(text -> {
            requestData(true, false);
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 加载更多 (去请求)
                requestData(false, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 刷新 (去请求)
                requestData(true, false);
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (BaseUtils.isEmptyList(mList)) {
                return;
            }
            // position is used directly as an index into mList, which works because the adapter
            // displays that same list.
            MessageBean messageBean = mList.get(position);
            if (view.getId() == R.id.cl_content
                    || view.getId() == R.id.tv_handle) {
                // These four type2 values open a web page inside the app; any other type2 goes to
                // the shared message click handler.
                if ("QUALITY_INSPECTION_APPROVE".equals(messageBean.getType2())
                        || "QUALITY_INSPECTION_APPROVE_SUCCESS".equals(messageBean.getType2())
                        || "QUALITY_INSPECTION_APPROVE_FAIL".equals(messageBean.getType2())
                        || "QUALITY_INSPECTOR_WAIT".equals(messageBean.getType2())
                ) {
                    // A type1 of PURCHASE selects the pages_purchase prefix; any other type1,
                    // including null, keeps pages_market.
                    String customPrefix = "pages_market";
                    if (TextUtils.equals(messageBean.getType1(), "PURCHASE")) {
                        customPrefix = "pages_purchase";
                    }
                    String router = null;
                    Map<String, Object> params = new HashMap<>();
                    String relId = messageBean.getRelId();
                    switch (messageBean.getType2()) {
                        case "QUALITY_INSPECTION_APPROVE":
                        case "QUALITY_INSPECTION_APPROVE_SUCCESS":
                        case "QUALITY_INSPECTION_APPROVE_FAIL":
                            router = customPrefix + "/pages/quality_management/detail";
                            params.put("id", relId);
                            params.put("type", "0");
                            break;
                        case "QUALITY_INSPECTOR_WAIT":
                            router = customPrefix + "/pages/quality_management/edit";
                            params.put("id", relId);
                            break;
                    }
                    // The first entry is prefixed with "?" and later ones with "&". For
                    // QUALITY_INSPECTION_APPROVE with relId 42 this gives "?id=42&type=0", or the
                    // two pairs swapped, since HashMap iteration order is not fixed.
                    StringBuilder paramsBuilder = new StringBuilder();
                    if (params.size() > 0) {
                        for (Map.Entry<String, Object> next : params.entrySet()) {
                            if (TextUtils.isEmpty(paramsBuilder.toString())) {
                                paramsBuilder.append("?");
                            } else {
                                paramsBuilder.append("&");
                            }
                            paramsBuilder.append(next.getKey()).append("=").append(next.getValue());
                        }
                    }

                    Intent intent = new Intent(this, BaseWebViewActivity.class);
                    // The final address is the web base URL, followed by the router path, followed
                    // by the query string.
                    intent.putExtra("url", SystemConfig.CURRENT_URL_WEB_VIEW + router + paramsBuilder);
                    // Started for a result so that onActivityResult can close this screen when the
                    // page reports RESULT_OK.
                    startActivityForResult(intent, GOHOME);
                } else {
                    AppUtil.messageItemOnClick(getContext(), getNetTag(), messageBean);
                }

            }
        });
        clRtn.setOnClickListener(v -> finish());
    }


    /**
     * Gives every record with an empty title its name instead, then redraws the whole list. It
     * runs after each successful load, so records added by load-more get the same fallback.
     */
    private void setMessageTypeData() {
        if (!mMessageDataSuccess) {
            return;
        }
        for (MessageBean item : mList) {
            if (item != null) {
                if (TextUtils.isEmpty(item.getTitle())) {
                    item.setTitle(item.getName());
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onResume() {
        // Runs on first display and on every return to this screen, so the list always restarts
        // from page 1.
        super.onResume();
        // 请求网络数据
        requestData(true, true);
    }

    /**
     * 请求数据
     *
     * @param isRefresh      true:刷新 false:加载更多
     * @param isShowProgress 是否显示进度。true:显示 false:隐藏
     */
    public void requestData(boolean isRefresh, boolean isShowProgress) {
        // 设置分页数
        if (isRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }
        // 请求Bean
        MessageDTO requestDTO = new MessageDTO();
        requestDTO.setCurrent(mPage);
        requestDTO.setSize(Constant.PAGE_SIZE);
        requestDTO.setKeywords(mEtSearch.getText());
        // type1 is PURCHASE when COMPANY_APP_TYPE is 1 and SELL for any other value.
        requestDTO.setType1(PushConstant.COMPANY_APP_TYPE == 1 ? "PURCHASE" : "SELL");
        requestDTO.setTask(true);
        mPresenter.requestData(requestDTO, isShowProgress);
    }

    @Override
    public void requestDataSuccess(PageVO<MessageBean> data) {
        mMessageDataSuccess = true;
        // 停止刷新
        BaseUtils.finishRefresh(mRefreshLayout);
        // 列表清空
        if (1 == mPage) {
            // A page-1 result replaces the list; later pages are appended.
            mList.clear();
        }
        if (data == null) {
            // A null result is treated as an empty page so that getTotal, getRecords and getPages
            // can still be called below.
            data = new PageVO<>();
        }
        if (data != null) {
            // A total of 12 shows "待办(12)"; a total of 0 shows the bare label.
            if (data.getTotal() != 0) {
                tvTitle.setText("待办(" + data.getTotal() + ")");
            } else {
                tvTitle.setText("待办" );
            }

        }
        // 列表添加数据
        if (!BaseUtils.isEmptyList(data.getRecords())) {
            mList.addAll(data.getRecords());
        }
        EventBusMode<String> mode = new EventBusMode<>("WAIT_MESSAGE_UN_READ_NUM");
        // After each successful load, an event keyed by this string is posted so that EventBus
        // subscribers listening for it can react.
        EventBus.getDefault().post(mode);
        // 是否还可以加载更页
        mRefreshLayout.setEnableLoadMore(mPage >= data.getPages() ? false : true);
        // 设置消息类型数据
        setMessageTypeData();
    }

    @Override
    public void requestDataFailure(HttpFailure failure) {
        BaseUtils.finishRefresh(mRefreshLayout);
        // A failed first page leaves mPage at 1. A failed later page moves mPage back, so the next
        // load-more asks for the same page again. For example, if page 3 fails, mPage returns to 2
        // and the next load-more requests 3.
        if (1 == mPage) {
            return;
        }
        mPage--;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOHOME) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

}
