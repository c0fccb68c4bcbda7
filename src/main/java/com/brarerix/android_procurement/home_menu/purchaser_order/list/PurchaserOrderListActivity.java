/*
 * Shows a paged, filterable list of purchase orders and lets the user open an order, start payment
 * or create a new order. Intent extras preset the filter fields, each filter popup changes one
 * field and calls requestData(true), and requestData turns all fields into a PurchaserOrderListDTO
 * for the presenter. The presenter answers through requestDataSuccess or requestDataFailure, which
 * merge pages into mData, the list the adapter displays. Payment goes from the item's pay button
 * to the presenter, then to requestNeedPayDataSuccess, which opens PayOrderActivity; its result
 * comes back to onActivityResult. initListener attaches to mAdapter, so initData, which builds the
 * adapter, has to run before it.
 */
package com.brarerix.android_procurement.home_menu.purchaser_order.list;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home_menu.more.version_scheme.VersionSchemeNewActivity;
import com.brarerix.android_procurement.home_menu.purchaser_order.model.request.PurchaserOrderListDTO;
import com.brarerix.android_procurement.home_menu.purchaser_order.model.result.PayOrderResultVo;
import com.brarerix.android_procurement.home_menu.purchaser_order.model.result.PurchaserOrderListVO;
import com.brarerix.android_procurement.home_menu.purchaser_order.model.result.PurchaserOrderPayVO;
import com.brarerix.android_procurement.pay_order.PayOrderActivity;
import com.brarerix.android_procurement.purchaser.PurchaserDataUtils;
import com.brarerix.android_procurement.utils.ToastUtil;
import com.brarerix.android_procurement.utils.VersionDialogUtils;
import com.brarerix.api_base.base.web_view.BaseWebViewActivity;
import com.brarerix.api_base.common.Constant;
import com.brarerix.api_base.common.DateUtils;
import com.brarerix.api_base.model.BaseFilterOtherBean;
import com.brarerix.api_base.model.TypeModel;
import com.brarerix.api_base.model.result.PageVO;
import com.brarerix.api_base.mvp.BaseMVPActivity;
import com.brarerix.api_base.utils.BaseUtils;
import com.brarerix.api_base.utils.ButtonUtils;
import com.brarerix.api_base.utils.HttpUtils;
import com.brarerix.api_base.utils.LogUtils;
import com.brarerix.api_base.utils.MMKVUtils;
import com.brarerix.api_base.utils.StringUtils;
import com.brarerix.api_base.widget.BaseBottomButton;
import com.brarerix.api_base.widget.BaseEditTextCanClear;
import com.brarerix.api_base.widget.BaseFilterListPopupWindow;
import com.brarerix.api_base.widget.BaseFilterOtherPopupWindow;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：采购订单列表
 */

public class PurchaserOrderListActivity extends BaseMVPActivity<PurchaserOrderContract.View, PurchaserOrderPresenter> implements PurchaserOrderContract.View {
    /**
     * Sent as purchaseMethod; null means no purchase-method filter, while pageType 3 and 2 force
     * PROTOCOL and SPECIFY and the delivery-type extra forces MALL.
     */
    private String mModelId;
    /**
     * Delivery status id sent as deliveryStatus; null leaves it unfiltered.
     */
    private String mTypeId;
    /**
     * Order status id; it is only sent when identification is empty, because identification
     * replaces it in the request.
     */
    private String mStateId;

    private BaseEditTextCanClear mEtSearch;
    private LinearLayout mLlFilter;
    private TextView mTvState, tvType,tvModel,tvData;
    private TextView mTvFilter;
    private TextView mTvNumber;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvList;
    private BaseBottomButton mBtnCreate;

    /**
     * The adapter is given this list, so it is only cleared and refilled in place, followed by
     * notifyDataSetChanged.
     */
    private final List<PurchaserOrderListVO> mData = new ArrayList<>();
    private PurchaserOrderAdapter mAdapter;
    /**
     * Current 1-based page: reset to 1 on refresh, increased before a load-more request and
     * reduced again if that request fails.
     */
    private int mPage;

    private final List<TypeModel> mStateList = new ArrayList<>();
    /**
     * Delivery status options, fetched on the first tap of the type filter; entry 0 is a
     * placeholder with a null id.
     */
    private final List<TypeModel> mTypeList = new ArrayList<>();
    private final List<TypeModel> mModeList = new ArrayList<>();
    /**
     * Date-range filter state; the popup callback reads index 0 as submit date and index 1 as
     * approval date, so the order in which these are added matters.
     */
    private List<BaseFilterOtherBean> mFilterList = new ArrayList<>();
    /**
     * Each popup is built on first use and reused, so its item list is fixed when it is first
     * created.
     */
    private BaseFilterListPopupWindow mStateWindow, mTypeWindow, mModelWindow,mDataRangeWindow;
    private BaseFilterOtherPopupWindow mOtherWindow;
    private List<TypeModel> mDataRangeList = new ArrayList<>();

    private String mSubmitStartDate, mSubmitEndDate;//提交日期
    private String mApproveStartDate, mApproveEndDate;//审批日期
    /**
     * Number of date ranges that have a start date, from 0 to 2; it is shown in the filter label
     * and decides the label style.
     */
    private int mFilterNum;
    private String timeYear;
    private String timeMonth;
    /**
     * Data scope id sent as dataScope; it comes from the intent or from the data-range popup.
     */
    private String mFlag;
    private String noCode;
    /**
     * When non-empty, sent instead of the status filter.
     */
    private String identification;
    private String type;
    private String mDataScope;
    private int pageType = 1; //页面类型（1：采购订单管理，2：单一来源，3：协议采购）
    private String mTransactionStatusId;//交易状态ID
    /**
     * Pay-status dictionary options, beginning with a "全部" entry whose id is null.
     */
    private final List<TypeModel> mStatusList = new ArrayList<>();
    private String mContractAuditStatusId;//合同状态ID
    /**
     * Contract-status dictionary options, reduced to six ids and beginning with a "全部" entry whose
     * id is null.
     */
    private final List<TypeModel> mContractAuditStatusList = new ArrayList<>();
    private static final int SDK_PAY_FLAG = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_purchaser_order_list;
    }

    @Override
    protected String setTopBarTitle() {
        return "采购订单管理";
    }

    /**
     * Reads the launch filters from the intent; activityType defaults to 1, the general order
     * list, when the extra is missing.
     */
    @Override
    public void getBundle() {
        super.getBundle();
        timeYear=getIntent().getStringExtra("year");
        timeMonth=getIntent().getStringExtra("timeEnum");
        mStateId=getIntent().getStringExtra("status");
        mFlag=getIntent().getStringExtra("dataScope");
        identification=getIntent().getStringExtra("identification");
        type=getIntent().getStringExtra("type");
        pageType=getIntent().getIntExtra("activityType",1);

    }

    /**
     * Overwrites the same filter fields from the new intent; the following onResume reloads with
     * them, but the title, visibility and mModelId chosen in initData are not recomputed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        timeYear=intent.getStringExtra("year");
        timeMonth=intent.getStringExtra("timeEnum");
        mStateId=intent.getStringExtra("status");
        mFlag=intent.getStringExtra("dataScope");
        identification=intent.getStringExtra("identification");
        type=intent.getStringExtra("type");
        pageType=intent.getIntExtra("activityType",1);
    }

    @Override
    protected void initView() {
        mEtSearch = findViewById(R.id.et_search);
        mLlFilter = findViewById(R.id.ll_filter);
        mTvState = findViewById(R.id.tv_state);
        mTvFilter = findViewById(R.id.tv_filter);
        mTvNumber = findViewById(R.id.tv_number);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRvList = findViewById(R.id.rv_list);
        tvType = findViewById(R.id.tv_type);
        tvModel = findViewById(R.id.tv_model);
        tvData = findViewById(R.id.tv_data);
        mBtnCreate = findViewById(R.id.btn_create);
    }

    /**
     * Sets up the page from pageType and the intent extras, starts two dictionary loads, then
     * builds the adapter.
     */
    @Override
    protected void initData() {

        EventBus.getDefault().register(this);
        String purchaseChannel = (String) MMKVUtils.getData("solution_id", "");
        // Pages 2 and 3 fix the purchase method, so they hide the method filter and show the
        // create button instead.
        tvModel.setVisibility(pageType==3||pageType==2?View.GONE:View.VISIBLE);
        mBtnCreate.setVisibility(pageType==3||pageType==2?View.VISIBLE:View.GONE);
        //pageType //页面类型（1：采购订单管理，2：单一来源，3：协议采购）
        if (pageType==3){
            getTopBarView().title("协议采购");
            mModelId="PROTOCOL";
        }else if (pageType==2){
            getTopBarView().title("单一来源");
            mModelId="SPECIFY";
            // The search hint only changes when the stored solution_id matches this fixed id; the
            // default "" avoids a null receiver.
            if (purchaseChannel.equals("469811147691589")){
                mEtSearch.hintText("搜索标题、创建人、采购单号、销售单号");
            }
        }else {
            getTopBarView().title("采购订单管理");
            mModelId=null;
            if (purchaseChannel.equals("469811147691589")){
                mEtSearch.hintText("搜索标题、创建人、采购单号、销售单号");
            }
        }
        // Labels the status filter with the name of the preset status id; if no entry matches, the
        // label keeps its layout text but the id is still sent.
        if (!TextUtils.isEmpty(mStateId)) {
            for (TypeModel model : PurchaserDataUtils.getPurchaseOrderStateList()) {
                if (mStateId.equals(model.getId())) {
                    mTvState.setText(model.getName());
                    StringUtils.setTvFilterDefaultStyle(mTvState, !TextUtils.isEmpty(mStateId));
                }
            }
        }
        // Any non-empty type labels the method filter "商城采购"; only WAIT and WAIT_RECEIVE also set
        // the delivery id and MALL, so for another value mModelId stays as chosen above.
        if (!TextUtils.isEmpty(type)){
            tvModel.setText("商城采购");
            StringUtils.setTvFilterShowStyle(tvModel);
            if (type.equals("WAIT")){
                tvType.setText("待发货/待服务");
                mTypeId="WAIT";
                mModelId="MALL";
                StringUtils.setTvFilterShowStyle(tvType);
            }else if (type.equals("WAIT_RECEIVE")){
                tvType.setText("待收货/待确认");
                mTypeId="WAIT_RECEIVE";
                mModelId="MALL";
                StringUtils.setTvFilterShowStyle(tvType);

            }
        }
        // Asynchronous; the list is rebuilt on every response, so a repeated call does not
        // duplicate entries.
        HttpUtils.getDictData(PurchaserOrderListActivity.this, getNetTag(), "OrderPayStatusEnum", new HttpUtils.OnResponseListener<List<TypeModel>>() {
            @Override
            public void onResponse(List<TypeModel> typeModelList) {
                mStatusList.clear();
                //添加全部选项
                mStatusList.add(new TypeModel(null, "全部"));

                if (!BaseUtils.isEmptyList(typeModelList)) {
                    mStatusList.addAll(typeModelList);
                }
            }
        });
        //合同状态
        HttpUtils.getDictData(PurchaserOrderListActivity.this, getNetTag(), "ContractAuditStatusEnum", new HttpUtils.OnResponseListener<List<TypeModel>>() {
            @Override
            public void onResponse(List<TypeModel> typeModelList) {
                mContractAuditStatusList.clear();
                //添加全部选项
                mContractAuditStatusList.add(new TypeModel(null, "全部"));

                if (!BaseUtils.isEmptyList(typeModelList)) {
                    for (TypeModel model : typeModelList) {
                        if (model.getId().equals("WAIT_CONFIRMATION")||
                                model.getId().equals("WAIT_PURCHASE_SIGN")||
                                model.getId().equals("WAIT_SUPPLIER_SIGN")||
                                model.getId().equals("SIGN")||
                                model.getId().equals("REJECTED")||
                                model.getId().equals("NO_SIGN")){
                            mContractAuditStatusList.add(model);
                        }
                    }
                }
            }
        });
        // Must run after pageType is known, because the adapter is built with it.
        initAdapter();
    }

    /**
     * Reloads page 1 every time the page becomes visible, which also covers the first load after
     * initData.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestData(true);
    }

    private void initAdapter() {
        BaseUtils.initRecyclerView(this, mRvList, RecyclerView.VERTICAL);
        mAdapter = new PurchaserOrderAdapter(pageType);
        mAdapter.setEmptyView(BaseUtils.getEmptyView(this, null));
        mRvList.setAdapter(mAdapter);
        mAdapter.setNewInstance(mData);
    }

    /**
     * Builds one list request from every filter field. For example, with page 2 loaded, a
     * load-more sets mPage to 3 before the request, and requestDataFailure puts it back to 2.
     */
    private void requestData(boolean refresh) {
        if (refresh) {
            mPage = 1;
        } else {
            mPage++;
        }

        PurchaserOrderListDTO dto = new PurchaserOrderListDTO();
        dto.setCurrent(mPage);
        dto.setSize(Constant.PAGE_SIZE);
        dto.setKeyword(mEtSearch.getText());
        // identification and status are mutually exclusive in the request; identification wins.
        if (!TextUtils.isEmpty(identification)) {
            dto.setIdentification(identification);
        } else {
            dto.setStatus(mStateId);
        }
        // These three fields are sent even when null, unlike year, timeEnum and dataScope below,
        // which are only set when non-empty.
        dto.setPurchaseMethod(mModelId);
        dto.setDeliveryStatus(mTypeId);
        // Dates are kept as yyyy-MM-dd, the format set on the date beans, and converted to
        // yyyy-MM-dd HH:mm:ss for the server.
        if (!TextUtils.isEmpty(mSubmitStartDate)) {
            dto.setCommitBeginTime(DateUtils.format2format(mSubmitStartDate, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"));
        }
        if (!TextUtils.isEmpty(mSubmitEndDate)) {
            dto.setCommitEndTime(DateUtils.format2format(mSubmitEndDate, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"));
        }
        if (!TextUtils.isEmpty(mApproveStartDate)) {
            dto.setApproveBeginTime(DateUtils.format2format(mApproveStartDate, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"));
        }
        if (!TextUtils.isEmpty(mApproveEndDate)) {
            dto.setApproveEndTime(DateUtils.format2format(mApproveEndDate, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"));
        }
        if (!TextUtils.isEmpty(timeYear)){
            dto.setYear(timeYear);
        }
        if (!TextUtils.isEmpty(timeMonth)){
            dto.setTimeEnum(timeMonth);
        }
        if (!TextUtils.isEmpty(mFlag)){
            dto.setDataScope(mFlag);
        }
        dto.setPayStatus(mTransactionStatusId);
        dto.setContractStatus(mContractAuditStatusId);
        mPresenter.requestData(dto);
    }

    @Override
    protected void initListener() {
        // Any change to the search text restarts from page 1.
        mEtSearch.setOnEtContentListener(s -> requestData(true));

        mTvState.setOnClickListener(view -> showFilterStatePopWindow());
        tvModel.setOnClickListener(view -> showFilterModelPopWindow());
        // The dictionary is fetched again while the list is empty or holds only the placeholder,
        // so an earlier empty response is retried on the next tap.
        tvType.setOnClickListener(view -> {
            if (BaseUtils.isEmptyList(mTypeList) || mTypeList.size() == 1) {
                HttpUtils.getDictData(PurchaserOrderListActivity.this, getNetTag(), "DeliveryStatusEnum", new HttpUtils.OnResponseListener<List<TypeModel>>() {
                    @Override
                    public void onResponse(List<TypeModel> typeModelList) {
                        mTypeList.clear();
                        //添加全部选项
                        mTypeList.add(new TypeModel(null, "物流状态"));

                        if (!BaseUtils.isEmptyList(typeModelList)) {

                            for (TypeModel typeModel : typeModelList) {
                                // Four delivery states are left out of the choices by their
                                // display name, so renaming them in the dictionary would bring
                                // them back.
                                if (typeModel.getName().equals("部分发货")
                                        || typeModel.getName().equals("全部发货")
                                        || typeModel.getName().equals("收货中")
                                        || typeModel.getName().equals("待收货-部分发货")) {
                                    continue;
                                }
                                mTypeList.add(typeModel);
                            }
                        }
                        showFilterTypePopWindow();
                    }
                });
            }else {
                showFilterTypePopWindow();
            }
        });
        // The data-scope dictionary is fetched only while the list is empty; the popup opens after
        // the response.
        tvData.setOnClickListener(view -> {
            if (BaseUtils.isEmptyList(mDataRangeList)){
                HttpUtils.getDictData(getContext(), getNetTag(), "OrderDataScopeEnum", new HttpUtils.OnResponseListener<List<TypeModel>>() {
                    @Override
                    public void onResponse(List<TypeModel> typeModels) {
                        mDataRangeList.clear();
                        if (!BaseUtils.isEmptyList(typeModels)) {

                            mDataRangeList.addAll(typeModels);
                        }
                        showFilterDataPopWindow();
                    }
                });
            }else {
                showFilterDataPopWindow();
            }
        });
        mTvFilter.setOnClickListener(view -> showFilterOtherPopWindow());

        // Pull-down reloads page 1; pull-up asks for the next page.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData(true);
            }
        });

        // Opens the order detail in the web view in view mode; the result callback refreshes page
        // 1 so that changes made there show up.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (BaseUtils.isEmptyList(mData)) return;
            PurchaserOrderListVO model = mData.get(position);
            if (model == null) return;
            Map<Object, Object> map = new HashMap<>();
            map.put("orderId", model.getId());
            map.put("isApprove", model.isApprove());//审批状态
            map.put("status", model.getStatus());//状态
            map.put("orderType", model.getOrderType());//订单类型
            map.put("type", "view");//查看模式
            startActivityForResult(BaseUtils.getWebViewIntent(this, "pages_purchase/pages/purchase_order/purchase_detail",map), BaseWebViewActivity.class, intent -> requestData(true));
        });
        // Only the pay area reacts; the presenter checks which ids still need paying and answers
        // in requestNeedPayDataSuccess with this order's amount, id and type.
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (BaseUtils.isEmptyList(mData)) return;
                PurchaserOrderListVO model = mData.get(i);
                if (model == null) return;
                if (R.id.cl_go_pay == view.getId()) {
                    List<String> payOrdersId = new ArrayList<>();
                    payOrdersId.add(model.getId());
                    mPresenter.requestQueryNeedPayId(payOrdersId,model.getAmount(),model.getId(),model.getOrderType());
                }
            }
        });
        // The double-click guard prevents two create pages from opening; the create page's result
        // refreshes page 1.
        mBtnCreate.setBtnOnClickListener(view -> {
            if (ButtonUtils.isFastDoubleClick()) {
                return;
            }
            if (pageType==3){
                mModelId="PROTOCOL";
                startActivityForResult(BaseUtils.getWebViewIntent(this, "pages_purchase/pages/purchase_apply/agreement_apply?type=add"), BaseWebViewActivity.class, intent -> requestData(true));
            }else if (pageType==2){
                mModelId="SPECIFY";

                startActivityForResult(BaseUtils.getWebViewIntent(this, "pages_purchase/pages/purchase_order/addUpdate?type=add&singleSource=true"), BaseWebViewActivity.class, intent -> requestData(true));
            }
        });
    }

    /**
     * Shows the shared version dialog; the positive button opens the version scheme page and both
     * buttons dismiss it. The listener is set on the singleton after showConfirmDialog is called.
     */
    private void VersionExpireDialog() {
        VersionDialogUtils instance = VersionDialogUtils.getInstance();
        VersionDialogUtils.showConfirmDialog(this);
        instance.setMonDialogButtonClickListener(new VersionDialogUtils.OnDialogButtonClickListener() {
            @Override
            public void onPositiveButtonClick(AlertDialog alertDialog, boolean isChecked) {
                startActivity(new Intent(PurchaserOrderListActivity.this, VersionSchemeNewActivity.class));
                alertDialog.dismiss();

            }

            @Override
            public void onNegativeButtonClick(AlertDialog alertDialog, boolean isChecked) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Creates the data-scope popup on first use with mDataRangeList, then toggles it below the
     * filter bar.
     */
    private void showFilterDataPopWindow(){
        if (mDataRangeWindow == null) {
            mDataRangeWindow = new BaseFilterListPopupWindow(this,mDataRangeList ,new BaseFilterListPopupWindow.OnFilterListListener() {
                @Override
                public void onFilterItem(TypeModel typeModel) {
                    if (typeModel == null) return;
                    tvData.setText(typeModel.getName());
                    mFlag = typeModel.getId();
                    requestData(true);
                }
            });
            // On dismiss the label keeps its highlighted style only if a scope id is selected.
            mDataRangeWindow.setOnDismissListener(() -> StringUtils.setTvFilterDefaultStyle(tvData, !TextUtils.isEmpty(mFlag)));
        }
        if (mDataRangeWindow.isShowing()) {
            mDataRangeWindow.dismiss();
        } else {
            StringUtils.setTvFilterShowStyle(tvData);
            mDataRangeWindow.showAsDropDown(mLlFilter);
        }
    }
    /**
     * Same toggle pattern as the other list filters, but over the fixed status list; the keyboard
     * is closed first so that the popup is not covered.
     */
    private void showFilterStatePopWindow() {
        closeKeyboard();

        if (mStateWindow == null) {
            mStateWindow = new BaseFilterListPopupWindow(this, PurchaserDataUtils.getPurchaseOrderStateList(), new BaseFilterListPopupWindow.OnFilterListListener() {
                @Override
                public void onFilterItem(TypeModel item) {
                    if (item == null) return;
                    mTvState.setText(item.getName());
                    mStateId = item.getId();
                    requestData(true);
                }
            });
            // Choosing an item with a null id clears the status filter and also resets the label
            // style when the popup is dismissed.
            mStateWindow.setOnDismissListener(() -> StringUtils.setTvFilterDefaultStyle(mTvState, !TextUtils.isEmpty(mStateId)));
        }

        if (mStateWindow.isShowing()) {
            mStateWindow.dismiss();
        } else {
            StringUtils.setTvFilterShowStyle(mTvState);
            mStateWindow.showAsDropDown(mLlFilter);
        }
    }

    /**
     * Called only after mTypeList has content, because the popup keeps the list it was created
     * with.
     */
    private void showFilterTypePopWindow() {
        closeKeyboard();

        if (mTypeWindow == null) {
            mTypeWindow = new BaseFilterListPopupWindow(this, mTypeList, new BaseFilterListPopupWindow.OnFilterListListener() {
                @Override
                public void onFilterItem(TypeModel item) {
                    if (item == null) return;
                    tvType.setText(item.getName());
                    mTypeId = item.getId();
                    requestData(true);
                }
            });
            mTypeWindow.setOnDismissListener(() -> StringUtils.setTvFilterDefaultStyle(tvType, !TextUtils.isEmpty(mTypeId)));
        }

        if (mTypeWindow.isShowing()) {
            mTypeWindow.dismiss();
        } else {
            StringUtils.setTvFilterShowStyle(tvType);
            mTypeWindow.showAsDropDown(mLlFilter);
        }
    }

    /**
     * Choosing a method here overrides MALL from the intent or any value set in initData.
     */
    private void showFilterModelPopWindow() {
        closeKeyboard();

        if (mModelWindow == null) {
            mModelWindow = new BaseFilterListPopupWindow(this, PurchaserDataUtils.getPurchaseOrderModelList(), new BaseFilterListPopupWindow.OnFilterListListener() {
                @Override
                public void onFilterItem(TypeModel item) {
                    if (item == null) return;
                    tvModel.setText(item.getName());
                    mModelId = item.getId();
                    requestData(true);
                }
            });
            mModelWindow.setOnDismissListener(() -> StringUtils.setTvFilterDefaultStyle(tvModel, !TextUtils.isEmpty(mModelId)));
        }

        if (mModelWindow.isShowing()) {
            mModelWindow.dismiss();
        } else {
            StringUtils.setTvFilterShowStyle(tvModel);
            mModelWindow.showAsDropDown(mLlFilter);
        }
    }

    /**
     * 其他筛选
     */
    private void showFilterOtherPopWindow() {
        closeKeyboard();

        // Both beans are added only when the list is empty, so previous selections survive
        // reopening.
        if (BaseUtils.isEmptyList(mFilterList)) {
            mFilterList = new ArrayList<>();

            BaseFilterOtherBean filterBean = new BaseFilterOtherBean("提交日期",0);
            filterBean.setFormat("yyyy-MM-dd");
            mFilterList.add(filterBean);
            BaseFilterOtherBean filterBean2 = new BaseFilterOtherBean("审批日期",0);
            filterBean2.setFormat("yyyy-MM-dd");
            mFilterList.add(filterBean2);
        }

        if (mOtherWindow == null) {
            mOtherWindow = new BaseFilterOtherPopupWindow(getContext(), new BaseFilterOtherPopupWindow.OnFilterOtherListener() {
                @Override
                public void onFilterOther(List<BaseFilterOtherBean> list) {
                    // The callback reads list.get(0) and list.get(1), so the popup must return
                    // both beans in this order.
                    if (BaseUtils.isEmptyList(list)) return;

                    //保存筛选条件
                    mFilterList.clear();
                    mFilterList.addAll(list);

                    // Applying the date filter also clears the pay-status and contract-status
                    // filters.
                    mTransactionStatusId = null;
                    mContractAuditStatusId = null;

                    mFilterNum = 0;
                    BaseFilterOtherBean filterBean = list.get(0);
                    mSubmitStartDate = filterBean.getStartDate();
                    mSubmitEndDate = filterBean.getEndDate();
                    // A range counts only when its start date is set. For example, a submit start
                    // with no approval start gives mFilterNum 1 and the label "筛选(1)".
                    if (!TextUtils.isEmpty(mSubmitStartDate)) {
                        mFilterNum++;
                    }

                    BaseFilterOtherBean filterBean2 = list.get(1);
                    mApproveStartDate = filterBean2.getStartDate();
                    mApproveEndDate = filterBean2.getEndDate();
                    if (!TextUtils.isEmpty(mApproveStartDate)) {
                        mFilterNum++;
                    }

                    if (mFilterNum == 0) {
                        mTvFilter.setText("筛选");
                    } else {
                        mTvFilter.setText("筛选(" + mFilterNum + ")");
                    }

                    requestData(true);
                }
            });
            // On dismiss the label stays highlighted only while at least one range is active.
            mOtherWindow.setOnDismissListener(() -> StringUtils.setTvFilterOtherShowStyle(mTvFilter, mFilterNum != 0));
        }

        if (mOtherWindow.isShowing()) {
            mOtherWindow.dismiss();
        } else {
            // Passes the saved beans so that the popup reopens with the current ranges.
            mOtherWindow.setList(mFilterList);
            StringUtils.setTvFilterOtherShowStyle(mTvFilter, true);
            mOtherWindow.showAsDropDown(mTvNumber);
        }
    }

    /**
     * Merges one page of results into mData. For example, with page 2 of 3 loaded, load-more stays
     * enabled; once page 3 arrives, it is disabled.
     */
    @Override
    public void requestDataSuccess(PageVO<PurchaserOrderListVO> resultVO) {
        LogUtils.e("xxxxreq","requestDataSuccess");
        BaseUtils.finishRefresh(mRefreshLayout);

        // A null result is treated as an empty page, so the count label and paging still update.
        if (resultVO == null)  resultVO = new PageVO<>();
        mTvNumber.setText("数量：" + resultVO.getTotal());

        mRefreshLayout.setEnableLoadMore(mPage < resultVO.getPages());

        // Only page 1 clears the old rows; later pages are appended.
        if (mPage == 1) {
            mData.clear();
        }
        if (!BaseUtils.isEmptyList(resultVO.getRecords())) {
            mData.addAll(resultVO.getRecords());
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the returned code only when a payment URL is present.
     */
    @Override
    public void requestPayDataSuccess(PurchaserOrderPayVO resultVO) {
        if (resultVO != null) {
            if (!TextUtils.isEmpty(resultVO.getUrl())) {

                noCode = resultVO.getCode();
            }
        }
    }

    /**
     * A successful payment reloads page 1; a failure shows a message; a null result is ignored.
     */
    @Override
    public void requestQueryPayResultDataSuccess(PayOrderResultVo payOrderResultVo) {
        if (payOrderResultVo != null) {
            if (payOrderResultVo.getPaySuccess()) {
                requestData(true);
            } else {
                ToastUtil.toastCenterMessage("支付失败，请联系客服");
            }
        }
    }

    /**
     * Opens the cashier only when the server returned payable ids; otherwise it tells the user to
     * pay on the PC.
     */
    @Override
    public void requestNeedPayDataSuccess(List<String> needToPayOrderIds, String orderAmount,String orderId,Integer orderType) {
        if (!BaseUtils.isEmptyList(needToPayOrderIds)) {

            // A null order type becomes "" and 2 becomes "2", so the extra is always a string.
            String orderTypeStr= orderType!=null?orderType+"":"";
            Intent intent = new Intent(this, PayOrderActivity.class);
            intent.putExtra("pay_order", (Serializable) needToPayOrderIds);
            intent.putExtra("pay_money", orderAmount);
            intent.putExtra("order_pay_type", "OrderPay");
            intent.putExtra("h5_pay_type", "0");
            intent.putExtra("order_id",orderId);
            intent.putExtra("order_type",orderTypeStr);
            // Request code 9 is the one onActivityResult checks to detect the cashier's return.
            startActivityForResult(intent, 9);

        } else {
            ToastUtil.toastCenterMessage("获取订单异常，请到PC端支付");
        }
    }

    /**
     * 收银台返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 9:
                switch (resultCode) {
                    case 99:
                        ToastUtil.toastCenterMessage("支付成功");
                        mRvList.scrollToPosition(0);
                        requestData(true);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Undoes the page increase from a failed load-more so that the next pull asks for the same
     * page again; a failed page 1 has nothing to undo.
     */
    @Override
    public void requestDataFailure() {
        BaseUtils.finishRefresh(mRefreshLayout);
        if (mPage == 1) {
            return;
        }
        mPage--;
    }
}
