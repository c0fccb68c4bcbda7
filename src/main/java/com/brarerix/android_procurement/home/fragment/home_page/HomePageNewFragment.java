/*
 * Builds the home screen from server data: a grouped grid of function modules, a three-column
 * statistics grid for a chosen year and period, badge counts, and a search box. Content, colours
 * and routing switch on the static PushConstant.COMPANY_APP_TYPE, where 1 takes the purchasing
 * branches and 2 the selling branches. On resume the presenter loads modules, and
 * requestModuleDataSuccess may switch COMPANY_APP_TYPE. It then rebuilds the module lists and
 * requests per-module pending counts. Only requestModuleAgentNumSuccess groups the modules and
 * fills the adapter. The selected period (mDateYear, mDateMonth, their names and the picker
 * indexes) is shared by the picker, the briefing-history callback, the grid click handler and the
 * report buttons.
 */
package com.brarerix.android_procurement.home.fragment.home_page;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.fragment.home_page.agent.AgentListActivity;
import com.brarerix.android_procurement.home.fragment.home_page.home_module_more.HomeModuleMoreActivity;
import com.brarerix.android_procurement.home.fragment.mine.credit.CreditPaymentActivity;
import com.brarerix.android_procurement.home.fragment.mine.credit.CreditPaymentOpenActivity;
import com.brarerix.android_procurement.home.main.HomeActivity;
import com.brarerix.android_procurement.home.model.HomeClueDataMarketBean;
import com.brarerix.android_procurement.home.model.HomeCompanyTypeBean;
import com.brarerix.android_procurement.home.model.HomeDataBean;
import com.brarerix.android_procurement.home.model.HomeIngDataPurchaseBean;
import com.brarerix.android_procurement.home.model.HomeModuleAllBean;
import com.brarerix.android_procurement.home.model.HomeModuleBean;
import com.brarerix.android_procurement.home.model.MessageBean;
import com.brarerix.android_procurement.home.model.request.HomeDataDTO;
import com.brarerix.android_procurement.home.model.request.HomeModuleAgentNumDTO;
import com.brarerix.android_procurement.home.model.request.HomeRecordBehaviorTimeDTO;
import com.brarerix.android_procurement.home.model.request.MessageDTO;
import com.brarerix.android_procurement.home.model.result.CompanyDetailsVO;
import com.brarerix.android_procurement.home.model.result.EconomizeReportVO;
import com.brarerix.android_procurement.home.model.result.HomeBriefingHistoryVO;
import com.brarerix.android_procurement.home.model.result.HomeDataVO;
import com.brarerix.android_procurement.home.model.result.HomeGysBean;
import com.brarerix.android_procurement.home.model.result.HomeModuleAgentNumVO;
import com.brarerix.android_procurement.home.model.result.HomeModuleVO;
import com.brarerix.android_procurement.home.model.result.RecommentCustomerVO;
import com.brarerix.android_procurement.home.search.HomeSearchActivity;
import com.brarerix.android_procurement.home_menu.more.version_scheme.VersionSchemeNewActivity;
import com.brarerix.android_procurement.home_menu.purcha_need.list.PurchaNeedActivity;
import com.brarerix.android_procurement.home_menu.purchaser_order.list.PurchaserOrderListActivity;
import com.brarerix.android_procurement.home_menu.purchaser_process.list.PurchaserProcessListActivity;
import com.brarerix.android_procurement.scan.ScanActivity;
import com.brarerix.android_procurement.utils.AppUtil;
import com.brarerix.android_procurement.utils.FastDialogUtils;
import com.brarerix.android_procurement.utils.ToastUtil;
import com.brarerix.android_procurement.utils.VersionDialogUtils;
import com.brarerix.android_procurement.view.HomeRefreshLayout;
import com.brarerix.api_base.common.DateUtils;
import com.brarerix.api_base.common.PushConstant;
import com.brarerix.api_base.common.WeakDataHolder;
import com.brarerix.api_base.model.EventBusMode;
import com.brarerix.api_base.model.TypeModel;
import com.brarerix.api_base.model.result.PageVO;
import com.brarerix.api_base.mvp.BaseMVPFragment;
import com.brarerix.api_base.utils.AppUtils;
import com.brarerix.api_base.utils.BaseUtils;
import com.brarerix.api_base.utils.DensityUtils;
import com.brarerix.api_base.utils.DialogUtils;
import com.brarerix.api_base.utils.GsonUtils;
import com.brarerix.api_base.utils.HttpUtils;
import com.brarerix.api_base.utils.MMKVUtils;
import com.brarerix.api_base.utils.StringUtils;
import com.brarerix.api_base.widget.DragBadgeView;
import com.brarerix.api_base.widget.NoDoubleClickRelativeLayout;
import com.luck.picture.lib.dialog.PictureCustomDialog;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.zhangxq.refreshlayout.QRefreshLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view side of the home-page MVP pair: mPresenter issues the requests, and each
 * request*Success method below receives one result and updates views or fields.
 */
public class HomePageNewFragment extends BaseMVPFragment<HomePageNewContract.View, HomePageNewPresenter>
        implements HomePageNewContract.View {

    private EditText mEtSearch;
    private RelativeLayout mLayoutClear;
    private ImageView mIvCompanyLogo;
    private DragBadgeView mTvMessageNum;

    /**
     * Holds groups of module tiles; its click listener reads getData() to find the group a clicked
     * tile came from.
     */
    private HomeTitleModuleAdapter mModuleAdapter;
    /**
     * Shows the six statistics tiles built in requestDataDataSuccess; each tile's appPath decides
     * where a click goes.
     */
    private HomeDataAdapter mDataAdapter;

    private HomeRefreshLayout mRefreshLayout;
    private RecyclerView mRvModule;

    private RecyclerView mRvData;
    private ImageView dragBadgeCompany;

    /**
     * Purchasing-side tiles collected by setModuleData and setVersionModuleData; replaced by a new
     * list on each full module response and annotated with counts in requestModuleAgentNumSuccess.
     */
    private List<HomeModuleBean> mPurchaseModuleList = new ArrayList<>();
    /**
     * Selling-side tiles, rebuilt the same way from the modules whose path is "/market".
     */
    private List<HomeModuleBean> mMarketModuleList = new ArrayList<>();

    /**
     * Page number for the ongoing-items request; requestIngData resets it to 1 on refresh and
     * otherwise increments it.
     */
    private int mPage;

    /**
     * Period options from the "TimeEnum" dictionary; the reference never changes, so clear and
     * addAll refill the same object that the picker uses as every year's second column.
     */
    private final List<TypeModel> mDateList = new ArrayList<>();
    /**
     * Index into the picker's year column; set to the current year when the picker is built and to
     * the chosen year on confirm.
     */
    private int curYearPos = 0;
    /**
     * Index into the period column, chosen by setDateDictData and by confirm, and restored each
     * time the picker is shown.
     */
    private int mDateOption2;
    /**
     * Year id sent in data requests and intent extras, as a string such as "2025".
     */
    private String mDateYear;
    /**
     * Period id (for example "WHOLE_YEAR" or a month id), sent as "timeEnum" in requests and
     * extras despite the field name.
     */
    private String mDateMonth = "";
    private NoDoubleClickRelativeLayout rlMessage;
    private TextView tvNoMore;
    /**
     * App path of the "data-statistics" module, opened by the pull-up gesture; cleared at the
     * start of every module response.
     */
    private String bottomUrl;
    private DragBadgeView mTvAgentNum;
    private NoDoubleClickRelativeLayout mRlAgent;
    /**
     * Set to 1 by setModuleData when a kept module is named 采购立项; the "purchase_plan" tile opens
     * only when it is 1.
     */
    private int supplierNeedStatus=0;
    /**
     * Set to 1 when a kept module is named 待采清单; gates the stay-list tile the same way.
     */
    private int waitOrderStatus=0;
    /**
     * Display names of the selected period, written into the economize report entries.
     */
    private String mDateYearName;
    private String mDateMonthName;
    private ImageView ivTop;
    private TextView mTvDataDate;
    private ImageView ivModuleBg;
    private ImageView imgBanner;
    private ConstraintLayout clCenter;
    private NestedScrollView scrollView;
    private ConstraintLayout clLayout;
    private ConstraintLayout clDataReport;
    private ImageView ivCapitalReport;
    /**
     * Minimum height in pixels for the centre layout, computed once in initData.
     */
    private int height = 0;
    /**
     * Last web path chosen in the quick-purchase dialog.
     */
    private String path;
    /**
     * Built lazily in showDatePeriodPicker and set back to null by requestDataData(true), so the
     * next show rebuilds it with fresh defaults.
     */
    OptionsPickerView<TypeModel> pickerView;

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_new_home_page;
    }

    @Override
    protected void initView(View mRootView) {
        // Each lookup depends on the ids existing in the layout from getLayoutId; the click
        // handlers, adapters and callbacks below use these fields without null checks, except
        // setTeamData and setTopModule.
        clLayout = mRootView.findViewById(R.id.cl_layout);
        clCenter = mRootView.findViewById(R.id.cl_center);
        scrollView = mRootView.findViewById(R.id.scrollview);
        mIvCompanyLogo = mRootView.findViewById(R.id.iv_company_logo);
        mEtSearch = mRootView.findViewById(R.id.et_search);
        mRlAgent = mRootView.findViewById(R.id.rl_agent);
        mTvAgentNum = mRootView.findViewById(R.id.tv_agent_num);
        mTvMessageNum = mRootView.findViewById(R.id.tv_message_num);
        mRvModule = mRootView.findViewById(R.id.rv_module);
        mTvDataDate = mRootView.findViewById(R.id.tv_data_date);
        mRvData = mRootView.findViewById(R.id.rv_data);
        dragBadgeCompany = mRootView.findViewById(R.id.tv_company_red);
        mRefreshLayout = mRootView.findViewById(R.id.refresh_layout);
        mLayoutClear = mRootView.findViewById(R.id.layout_clear);
        imgBanner = mRootView.findViewById(R.id.iv_banner);
        rlMessage = mRootView.findViewById(R.id.rl_message);
        tvNoMore = mRootView.findViewById(R.id.tv_no_more);
        ivTop = mRootView.findViewById(R.id.iv_top);
        ivModuleBg = mRootView.findViewById(R.id.iv_module_bg);
        clDataReport = mRootView.findViewById(R.id.cl_data_report);
        ivCapitalReport = mRootView.findViewById(R.id.iv_capital_report);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registers with the default EventBus so that posted modes such as "HOME_ING_DATA_REFRESH"
        // can reach getEventBusData.
        EventBus.getDefault().register(this);
        initAdapter();
        // The callback replaces the period options. A null or empty result leaves mDateList empty;
        // setDateDictData then does nothing, and a picker confirm returns without changing the
        // selection.
        HttpUtils.getDictData(getContext(), getNetTag(), "TimeEnum", list -> {
            mDateList.clear();
            if (!BaseUtils.isEmptyList(list)) {
                mDateList.addAll(list);
            }
        });
        // Screen height minus 148 dp. For instance, on a 2000 px screen where 148 dp comes to 444
        // px, the centre layout gets a minimum height of 1556 px.
        height = DensityUtils.getScreenHeight(getContext())-DensityUtils.dpToPx(getContext(),148.0F);
        clCenter.setMinHeight(  height );
    }

    /**
     * 判断采购端还是销售端
     **/
    public void updateForTeamType() {
        // Both branches hide the data report, capital report and banner. They differ in banner
        // image, badge colours and badge background. Selling side (2) asks for recommended
        // customers. Every other value resets the picker and requests the briefing history, whose
        // callback then requests the statistics.
        if (PushConstant.COMPANY_APP_TYPE == 2) {

            clDataReport.setVisibility(View.GONE);
            ivCapitalReport.setVisibility( View.GONE );
            imgBanner.setVisibility(View.GONE);
            imgBanner.setImageResource(R.mipmap.app_ic_home_banner_xs);
            mTvAgentNum.setTextColor(Color.RED);
            mTvAgentNum.setBgColor(Color.WHITE);
            dragBadgeCompany.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.base_shape_bg_home_circle_e01b2f));
            mPresenter.requestRecommendCustomer();
        } else {
            // 采购端
            clDataReport.setVisibility(View.GONE);
            ivCapitalReport.setVisibility( View.GONE );
            imgBanner.setVisibility(View.GONE);
            imgBanner.setImageResource(R.mipmap.app_ic_home_banner_cg);
            mTvAgentNum.setTextColor(Color.WHITE);
            dragBadgeCompany.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.base_shape_bg_circle_e01b2f));
            mTvAgentNum.setBgColor(Color.RED);
            requestDataData(true);
            requestGysData();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs only when both team_id and company_id are stored. The "refresh_functional_area"
        // type makes requestModuleDataSuccess skip its full-refresh block and only rebuild modules
        // and counts. requestClueData does something only on the selling side.
        if (!MMKVUtils.getData("team_id", "").equals("") && !MMKVUtils.getData("company_id", "").equals("")) {
            requestData("refresh_functional_area");
            requestClueData();
        }

    }

    private void initAdapter() {
        // Module groups stack vertically; each group's tiles come from the HomeModuleAllBean list
        // passed to setList.
        BaseUtils.initRecyclerView(getContext(), mRvModule, RecyclerView.VERTICAL);
        mModuleAdapter = new HomeTitleModuleAdapter(new HomeTitleModuleAdapter.OnChildViewClickListener() {
            @Override
            public void onClick(HomeModuleBean bean, int position, int parentPosition) {
                // When standardStatus returns true for this label, the version dialog replaces any
                // navigation for every tile.
                if (standardStatus("可点击")) {
                    VersionExpireDialog();
                    return;
                }
                // The adapter data is read first, because the path-less branch below uses
                // parentPosition to pick a group from it.
                List<HomeModuleAllBean> data = mModuleAdapter.getData();

                if (data == null) {
                    return;
                }

                if (bean == null) {
                    return;
                }
                String path = bean.getAppPath();
                // Order of checks matters: fixed menu names win first, then an empty app path
                // opens the "more" page, and only then does the name switch or
                // AppUtil.moduleJumpTo route the tile.
                if ("发起采购".equals(bean.getMenuName())) {
                    //快速发起采购
                    fastPurchaserDialog();
                    return;
                }
                if ("功能版本".equals(bean.getMenuName())) {
                    //功能版本
                    startActivity(VersionSchemeNewActivity.class);
                    return;
                }
                // With the camera already granted, the scanner opens directly. Otherwise an
                // explanation dialog, tinted by side, asks before requesting CAMERA under
                // SCAN_PERMISSIONS_CODE, and onRequestPermissionsResult finishes the flow.
                if ("扫码收货".equals(bean.getMenuName())) {
                    //扫码收货
                    if (checkCameraPermission()) {
                        startActivity(ScanActivity.class);
                    } else {
                        DialogUtils.showWarningDialog(getActivity(),
                                "为了帮您扫码，我们需要申请以下权限", "相机权限：用于扫码", "取消", "确定",
                                PushConstant.COMPANY_APP_TYPE == 2 ?
                                        ContextCompat.getColor(getActivity(), R.color.macketColorEC2E2E) :
                                        ContextCompat.getColor(getActivity(), R.color.purchaColor166BFF),
                                () -> requestPermissions(new String[]{Manifest.permission.CAMERA}, SCAN_PERMISSIONS_CODE));
                    }
                    return;

                }
                // Read from MMKV on every click that reaches this point, though only the 信用账期 tile
                // uses it: true opens the opened-credit page, false the application page.
                boolean credithaspay = (boolean) MMKVUtils.getData("isOpenCreditPeriod", false);
                //信用账期
                if ("信用账期".equals(bean.getMenuName())) {
                    if (credithaspay) {
                        startActivity(CreditPaymentOpenActivity.class);
                    } else {
                        startActivity(CreditPaymentActivity.class);
                    }
                    return;
                }
                //采购过程列表
                if ("询价采购".equals(bean.getMenuName()) ||
                        "竞价采购".equals(bean.getMenuName()) ||
                        "电子招投标".equals(bean.getMenuName()) ||
                        "竞争性谈判".equals(bean.getMenuName())

                ) {
                    // Maps each process menu to an extra for the process list: 询价采购 gives TYPE_1,
                    // 竞价采购 TYPE_2, 竞争性谈判 TYPE_3 and 电子招投标 TYPE_4, which differs from the order in
                    // the condition above.
                    Intent intent = new Intent();
                    switch (bean.getMenuName()) {
                        case "询价采购":
                            intent.putExtra("PURCHASER_PROCESS_TYPE", "PURCHASER_PROCESS_TYPE_1");
                            startActivity(intent, PurchaserProcessListActivity.class);
                            break;
                        case "竞价采购":
                            intent.putExtra("PURCHASER_PROCESS_TYPE", "PURCHASER_PROCESS_TYPE_2");
                            startActivity(intent, PurchaserProcessListActivity.class);
                            break;
                        case "竞争性谈判":
                            intent.putExtra("PURCHASER_PROCESS_TYPE", "PURCHASER_PROCESS_TYPE_3");
                            startActivity(intent, PurchaserProcessListActivity.class);
                            break;
                        case "电子招投标":
                            intent.putExtra("PURCHASER_PROCESS_TYPE", "PURCHASER_PROCESS_TYPE_4");
                            startActivity(intent, PurchaserProcessListActivity.class);
                            break;
                    }
                    return;
                }
                //无跳转路径时进入更多模块页
                if (TextUtils.isEmpty(path)) {
                    // parentPosition picks the group. When it is past the end,
                    // nothing is saved to WeakDataHolder before HomeModuleMoreActivity starts.
                    if (data.size() > 0) {
                        if (data.size() > parentPosition) {
                            List<HomeModuleBean> moduleList = data.get(parentPosition).getModuleList();
                            // Groups with more than four tiles pass only the tiles from index 3
                            // on; with seven tiles that is indices 3 to 6, four entries. subList
                            // is a view backed by the group's list. A group of four or fewer is
                            // passed whole.
                            if (moduleList.size() > 4) {
                                List<HomeModuleBean> moduleBeans = moduleList.subList(3, moduleList.size());
                                WeakDataHolder.getInstance().saveData("list", moduleBeans);
                            } else {
                                WeakDataHolder.getInstance().saveData("list", moduleList);
                            }
                        }
                    }
                    startActivity(HomeModuleMoreActivity.class);
                } else {
                    // Reached only when the tile has an app path. 协议采购 and 单一来源 open the native
                    // order list with activityType 3 and 2. Every other name goes to
                    // AppUtil.moduleJumpTo with its name and path.
                    switch (bean.getMenuName()) {
                        case "协议采购":
                            Intent intents = new Intent();
                            intents.putExtra("activityType", 3);
                            startActivity(intents, PurchaserOrderListActivity.class);
                            break;
                        case "单一来源":
                            Intent intent = new Intent();
                            intent.putExtra("activityType", 2);
                            startActivity(intent, PurchaserOrderListActivity.class);
                            break;
                        default:
                            AppUtil.moduleJumpTo(getContext(), bean.getMenuName(), bean.getAppPath());
                            break;
                    }
                }
            }
        });

        mRvModule.setAdapter(mModuleAdapter);

        // Statistics tiles are laid out three per row, so the six tiles fill two rows.
        BaseUtils.initGridLayoutManager(getContext(), mRvData, 3);
        mDataAdapter = new HomeDataAdapter();
        mRvData.setAdapter(mDataAdapter);
    }

    /**
     * Request code linking the camera request made from the scan tile to the check in
     * onRequestPermissionsResult.
     */
    private static final int SCAN_PERMISSIONS_CODE = 968;

    /**
     * Checks the current grant state only; it never prompts.
     */
    private boolean checkCameraPermission() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only CAMERA is requested under this code, so only the first result is checked. An empty
        // result array, as when the request is interrupted, is treated like a denial and leads to
        // the settings dialog.
        if (requestCode == SCAN_PERMISSIONS_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(ScanActivity.class);
            } else {
                showPermissionsDialog(getString(R.string.picture_camera));
            }
        }
    }

    /**
     * Shows a dialog that only its buttons can close: cancel dismisses it, and the other button
     * dismisses it and opens this app's system settings page, where the permission can be granted
     * by hand.
     */
    protected void showPermissionsDialog(String content) {
        PictureCustomDialog dialog = new PictureCustomDialog(getContext(), R.layout.picture_wind_base_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        Button btn_commit = dialog.findViewById(R.id.btn_commit);
        btn_commit.setText(getString(R.string.picture_go_setting));
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvTitle.setText(getString(R.string.picture_prompt));
        tvContent.setText(content);
        btn_cancel.setOnClickListener(v -> dialog.dismiss());
        btn_commit.setOnClickListener(v -> {
            dialog.dismiss();
            PermissionChecker.launchAppDetailsSettings(getContext());
        });
        dialog.show();
    }


    @Override
    protected void initListener() {
        // Pull-down posts "REFRESH_HOME_DATA" for EventBus receivers to do the reload, and clears
        // the spinner at once rather than when data arrives.
        mRefreshLayout.setOnRefreshListener(new QRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                EventBusMode<HomePageNewPresenter> eventBusMode = new EventBusMode<>("REFRESH_HOME_DATA");
                EventBus.getDefault().post(eventBusMode);
                mRefreshLayout.setRefreshing(false);
            }
        });

        // Pull-up is not paging here: it ends the loading state and opens bottomUrl in the web
        // view. setModuleData enables it only on the purchasing side when that URL is known.
        mRefreshLayout.setOnLoadListener(new QRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                mRefreshLayout.setLoading(false);

                BaseUtils.jumpToWebView(getContext(), bottomUrl);
            }
        });

        // The company logo opens the side drawer by posting "OPEN_DRAWER_LAYOUT".
        mIvCompanyLogo.setOnClickListener((view) -> {
            //打开侧边栏
            EventBusMode<HomePageNewPresenter> eventBusMode = new EventBusMode<>("OPEN_DRAWER_LAYOUT");
            EventBus.getDefault().post(eventBusMode);
        });

        mEtSearch.setOnEditorActionListener((view, actionId, event) -> {

            // Acts on the search action or an unspecified action. Empty text returns false after
            // closing the keyboard, so nothing opens. Text of only spaces passes this check and is
            // sent trimmed to an empty string.
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {

                closeKeyboard();

                if (TextUtils.isEmpty(mEtSearch.getText())) {
                    return false;
                }

                // Purchasing side opens the native search page with the trimmed key. Any other
                // side opens the web customer page with keyWord. The box is then cleared and true
                // marks the action as handled.
                if (PushConstant.COMPANY_APP_TYPE == 1) {

                    String searchKey = mEtSearch.getText().toString().trim();
                    Intent intent = new Intent();
                    intent.putExtra("searchKey", searchKey);
                    startActivity(intent, HomeSearchActivity.class);
                } else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("keyWord", mEtSearch.getText().toString().trim());
                    BaseUtils.jumpToWebView(getContext(), "pages_market/pages/customerManagement/market_customerManagement", params);
                }

                mEtSearch.setText("");

                return true;
            }

            return false;
        });

        // The pending-tasks badge area opens the agent list unless standardStatus routes to the
        // version dialog.
        mRlAgent.setOnClickListener((view) -> {
            if (standardStatus("可点击")) {
                VersionExpireDialog();
                return;
            }
            startActivity(AgentListActivity.class);

        });

        // The message area opens the web message page, behind the same version gate.
        rlMessage.setOnClickListener((view) -> {
            if (standardStatus("可点击")) {
                VersionExpireDialog();
                return;
            }
            BaseUtils.jumpToWebView(getContext(), "pages/receive_message/index");

        });

        // Only the purchasing side checks standardStatus before the period picker; the selling
        // side always opens it.
        mTvDataDate.setOnClickListener((view) -> {
            //新版采购端判断
            if (PushConstant.COMPANY_APP_TYPE == 1) {
                if (standardStatus("可点击")) {
                    VersionExpireDialog();
                    return;
                }
                showDatePeriodPicker();
            } else {
                showDatePeriodPicker();
            }

        });

        // On the purchasing side each tile is gated by standardStatus with the tile's own name, so
        // one tile can be blocked while others still work.
        mDataAdapter.setOnItemClickListener((adapter, view, position) -> {

            HomeDataBean bean = (HomeDataBean) adapter.getData().get(position);
            if (PushConstant.COMPANY_APP_TYPE == 1) {
                if (standardStatus(bean.getName())) {
                    VersionExpireDialog();
                    return;
                }
            }
            //新版采购端判断
            if (bean.getAppPath().equals("purchase_plan")) {
                if ((int) MMKVUtils.getData("solution_version", 0) == 1) {
                    if (supplierNeedStatus != 1) {
                        ToastUtil.toastCenterMessage("暂无权限，请联系管理员开通");
                        return;
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("year", mDateYear);
                        intent.putExtra("timeEnum", mDateMonth);
                        startActivity(intent, PurchaNeedActivity.class);
                    }
                }
                return;
            } else if (bean.getAppPath().equals("pages_purchase/pages/stay_list/index")) {
                if ((int) MMKVUtils.getData("solution_version", 0) != 1) {
                    return;
                }
                if (waitOrderStatus != 1) {
                    ToastUtil.toastCenterMessage("暂无权限，请联系管理员开通");
                    return;
                }
            }

            // Three order paths open the native order list with the period. "purchase_order" adds
            // status CONFIRMED and identification "1". "purchase_order_num" adds nothing more.
            // "purchase_order_number" adds dataScope ALL.
            if (bean.getAppPath().equals("purchase_order")) {
                Intent intent = new Intent();
                intent.putExtra("year", mDateYear);
                intent.putExtra("timeEnum", mDateMonth);
                intent.putExtra("status", "CONFIRMED");
                intent.putExtra("identification", "1" );
                startActivity(intent, PurchaserOrderListActivity.class);
                return;
            }
            //不同块跳转不同界面
            if (bean.getAppPath().equals("purchase_order_num")) {
                Intent intent = new Intent();
                intent.putExtra("year", mDateYear);
                intent.putExtra("timeEnum", mDateMonth);
                startActivity(intent, PurchaserOrderListActivity.class);
                return;
            }
            if (bean.getAppPath().equals("purchase_order_number")) {
                Intent intent = new Intent();
                intent.putExtra("year", mDateYear);
                intent.putExtra("timeEnum", mDateMonth);
                intent.putExtra("dataScope", "ALL");
                startActivity(intent, PurchaserOrderListActivity.class);
                return;
            }

            // Web fallback parameters: 订单金额 and 订单数量 get only year and timeEnum. 待支付金额 and 待收货数量
            // add tabStatus "1". 客户线索 adds tabEnum "7". Every tile except the two order tiles also
            // gets status CONFIRMED and from "home". For example 客户线索 sends tabEnum, year,
            // timeEnum, status and from.
            Map<String, Object> params = new HashMap<>();
            //特殊处理
            if (TextUtils.equals("订单金额", bean.getName()) || TextUtils.equals("订单数量", bean.getName())) {
                //不需要传
            } else if (TextUtils.equals("待支付金额", bean.getName()) || TextUtils.equals("待收货数量", bean.getName())) {
                params.put("tabStatus", "1");

            }else if (TextUtils.equals("客户线索", bean.getName())) {
                params.put("tabEnum", "7" );
            }
            params.put("year", mDateYear);
            params.put("timeEnum", mDateMonth);
            if (!TextUtils.equals("订单金额", bean.getName()) && !TextUtils.equals("订单数量", bean.getName())){
                params.put("status", "CONFIRMED");
                params.put("from", "home");
            }
            BaseUtils.jumpToWebView(requireContext(), bean.getAppPath(), params);

        });

        // Only afterTextChanged does work: the clear button is shown while the box has text and
        // hidden when it is empty, including after the programmatic setText("") calls.
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    mLayoutClear.setVisibility(View.GONE);
                } else {
                    mLayoutClear.setVisibility(View.VISIBLE);
                }
            }
        });

        mLayoutClear.setOnClickListener((view) -> {
            mEtSearch.setText("");
        });

        // The banner opens the share page on the selling side and the invitation page otherwise;
        // both theme methods currently keep the banner hidden.
        imgBanner.setOnClickListener(view -> {
            if (PushConstant.COMPANY_APP_TYPE == 2) {
                // 销售端 打开分享页
                BaseUtils.jumpToWebView( getContext(),"pages/about_my/share/index" );
            }else{
                // 拉新网页
                BaseUtils.jumpToWebView( getContext(),"pages/about_my/laXin/index" );
            }
        });

        // Opens the web report page with the currently selected period, the same parameters the
        // statistics tiles use.
        ivCapitalReport.setOnClickListener(view -> {
            // 资金报告
            Map<String, Object> params = new HashMap<>();
            params.put("timeEnum", mDateMonth);
            params.put("year", mDateYear);
            BaseUtils.jumpToWebView( getActivity(),"pages_purchase/pages/home/dataReport/index", params);
        });
    }

    /**
     * The literal "logo" skips image loading and keeps the current image. Any other value loads
     * through Glide, cropped to a circle, with the default logo as placeholder and error image. A
     * messageNum of -100 leaves the red dot untouched, above zero shows it, and zero or below
     * hides it. The null checks turn either part into a no-op when views aren't bound yet.
     */
    public void setTeamData(String logo, int messageNum) {
        if (mIvCompanyLogo != null) {
            if (!"logo".equals(logo)) {
                Glide.with(getActivity()).load(logo).circleCrop().error(R.mipmap.app_ic_company_default_logo_new).placeholder(R.mipmap.app_ic_company_default_logo_new).into(mIvCompanyLogo);
            }
        }
        if (dragBadgeCompany != null) {
            if (-100 != messageNum) {
                if (messageNum > 0) {
                    dragBadgeCompany.setVisibility(View.VISIBLE);
                } else {
                    dragBadgeCompany.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Shows the dialog through the static call, then sets the button listener on the shared
     * VersionDialogUtils instance. The positive button opens the version scheme page and
     * dismisses; the negative button only dismisses.
     */
    private void VersionExpireDialog() {

        VersionDialogUtils instance = VersionDialogUtils.getInstance();
        VersionDialogUtils.showConfirmDialog(requireContext());

        instance.setMonDialogButtonClickListener(new VersionDialogUtils.OnDialogButtonClickListener() {
            @Override
            public void onPositiveButtonClick(AlertDialog dialog, boolean isriskReminder) {
                startActivity(new Intent(requireContext(), VersionSchemeNewActivity.class));
                dialog.dismiss();
            }

            @Override
            public void onNegativeButtonClick(AlertDialog dialog, boolean isriskReminder) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Built once and cached until requestDataData(true) clears it. The year column runs from 2050
     * - 39 + 1 = 2012 up to 2050, 39 entries. With a current year of 2025, curYearPos becomes 2025
     * - 2012 = 13. A current year outside that range leaves curYearPos as it was.
     */
    private void showDatePeriodPicker() {
        if (pickerView == null) {
            // Runs first so month names become "01".."12" and mDateOption2 points at the default
            // period before the columns are built.
            setDateDictData();
            List<TypeModel> typeModels = new ArrayList<>();
            List<List<TypeModel>> typeModels1 = new ArrayList<>();

            int year = DateUtils.getCurrentYear();
            for (int i = 39; i > 0; i--) {
                int break_year = 2050 - i + 1;
                typeModels.add(new TypeModel(String.valueOf(break_year), String.valueOf(break_year)));
                // Every year gets the same mDateList object as its second column, so all years
                // offer identical periods.
                typeModels1.add(mDateList);
                if (year == break_year) {
                    curYearPos = typeModels.size() - 1;
                }
            }

            // The confirm callback reads mDateList at the moment of the pick, not at build time,
            // which is why the empty check is needed. A pick stores ids, names and both indexes,
            // shows "year-period" in the title, reloads the statistics and records the choice
            // through requestBehaviorData.
            pickerView = new OptionsPickerBuilder(requireContext(), (options1, option2, option3, v) -> {
                // Without periods (the dictionary failed, came back empty or is still on its way)
                // a pick changes nothing.
                if (BaseUtils.isEmptyList(mDateList)) {
                    return;
                }

                TypeModel dateYearModel = typeModels.get(options1);
                curYearPos = options1;
                mDateYear = dateYearModel.getId();
                mDateYearName = dateYearModel.getName();


                TypeModel dateMonthModel = mDateList.get(option2);
                mDateMonth = dateMonthModel.getId();
                mDateMonthName = dateMonthModel.getName();
                mDateOption2 = option2;

                mTvDataDate.setText(dateYearModel.getName() + "-" + dateMonthModel.getName());

                requestDataData(false);
                mPresenter.requestBehaviorData(new HomeRecordBehaviorTimeDTO(mDateYear, mDateMonth));
            })
                    .setTitleBgColor(0xFFFFFFFF)
                    .setDividerColor(ContextCompat.getColor(requireContext(), R.color.colorEEE))
                    .setCancelColor(ContextCompat.getColor(requireContext(), R.color.color999))//取消按钮颜色
                    .setSubmitColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
                    .setTitleText("")
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setTextColorCenter(ContextCompat.getColor(requireContext(), R.color.text))
                    .setContentTextSize(18)
                    .setLineSpacingMultiplier(2.2f)
                    .isCenterLabel(false)
                    .setDividerColor(0xFFCCCCCC)
                    .build();

            // The third column is null, so the picker has only year and period wheels.
            pickerView.setPicker(typeModels, typeModels1, null);
        }
        // Restores the last chosen or default positions on every show, including the first.
        pickerView.setSelectOptions(curYearPos, mDateOption2);
        pickerView.show();

    }

    /******************************************** Request Success ********************************************/
    @Override
    public void requestModuleDataSuccess(HomeModuleVO resultVO, String type) {
        // 更新首页新模块
        List<HomeCompanyTypeBean> mBusinessTypeList;

        // bottomUrl is cleared before the checks, so even a rejected response removes the pull-up
        // link.
        bottomUrl = "";
        // A null response, empty button set or empty module tree returns here, leaving the
        // previous module lists, statuses and adapter content in place.
        if (resultVO == null || BaseUtils.isEmptyList(resultVO.getButtonSet()) ||
                BaseUtils.isEmptyList(resultVO.getModuleTree())) {
            return;
        }
        //供需入口显示
        supplierNeedStatus = 0;
        waitOrderStatus =0;

        // Stored as JSON for fastPurchaserDialog, which checks it for "CG_SQ" or "CG_GC".
        MMKVUtils.putData("button_set", GsonUtils.toString(resultVO.getButtonSet()));
        mBusinessTypeList = new ArrayList<>();
        // 2为双企业 重新设置采购端，且tab按钮要显示
        String businessType = (String) MMKVUtils.getData("business_type", "");
        MMKVUtils.putData("is_version_switch", resultVO.getButtonSet().contains("GS_JC_GNPZ_PZ"));
        // Business type 2 lists the sides whose codes "CG" and "XS" appear in the button set. The
        // stored business_type "1" switches to selling (2), "0" to purchasing (1), and any other
        // value keeps the current side.
        if (resultVO.getBusinessType() == 2) {
            boolean hasPurchaser = resultVO.getButtonSet().contains("CG");
            boolean hasMarket = resultVO.getButtonSet().contains("XS");
            if (hasPurchaser) {
                mBusinessTypeList.add(new HomeCompanyTypeBean(1, "采购端"));
            }
            if (hasMarket) {
                mBusinessTypeList.add(new HomeCompanyTypeBean(2, "销售端"));
            }
            if (TextUtils.equals(businessType, "1")) {
                PushConstant.COMPANY_APP_TYPE = 2;
            } else if (TextUtils.equals(businessType, "0")) {
                PushConstant.COMPANY_APP_TYPE = 1;
            }
        } else {
            if (TextUtils.equals(businessType, "1")) {
                mBusinessTypeList.add(new HomeCompanyTypeBean(2, "销售端"));
                PushConstant.COMPANY_APP_TYPE = 2;
            } else if (TextUtils.equals(businessType, "0")) {
                mBusinessTypeList.add(new HomeCompanyTypeBean(1, "采购端"));
                PushConstant.COMPANY_APP_TYPE = 1;
            } else {
                PushConstant.COMPANY_APP_TYPE = 0;
            }
        }
        // This block runs after COMPANY_APP_TYPE is settled above, because every call in it
        // branches on that value. Only "refresh_all" redraws theme and hints, reloads badges and
        // ongoing items, and posts "HOME_COMPANY_TYPE" with the side list.
        if (type.equals("refresh_all")){
            //底部bottomNavigation栏
            ((HomeActivity) getActivity()).setBottomBg();
            updateForTeamType();
            // 更新首页消息和功能
            setTopModule();
            setTheme();

            requestAgentNum();

            requestIngData(true);
            ((HomeActivity) getActivity()).updateInfoForMine();

            EventBusMode<List<HomeCompanyTypeBean>> eventBusMode =
                    new EventBusMode<>("HOME_COMPANY_TYPE");
            eventBusMode.setMode(mBusinessTypeList);
            EventBus.getDefault().post(eventBusMode);
        }

        // Top-level modules are split by exact path: "/purchase", "/market" and "/company". Any
        // other path is dropped along with its whole subtree.
        List<HomeModuleBean> purchaseList = new ArrayList<>();
        List<HomeModuleBean> companyList = new ArrayList<>();
        List<HomeModuleBean> marketList = new ArrayList<>();


        for (HomeModuleBean module : resultVO.getModuleTree()) {
            // 采购端模块
            if (TextUtils.equals("/purchase", module.getPath())) {
                purchaseList.add(module);
                continue;
            }

            // 销售端模块
            if (TextUtils.equals("/market", module.getPath())) {
                marketList.add(module);
                continue;
            }

            // 系统设置 包括新版
            if (TextUtils.equals("/company", module.getPath())) {
                companyList.add(module);
                continue;
            }
        }

        // 采购端模块
        mPurchaseModuleList = new ArrayList<>();
        // version_type defaults to -1; setModuleData treats -1 like any value other than 0 and 3,
        // keeping every module.
        int camp = (int) MMKVUtils.getData("version_type",-1);

        for (HomeModuleBean module : purchaseList) {
            setModuleData(module, mPurchaseModuleList,camp);
        }
        // The company tree contributes only its 功能版本 entries to the purchasing list, so that tile
        // is grouped with purchasing modules by its appSort.
        for (HomeModuleBean module : companyList) {
            setVersionModuleData(module, mPurchaseModuleList,camp);
        }
        // 销售端模块
        mMarketModuleList = new ArrayList<>();
        for (HomeModuleBean module : marketList) {
            setModuleData(module, mMarketModuleList,camp);
        }

        // 系统设置模块
        MMKVUtils.putData("version_function_settings", false);
        for (HomeModuleBean module : companyList) {
            setCompanyData(module);
        }

        // The adapter is not filled here; the tiles appear only once requestModuleAgentNumSuccess
        // has attached counts and called setModuleAdapterData.
        requestModuleAgentNum();
    }

    private void setModuleTypeName(HomeModuleBean module) {
        // Tags a module with an approval type code chosen from its menu name. 合同管理 gets its code
        // only when its path is "/purchase/contractManagement".
        if (module == null || TextUtils.isEmpty(module.getMenuName())) {
            return;
        }
        switch (module.getMenuName()) {
            case "合同管理":
                if (TextUtils.equals("/purchase/contractManagement", module.getPath())) {
                    module.setModuleTypeName("PURCHASE_CONTRACT_APPROVE");
                }
                break;
            case "库存盘点":
                module.setModuleTypeName("STORE_CHECK_APPROVE");
                break;
            case "采购预算":
                module.setModuleTypeName("PURCHASE_BUDGET_APPROVE");
                break;
            case "采购立项":
                module.setModuleTypeName("PURCHASE_PLAN_APPROVE");
                break;
            case "对账单":
                module.setModuleTypeName("PURCHASE_RECONCILIATION_APPROVE");
                break;
            case "应付管理":
                module.setModuleTypeName("NEED_PAY_APPROVE");
                break;
            case "待采项目":
                module.setModuleTypeName("PURCHASE_SCHEME_APPROVE");
                break;
            case "采购过程管理":
                module.setModuleTypeName("PURCHASE_APPLY_APPROVE");
                break;
            case "采购订单":
                module.setModuleTypeName("PURCHASE_ORDER_APPROVE");
                break;
            case "供应商":
                module.setModuleTypeName("SUPPLIER_MEMBER_APPROVE");
                break;
            case "领用申请":
                module.setModuleTypeName("USE_APPROVE");
                break;
        }
        //销售订单
        if (module.getModuleCode().equals("XS_DSP")) {
            module.setModuleTypeName("SELL_ORDER_APPROVE");
        } else if (module.getModuleCode().equals("XS_HT_HT")) {
            module.setModuleTypeName("SELL_CONTRACT_APPROVE");
        }
    }

    // 根据端类型切换首页主题
    public void setTheme(){
        // Only the top image, module background and statistics background differ by side; the data
        // report, capital report and banner are hidden on both.
        if (PushConstant.COMPANY_APP_TYPE == 2){
            ivTop.setBackground( getResources().getDrawable( R.mipmap.app_ic_home_top_red ) );
            ivModuleBg.setBackground( getResources().getDrawable( R.mipmap.app_ic_home_module_red ) );
            mRvData.setBackground( getResources().getDrawable( R.drawable.app_shape_bg_f5e7e6_radius_8_stroke2 ) );
            clDataReport.setVisibility( View.GONE );
            ivCapitalReport.setVisibility( View.GONE );
            imgBanner.setVisibility( View.GONE );
        }else{
            ivTop.setBackground( getResources().getDrawable( R.mipmap.app_ic_home_top_blue ) );
            ivModuleBg.setBackground( getResources().getDrawable( R.mipmap.app_ic_home_module_blue ) );
            mRvData.setBackground( getResources().getDrawable( R.drawable.app_shape_bg_d4e3fa_radius_8_stroke2 ) );
            clDataReport.setVisibility( View.GONE );
            ivCapitalReport.setVisibility( View.GONE );
            imgBanner.setVisibility( View.GONE );
        }


    }
    /**
     * 根据端类型设置搜索框提示
     */
    public void setTopModule() {
        // The search hint follows the side: customers on the selling side, goods on every other
        // value, matching where the search action sends the text.
        if (PushConstant.COMPANY_APP_TYPE == 2) {
            if (null != mEtSearch) {
                mEtSearch.setHint("搜索客户");
            }
        } else {
            if (null != mEtSearch) {
                mEtSearch.setHint("搜索商品");
            }
        }
    }

    /**
     * Walks children depth-first and sets "version_function_settings" true when any descendant's
     * name is "company-basisSetting-function". The module passed in is not itself checked, only
     * its children.
     */
    private void setCompanyData(HomeModuleBean module) {
        if (!BaseUtils.isEmptyList(module.getChild())) {
            for (HomeModuleBean secondModule : module.getChild()) {
                if (secondModule.getName().equals("company-basisSetting-function")) {
                    MMKVUtils.putData("version_function_settings", true);
                }
                setCompanyData(secondModule);
            }
        }
    }

    private void setModuleData(HomeModuleBean module, List<HomeModuleBean> moduleList,int camp) {
        // A module is kept only when isHidden() is true, menuType is not 2, applicationTerminal is
        // 0 or 2, and appPath is non-empty. Modules failing this still have their children visited
        // below.
        if (module.isHidden() && (module.getMenuType() != 2) && ((module.getApplicationTerminal() == 0) || (module.getApplicationTerminal() == 2)) && !TextUtils.isEmpty(module.getAppPath())) {
            setModuleTypeName(module);
            // The gate flags are set from kept modules only, before the camp filter, so a module
            // can open a gate even when camp filtering leaves it out of the list.
            if (module.getMenuName().equals("采购立项"))supplierNeedStatus = 1;
            else  if (module.getMenuName().equals("待采清单"))waitOrderStatus = 1;
            // Camp 0 drops the single-source, agreement and contend-apply modules; camp 3 drops
            // only agreement and contend-apply. Every other camp keeps all. For example
            // purchase-sourcing-singleSource is kept under camp 3 but dropped under camp 0.
            if (camp==0){
                if (!module.getName().equals("purchase-sourcing-singleSource")&&!module.getName().equals("purchase-agreement")
                        &&!module.getName().equals("purchase-contend-addPurchaseApply")){

                moduleList.add(module);
                }
            }else if(camp==3){
                if (!module.getName().equals("purchase-agreement")
                        &&!module.getName().equals("purchase-contend-addPurchaseApply")){

                        moduleList.add(module);
                }
            }else if(camp==4||camp ==1){
                moduleList.add(module);
            }else {
                moduleList.add(module);
            }
        }

        // Checked for every visited node, kept or not.
        if ("data-statistics".equals(module.getName())) {
            bottomUrl = module.getAppPath();
        }
        // 为采购端且数据分析模块开放才显示更多功能
        if (!TextUtils.isEmpty(bottomUrl) && 1 == PushConstant.COMPANY_APP_TYPE) {
            mRefreshLayout.setLoadEnable(true);
        } else {
            mRefreshLayout.setLoadEnable(false);
        }

        // Children are visited after their parent is added, so the flat list is in pre-order.
        if (!BaseUtils.isEmptyList(module.getChild())) {
            for (HomeModuleBean secondModule : module.getChild()) {
                setModuleData(secondModule, moduleList,camp);
            }
        }
    }
    //设置版本设置
    private void setVersionModuleData(HomeModuleBean module, List<HomeModuleBean> moduleList,int camp) {
        // Uses the same visibility rule as setModuleData but keeps only modules named 功能版本, at any
        // depth of the company tree.
        if (module.isHidden() && (module.getMenuType() != 2) && ((module.getApplicationTerminal() == 0) || (module.getApplicationTerminal() == 2)) && !TextUtils.isEmpty(module.getAppPath())) {
            if (module.getMenuName().equals("功能版本")){
                moduleList.add(module);
            }
        }
        if (!BaseUtils.isEmptyList(module.getChild())) {
            for (HomeModuleBean secondModule : module.getChild()) {
                setVersionModuleData(secondModule, moduleList,camp);
            }
        }
    }
    /**
     * Stops the refresh spinner, then sorts tiles into up to five titled groups by appSort with
     * exclusive bounds. On the selling side 250 lands in 客户管理. A null appSort, or values such as
     * 100, 200 or 650, join no group.
     */
    public void setModuleAdapterData() {
        mRefreshLayout.setRefreshing(false);
        List<HomeModuleAllBean> dataList = new ArrayList<>();
        if (PushConstant.COMPANY_APP_TYPE == 2) {
            List<HomeModuleBean> dataListOne = new ArrayList<>();
            List<HomeModuleBean> dataListTwo = new ArrayList<>();
            List<HomeModuleBean> dataListThree = new ArrayList<>();
            List<HomeModuleBean> dataListFour = new ArrayList<>();
            List<HomeModuleBean> dataListFive = new ArrayList<>();
            for (HomeModuleBean bean : mMarketModuleList) {
                if (bean.getAppSort() != null && bean.getAppSort() > 100 && bean.getAppSort() < 200) {
                    dataListOne.add(bean);
                } else if (bean.getAppSort() != null && bean.getAppSort() > 200 && bean.getAppSort() < 300) {
                    dataListTwo.add(bean);
                } else if (bean.getAppSort() != null && bean.getAppSort() > 300 && bean.getAppSort() < 400) {
                    dataListThree.add(bean);
                }else if (bean.getAppSort() != null && bean.getAppSort() > 400 && bean.getAppSort() < 500) {
                    dataListFour.add(bean);
                }else if (bean.getAppSort() != null && bean.getAppSort() > 500 && bean.getAppSort() < 600) {
                    dataListFive.add(bean);
                }
            }
            if (dataListOne.size() > 0) {
                HomeModuleAllBean list = new HomeModuleAllBean();
                list.setTitleName("产品管理");
                list.setModuleList(dataListOne);

                dataList.add(list);
            }
            if (dataListTwo.size() > 0) {
                HomeModuleAllBean list = new HomeModuleAllBean();
                list.setTitleName("客户管理");
                list.setModuleList(dataListTwo);
                dataList.add(list);
            }
            if (dataListThree.size() > 0) {
                HomeModuleAllBean list = new HomeModuleAllBean();
                list.setTitleName("销售管理");
                list.setModuleList(dataListThree);
                dataList.add(list);
            }
            if (dataListFour.size() > 0) {
                HomeModuleAllBean list = new HomeModuleAllBean();
                list.setTitleName("售后管理");
                list.setModuleList(dataListFour);
                dataList.add(list);

            }
            if (dataListFive.size() > 0) {
                HomeModuleAllBean list = new HomeModuleAllBean();
                list.setTitleName("其他管理");
                list.setModuleList(dataListFive);
                dataList.add(list);
            }
            setModuleAdapter(dataList);
        } else if (PushConstant.COMPANY_APP_TYPE == 1) {
            List<HomeModuleBean> dataListOne = new ArrayList<>();
            List<HomeModuleBean> dataListTwo = new ArrayList<>();
            List<HomeModuleBean> dataListThree = new ArrayList<>();
            List<HomeModuleBean> dataListFour = new ArrayList<>();
            List<HomeModuleBean> dataListFive = new ArrayList<>();
            for (HomeModuleBean bean : mPurchaseModuleList) {
                if (bean.getAppSort() != null && bean.getAppSort() > -200 && bean.getAppSort() < -100) {
                    dataListOne.add(bean);
                } else if (bean.getAppSort() != null && bean.getAppSort() > -300 && bean.getAppSort() < -200) {
                    dataListTwo.add(bean);
                } else if (bean.getAppSort() != null && bean.getAppSort() > -400 && bean.getAppSort() < -300) {
                    dataListThree.add(bean);
                }else if (bean.getAppSort() != null && bean.getAppSort() > -500 && bean.getAppSort() < -400) {
                    dataListFour.add(bean);
                }else if (bean.getAppSort() != null && bean.getAppSort() > -600 && bean.getAppSort() < -500) {
                    dataListFive.add(bean);
                }
            }
            if (dataListOne.size() > 0) {
                HomeModuleAllBean list = new HomeModuleAllBean();
                list.setTitleName("供应商管理");
                list.setModuleList(dataListOne);
                dataList.add(list);
            }
            if (dataListTwo.size() > 0) {
                HomeModuleAllBean list = new HomeModuleAllBean();
                list.setTitleName("审批流程");
                list.setModuleList(dataListTwo);
                dataList.add(list);
            }
            if (dataListThree.size() > 0) {
                HomeModuleAllBean list = new HomeModuleAllBean();
                list.setTitleName("商城采购");
                list.setModuleList(dataListThree);
                dataList.add(list);

            }
            if (dataListFour.size() > 0) {
                HomeModuleAllBean list = new HomeModuleAllBean();
                list.setTitleName("采购寻源");
                list.setModuleList(dataListFour);
                dataList.add(list);

            }

            if (dataListFive.size() > 0) {
                HomeModuleAllBean list = new HomeModuleAllBean();
                list.setTitleName("履约管理");
                list.setModuleList(dataListFive);
                dataList.add(list);

            }

            setModuleAdapter(dataList);
        }
    }

    /**
     * An empty group list returns without touching the adapter, so the previous tiles stay visible
     * rather than the grid being cleared.
     */
    private void setModuleAdapter(List<HomeModuleAllBean> data) {
        if (BaseUtils.isEmptyList(data)) {
            return;
        }
        mModuleAdapter.setList(data);
    }

    /**
     * 快速发起采购弹框
     */
    private void fastPurchaserDialog() {
        // One params map serves every button of this dialog; each source button dismisses after
        // its jump.
        Map<String, Object> params = new HashMap<>();
        FastDialogUtils instance = FastDialogUtils.getInstance();
        FastDialogUtils.showConfirmDialog(getActivity());
        String button_set = (String) MMKVUtils.getData("button_set", "");
        // Read once when the dialog opens. A value of 0 makes every sourcing button show the
        // version dialog instead of navigating, without closing this dialog.
        Integer solution_version = (Integer) MMKVUtils.getData("solution_version", 0);
        // The purchasing-permission switch follows "CG_SQ" or "CG_GC" in the stored button set. An
        // empty stored value leaves the switch at whatever the shared instance held before.
        if (!TextUtils.isEmpty(button_set)) {
            List<String> button_sets = GsonUtils.toList(button_set, String.class);
            if (button_sets.contains("CG_SQ") || button_sets.contains("CG_GC")) {
                instance.setPermissionSwitch(true);
            } else {
                instance.setPermissionSwitch(false);
            }
        }
        instance.setMinVersion((Integer) MMKVUtils.getData("version_type",-1));

        instance.setMonDialogButtonClickListener(new FastDialogUtils.OnDialogButtonClickListener() {

            @Override
            public void onConsultButtonClick(AlertDialog dialog) {
                // 单一来源
                if (solution_version == 0) {
                    VersionExpireDialog();
                    return;
                }
                path = "pages_purchase/pages/purchase_order/addUpdate";
                params.put("type", "add");
                params.put("singleSource", true);
                BaseUtils.jumpToWebView(getContext(), path, params);
                dialog.dismiss();
            }

            @Override
            public void onInquiryButtonClick(AlertDialog dialog) {
                //询价采购
                if (solution_version == 0) {
                    VersionExpireDialog();
                    return;
                }
                // Inquiry, bidding and tendering all open the same web page and differ only by
                // origin: 1, 2 and 5.
                path = "pages_purchase/pages/purchase_apply/maintainPurchasingInformation";
                params.put("origin", 1);
                BaseUtils.jumpToWebView(getContext(), path, params);
                dialog.dismiss();
            }

            @Override
            public void onBidButtonClick(AlertDialog dialog) {
                // 竞价采购
                if (solution_version == 0) {
                    VersionExpireDialog();
                    return;
                }
                path = "pages_purchase/pages/purchase_apply/maintainPurchasingInformation";
                params.put("origin", 2);
                BaseUtils.jumpToWebView(getContext(), path, params);
                dialog.dismiss();
            }

            @Override
            public void onMallButtonClick(AlertDialog dialog) {
                // The mall button has no version check and always opens the mall home page.
                BaseUtils.jumpToWebView(getContext(), "pages_mall/pages/home/index");
                dialog.dismiss();
            }

            @Override
            public void onProtocolButtonClick(AlertDialog dialog) {
                // 协议采购
                if (solution_version == 0) {
                    VersionExpireDialog();
                    return;
                }
                path = "pages_purchase/pages/purchase_apply/agreement_apply";
                params.put("type", "add");
                BaseUtils.jumpToWebView(getContext(), path, params);
                dialog.dismiss();
            }

            @Override
            public void onNegotiationButtonClick(AlertDialog dialog) {
                //电子招投标
                if (solution_version == 0) {
                    VersionExpireDialog();
                    return;
                }
                path = "pages_purchase/pages/purchase_apply/maintainPurchasingInformation";
                params.put("origin", 5);
                BaseUtils.jumpToWebView(getContext(), path, params);
                dialog.dismiss();
            }

            @Override
            public void onCloseButtonClick(AlertDialog dialog) {
                dialog.dismiss();
            }
        });

    }


    /******************************************** Request ********************************************/

    public void requestData(String type) {
        // Skips silently when no presenter is attached.
        if (mPresenter != null) {
            mPresenter.requestModuleData(type);
        }
    }

    public void requestModuleAgentNum() {
        // The count request is scoped to "SELL" on the selling side and "PURCHASE" on every other
        // value.
        String type = "PURCHASE";
        if (PushConstant.COMPANY_APP_TYPE == 2) {
            type = "SELL";
        }
        HomeModuleAgentNumDTO dto = new HomeModuleAgentNumDTO();
        dto.setType1(type);
        mPresenter.requestModuleAgentNum(dto);
    }

    public void requestAgentNum() {
        // Asks for page 1 with size 1 because only the total is used, in requestAgentNumSuccess.
        // Any exception from the request is caught and printed, leaving the badge as it was.
        MessageDTO dto = new MessageDTO();
        dto.setCurrent(1);
        dto.setSize(1);
        dto.setType1(PushConstant.COMPANY_APP_TYPE == 2 ? "SELL" : "PURCHASE");
        dto.setTask(true);
        try {
            mPresenter.requestAgentNum(dto);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void requestDataData(boolean isRequestHistory) {
        // true discards the picker so its defaults rebuild, then requests the history; that
        // callback in turn requests the statistics. false requests the statistics directly with
        // the current ids.
        if (isRequestHistory) {
            pickerView = null;
            mPresenter.requestDataBriefingHistory();
        } else {
            HomeDataDTO dto = new HomeDataDTO(mDateYear, mDateMonth);
            mPresenter.requestDataData(dto);
        }
    }

    public void requestIngData(boolean isRefresh) {
        // A refresh restarts at page 1 and any other call fetches the next page. Only sides 1 and
        // 2 send a request.
        if (isRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }
        if (PushConstant.COMPANY_APP_TYPE == 1) {
            mPresenter.requestIngPurchaseData(mPage);
        } else if (PushConstant.COMPANY_APP_TYPE == 2) {
            mPresenter.requestIngMarketData(mPage);
        }
    }

    private void requestClueData() {
        if (PushConstant.COMPANY_APP_TYPE == 2) {
            mPresenter.requestClueData();
        }
    }

    private void requestGysData() {
    }


    @Override
    public void requestAgentNumSuccess(PageVO<MessageBean> resultVO) {
        // A null result becomes a new PageVO so getTotal can be read. A total of 0 hides the
        // badge; any other total is shown as text.
        if (resultVO == null) {
            resultVO = new PageVO<>();
        }

        if (resultVO.getTotal() == 0) {
            mTvAgentNum.setText("0");
            mTvAgentNum.setVisibility(View.GONE);
        } else {
            mTvAgentNum.setText(String.valueOf(resultVO.getTotal()));
            mTvAgentNum.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestRecommendCustomerSuccess(PageVO<RecommentCustomerVO> resultVO) {
    }

    @Override
    public void requestMessageNumSuccess(Integer resultVO) {
        // Null and 0 both hide the message badge; other values show the number.
        if (resultVO == null || resultVO == 0) {
            mTvMessageNum.setText("0");
            mTvMessageNum.setVisibility(View.GONE);
        } else {
            mTvMessageNum.setText("" + resultVO);
            mTvMessageNum.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestModuleAgentNumSuccess(List<HomeModuleAgentNumVO> resultVO) {
        // An empty or null result still rebuilds the adapter, just with no counts matched.
        if (BaseUtils.isEmptyList(resultVO)) {
            resultVO = new ArrayList<>();
        }

        // For each tile with an id, the first result whose moduleId matches sets its count. A tile
        // with no match keeps whatever agentNum it already had. Tiles without an id are skipped.
        if (PushConstant.COMPANY_APP_TYPE == 2) {
            // 销售端
            for (HomeModuleBean menu : mMarketModuleList) {
                if (menu == null || TextUtils.isEmpty(menu.getId())) {
                    continue;
                }
                for (HomeModuleAgentNumVO item : resultVO) {
                    if (item != null && menu.getId().equals(item.getModuleId())) {
                        menu.setAgentNum(item.getNum());
                        break;
                    }
                }
            }
        } else {
            // 采购端
            for (HomeModuleBean menu : mPurchaseModuleList) {
                if (menu == null || TextUtils.isEmpty(menu.getId())) {
                    continue;
                }
                for (HomeModuleAgentNumVO item : resultVO) {
                    if (item != null && menu.getId().equals(item.getModuleId())) {
                        menu.setAgentNum(item.getNum());
                        break;
                    }

                }
            }
        }

        setModuleAdapterData();
    }

    @Override
    public void requestGysDataSuccess(HomeGysBean.DataBean resultVO) {

    }

    @Override
    public void requestDataBriefingHistorySuccess(HomeBriefingHistoryVO resultVO) {

        // History gives the year and period id, and BaseUtils.getCurrentMonthDict turns the id
        // into the label for the title. Only the purchasing branch also stores the display names.
        if (resultVO != null) {
            if (PushConstant.COMPANY_APP_TYPE == 2) {
                // 销售端
                mTvDataDate.setText(resultVO.getYear() + "-" + BaseUtils.getCurrentMonthDict(resultVO.getTimeType()));
                mDateYear = "" + resultVO.getYear();
                mDateMonth = resultVO.getTimeType();
            } else {
                // 采购端
                mTvDataDate.setText(resultVO.getYear() + "-" + BaseUtils.getCurrentMonthDict(resultVO.getTimeType()));
                mDateYear = "" + resultVO.getYear();
                mDateMonth = resultVO.getTimeType();
                mDateYearName = resultVO.getYear();
                mDateMonthName = BaseUtils.getCurrentMonthDict(resultVO.getTimeType());
            }
        } else {
            // Without history, the selling side defaults to the current month as "yyyy-MM" and the
            // purchasing side to the whole current year ("WHOLE_YEAR").
            if (PushConstant.COMPANY_APP_TYPE == 2) {
                mTvDataDate.setText(DateUtils.getCurrDate("yyyy-MM"));
                mDateYear = "" + DateUtils.getCurrentYear();
                mDateMonth = BaseUtils.getCurrentMonthDictId();

            } else {
                mTvDataDate.setText(DateUtils.getCurrDate("yyyy") + " 整年");
                mDateYear = "" + DateUtils.getCurrentYear();
                mDateMonth = "WHOLE_YEAR";
                mDateYearName = DateUtils.getCurrDate("yyyy");
                mDateMonthName = BaseUtils.getCurrentMonthDict("WHOLE_YEAR");
            }
        }

        // Always ends by requesting the statistics for the period just set, whichever branch ran.
        HomeDataDTO dto = new HomeDataDTO(mDateYear, mDateMonth);
        mPresenter.requestDataData(dto);
    }

    @Override
    public void requestEconomizeReportSuccess(EconomizeReportVO.DataBean resultVO) {

        List<EconomizeReportVO> economizeReportVOS = new ArrayList<>();
        // Builds three identical report entries sharing the same data object, each tagged with the
        // team name, "purchaserHome" page key and the selected period names.
        for (int i = 0; i < 3; i++) {
            EconomizeReportVO economizeReportVO = new EconomizeReportVO();
            economizeReportVO.setData(resultVO);
            economizeReportVO.setCompanyName((String) MMKVUtils.getData("team_name", ""));
            economizeReportVO.setPageKey("purchaserHome");
            economizeReportVO.setIsHideOperate(false);
            economizeReportVO.setTimeEnum(mDateMonthName);
            economizeReportVO.setYear(mDateYearName);
            economizeReportVOS.add(economizeReportVO);
        }
        String reportJson = GsonUtils.toString(economizeReportVOS);
        String params="";
        // The JSON is URL-encoded and then passed through AppUtils.encodeToString before going to
        // the web page as "params". UTF-8 is required on every Java platform, so the catch is not
        // expected to run; if it did, "params" would stay empty.
        try {
           params = URLEncoder.encode(reportJson, "UTF-8");
            params = AppUtils.encodeToString(params);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("params", params);
        BaseUtils.jumpToWebView(getActivity(), "pages_purchase/pages/home/dataReport/index", map);

    }

    @Override
    public void requestDataDataSuccess(HomeDataVO resultVO) {
        List<HomeDataBean> typeModels = new ArrayList<>();

        // A null result becomes an empty HomeDataVO, so every tile still appears with the
        // formatter's output for missing values.
        if (resultVO == null) {
            resultVO = new HomeDataVO();
        }

        // Six purchasing tiles. Their appPath values drive the click handler: 已采金额, 预算金额 and 节资率
        // all use "purchase_order", and 节资金额 uses "purchase_order_num". 节资率 always shows "%" as
        // its unit.
        if (PushConstant.COMPANY_APP_TYPE == 1) {
            // 采购端
            typeModels.add(new HomeDataBean(R.mipmap.icon_sjjb_cgxq, "立项金额", StringUtils.getDataValue(resultVO.getDemandPlanMoney()), StringUtils.getDataUnit(resultVO.getDemandPlanMoney()), "purchase_plan"));
            typeModels.add(new HomeDataBean(R.mipmap.icon_sjjb_dcje, "待采金额", StringUtils.getDataValue(resultVO.getHarvestedMoney()), StringUtils.getDataUnit(resultVO.getHarvestedMoney()), "pages_purchase/pages/stay_list/index"));
            typeModels.add(new HomeDataBean(R.mipmap.icon_sjjb_ycje, "已采金额", StringUtils.getDataValue(resultVO.getTakenMoney()), StringUtils.getDataUnit(resultVO.getTakenMoney()), "purchase_order"));
            typeModels.add(new HomeDataBean(R.mipmap.icon_sjjb_jzje, "预算金额", StringUtils.getDataValue(resultVO.getOrderPlanMoney()), StringUtils.getDataUnit(resultVO.getOrderPlanMoney()), "purchase_order"));
            typeModels.add(new HomeDataBean(R.mipmap.icon_sjjb_kcje, "节资金额", StringUtils.getDataValue(resultVO.getSaveMoney()), StringUtils.getDataUnit(resultVO.getSaveMoney()), "purchase_order_num"));
            typeModels.add(new HomeDataBean(R.mipmap.icon_sjjb_jzl, "节资率", StringUtils.removeZero(StringUtils.keepNo(resultVO.getSaveRate(), 1, 4)), "%", "purchase_order"));
        } else if (PushConstant.COMPANY_APP_TYPE == 2) {

            // Six selling tiles, with empty counts shown as "0". Their web paths and names select
            // the extra parameters in the click handler, for example tabEnum "7" for 客户线索.
            typeModels.add(new HomeDataBean(R.mipmap.icon_xs_sjje, "产品数量", TextUtils.isEmpty(resultVO.getOnGoodNum()) ? "0" : resultVO.getOnGoodNum(), "个", "pages_market/pages/product_management/index"));
            typeModels.add(new HomeDataBean(R.mipmap.icon_xs_hkje, "客户数量", TextUtils.isEmpty(resultVO.getCustomNum()) ? "0" : resultVO.getCustomNum(), "个", "pages_market/pages/customerManagement/market_customerManagement"));
            typeModels.add(new HomeDataBean(R.mipmap.icon_xs_xss, "客户线索", TextUtils.isEmpty(resultVO.getCustomerClueNum()) ? "0" : resultVO.getCustomerClueNum(), "条", "pages_market/pages/clueManagement/index"));
            typeModels.add(new HomeDataBean(R.mipmap.icon_xs_sjs, "有效商机", TextUtils.isEmpty(resultVO.getValidBusinessNum()) ? "0" : resultVO.getValidBusinessNum(), "条", "pages_market/pages/business_management/index"));
            typeModels.add(new HomeDataBean(R.mipmap.icon_xs_dds, "订单数量", TextUtils.isEmpty(resultVO.getWaitToCfnOrderNum()) ? "0" : resultVO.getWaitToCfnOrderNum(), "个", "pages_market/pages/order_management/index"));
            typeModels.add(new HomeDataBean(R.mipmap.icon_xs_ddje, "订单金额", StringUtils.getDataValue(resultVO.getSellMoney()), StringUtils.getDataUnit(resultVO.getSellMoney()), "pages_market/pages/order_management/index"));
        }

        // On a side other than 1 or 2 the list is empty and the grid is cleared.
        mDataAdapter.setList(typeModels);

    }

    @Override
    public void requestIngPurchaseDataSuccess(PageVO<HomeIngDataPurchaseBean> resultVO) {
    }

    @Override
    public void requestBehaviorDataSuccess(Object resultVO) {

    }

    @Override
    public void requestIngMarketDataSuccess(PageVO<HomeIngDataPurchaseBean> resultVO) {

    }

    @Override
    public void requestClueDataSuccess(HomeClueDataMarketBean.DataBean resultVO) {

    }

    @Override
    public void requestCompanyDetailsSuccess(CompanyDetailsVO resultVO, RecommentCustomerVO recommentCustomerVO) {

    }


    @Override
    public void getEventBusData(EventBusMode<HomePageNewPresenter> eventBusMode) {
        // The parent handler runs first; a null event or one without a type is then ignored.
        super.getEventBusData(eventBusMode);

        if (eventBusMode == null || TextUtils.isEmpty(eventBusMode.getEventBusType())) {
            return;
        }

        // Pending-item refresh reloads the first page of ongoing items.
        if (TextUtils.equals("HOME_ING_DATA_REFRESH", eventBusMode.getEventBusType())) {
            // 首页代办事项刷新
            requestIngData(true);
        }

        // An unread-task notice re-fetches the badge total.
        if (TextUtils.equals(eventBusMode.getEventBusType(), "AGENT_UN_READ_MESSAGE")) {
            requestAgentNum();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Gives month ids the display names "01" to "12" in place and leaves other ids' names
     * unchanged. These same objects appear in the picker and title. An empty list returns before
     * mDateOption2 changes.
     */
    private void setDateDictData() {
        if (BaseUtils.isEmptyList(mDateList)) {
            return;
        }
        // The default period is the current month, for example "03" in March matching MARCH. The
        // purchasing side looks for the name "整年" instead, which matches only if some dictionary
        // entry already carries that name.
        String currentMonth = DateUtils.getCurrDate("MM");
        if (PushConstant.COMPANY_APP_TYPE == 1) {
            // 采购端默认选中整年
            currentMonth = "整年";
        }
        for (int i = 0; i < mDateList.size(); i++) {
            TypeModel item = mDateList.get(i);
            if (!TextUtils.isEmpty(item.getId())) {
                switch (item.getId()) {
                    case "JANUARY"://一月
                        item.setName("01");
                        break;
                    case "FEBRUARY"://二月
                        item.setName("02");
                        break;
                    case "MARCH"://三月
                        item.setName("03");
                        break;
                    case "APRIL"://4月
                        item.setName("04");
                        break;
                    case "MAY":
                        item.setName("05");
                        break;
                    case "JUNE":
                        item.setName("06");
                        break;
                    case "JULY":
                        item.setName("07");
                        break;
                    case "AUGUST":
                        item.setName("08");
                        break;
                    case "SEPTEMBER":
                        item.setName("09");
                        break;
                    case "OCTOBER":
                        item.setName("10");
                        break;
                    case "NOVEMBER":
                        item.setName("11");
                        break;
                    case "DECEMBER":
                        item.setName("12");
                        break;
                    default:
                        break;
                }

                // Compared after renaming, so a month entry matches by its new two-digit name; the
                // last match wins.
                if (TextUtils.equals(currentMonth, item.getName())) {
                    mDateOption2 = i;
                }
            }
        }
    }

}
