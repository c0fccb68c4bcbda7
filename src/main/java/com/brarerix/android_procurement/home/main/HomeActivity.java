package com.brarerix.android_procurement.home.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.CollectionUtils;
import com.brarerix.android_procurement.MyApplication;
import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.base.Extra;
import com.brarerix.android_procurement.home.fragment.home_page.HomePageNewFragment;
import com.brarerix.android_procurement.home.fragment.message.ImMessageFragment;
import com.brarerix.android_procurement.home.fragment.message.model.request.ChatListDataRequest;
import com.brarerix.android_procurement.home.fragment.message.model.request.PrivateChat;
import com.brarerix.android_procurement.home.fragment.mine.MineFragment;
import com.brarerix.android_procurement.home.model.HomeCompanyTypeBean;
import com.brarerix.android_procurement.home.model.result.CheckAppVersionVO;
import com.brarerix.android_procurement.home.model.result.CurrentTeamVO;
import com.brarerix.android_procurement.home.model.result.PurchaseCreditPeriodDetailsVO;
import com.brarerix.android_procurement.home.model.result.RoomInfoVO;
import com.brarerix.android_procurement.home.model.result.TeamUserInfoVO;
import com.brarerix.android_procurement.home.model.result.UnreadMsgAllVO;
import com.brarerix.android_procurement.utils.NotificationUtils;
import com.brarerix.android_procurement.view.DifferentNotifications;
import com.brarerix.api_base.base.web_view.BaseWebViewActivity;
import com.brarerix.api_base.bean.ImRoomInfo;
import com.brarerix.api_base.bean.LatestMessage;
import com.brarerix.api_base.common.PushConstant;
import com.brarerix.api_base.file.FileDownloadUtil;
import com.brarerix.api_base.model.CommonTabEntity;
import com.brarerix.api_base.model.EventBusMode;
import com.brarerix.api_base.model.TeamInfoBean;
import com.brarerix.api_base.mvp.BaseMVPActivity;
import com.brarerix.api_base.network.SystemConfig;
import com.brarerix.api_base.utils.AppUtils;
import com.brarerix.api_base.utils.BaseUtils;
import com.brarerix.api_base.utils.DialogUtils;
import com.brarerix.api_base.utils.FileUtils;
import com.brarerix.api_base.utils.GsonUtils;
import com.brarerix.api_base.utils.LogUtils;
import com.brarerix.api_base.utils.MMKVUtils;
import com.brarerix.api_base.utils.SharedUtils;
import com.brarerix.api_base.utils.StatusUtils;
import com.brarerix.api_base.widget.BaseBottomButton;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.message.FileMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页主页面,带底部导航栏切换
 */
public class HomeActivity extends BaseMVPActivity<HomeContract.View, HomePresenter> implements HomeContract.View {
    private static final String TAG = "HomeActivity";
    private BaseBottomButton btnAddCompany;
    private DrawerLayout mDrawerLayout;
    private RecyclerView mRvCompany;
    private RecyclerView mRvType;
    private HomeCompanyAdapter mCompanyAdapter;
    private HomeCompanyTypeAdapter mCompanyTypeAdapter;
    private ViewPager2 mViewPager2;
    private CommonTabLayout mTabLayout;
    private HomePageNewFragment mHomePageFragment;
    private ImMessageFragment mMessageFragment;
    private MineFragment mMineFragment;
    private int mMsgUnReadNum = 0;
    //版本更新 dialog
    private UpdateDialog mVersionUpdateDialog;
    private boolean isFirst;

    //-----融云相关变量-----------------------
    private List<TeamInfoBean> listTeam = new ArrayList<>();
    private List<LatestMessage> allChatList;
    private List<LatestMessage> currentCompanyTop;
    private List<LatestMessage> currentCompanyNoTop;
    private Gson gson = new Gson();
    private boolean isInitRongFirst = true;
    //公司 消息总数
    private int totalNum = 0;
    private int chatmessageNum = 0;
    private int systemmessageNum = 0;
    /**
     * 记录未读次数
     */
    private int recordUnreadNum = 0;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void getBundle() {
        super.getBundle();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_home_main;
    }

    @Override
    protected void initView() {
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mRvCompany = findViewById(R.id.rv_company);
        mRvType = findViewById(R.id.rv_type);
        mViewPager2 = findViewById(R.id.view_pager);
        mTabLayout = findViewById(R.id.tab_layout);
        btnAddCompany = findViewById(R.id.btn_add_company);
    }

    @Override
    protected void initData() {
        isFirst = true;
        EventBus.getDefault().register(this);
        getTopBarView().fullScreen();
        StatusUtils.changeStatusTextColor(this, false);
        initTabLayout();
        initAdapter();
        mPresenter.requestCurrentTeamData();
        mPresenter.checkAppUpdate();
        getUnreadMsg(true, 1);
    }

    private void initAdapter() {
        BaseUtils.initRecyclerView(this, mRvCompany, RecyclerView.VERTICAL);
        mCompanyAdapter = new HomeCompanyAdapter();
        mRvCompany.setAdapter(mCompanyAdapter);

        BaseUtils.initRecyclerView(this, mRvType, RecyclerView.VERTICAL);
        mCompanyTypeAdapter = new HomeCompanyTypeAdapter();
        mRvType.setAdapter(mCompanyTypeAdapter);
    }

    /**
     * 初始化 tableLayout
     */
    private void initTabLayout() {
        List<Fragment> fragmentList = new ArrayList<>();
        mHomePageFragment = new HomePageNewFragment();
        mMessageFragment = new ImMessageFragment();
        mMineFragment = new MineFragment();

        fragmentList.add(mHomePageFragment);
        fragmentList.add(mMessageFragment);
        fragmentList.add(mMineFragment);
        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getItemCount() {
                return fragmentList.size();
            }
        };
        mViewPager2.setAdapter(adapter);
        mViewPager2.setOffscreenPageLimit(fragmentList.size());
        mViewPager2.setCurrentItem(0);
    }

    /**
     * 设置底部导航栏的切换
     */
    public void setBottomBg() {
        ArrayList<CustomTabEntity> entities = new ArrayList<>();
        if (PushConstant.COMPANY_APP_TYPE == 2) {
            entities.add(new CommonTabEntity(
                    "首页", R.mipmap.app_ic_bar_home_default_macket, R.mipmap.app_ic_bar_home_default));
            entities.add(new CommonTabEntity(
                    "消息", R.mipmap.app_ic_bar_message_default_macket, R.mipmap.app_ic_bar_message_default));
            entities.add(new CommonTabEntity(
                    "我的", R.mipmap.app_ic_bar_mine_default_macket, R.mipmap.app_ic_bar_mine_default));
            mTabLayout.setTextSelectColor(getResources().getColor(R.color.macketColorEC2E2E));
        } else {
            entities.add(new CommonTabEntity(
                    "首页", R.mipmap.app_ic_bar_home_select, R.mipmap.app_ic_bar_home_default));
            entities.add(new CommonTabEntity(
                    "消息", R.mipmap.app_ic_bar_message_select, R.mipmap.app_ic_bar_message_default));
            entities.add(new CommonTabEntity(
                    "我的", R.mipmap.app_ic_bar_mine_select, R.mipmap.app_ic_bar_mine_default));
            mTabLayout.setTextSelectColor(getResources().getColor(R.color.purchaColor166BFF));
        }

        mTabLayout.setTabData(entities);
    }

    @Override
    protected void initListener() {
        //初始化侧滑菜单，禁止手势滑出
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                systemmessageNum = 0;
                chatmessageNum = totalNum;
                mPresenter.requestMultiTeamData();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        mCompanyAdapter.setOnItemClickListener((adapter, view, i) -> {
            TeamInfoBean item = mCompanyAdapter.getData().get(i);
            if (item == null) {
                return;
            }
            chatmessageNum = 0;
            systemmessageNum = 0;
            totalNum = 0;
            if (onReceiveMessageWrapperListener != null) {
                RongCoreClient.removeOnReceiveMessageListener(onReceiveMessageWrapperListener);
            }
            switchAccountReLink(false,item.getRongCloudToken());
            mPresenter.requestChangeTeam(item.getId());
            mDrawerLayout.closeDrawers();
        });
        mCompanyTypeAdapter.setOnItemClickListener((adapter, view, i) -> {
            PushConstant.COMPANY_APP_TYPE = mCompanyTypeAdapter.getData().get(i).getType();
            MMKVUtils.putData("COMPANY_APP_TYPE", mCompanyTypeAdapter.getData().get(i).getType());
            chatmessageNum = 0;
            systemmessageNum = 0;
            totalNum = 0;
            if (onReceiveMessageWrapperListener != null) {
                RongCoreClient.removeOnReceiveMessageListener(onReceiveMessageWrapperListener);
            }
            if (mCompanyTypeAdapter.getData().get(i).getType() == 2) {
                MMKVUtils.putData("business_type", "1");
            } else {
                MMKVUtils.putData("business_type", "0");
            }
            mCompanyTypeAdapter.notifyDataSetChanged();
            mDrawerLayout.closeDrawers();
            mPresenter.requestChangeTeam((String) MMKVUtils.getData("team_id", ""));
            mHomePageFragment.setTopModule();
            mHomePageFragment.setTheme();
            mHomePageFragment.requestAgentNum();
            mHomePageFragment.requestModuleAgentNum();
            mHomePageFragment.requestDataData(true);
            mHomePageFragment.requestIngData(true);
            mMessageFragment.requestData(true);
            mHomePageFragment.updateForTeamType();
            //获取融云相关
            mPresenter.requestRongToken(false);
            //更新我的界面角色名称
            updateInfoForMine();
        });
        mViewPager2.setUserInputEnabled(false);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager2.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        btnAddCompany.setBtnOnClickListener(view -> BaseUtils.jumpToWebView(this, "pages/company_info/createCompany/index"));
    }

    /**
     * 获取未读消息数
     *
     * @param from 调用来源标记
     */
    private void getUnreadMsg(boolean isOpenCompany, int from) {
        if (mPresenter != null){
            mPresenter.requestUnreadMsg(isOpenCompany);
        }
    }

    private void setCurrentTeamData(String teamLogo, int unReadMsgCount) {
        mHomePageFragment.setTeamData(teamLogo, unReadMsgCount);
    }

    private void requestTeamUserInfo() {
        if (TextUtils.isEmpty((String) MMKVUtils.getData("team_id", ""))) {
        }
    }

    @Override
    protected String setTopBarTitle() {
        return null;
    }

    @Override
    public void requestCurrentTeamDataSuccess(CurrentTeamVO resultVO) {
        if (resultVO == null || resultVO.getTeamInfo() == null) {
            Intent i = new Intent();
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.putExtra("url", SystemConfig.CURRENT_URL_WEB_VIEW + "pages/home/guide_home");
            startActivity(i, BaseWebViewActivity.class);
            AppUtils.clearUserInfo();
            return;
        }

        MMKVUtils.putData("team_id", resultVO.getTeamInfo().getId());
        MMKVUtils.putData("company_id", resultVO.getTeamInfo().getRootOrgId());
        MMKVUtils.putData("team_name", resultVO.getTeamInfo().getTeamName());
        MMKVUtils.putData("team_logo", resultVO.getTeamInfo().getTeamLogo());
        MMKVUtils.putData("solution_version", resultVO.getTeamInfo().getSolutionVersion());
        MMKVUtils.putData("team_info", GsonUtils.toString(resultVO.getTeamInfo()));

        if (resultVO.getTeamInfo().getSolutionVersionStatus() != null) {
            MMKVUtils.putData("standard_status", new Double((double) resultVO.getTeamInfo().getSolutionVersionStatus()).intValue());
        } else {
            MMKVUtils.putData("standard_status", 3);
        }
        if (resultVO.getTeamInfo().getSolutionVersion() != null) {
            MMKVUtils.putData("solution_version", resultVO.getTeamInfo().getSolutionVersion());
        }
        if (resultVO.getTeamInfo().getSolutionId() != null) {
            MMKVUtils.putData("solution_id", resultVO.getTeamInfo().getSolutionId());
        }
        MMKVUtils.putData("expiring_days", resultVO.getTeamInfo().getExpiringDays());
        //升级中的标准版本
        MMKVUtils.putData("apply_solution_version", resultVO.getTeamInfo().getApplySolutionVersion());
        //升级中的标准版本状态
        MMKVUtils.putData("apply_solution_version_status", resultVO.getTeamInfo().getApplySolutionVersionStatus());
        MMKVUtils.putData("rong_token", resultVO.getTeamUserInfo().getRongCloudToken());


        if (!BaseUtils.isEmptyList(resultVO.getTeamInfo().getVersionList())) {
            for (TeamInfoBean.VersionListBean versionList : resultVO.getTeamInfo().getVersionList()) {
                //如果为当前版本信息
                if (versionList.isCurrent()) {
                    if (versionList.getVersion() == 3) {
                        MMKVUtils.putData("version_type", 3);
                        break;
                    } else if (versionList.getVersion() == 4) {
                        MMKVUtils.putData("version_type", 4);
                        break;
                    } else if (versionList.getVersion() == 1) {
                        MMKVUtils.putData("version_type", 1);
                        break;
                    } else if (versionList.getVersion() == 0) {
                        MMKVUtils.putData("version_type", 0);
                        break;
                    } else {
                        MMKVUtils.putData("version_type", -1);
                    }
                } else {
                    MMKVUtils.putData("version_type", -1);
                }
            }
        }
        MMKVUtils.putData("rong_id", resultVO.getTeamUserInfo().getRongCloudUserId());
        boolean isReadMsg = (boolean) MMKVUtils.getData("is_read_system_message----" + MMKVUtils.getData("team_id", "") + "----" + MMKVUtils.getData("business_type", ""), false);
        if (!isReadMsg) {
            MMKVUtils.putData("is_read_system_message----" + MMKVUtils.getData("team_id", "")
                    + "----" + MMKVUtils.getData("business_type", ""), false);
        }
        if (isInitRongFirst){
            //初始化融云连接
            initRongIm((String) MMKVUtils.getData("rong_token", ""));
            isInitRongFirst = false;
        }
        //请求账期额度信息
        mPresenter.requestPurchaseCreditPeriodDetails();
        //刷新当前公司
        setCurrentTeamData(resultVO.getTeamInfo().getTeamLogo(), -100);
        mHomePageFragment.requestData("refresh_all");
        requestTeamUserInfo();
        //刷新消息
        getUnreadMsg(false, 2);
        mCompanyAdapter.notifyDataSetChanged();
        // 设置部门
        String employeeJob = resultVO.getTeamUserInfo().getEmployeeJob();
        String teamName = resultVO.getTeamInfo().getTeamName();
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(teamName)) {
            String[] split = teamName.split("、");
            if (split.length != 0) {
                builder.append(split[0]);
            }
        }
        if (!TextUtils.isEmpty(employeeJob)) {
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append(" / ");
            }
            builder.append(employeeJob);
        }
        try{
            if (mMineFragment!=null)mMineFragment.setDeptText(builder.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void requestMultiTeamDataSuccess(List<TeamInfoBean> resultVO) {
        listTeam.clear();
        listTeam.addAll(resultVO);
        //刷新消息
        getUnreadMsg(true, 3);
    }

    @Override
    public void requestTeamUserInfoSuccess(TeamUserInfoVO resultVO) {
        if (resultVO == null) {
            resultVO = new TeamUserInfoVO();
        }
        String employeeJob = resultVO.getEmployeeJob();
        String orgNamesTemp = resultVO.getOrgNames();
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(orgNamesTemp)) {
            String[] split = orgNamesTemp.split("、");
            if (split.length != 0) {
                builder.append(split[0]);
            }
        }
        if (!TextUtils.isEmpty(employeeJob)) {
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append(" / ");
            }
            builder.append(employeeJob);
        }
    }
    public void updateInfoForMine()
    {
        if (mMineFragment!=null)mMineFragment.updateInfo();
    }
    @Override
    public void requestChangeTeamSuccess() {
        mPresenter.requestCurrentTeamData();
    }

    @Override
    public void checkAppUpdateSuccess(CheckAppVersionVO resultVO) {
        if (resultVO == null || TextUtils.isEmpty(resultVO.getPushType()) ||
                TextUtils.equals("0", resultVO.getPushType()) || TextUtils.isEmpty(resultVO.getUrl())) {
            return;
        }
        serverVersionNameVo = resultVO.getVersion();
        String appVersionName = AppUtils.getVersionName(this);
        String[] normalServerVersion = serverVersionNameVo.split("[.]");
        String[] normalLocalVersion = appVersionName.split("[.]");
        int serverVersion = 0;
        int localVersion = 0;
        try {
            //逐段比较，停在第一个不同的段（缺少的段按0算）
            for (int i = 0; i < Math.max(normalServerVersion.length, normalLocalVersion.length) && serverVersion == localVersion; i++) {
                serverVersion = i < normalServerVersion.length ? Integer.parseInt(normalServerVersion[i]) : 0;
                localVersion = i < normalLocalVersion.length ? Integer.parseInt(normalLocalVersion[i]) : 0;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        //判断当前服务端版本是否比当前本地版本高
        if (serverVersion <= localVersion) {
            return;
        }
        if (mVersionUpdateDialog == null) {
            mVersionUpdateDialog = new UpdateDialog(this, resultVO, new UpdateDialog.OnUpdateClickListener() {
                /**
                 * 关闭App
                 */
                @Override
                public void onCloseApp() {
                    mVersionUpdateDialog.dismiss();
                    finish();
                }

                /**
                 * 去更新
                 */
                @Override
                public void onUpdate() {
                    requestStoragePermission(resultVO);
                }

                /**
                 * 去安装
                 */
                @Override
                public void onInstall() {
                    requestInstallPermission();
                }
            });
        }
        if (!isFinishing()) {
            mVersionUpdateDialog.show();
        }
    }

    @Override
    public void requestUnreadMsgSuccess(UnreadMsgAllVO.DataBean unreadMsg, boolean isOpenCompany) {
        int tempChatMessageNum = chatmessageNum;
        if (unreadMsg != null && unreadMsg.getMessageAndTaskTeamTotalVOS() != null && unreadMsg.getMessageAndTaskTeamTotalVOS().size() > 0) {
            Map<String, Integer> messageNumMap = new HashMap<>();
            try {
                String teamId = (String) MMKVUtils.getData("team_id", "");
                int totalNum = 0;
                for (UnreadMsgAllVO.DataBean.MessageAndTaskTeamTotalVOSBean messageAndTaskTeamTotalVOSBean : unreadMsg.getMessageAndTaskTeamTotalVOS()) {
                    if (TextUtils.equals((String) MMKVUtils.getData("team_id", ""), messageAndTaskTeamTotalVOSBean.getTeamId())) {
                        chatmessageNum = tempChatMessageNum;
                    } else {
                        chatmessageNum = 0;
                    }
                    if (PushConstant.COMPANY_APP_TYPE == 1) {
                        messageNumMap.put(messageAndTaskTeamTotalVOSBean.getTeamId(), messageAndTaskTeamTotalVOSBean.getPurchaseTotal() + chatmessageNum);
                    } else if (PushConstant.COMPANY_APP_TYPE == 2) {
                        messageNumMap.put(messageAndTaskTeamTotalVOSBean.getTeamId(), messageAndTaskTeamTotalVOSBean.getSellTotal() + chatmessageNum);
                    }

                    if (TextUtils.equals(teamId, messageAndTaskTeamTotalVOSBean.getTeamId())) {
                        totalNum = PushConstant.COMPANY_APP_TYPE == 2 ? messageAndTaskTeamTotalVOSBean.getSellTotal() : messageAndTaskTeamTotalVOSBean.getPurchaseTotal();
                        totalNum = totalNum + chatmessageNum;
                        if (!BaseUtils.isEmptyList(listTeam)) {
                            for (TeamInfoBean team : listTeam) {
                                if (messageAndTaskTeamTotalVOSBean.getTeamId().equals(team.getId())) {
                                    team.setMsgCount(totalNum);
                                }
                            }
                        }
                        //更新当前公司
                        setCurrentTeamData("logo", totalNum);
                    }
                }
                chatmessageNum = tempChatMessageNum;
                //更新首页桌标
                showBadge(totalNum);
            } catch (Exception e) {
            }
            try{
                if (isOpenCompany) {
                    if (listTeam != null && listTeam.size() > 0) {
                        for (TeamInfoBean teamInfoBean : listTeam) {
                            teamInfoBean.setMsgCount(messageNumMap.get(teamInfoBean.getId()) != null ? messageNumMap.get(teamInfoBean.getId()) : 0);
                        }
                        mCompanyAdapter.setList(listTeam);
                    }
                }
            }catch (Exception e){

            }


        }
    }

    @Override
    public void requestRongTokenSuccess(boolean isReLink,String rongToken) {
        switchAccountReLink(isReLink,rongToken);
    }

    @Override
    public void requestPurchaseCreditPeriodDetailsSuccess(PurchaseCreditPeriodDetailsVO resultVO) {
        if (resultVO != null) {
            if (resultVO.getPeriodStatus() != null && resultVO.getPeriodStatus() == 1) {
                MMKVUtils.putData("isOpenCreditPeriod", true);
            } else {
                MMKVUtils.putData("isOpenCreditPeriod", false);
            }
        }
    }
    //接收融云消息监听
    private OnReceiveMessageWrapperListener onReceiveMessageWrapperListener = null;

    private void switchAccountReLink(boolean isReLink, String rongToken) {
        if (!isReLink){
            RongIMClient.getInstance().logout();
        }
        MMKVUtils.putData("rong_token", rongToken);
        RongIMClient.connect(rongToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                //连接成功后，刷新会话列表并监听消息
                getConversationList();
                getUnMessageNum(rongToken);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
                LogUtils.e(TAG, "onError:" + connectionErrorCode.getValue());
                if (connectionErrorCode == RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT) {
                    EventBusMode<Object> eventBusMode = new EventBusMode<>("RONG_TOKEN_EMPTY");
                    EventBus.getDefault().post(eventBusMode);
                } else {
                    EventBusMode<Object> eventBusMode = new EventBusMode<>("CONNECT_RONG_ERROR");
                    EventBus.getDefault().post(eventBusMode);
                }
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                LogUtils.e(TAG, "onDatabaseOpened:" + databaseOpenStatus);
            }
        });
    }

    /**
     * 请求读写权限
     */
    public void requestStoragePermission(CheckAppVersionVO newVersionBean) {
        if (AndPermission.hasPermissions(this, Permission.Group.STORAGE)) {
            startDownloadApkService(newVersionBean);
        } else {
            AndPermission.with(this).runtime().permission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            ).onGranted(permissions -> {
                if (BaseUtils.isEmptyList(permissions)) {
                    return;
                }
                startDownloadApkService(newVersionBean);
            }).onDenied(permissions -> {
                // 被拒绝时再确认一次是否已有存储权限
                if (AndPermission.hasPermissions(this, Permission.Group.STORAGE)) {
                    startDownloadApkService(newVersionBean);
                }
            }).start();
        }
    }

    /**
     * 开启后台下载App服务
     *
     * @param newVersionBean: 下载的信息
     */
    private void startDownloadApkService(CheckAppVersionVO newVersionBean) {
        Intent intent = new Intent(this, ApkDownloadService.class);
        intent.putExtra("bean", newVersionBean);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    /**
     * 请求安装权限
     */
    public void requestInstallPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            installApk();
            return;
        }

        //先获取是否有安装未知来源应用的权限
        boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
        if (!haveInstallPermission) {
            DialogUtils.showWarningDialog(
                    this, "即将跳转安装外部来源应用页面，请打开允许安装应用的开关, 否则无法安装新版本！",
                    null,
                    "确定",
                    () -> {
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                        startActivityForResult(intent, 0);
                    });
        } else {
            installApk();
        }
    }

    /**
     * 安装Apk
     */
    private void installApk() {
        if (mNewApkFilePath != null && !TextUtils.isEmpty(mNewApkFilePath)) {
            FileDownloadUtil.installApk(this, new File(mNewApkFilePath));
        } else {
            String rootFilePath = FileUtils.getFilePath("File");
            if (serverVersionNameVo != null && !TextUtils.isEmpty(serverVersionNameVo)) {
                FileDownloadUtil.installApk(this, new File(rootFilePath, "purchase-" + serverVersionNameVo + ".apk"));
            }
        }
    }

    //刷新消息tab
    public void showMessageBadge(int chatmessageNum, int systemmessageNum, int unreadTotalNum) {
        //刷新小红点
        this.chatmessageNum = chatmessageNum;
        this.systemmessageNum = systemmessageNum;
        int unreadNumTemp = chatmessageNum + systemmessageNum;
        if (unreadNumTemp < 0 || unreadTotalNum < 1) return;
        recordUnreadNum = 0;
        try {
            //设置底部未读消息
            if (unreadNumTemp > 0) {
                mTabLayout.showMsg(1, unreadNumTemp);
                mTabLayout.setMsgMargin(1, -10, 6);
            } else {
                mTabLayout.getMsgView(1).setVisibility(View.GONE);
            }
            EventBusMode<Object> eventBusModeTemp = new EventBusMode<>("UPDATE_MSG_TOP_UP_READ_NUM");
            eventBusModeTemp.setTempInt(unreadNumTemp);
            EventBus.getDefault().post(eventBusModeTemp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //新版本安装包路径
    private String mNewApkFilePath;
    /**
     * 线上最新的版本
     */
    private String serverVersionNameVo;

    @Override
    public void getEventBusData(EventBusMode eventBus) {
        super.getEventBusData(eventBus);
        if (eventBus == null) {
            return;
        }
        if (TextUtils.isEmpty(eventBus.getEventBusType())) return;
        Object mode = eventBus.getMode();
        switch (eventBus.getEventBusType()) {
            case "ESP_NOTIFY_MSG_NUM":
                //更新底部未读消息
                showMessageBadge(eventBus.getTempInt(), systemmessageNum, ++recordUnreadNum);
                //刷新最新n条消息
                getUnreadMsg(false, 4);
                break;
            case "WAIT_MESSAGE_UN_READ_NUM":
                //首页待办列表需要更新
                if (mHomePageFragment != null) {
                    try {
                        mHomePageFragment.requestAgentNum();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getUnreadMsg(false, 7);
                }
                break;
            case "MESSAGE_UN_READ_NUM":
                String messageUnreadNum = (String) mode;
                showMessageBadge(chatmessageNum = totalNum, Integer.parseInt(messageUnreadNum), ++recordUnreadNum);
                //刷新最新n条消息
                getUnreadMsg(false, 5);
                break;
            case "REFRESH_HOME_DATA":
                mPresenter.requestCurrentTeamData();
                break;
            case "REMOVE_TEAM":
                MMKVUtils.putData("team_id", "");
                mPresenter.requestCurrentTeamData();
                break;
            case "MESSAGE_REFRESH":
                //消息到账  非群消息
                getUnreadMsg(false, 6);
                break;
            case "UPDATE_MSG_UNREAD":
                totalNum++;
                setUnReadTotalNum(totalNum);
                break;
            case "UPDATE_MSG_READ":
                int readNum = eventBus.getTempInt();
                totalNum = totalNum - readNum;
                setUnReadTotalNum(totalNum);
                break;
            case "CLEAN_MESSAGE_LISTENER":
                if (onReceiveMessageWrapperListener != null) {
                    LogUtils.e(TAG, "CLEAN_MESSAGE_LISTENER");
                    RongIMClient.removeOnReceiveMessageListener(onReceiveMessageWrapperListener);
                }
                break;
            case "NO_MSG_NUM":
                setUnReadTotalNum(0);
                break;
            case "MSG_TOP":
            case "MSG_NO_DISTURB":
            case "CHAT_LIST":
            case "EXIT_GROUP":
            case "CLEAR_CHAT_RECORD":
            case "APP_MESSAGE_REMIND_SET_NO_DISTURB_NOTIFY_CONVERSATION":
                //会话列表变化后，重新统计消息数量
                LogUtils.e("clearMsgNum", "EventBusType");
                getConversationList();
                break;
            case "HOME_COMPANY_TYPE":
                List<HomeCompanyTypeBean> list = (List<HomeCompanyTypeBean>) eventBus.getMode();
                if (BaseUtils.isEmptyList(list)) {
                    mCompanyTypeAdapter.setList(null);
                } else {
                    mCompanyTypeAdapter.setList(list);
                }
                mMessageFragment.requestData(true);
                break;
            case "OPEN_DRAWER_LAYOUT":
                mDrawerLayout.openDrawer(GravityCompat.START);
                break;
            case "ANEW_CONNECT":
                mPresenter.requestRongToken(true);
                break;
            case "DOWNLOAD_APK_SUCCESS":
                if (mVersionUpdateDialog != null && mVersionUpdateDialog.isShowing()) {
                    mVersionUpdateDialog.startInstall();
                }
                mNewApkFilePath = eventBus.getTempStr();
                requestInstallPermission();
                break;
            case "DOWNLOAD_APK_PROGRESS":
                int progress = eventBus.getTempInt();
                if (mVersionUpdateDialog != null && mVersionUpdateDialog.isShowing()) {
                    mVersionUpdateDialog.updateProgress(progress);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        } else {
            if (mHomePageFragment != null) {
                mHomePageFragment.requestAgentNum();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                break;
            default:
                return;
        }
        switch (requestCode) {
            case 0: //安装未知来源应用
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && getPackageManager().canRequestPackageInstalls()) {
                    installApk();
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        if (onReceiveMessageWrapperListener != null) {
            RongIMClient.removeOnReceiveMessageListener(onReceiveMessageWrapperListener);
        }
        super.onDestroy();
    }

    private static boolean mExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!mExit) {
                mExit = true;
                BaseUtils.toast("再按一次退出程序");
                // 利用Timer让mExit在2秒后变为false
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        mExit = false;
                        timer.cancel();
                    }
                }, 2000);
            } else {
                RongIMClient.getInstance().disconnect();
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * 更新桌面角标
     */
    public void showBadge(int num) {
        MyApplication.badgerCount = num;
        DifferentNotifications.showBubble(this, num);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                closeKeyboard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * =============================以下处理和融云相关的逻辑===========================================
     */

    private void initRongIm(String rongToken) {
        ConnectionStatus connectionStatus = RongIMClient.getInstance().getCurrentConnectionStatus();
        if (connectionStatus == ConnectionStatus.CONNECTED) {
            LogUtils.e(TAG, "连接融云成功---");
            //已连接时，刷新会话列表并监听消息
            getConversationList();
            getUnMessageNum(rongToken);
        } else {
            //连接融云
            mPresenter.requestRongToken(true);
        }
        //设置其他客户端已读时刷新消息读取状态(单聊时有效)
        RongIMClient.getInstance().setSyncConversationReadStatusListener((type, targetId) -> {
            LogUtils.e(TAG, "连接融云onSyncConversationReadStatus---" + targetId);
            getConversationList();
        });
    }

    private void getUnMessageNum(String rongToken) {
        //重连时先移除上一次的监听，否则每条消息会处理多次
        if (onReceiveMessageWrapperListener != null) {
            RongIMClient.removeOnReceiveMessageListener(onReceiveMessageWrapperListener);
        }
        onReceiveMessageWrapperListener = new OnReceiveMessageWrapperListener() {
            @Override
            public void onReceivedMessage(Message message, ReceivedProfile receivedProfile) {
                LogUtils.d("来了消息了", "-----融云来了消息了-----" + receivedProfile.isOffline() + "---" + receivedProfile.getLeft() + "---" + GsonUtils.toString(message));
                try {
                    Message.MessageDirection messageDirection = message.getMessageDirection();
                    //1.消息方向，是发送还是接收
                    if (messageDirection.getValue() != 1) {
                        //通知消息
                        NotificationUtils.setNotificationAndMessage(message);
                    }
                    Conversation.ConversationType conversationType = message.getConversationType();
                    String name = conversationType.getName();
                    if (name.equals("system")) {
                        mHomePageFragment.requestAgentNum();
                        mHomePageFragment.requestData("refresh_functional_area");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    NotificationUtils.setNotificationAndMessage(message);
                }
                //处理消息
                receivedMessage(message);
            }
        };
        RongIMClient.addOnReceiveMessageListener(onReceiveMessageWrapperListener);
        if (TextUtils.isEmpty(rongToken)) {
            EventBusMode<Object> eventBusMode = new EventBusMode<>("RONG_TOKEN_EMPTY");
            EventBus.getDefault().post(eventBusMode);
            return;
        }

        RongIMClient.setOnRecallMessageListener((message, s) -> {
            EventBusMode<Object> eventBusMode = new EventBusMode<>("CHAT_MESSAGE_RECALL");
            eventBusMode.setMode(message);
            eventBusMode.setFlag(s != null);
            EventBus.getDefault().post(eventBusMode);
            getConversationList();
            return true;
        });
        //设置消息回执的监听器
        RongIMClient.setReadReceiptListener(new RongIMClient.ReadReceiptListener() {
            @Override
            public void onReadReceiptReceived(final Message message) {
                //已读回执的监听器
                EventBusMode<Object> eventBusMode = new EventBusMode<>("CHAT_MESSAGE_READ_RECEIPT");
                eventBusMode.setMode(message);
                EventBus.getDefault().post(eventBusMode);
            }

            @Override
            public void onMessageReceiptRequest(Conversation.ConversationType ConversationType, String targetId, String uid) {
                //对方发消息，我已收到时的回复
            }

            @Override
            public void onMessageReceiptResponse(Conversation.ConversationType ConversationType, String targetId, String uuId, HashMap<String, Long> respondUserIdList) {
                //发送方接收群已读回执的监听器
                EventBusMode<Object> eventBusMode = new EventBusMode<>("CHAT_GROUP_MESSAGE_READ_RECEIPT");
                eventBusMode.setTempStr(targetId);
                PrivateChat privateChat = new PrivateChat();
                privateChat.setUId(uuId);
                if (respondUserIdList != null) {
                    privateChat.setReadUserIdList(respondUserIdList.keySet());
                }
                eventBusMode.setMode(privateChat);
                EventBus.getDefault().post(eventBusMode);
            }

        });
    }

    private void getConversationList() {
        // 表示要获取单聊和群聊的会话
        io.rong.imlib.model.Conversation.ConversationType[] conversationTypes = {
                // 单聊
                Conversation.ConversationType.PRIVATE,
                // 群聊
                Conversation.ConversationType.GROUP
        };
        //获取单聊，群聊第一条会话 回调方法
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(final List<io.rong.imlib.model.Conversation> conversations) {
                if (CollectionUtils.isEmpty(conversations)) {
                    //没有消息的数据
                    EventBusMode<Object> eventBusMode = new EventBusMode<>("NO_MESSAGE");
                    EventBus.getDefault().post(eventBusMode);
                    return;
                }
                currentCompanyTop = new ArrayList<>();
                currentCompanyNoTop = new ArrayList<>();
                allChatList = new ArrayList<>();
                List<ChatListDataRequest> dataList = new ArrayList<>();
                List<String> idArr = new ArrayList<>();
                for (io.rong.imlib.model.Conversation conversation : conversations) {
                    String targetId = conversation.getTargetId();
                    String objectName = conversation.getObjectName();
                    Conversation.ConversationType conversationType = conversation.getConversationType();
                    switch (conversationType.getValue()) {
                        case 1:
                            //单聊
                            break;
                        case 3:
                            //群聊
                            if (TextUtils.isEmpty(objectName)) {
                                ChatListDataRequest chatListDataRequest = new ChatListDataRequest();
                                chatListDataRequest.setIndex(allChatList.size());
                                chatListDataRequest.setTargetId(targetId);
                                chatListDataRequest.setType(1);
                                dataList.add(chatListDataRequest);
                                idArr.add(targetId);
                                //保存会话
                                setLatestMessage(conversation);
                            } else if (TextUtils.equals(objectName, "RC:RcNtf")) {
                                //添加或去除群成员通知
                                //添加
                                ChatListDataRequest chatListDataRequest = new ChatListDataRequest();
                                chatListDataRequest.setIndex(allChatList.size());
                                chatListDataRequest.setTargetId(targetId);
                                chatListDataRequest.setType(1);
                                dataList.add(chatListDataRequest);
                                idArr.add(targetId);
                                //获取对方信息
                                String senderUserId = conversation.getSenderUserId();
                                if (!TextUtils.equals(senderUserId, SharedUtils.getUserId())) {
                                    ChatListDataRequest chatListDataRequest2 = new ChatListDataRequest();
                                    chatListDataRequest2.setIndex(allChatList.size());
                                    chatListDataRequest2.setTargetId(senderUserId);
                                    chatListDataRequest2.setType(0);
                                    dataList.add(chatListDataRequest2);
                                }
                                setLatestMessage(conversation, objectName, true);
                            } else {
                                //其他消息
                                setLatestMessage(conversation, objectName, true);
                            }
                            break;
                    }
                }
                if (CollectionUtils.isEmpty(dataList)) {
                    //直接组装数据，刷新消息列表（聊天头像和数据）
                    combinationData();
                    return;
                }
                mPresenter.requestRoomIndoData(idArr, (flag, result) -> {
                    if (!flag || CollectionUtils.isEmpty(result)) {
                        //没有房间信息时仍按已有数据组装
                        combinationData();
                        return;
                    }
                    for (RoomInfoVO room : result) {
                        try {
                            int index = 0;
                            for (LatestMessage chat : allChatList) {
                                if (room.getRcTargetId().equals(chat.getTargetId())) {
                                    Extra extra = new Extra();
                                    extra.setSenderLogoUrl(room.getSenderLogoUrl());
                                    extra.setReceiverLogoUrl(room.getReceiverLogoUrl());
                                    extra.setReceiverId(room.getReceiverUserId());
                                    extra.setSenderId(room.getSenderUserId());
                                    extra.setReceiverName(room.getReceiverName());
                                    extra.setSenderName(room.getSenderName());
                                    extra.setSenderRcId(room.getSenderRcId());
                                    extra.setReceiverRcId(room.getReceiverRcId());
                                    extra.setSenderTeamName(room.getSenderTeamName());
                                    extra.setReceiverTeamName(room.getReceiverTeamName());
                                    extra.setSenderTeamLogoUrl(room.getSenderTeamLogoUrl());
                                    extra.setReceiverTeamLogoUrl(room.getReceiverTeamLogoUrl());
                                    extra.setReceiverUserId(room.getReceiverUserId());
                                    extra.setReceiverTeamId(room.getReceiverTeamId());
                                    if (room.getImRoomInfo() == null) {
                                        ImRoomInfo imRoomInfo = new ImRoomInfo();
                                        imRoomInfo.setConvBusinessType(room.getConvBusinessType());
                                        imRoomInfo.setSendUserId(room.getSenderUserId());
                                        imRoomInfo.setSendRcUserId(room.getSenderRcId());
                                        imRoomInfo.setSendTeamId(room.getSenderTeamId());
                                        imRoomInfo.setReceiverBusinessType(room.getReceiverBusinessType());
                                        imRoomInfo.setReceiverUserId(room.getReceiverUserId());
                                        imRoomInfo.setReceiverTeamId(room.getReceiverTeamId());
                                        imRoomInfo.setReceiverRcUserId(room.getReceiverRcId());
                                        extra.setImRoomInfo(imRoomInfo);
                                    } else {
                                        extra.setImRoomInfo(room.getImRoomInfo());
                                    }
                                    extra.setConvBusinessType(room.getConvBusinessType());
                                    extra.setReceiverMsgTitle(room.getReceiverName() + "@" + room.getReceiverTeamName());
                                    extra.setSenderMsgTitle(room.getSenderName() + "@" + room.getSenderTeamName());
                                    chat.setExtra(GsonUtils.toString(extra));
                                    allChatList.set(index, chat);
                                    break;
                                }
                                index++;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    combinationData();
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        }, 0L, 10, conversationTypes);
    }

    private void combinationData() {

        for (LatestMessage chat : allChatList) {
            if (chat.isTop()) {
                currentCompanyTop.add(chat);
            } else {
                currentCompanyNoTop.add(chat);
            }
        }
        //统计置顶消息未读
        int topMsgNum = 0;
        if (currentCompanyTop.size() > 0) {
            for (LatestMessage chat : currentCompanyTop) {
                if (chat.getNotificationStatus().getValue() != 0) {
                    topMsgNum += chat.getUnreadMessageCount();
                }
            }
        }
        //发送置顶列表消息
        EventBusMode<Object> eventBusMode1 = new EventBusMode<>("MESSAGE_TOP");
        eventBusMode1.setMode(currentCompanyTop);
        EventBus.getDefault().post(eventBusMode1);
        //发送非置顶列表消息
        //统计未读消息
        int unreadMsgNum = 0;
        if (currentCompanyNoTop.size() > 0) {
            for (LatestMessage chat : currentCompanyNoTop) {
                if (chat.getNotificationStatus().getValue() != 0) {
                    unreadMsgNum += chat.getUnreadMessageCount();
                }
            }
        }
        EventBusMode<Object> eventBusMode2 = new EventBusMode<>("MESSAGE_NO_TOP");
        eventBusMode2.setMode(currentCompanyNoTop);
        EventBus.getDefault().post(eventBusMode2);

        if (currentCompanyTop.size() == 0 && currentCompanyNoTop.size() == 0) {
            EventBusMode<Object> eventBusMode = new EventBusMode<>("NO_MESSAGE");
            EventBus.getDefault().post(eventBusMode);
        } else {
            //设置底部未读消息
            totalNum = topMsgNum + unreadMsgNum;
            if (totalNum >= 0) {
                setUnReadTotalNum(totalNum);
            }
        }
    }

    private void setUnReadTotalNum(int totalNumNew) {
        //发送底部通知，刷新底部小红点
        EventBusMode<Object> eventBusModeTemp = new EventBusMode<>("ESP_NOTIFY_MSG_NUM");
        eventBusModeTemp.setTempInt(totalNumNew);
        EventBus.getDefault().post(eventBusModeTemp);
    }

    private void setLatestMessage(Conversation conversation) {
        LatestMessage chat = new LatestMessage();
        chat.setAt(false);
        chat.setDraft(conversation.getDraft());
        chat.setNotificationStatus(conversation.getNotificationStatus());
        chat.setConversationType(conversation.getConversationType());
        chat.setUnreadMessageCount(0);
        chat.setReceivedTime(conversation.getSentTime());
        chat.setTargetId(conversation.getTargetId());
        chat.setRealPrivate(true);
        chat.setObjectName("RC:TxtMsg");
        chat.setSenderUserId((String) MMKVUtils.getData("user_id", ""));
        chat.setTop(conversation.isTop());
        allChatList.add(chat);
    }

    private void setLatestMessage(Conversation conversation, String objectName, boolean isRealPrivate) {
        String json = gson.toJson(conversation.getLatestMessage());
        LatestMessage chat = gson.fromJson(json, LatestMessage.class);
        chat.setLatestMessageId(conversation.getLatestMessageId());
        if (TextUtils.equals(objectName, "RC:FileMsg")) {
            FileMessage fileMessage = (FileMessage) conversation.getLatestMessage();
            Uri localPath = fileMessage.getLocalPath();
            Uri mediaUrl = fileMessage.getMediaUrl();
            if (localPath != null) {
                chat.setFileLocalPath(localPath.toString());
            }
            if (mediaUrl != null) {
                chat.setFileMediaUrl(mediaUrl.toString());
            }
        }

        //群聊文本消息是否@了自己
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP && TextUtils.equals(objectName, "RC:TxtMsg")) {
            MentionedInfo mentionedInfo = conversation.getLatestMessage().getMentionedInfo();
            if (mentionedInfo != null) {
                List<String> mentions = mentionedInfo.getMentionedUserIdList();
                if (mentions.contains(SharedUtils.getUserId())) {
                    chat.setAt(true);
                    chat.setMentionedInfo(mentionedInfo);
                } else {
                    chat.setAt(false);
                }
            } else {
                chat.setAt(false);
            }
        }

        if (!TextUtils.isEmpty(conversation.getDraft())) {
            chat.setDraft(conversation.getDraft());
        } else {
            chat.setDraft("");
        }
        chat.setNotificationStatus(conversation.getNotificationStatus());
        chat.setConversationType(conversation.getConversationType());
        chat.setUnreadMessageCount(conversation.getUnreadMessageCount());
        chat.setReceivedTime(conversation.getSentTime());
        chat.setTargetId(conversation.getTargetId());
        chat.setRealPrivate(isRealPrivate);
        chat.setObjectName(objectName);
        chat.setSenderUserId(conversation.getSenderUserId());
        chat.setTop(conversation.isTop());
        allChatList.add(chat);
    }

    //消息通知
    private void receivedMessage(io.rong.imlib.model.Message message) {
        //消息类型
        String objectName = message.getObjectName();
        //目标 Id
        String targetId = message.getTargetId();
        if (TextUtils.isEmpty(objectName)) {
            return;
        }
        EventBusMode<Object> eventBusMode = null;
        int value = message.getConversationType().getValue();
        switch (value) {
            case 1:
                switch (objectName) {
                    case "RC:TxtMsg":
                        if (targetId.contains("|")) {
                            break;
                        }
                        try {
                            LatestMessage chat = gson.fromJson(gson.toJson(message.getContent()), LatestMessage.class);
                            Extra extra = gson.fromJson(chat.getExtra(), Extra.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        eventBusMode = new EventBusMode<>("MESSAGE");
                        break;
                    case "RC:ImgMsg":
                    case "RC:ImgTextMsg":
                    case "RC:FileMsg":
                    case "RC:LBSMsg":
                    case "RC:VcMsg":
                        eventBusMode = new EventBusMode<>("MESSAGE");
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                eventBusMode = new EventBusMode<>("MESSAGE");
                break;
            case 6:
                eventBusMode = new EventBusMode<>("MESSAGE_REFRESH");
                break;
            default:
                break;
        }
        if (eventBusMode != null) {
            eventBusMode.setMode(message);
            EventBus.getDefault().post(eventBusMode);
        } else {
            EventBusMode<Object> eventBusModeTemp = new EventBusMode<>("NO_MESSAGE");
            EventBus.getDefault().post(eventBusModeTemp);
        }
    }
}
