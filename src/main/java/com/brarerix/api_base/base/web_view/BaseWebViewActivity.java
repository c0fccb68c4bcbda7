/*
 * Shows the app's H5 pages in a WebView and connects them to native screens, payment, login and
 * chat. The URL from the intent goes through setTopBarView and initWebView. The WebViewClient then
 * counts navigation depth in mPage, restyles the top bar for each finished page, and sends a
 * session object to same-site pages by calling their JavaScript header(). Pages call back into the
 * app through the AndroidToJs object registered as "isAndroid". The volatile mAppPage flag,
 * recomputed whenever a page starts, limits payment, chat, login and logout calls to pages on the
 * configured H5 site.
 */
package com.brarerix.api_base.base.web_view;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bytedance.applog.game.GameReportHelper;
import com.brarerix.api_base.R;
import com.brarerix.api_base.base.BaseApplication;
import com.brarerix.api_base.base.JSOrderTypeBean;
import com.brarerix.api_base.base.JSPayVO;
import com.brarerix.api_base.base.OrderPayVO;
import com.brarerix.api_base.base.web_view.model.result.CopePayResultVo;
import com.brarerix.api_base.bean.TeamIdBean;
import com.brarerix.api_base.common.ModuleSelect;
import com.brarerix.api_base.common.PushConstant;
import com.brarerix.api_base.dialog.WarnContentDialog;
import com.brarerix.api_base.model.CreateChatExtraVO;
import com.brarerix.api_base.model.CreateRoomDTO;
import com.brarerix.api_base.model.EventBusMode;
import com.brarerix.api_base.model.TeamInfoBean;
import com.brarerix.api_base.model.UniAppLoginUserBean;
import com.brarerix.api_base.model.UserInfoBean;
import com.brarerix.api_base.model.WebViewHeaderBean;
import com.brarerix.api_base.model.result.DictDataVO;
import com.brarerix.api_base.model.result.DictTreeDataVO;
import com.brarerix.api_base.mvp.BaseMVPActivity;
import com.brarerix.api_base.network.HttpClient;
import com.brarerix.api_base.network.SystemConfig;
import com.brarerix.api_base.network.response.Response;
import com.brarerix.api_base.utils.AndroidBug5497Workaround;
import com.brarerix.api_base.utils.AppUtils;
import com.brarerix.api_base.utils.BaseUtils;
import com.brarerix.api_base.utils.DialogUtils;
import com.brarerix.api_base.utils.GsonUtils;
import com.brarerix.api_base.utils.HttpUtils;
import com.brarerix.api_base.utils.LocationUtils;
import com.brarerix.api_base.utils.LogUtils;
import com.brarerix.api_base.utils.MMKVUtils;
import com.brarerix.api_base.wx.WxManager;
import com.cpcn.cpcn_pay_sdk.CPCNPay;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.dialog.PictureCustomDialog;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.tools.ToastUtils;
import com.qq.gdt.action.GDTAction;
import com.release.alert.Alert;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the CopeOrderContract view. The presenter reports the payment-query result and the
 * quit-team result back through requestQueryPayResultDataSuccess and requestQuitTeamSuccess.
 */
public class BaseWebViewActivity extends BaseMVPActivity<CopeOrderContract.View, CopeOrderPresenter> implements CopeOrderContract.View {

    private WebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * Starts as the "url" extra. onActivityResult and the payment-result handler later overwrite
     * it with a follow-up page, which is then loaded.
     */
    private String mUrl;
    /**
     * Holds the first URL whose load finished. It is the baseline that onPageFinished compares
     * against to reset mPage to 1.
     */
    private String mFirstUrl;
    /**
     * Holds the page's pending file-chooser callback. The image, attachment, permission-denied and
     * cancel paths hand it a result or null and then clear it, so the page can open its chooser
     * again.
     */
    private ValueCallback<Uri[]> mUploadMessagesAboveL;
    // 当前页面是否属于应用自身的H5站点，只有这些页面可以调用登录、退出、支付等客户端方法
    private volatile boolean mAppPage;
    /**
     * Request code for the storage-permission prompt. When the prompt is granted,
     * onRequestPermissionsResult opens the attachment picker.
     */
    private static final int APPLY_STORAGE_PERMISSIONS_CODE = 990;
    /**
     * Request code used by gotoModuleListPage. When that page returns, onActivityResult sets
     * RESULT_OK and finishes, unless orderPayType is 1 or the 9/108 pair matches first.
     */
    private static final int GOHOME = 908;
    /**
     * Request code for the location-permission prompt. onRequestPermissionsResult accepts it and
     * takes no further action.
     */
    private static final int LOCATION_CODE = 992;
    /**
     * Counts finished loads after the first URL. onPageFinished increments it for any URL that
     * differs from mFirstUrl and resets it to 1 when mFirstUrl finishes again. The back handlers
     * step back in history only while it is not 1.
     */
    private int mPage = 1;
    private static final String TAG = "BaseWebViewActivity";
    /**
     * Set to 1 after a payment or order result loads a follow-up page. From then on, the top-bar
     * back, backApp() and the back key finish the activity instead of only stepping back.
     */
    private int payPageRtn = 0;
    private static final int SDK_PAY_FLAG = 1;
    private String orderStr;
    private String noCode;


    //    设置网页标题栏是隐藏还是显示
    private boolean mHideTitle;
    /**
     * Last ordinary page title seen by onReceivedTitle. setStatusBar(false) puts it back on the
     * top bar.
     */
    private String mTitle;
    /**
     * Set to 1 by OrderPayForOrigin. In getEventBusData, goAliPay and the fallback branch of
     * onActivityResult, this value makes the activity close or jump to the order list.
     */
    private int orderPayType = 0;//0:默认跳转采购订单;1:微信/阿里支付后关闭页面

    @Override
    public void getBundle() {
        super.getBundle();
        // May be null when the extra is missing. setTopBarView then leaves the bar unchanged, and
        // isAppWebPage treats the page as off-site.
        mUrl = getIntent().getStringExtra("url");
    }

    @Override
    protected int getLayoutId() {
        // The layout must provide the web_view and progress_bar ids that initView looks up.
        return R.layout.base_activity_web_view;
    }

    @Override
    protected void initView() {
        // 修复软键盘无法遮挡问题
        AndroidBug5497Workaround.assistActivity(this);
        mWebView = findViewById(R.id.web_view);
        mProgressBar = findViewById(R.id.progress_bar);
    }

    @Override
    protected void initData() {
        // Refreshes the dictionary cache under "dict_data" in MMKV. onPageFinished reads this key
        // back when building the header object for the page.
        HttpUtils.getDictDataAll(this, getNetTag(), list -> MMKVUtils.putData("dict_data", GsonUtils.toString(list)));
        // Registration lets getEventBusData receive the WX_PAY_SUCCESS and WX_PAY_FAIL events that
        // end a bridge payment.
        EventBus.getDefault().register(this);
        // Same decision as the bridge's backApp(): go one page back while mPage is not 1 and
        // history exists, otherwise close. After a payment, payPageRtn of 1 also closes the
        // activity.
        getTopBarView().leftIcon((view) -> {
            if (payPageRtn == 1) {
                finish();
            }

            if (1 != mPage && mWebView.canGoBack()) {
                mPage--;
                mWebView.goBack();
            } else {
                finish();
            }
        });
        // The bar is styled for the start URL before loading begins. onPageFinished restyles it
        // for every later URL.
        setTopBarView(mUrl);
        initWebView(mUrl);
    }

    /**
     * Picks a top-bar style from URL substrings. The branches are tested in order and the first
     * match wins, so specific pages sit above the broad groups. Example: a
     * pages_mall/pages/prodectContast/index URL hides the bar in the first branch, while any other
     * pages_mall/pages URL falls to the fullscreen group. A null or empty URL leaves the bar as it
     * is.
     */
    private void setTopBarView(String url) {

        if (!TextUtils.isEmpty(url)) {
            // These pages lose both fullscreen mode and the bar.
            if (url.contains("pages_mall/pages/prodectContast/index") || url.contains("pages_purchase/pages/inviteTenders/index")
                    || url.contains("pages_purchase/pages/purchase_apply/detail")) {
                //产品详情没有导航栏
                getTopBarView().cancelFullScreen();
                getTopBarView().hideTopBar();
            } else if (url.contains("pages_purchase/pages/purchase_apply/entryFree")) {
                getTopBarView().cancelFullScreen();
                getTopBarView().hideTopBar();
                getTopBarView().changeStatusBarBgColor(Color.WHITE);
            } else if (url.contains("pages_market/pages/customerManagement/market_customerManagementDetail")) {
                getTopBarView().cancelFullScreen();
                getTopBarView().setTopBarViewBgColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.white));
                getTopBarView().changeStatusBarBgColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.white));
            } else if (url.contains("pages_market/pages/customerDevelopment/market_customerDevelopmentDetail")) {
                getTopBarView().cancelFullScreen();
            } else if (url.contains("pages/company_info/teamManagement/index") || url.contains("pages/company_info/organizationFramework/index") || url.contains("pages/company_info/companyCertification/index") || url.contains("pages_purchase/pages/purchase_consult/detail") || url.contains("pages/login/regiserCaigou") || url.contains("pages_mall/pages") || url.contains("pages_zhicaiMall/pages") || url.contains("pages/login/login") || url.contains("pages_market/pages/product_management/index") || url.contains("pages_market/pages/product_management/addGoods") || url.contains("pages_market/pages/product_management/product_management_detail") || url.contains("pages_purchase/pages/purchase_consult/home") || url.contains("pages/login/guide_index") || url.contains("pages/about_my/changeName") || url.contains("pages/receive_message/index") || url.contains("pages_purchase/pages/buy_source/index") || url.contains("pages_purchase/pages/buy_source/setting") || url.contains("pages_purchase/pages/home/dataReport/index") || url.contains("pages/about_my/laXin/index") || url.contains("pages/about_my/share/index") || url.contains("pages/about_my/share/share") || url.contains("pages/about_my/zhicai_index") || url.contains("pages/company_info/dataStatistics/index") || url.contains("pages_purchase/pages/purchase_order/onlineChat") || url.contains("pages_purchase/pages/purchase_supplierManagement/purchase_supplierManagement")) {
                getTopBarView().fullScreen();
            } else if (url.contains("pages_purchase/pages/purchase_inBound/index") || url.contains("pages_purchase/pages/purchase_outBound/index") || url.contains("pages_purchase/pages/deal_management/index") || url.contains("pages_purchase/pages/purchase_invoice/purchase_invoice") || url.contains("pages_purchase/pages/purchase_reconciliation/index") || url.contains("pages_purchase/pages/purchase_stockTaking/purchase_stockTaking") || url.contains("pages_market/pages/returnedMoney/index") || url.contains("pages_purchase/pages/stay_list/index") || url.contains("pages_market/pages/customerManagement/market_customerManagement") && !url.contains("pages_market/pages/customerManagement/market_customerManagementDetail") || url.contains("pages_market/pages/customerDevelopment/market_customerDevelopment")) {
                getTopBarView().cancelFullScreen();
                getTopBarView().hideTopBar();
            } else {
                getTopBarView().cancelFullScreen();
            }
        }
    }


    /**
     * Configures the WebView and starts loading. The bridge and mAppPage are set before loadUrl,
     * so a bridge call that arrives before the first onPageStarted is already checked against the
     * start URL.
     */
    public void initWebView(String url) {
        // Pages reach the methods of AndroidToJs marked @JavascriptInterface through
        // window.isAndroid. Those methods run on the WebView's JavaBridge thread, which is why the
        // ones that touch views post their work to the main thread.
        mWebView.addJavascriptInterface(new AndroidToJs(), "isAndroid"); //添加js监听 这样html就能调用客户端
        mAppPage = isAppWebPage(url);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        //设置是否显示缩放控件
        settings.setBuiltInZoomControls(false);
        //设置是否可以缩放
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        } else {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

//         判断API版本，将mWebView设置为可调试的
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Turns on WebContentsDebuggingEnabled(true) through reflection. Any reflection
            // failure is swallowed, so the page still loads.
            try {
                Class<?> clazz = Class.forName("android.webkit.WebView");
                Method method = clazz.getMethod("setWebContentsDebuggingEnabled", Boolean.TYPE);
                if (method != null) {
                    method.setAccessible(true);
                    method.invoke(null, true);
                }
            } catch (Exception e) {
            }
        }
        // 是否可以通过JS开启新的窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.setHorizontalScrollBarEnabled(false);//隐藏水平滚动条
        mWebView.setVerticalScrollBarEnabled(false);//隐藏垂直滚动条
        mWebView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent)); //设置WebView透明

        // This white resource replaces the transparent color set just above, so pages are drawn
        // over white.
        mWebView.setBackgroundResource(R.color.white);
        //        support viewport html tag
        settings.setUseWideViewPort(true);
//        zoom out to the size that fits the screen
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8"); //设置编码
        settings.setBlockNetworkImage(false);

        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // Both clients are attached before loadUrl so the first page's start, finish, progress and
        // title callbacks are received.
        setWebView();
        setWebCheme();
        mWebView.loadUrl(url);
    }


    /**
     * Installs the WebChromeClient that handles fullscreen video, origin-checked permission
     * requests, file choosing, the progress bar and the title bar.
     */
    private void setWebCheme() {
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public View getVideoLoadingProgressView() {
                // Returns an empty full-size frame as the view shown while a video buffers.
                FrameLayout frameLayout = new FrameLayout(BaseWebViewActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Fullscreen video is shown over the whole window and forced to landscape.
                // onHideCustomView below restores portrait.
                showCustomView(view, callback);
//                横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
//                竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Grants every requested resource only to pages whose origin passes isAppWebPage.
                // Requests from any other origin are denied.
                if (isAppWebPage(request.getOrigin().toString())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Stored before any check so that the picker, permission or cancel path that
                // follows can complete it.
                mUploadMessagesAboveL = filePathCallback;

                // With no accept types the method returns false, and this client delivers no
                // result.
                if (fileChooserParams == null || fileChooserParams.getAcceptTypes() == null || fileChooserParams.getAcceptTypes().length <= 0) {
                    return false;
                }

                String acceptType = fileChooserParams.getAcceptTypes()[0];
                if (TextUtils.isEmpty(acceptType) || "*/*".equals(acceptType)) {
                    // Only WRITE_EXTERNAL_STORAGE is checked here. verifyPermission also checks
                    // READ and prompts for both when either is missing.
                    if (checkStoragePermission()) {
                        verifyPermission();
                    } else {
                        DialogUtils.showWarningDialog(BaseWebViewActivity.this, "为了帮您选择文件，我们需要申请以下权限", "储存权限：我们需要访问您的文件，添加到附件中", "取消",
                                "确定", ContextCompat.getColor(BaseWebViewActivity.this, PushConstant.COMPANY_APP_TYPE == 2 ? R.color.macketColorEC2E2E : R.color.purchaColor166BFF), new WarnContentDialog.OnSureClickListener() {
                                    @Override
                                    public void onRightClick() {
                                        verifyPermission();
                                    }

                                    @Override
                                    public void onCancel() {
                                        //取消时告诉页面没有选择文件，页面才能再次选择
                                        mUploadMessagesAboveL.onReceiveValue(null);
                                        mUploadMessagesAboveL = null;
                                    }
                                });
                    }
                    // Returns true because the stored callback is completed later by the picker,
                    // the permission result or the dialog's cancel.
                    return true;
                } else if (acceptType.contains("image")) {
                    selectImage();
                    return true;
                }
                return false;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // At 100 the bar is hidden. Any lower value shows it with that value as progress,
                // so a new load makes it visible again.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, final String title) {
                super.onReceivedTitle(view, title);
                // runOnUiThread runs the block at once when already on the main thread and posts
                // it otherwise.
                BaseWebViewActivity.this.runOnUiThread(() -> {

                    LogUtils.d("----->", "onReceivedTitle----" + title);
                    String titleUrl = view.getUrl();

                    // Image previews always get the fixed preview title, and message-detail pages
                    // always show the page title even when mHideTitle is set. Neither case updates
                    // mTitle.
                    if (!TextUtils.isEmpty(titleUrl) && titleUrl.contains("preview-image")) {
                        getTopBarView().title("图片预览");
                    } else if (titleUrl != null && titleUrl.contains("receive_message/components/detail")) {
                        getTopBarView().title(title);
                    } else {
                        if (!mHideTitle) {
                            if (title.startsWith("http://") || title.startsWith("https://")) {
                                getTopBarView().title("");
                            } else {
                                getTopBarView().title(title);
                            }
                        } else {
                            getTopBarView().title("");
                        }

                        mTitle = title;
                    }

                });
            }
        });
    }

    private boolean checkStoragePermission() {
        // Checks only the write permission, which decides whether the explanation dialog is
        // skipped.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 判断页面是否属于应用自身的H5站点
     */
    private boolean isAppWebPage(String url) {
        // Returns false when either the page URL or SystemConfig.CURRENT_URL_WEB_VIEW is empty,
        // which keeps the bridge closed before the base address is known.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(SystemConfig.CURRENT_URL_WEB_VIEW)) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(SystemConfig.CURRENT_URL_WEB_VIEW);
        // Compares host without case, plus scheme and port, against the configured base; the path
        // is ignored. The same host in different case passes. The same host over http when the
        // base uses https fails, as does an explicit port 8443 when the base has none, since
        // getPort gives -1. URLs without a host, such as about:blank, fail at the null check.
        return page.getHost() != null
                && page.getHost().equalsIgnoreCase(base.getHost())
                && TextUtils.equals(page.getScheme(), base.getScheme())
                && page.getPort() == base.getPort();
    }


    /**
     * Installs the WebViewClient that keeps mAppPage and mPage current, injects the session
     * header, and routes tel, http and alipays links.
     */
    private void setWebView() {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recomputed at the start of every navigation, so leaving the app site closes the
                // bridge's gated methods as soon as the new load begins.
                mAppPage = isAppWebPage(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.i(TAG, "URL-----" + url);

                // Restyles the bar for every finished URL, because navigation inside the WebView
                // can move between modules that need different bars.
                setTopBarView(url);


                // The first finished URL becomes the baseline. For example, if A finishes first
                // and then B finishes, mPage goes from 1 to 2, and when A finishes again it resets
                // to 1.
                if (TextUtils.isEmpty(mFirstUrl)) {
                    mFirstUrl = url;
                }
                if (!TextUtils.equals(mFirstUrl, url)) {
                    mPage++;
                } else {
                    mPage = 1;
                }

//                注入用户信息
                String userId = (String) MMKVUtils.getData("user_id", "");
                // The header object is built only when a user id is stored and the finished page
                // is on the app site.
                if (!TextUtils.isEmpty(userId) && isAppWebPage(url)) {
                    WebViewHeaderBean webViewHeaderBean = new WebViewHeaderBean();
                    webViewHeaderBean.setUserId(userId);
                    webViewHeaderBean.setToken((String) MMKVUtils.getData("user_token", ""));
                    webViewHeaderBean.setUserInfo((UserInfoBean) MMKVUtils.getData("user_info", new UserInfoBean()));
                    // The list fields come from JSON strings cached in MMKV. An empty or missing
                    // list leaves its field unset rather than sending an empty array.
                    List<String> buttonSet = GsonUtils.toList((String) MMKVUtils.getData("button_set", ""), String.class);
                    if (!BaseUtils.isEmptyList(buttonSet)) {
                        webViewHeaderBean.setButtonSet(buttonSet);
                    }

                    List<DictDataVO> dictDataList = GsonUtils.toList((String) MMKVUtils.getData("dict_data", ""), DictDataVO.class);
                    if (!BaseUtils.isEmptyList(dictDataList)) {
                        webViewHeaderBean.setSystemDic(dictDataList);
                    }

                    List<DictTreeDataVO> dictTreeDataList = GsonUtils.toList((String) MMKVUtils.getData("dict_tree_data", ""), DictTreeDataVO.class);
                    if (!BaseUtils.isEmptyList(dictTreeDataList)) {
                        webViewHeaderBean.setTreeDic(dictTreeDataList);
                    }

                    // The team info is set whatever team_info holds; an empty string is passed to
                    // GsonUtils.toBean as it is.
                    webViewHeaderBean.setTeamInfo(GsonUtils.toBean((String) MMKVUtils.getData("team_info", ""), TeamInfoBean.class));

                    // Tells the page which app variant is running, using the same COMPANY_APP_TYPE
                    // value that picks the dialog colors.
                    webViewHeaderBean.setPurchaseormarket(PushConstant.COMPANY_APP_TYPE);
                    webViewHeaderBean.setVersion(AppUtils.getVersionName(BaseApplication.getInstance()));

                    // Runs after the current message. The site check is repeated against the
                    // WebView's URL at that time, so the header is not sent if the WebView has
                    // already moved off-site.
                    mWebView.post(() -> {
                        if (mWebView != null && isAppWebPage(mWebView.getUrl())) {
                            // The page must define a global header() function. The bean's JSON is
                            // placed directly as the call's argument, and no result callback is
                            // used.
                            mWebView.evaluateJavascript("javascript:header(" + GsonUtils.toString(webViewHeaderBean) + ")", null);
                        }
                    });
                }
            }

            // Returns true when the app handled the URL itself and false to let the WebView
            // continue.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //                拨打电话操作
                if (callPhone(url)) {
                    // tel: links are checked first and always consumed, whether or not a number
                    // follows.
                    return true;
                }

                // The "http" prefix also covers https. Below Android O such URLs are loaded in
                // this same view and consumed. From O on, the code returns false so the WebView
                // loads them itself.
                if (url.startsWith("http") || url.startsWith("https")) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        view.loadUrl(url);
                        return true;
                    }
                } else if (Uri.parse(url).getScheme().equals("alipays")) {
//        跳转支付宝
                    try {
                        // An alipays: link is handed to whichever app handles it. If starting the
                        // activity throws, false is returned to the WebView.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only the default handling runs; load errors leave the page as the WebView shows
                // it.
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the load, so a page with a certificate problem is not
                // shown.
                handler.cancel();
            }
        });
    }


    /**
     * 判断是否有读写权限
     */
    private void verifyPermission() {
        // Both storage permissions must be held. If either is missing, both are requested with
        // APPLY_STORAGE_PERMISSIONS_CODE and the picker waits for onRequestPermissionsResult.
        boolean isHasPermission = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) && PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!isHasPermission) {
            PermissionChecker.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, APPLY_STORAGE_PERMISSIONS_CODE);
        } else {
            selectAttachment();
        }
    }

    // 定位获取方法
    private void getLocation() {
        // Needs both fine and coarse location. If either is missing, both are requested under
        // LOCATION_CODE. Otherwise one fix is requested, and its coordinates are only logged.
        boolean isHasPermission = PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) && PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!isHasPermission) {
            PermissionChecker.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_CODE);
        } else {
            LocationUtils.LocationResult locationResult = new LocationUtils.LocationResult() {
                @Override
                public void gotLocation(Location location) {
                    LogUtils.e(TAG, "可用的位置3:lat=" + location.getLatitude() + "-lon=" + location.getLongitude());
                }
            };
            LocationUtils myLocation = new LocationUtils();
            myLocation.getLocation(BaseWebViewActivity.this, locationResult);
        }
    }

    /**
     * Handles permission replies. For storage, only the first result (READ) is checked. An empty
     * grantResults array, as with an interrupted prompt, counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case LOCATION_CODE:
                break;
            case APPLY_STORAGE_PERMISSIONS_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectAttachment();
                } else {
                    // On denial the page's chooser is told nothing was picked, so it can be opened
                    // again, and the settings dialog explains why.
                    if (mUploadMessagesAboveL != null) {
                        mUploadMessagesAboveL.onReceiveValue(null);
                        mUploadMessagesAboveL = null;
                    }

                    showPermissionsDialog(getString(R.string.picture_jurisdiction));
                    break;
                }
        }
    }

    /**
     * 没有权限弹出框
     *
     * @param content 提示内容
     */
    protected void showPermissionsDialog(String content) {
        // Skips the dialog while the activity is finishing, so it is not attached to a closing
        // window.
        if (isFinishing()) {
            return;
        }
        PictureCustomDialog dialog = new PictureCustomDialog(getContext(), R.layout.picture_wind_base_dialog);
        // Not cancelable, so the user must choose Cancel or Settings.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        Button btnCommit = dialog.findViewById(R.id.btn_commit);
        btnCommit.setText(getString(R.string.picture_go_setting));
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvTitle.setText(getString(R.string.picture_prompt));
        tvContent.setText(content);
        btnCancel.setOnClickListener(v -> {
            if (!isFinishing()) {
                dialog.dismiss();
            }

        });
        btnCommit.setOnClickListener(v -> {
            if (!isFinishing()) {
                dialog.dismiss();
            }
            // The settings screen opens even if the activity began finishing after the dialog
            // appeared.
            PermissionChecker.launchAppDetailsSettings(getContext());
        });
        dialog.show();
    }

    /**
     * 处理网页拨打电话
     */
    private boolean callPhone(String url) {
        // Strips the tel: prefix. A digits-only number such as 12345 is used as it is, and
        // anything else is Base64-decoded first. The number is dialed only when the user taps it
        // in the bottom sheet, and ACTION_VIEW opens the dialer instead of calling directly.
        if (url.startsWith(WebView.SCHEME_TEL)) {
            String phone = url.substring(WebView.SCHEME_TEL.length(), url.length());
            if (!TextUtils.isEmpty(phone)) {
                //                如果不是纯数字需要Base64解码拨号
                if (!isNumeric(phone)) {
                    phone = new String(Base64.decode(phone.getBytes(), Base64.DEFAULT));
                }

                String finalPhone = phone;
                new Alert(this).builder(Alert.Type.BOTTOM).addItem(phone).setOnItemClickListener((view, item) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(WebView.SCHEME_TEL + finalPhone));
                    startActivity(intent);

                }).show();
            }

            // Returns true for every tel: URL, even an empty one, so the WebView never tries to
            // load it.
            return true;

        } else {
            return false;
        }

    }

    public static boolean isNumeric(String str) {
        // matches() must cover the whole string, so a single space or a leading '+' makes the
        // value non-numeric. An empty string counts as numeric.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }


    // 选择图片
    private void selectImage() {
        selectSinglePicture(false, media -> {
            if (media == null) {
                if (mUploadMessagesAboveL != null) {
                    mUploadMessagesAboveL.onReceiveValue(null);
                }
                mUploadMessagesAboveL = null;
                return;
            }
            // When the path is null no value is delivered, but the callback is still cleared.
            String path = media.getAbsolutePath();
            if (path != null) {
                Uri[] uris = {Uri.fromFile(new File(path))};
                if (mUploadMessagesAboveL != null) {
                    mUploadMessagesAboveL.onReceiveValue(uris);
                }
            }
            mUploadMessagesAboveL = null;

        });
    }

    // 选择多种文档
    private void selectAttachment() {
        // Same pattern as selectImage, except the picker returns a ready Uri that is passed back
        // without conversion.
        selectAttachmentForWebView(uri -> {

            if (uri == null) {
                if (mUploadMessagesAboveL != null) {
                    mUploadMessagesAboveL.onReceiveValue(null);
                }
                mUploadMessagesAboveL = null;
                return;
            }

            Uri[] uris = {uri};
            if (mUploadMessagesAboveL != null) {
                mUploadMessagesAboveL.onReceiveValue(uris);
            }
            mUploadMessagesAboveL = null;

        });
    }

    @Override
    public void requestNeedPayDataSuccess(List<String> list) {

    }

    @Override
    public void requestQueryPayResultDataSuccess(CopePayResultVo payOrderResultVo) {
        // A null result is ignored. A failed payment only shows a toast and stays on the page.
        if (payOrderResultVo != null) {
            if (payOrderResultVo.getPaySuccess()) {
                ToastUtils.s(BaseWebViewActivity.this, "支付成功");
                // After success, the deal-management list opens on its activeName=2 tab, and
                // payPageRtn becomes 1 so the next back closes the activity.
                mWebView.reload();
                mUrl = SystemConfig.CURRENT_URL_WEB_VIEW + "pages_purchase/pages/deal_management/index?activeName=2";
                mWebView.loadUrl(mUrl);
                payPageRtn = 1;
            } else {
                ToastUtils.s(BaseWebViewActivity.this, "支付失败，请联系客服");
            }
        }
    }

    @Override
    public void requestQuitTeamSuccess(Object object) {

        // Runs after the user confirmed logoutTeam and the presenter's quit request succeeded;
        // leaving the team exits the app.
        AppUtils.exitApp();
    }

    @Override
    public void requestDataFailure() {

    }

    @Override
    protected String setTopBarTitle() {
        // No fixed title; onReceivedTitle and setStatusBar set the title from the page.
        return null;
    }

    @Override
    protected void initListener() {

    }

    /**
     * Request code 9 comes from the bridge's orderPayInfo. Result codes 99, 100 and 104 open
     * another screen and finish. Codes 103 and 107 reload or finish and return. Codes 101 and 102
     * set mUrl and fall through to the load at the end. Example: 9 with 101 reloads, loads the
     * customer-management page and sets payPageRtn to 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9 && resultCode == 99) {
            Intent intent = new Intent();
            try {
                startActivity(intent, ModuleSelect.selectPurchaserOrderActivity());
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 9 && resultCode == 100) {
            Intent intent = new Intent();
            try {
                startActivity(intent, ModuleSelect.selectPurchaserOrderActivity());
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 9 && resultCode == 101) {
            // The reload is followed by loading the new mUrl at the end of the method.
            mWebView.reload();
            mUrl = SystemConfig.CURRENT_URL_WEB_VIEW + "pages_market/pages/customerManagement/market_customerManagement";
        } else if (requestCode == 9 && resultCode == 102) {
            mWebView.reload();
            mUrl = SystemConfig.CURRENT_URL_WEB_VIEW + "pages_market/pages/customerDevelopment/market_customerDevelopment";
        } else if (requestCode == 9 && resultCode == 104) {
//            添加营业执照资质
            Intent intent = new Intent(BaseWebViewActivity.this, CertificationWebViewActivity.class);
            // Opens the business-management page in the certification screen and closes this one.
            intent.putExtra("url", SystemConfig.CURRENT_URL_WEB_VIEW + "pages_market/pages/business_management/index");
            startActivity(intent);
            finish();
        } else if (requestCode == 9 && resultCode == 103) {
            mWebView.reload();
            return;
        } else if (requestCode == 9 && resultCode == 107) {
            // Closes the activity and returns without loading a page.
            finish();
            return;
        } else {
            // Any other pair ends up here. An orderPayType of 1 from a bridge payment takes
            // precedence and opens the order list. Next comes 9 with 108, then GOHOME. Anything
            // else returns without changes.
            if (orderPayType == 1) {
                Intent intent = new Intent();
                try {
                    startActivity(intent, ModuleSelect.selectPurchaserOrderActivity());
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            } else if (requestCode == 9 && resultCode == 108) {
                Intent intent = new Intent();
                try {
                    startActivity(intent, ModuleSelect.selectPurchaserOrderActivity());
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if (requestCode == GOHOME) {
                setResult(RESULT_OK);
                finish();
            }
            return;
        }
        // Only the 101 and 102 results reach this load.
        mWebView.loadUrl(mUrl);
        payPageRtn = 1;
    }


    @Override
    public void getEventBusData(EventBusMode eventBusMode) {
        super.getEventBusData(eventBusMode);
        // Events without a type are ignored.
        if (eventBusMode == null || TextUtils.isEmpty(eventBusMode.getEventBusType())) {
            return;
        }

        switch (eventBusMode.getEventBusType()) {
            // Success and failure are handled alike. Only a bridge payment (orderPayType 1) posts
            // ORDER_PAY_FINISH2 and closes the page; other pay flows leave the page as it is.
            case "WX_PAY_SUCCESS":
            case "WX_PAY_FAIL":
                //支付完成后跳转至订单页
                if (orderPayType == 1) {
                    EventBus.getDefault().post(new EventBusMode<>("ORDER_PAY_FINISH2"));
                    finish();
                }
                break;
        }

    }

    /**
     * 微信支付
     */
    private void goWxPay(String params) {
        // The payment SDK call has no callback here. The only completion handling in this class is
        // the WX_PAY_SUCCESS and WX_PAY_FAIL events in getEventBusData.
        CPCNPay.weixinPay(this, "YOUR_WX_APP_ID", params);
    }

    private void goAliPay(String orderStr) {
        try {
            // The callback ignores the result's content: with orderPayType 1, any outcome posts
            // ORDER_PAY_FINISH2 and closes the page. An exception thrown while starting the
            // payment is only logged.
            CPCNPay.zhifubaoPay(this, orderStr, result -> {
                if (orderPayType == 1) {
                    EventBus.getDefault().post(new EventBusMode<>("ORDER_PAY_FINISH2"));
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the page's code string "0" through "13" to native order, apply, requisition and process
     * screens. Codes "2" and "7" open the same list. After the branch, the activity returns
     * RESULT_OK with a "type" extra and finishes. Codes "5" and "6" return right after a
     * successful launch and keep the page open. Example: "4" opens all orders and finishes, while
     * "6" opens the WAIT_RECEIVE list and stays.
     */
    private void gotoOrders(String orderNumber) {
        if (TextUtils.equals(orderNumber, "0")) {
// 采购流程
            try {
                Intent intent = new Intent();
                startActivity(intent, ModuleSelect.selectPurchaserProcessActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(orderNumber, "1")) {
            try {
                // 跳转至采购订单
                Intent intent = new Intent();
                // SINGLE_TOP with CLEAR_TOP reuses an existing order screen in the task and closes
                // the activities above it, instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent, ModuleSelect.selectPurchaserOrderActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (TextUtils.equals(orderNumber, "2")) {
            try {
                // 跳转采购申请列表
                Intent intent = new Intent();
                startActivity(intent, ModuleSelect.selectPurchaseApplyListActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(orderNumber, "3")) {
            try {
                // 跳转至领用申请列表
                Intent intent = new Intent();
                startActivity(intent, ModuleSelect.selectRequisitionApplyListActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(orderNumber, "4")) {
//            全部订单
            try {
                Intent intent = new Intent();
                intent.putExtra("type", orderNumber);
                startActivity(intent, ModuleSelect.selectPurchaserOrderActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (TextUtils.equals(orderNumber, "5")) {
            try {
                //待确认订单
                Intent intent = new Intent();
                intent.putExtra("type", "WAIT");
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent, ModuleSelect.selectPurchaserOrderActivity());
                // Returns before setResult and finish, so this page stays behind the opened list.
                // If the launch throws, the method finishes as usual.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(orderNumber, "6")) {
            try {
                //待收货
                Intent intent = new Intent();
                intent.putExtra("type", "WAIT_RECEIVE");
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent, ModuleSelect.selectPurchaserOrderActivity());
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(orderNumber, "7")) {
            try {

                // 跳转至采购申请
                Intent intent = new Intent();
                startActivity(intent, ModuleSelect.selectPurchaseApplyListActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (TextUtils.equals(orderNumber, "8")) {
            try {
                //   跳转指定采购流程待审批
                Intent intent = new Intent();
                intent.putExtra("PURCHASER_PROCESS_TYPE", "PURCHASER_PROCESS_TYPE_1");
                startActivity(intent, ModuleSelect.selectPurchaserProcessActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(orderNumber, "9")) {
            try {
                //   跳转指定采购流程进行中
                Intent intent = new Intent();
                intent.putExtra("PURCHASER_PROCESS_TYPE", "PURCHASER_PROCESS_TYPE_2");
                startActivity(intent, ModuleSelect.selectPurchaserProcessActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(orderNumber, "10")) {
            //   跳转指定采购流程已完成
            try {
                Intent intent = new Intent();
                intent.putExtra("PURCHASER_PROCESS_TYPE", "PURCHASER_PROCESS_TYPE_3");
                startActivity(intent, ModuleSelect.selectPurchaserProcessActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(orderNumber, "11")) {
            //   跳转指定采购流程全部
            try {
                Intent intent = new Intent();
                intent.putExtra("PURCHASER_PROCESS_TYPE", "PURCHASER_PROCESS_TYPE_4");
                startActivity(intent, ModuleSelect.selectPurchaserProcessActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(orderNumber, "12")) {
            //   跳转至待审核参加活动订单
            try {
                Intent intent = new Intent();
                intent.putExtra("activityType", 3);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent, ModuleSelect.selectPurchaserOrderActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(orderNumber, "13")) {
            //   跳转至待支付参加活动订单
            try {
                Intent intent = new Intent();
                intent.putExtra("activityType", 2);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent, ModuleSelect.selectPurchaserOrderActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reuses the launching intent, so the caller gets back its original extras plus the order
        // code as "type". Unknown codes still reach this point and close the page.
        Intent intent = getIntent();
        intent.putExtra("type", orderNumber);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

//        产品详情页没有返回按钮
        if (mWebView.getUrl().contains("/pages_mall/pages/prodectContast/index")) {
            // This page returns before super, so its default back handling never runs and the back
            // key cannot leave the page.
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key steps back in WebView history while more than one page is counted.
            // Otherwise super's default handling applies.
            if (1 < mPage && mWebView.canGoBack()) {
                if (payPageRtn == 1) {
                    finish();
                }
                mPage--;
                mWebView.goBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the WebView with the activity.
        if (mWebView != null) {
            mWebView.onResume();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    ////////////////////////////////////////////////////////全屏播放视频//////////////////////////////////////////////////////////////////////


    // 视频全屏参数
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * A non-null customView means fullscreen video is showing. showCustomView and hideCustomView
     * use it as the guard against showing twice or hiding twice.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Black container for fullscreen video. onTouchEvent always returns true, so touches stop
     * here.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    //        视频播放相关的方法
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // While a video is already fullscreen, a second request is declined at once by telling
            // its callback the view is hidden.
            callback.onCustomViewHidden();
            return;
        }
        getWindow().getDecorView();

        // The decor view is the window's root FrameLayout, so the container covers the whole
        // window, including the top bar.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new BaseWebViewActivity.FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        // Hides the status bar while the video is fullscreen.
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * 设置状态栏是否可见
     */
    private void setStatusBarVisibility(boolean visible) {
        // FLAG_FULLSCREEN is the mask and the value is 0 or the flag, so only that bit changes.
        // Example: visible=false sets the bit, and true clears it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        // Undoes showCustomView: restores the status bar and removes the container before telling
        // the WebView its custom view is gone.
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
    }

    /**
     * Html5调用App
     */
    private class AndroidToJs {

        @JavascriptInterface
        public void setHorizontalScreen(String isScreen) {
        }

        @JavascriptInterface
        public void navigationBarShow(Boolean isShow) {
        }

        @JavascriptInterface
        public void OrderPayForOrigin(String code) {
            // Only pages on the app site may start a payment.
            if (!mAppPage) {
                return;
            }
            if (!TextUtils.isEmpty(code)) {
                try {
                    // The JSON must carry payType and url. "1" passes the url string to goWxPay
                    // and "2" to goAliPay. Any other type does nothing visible, but orderPayType
                    // is still set. A parse failure shows the support toast.
                    JSPayVO jsPayVO = GsonUtils.toBean(code, JSPayVO.class);
                    String payType = jsPayVO.getPayType();
                    String url = jsPayVO.getUrl();
                    // Set before the branch so that the completion paths, the WX events and the
                    // goAliPay callback, close this page.
                    orderPayType = 1;
                    if ("1".equals(payType)) {
                        goWxPay(url);
                    } else if ("2".equals(payType)) {
                        goAliPay(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.s(BaseWebViewActivity.this, "获取支付信息失败，请联系客服");
                }
            }
        }

        @JavascriptInterface
        public void goPeriod() {
            try {
                // Opens the credit-payment screen. This call is not limited to app-site pages.
                Intent intent = new Intent(BaseWebViewActivity.this, ModuleSelect.selectCreditPaymentActivity());
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 订单支付信息
         */
        @JavascriptInterface
        public void orderPayInfo(String str) {
            // Only pages on the app site may open the payment screen.
            if (!mAppPage) {
                return;
            }

            if (!TextUtils.isEmpty(str)) {
                try {
                    OrderPayVO orderPayVO = GsonUtils.toBean(str, OrderPayVO.class);
                    Intent intent = new Intent(BaseWebViewActivity.this, ModuleSelect.selectPayOrderActivity());
                    intent.putExtra("pay_order", (Serializable) orderPayVO.getNeedPayIds());
                    intent.putExtra("pay_money", orderPayVO.getAmount());
                    intent.putExtra("h5_pay_type", orderPayVO.getType());
                    intent.putExtra("order_pay_type", "OrderPay");
                    intent.putExtra("order_id", orderPayVO.getOrderId());
                    intent.putExtra("order_type", orderPayVO.getOrderType());

                    // Types 3, 4, 5 and 7 also carry the purchasing company and its pay type, each
                    // only when non-null.
                    if ("3".equals(orderPayVO.getType()) || "4".equals(orderPayVO.getType()) || "5".equals(orderPayVO.getType()) || "7".equals(orderPayVO.getType())) {
                        if (orderPayVO.getPurchaseCompanyId() != null) {
                            intent.putExtra("purchase_company_id", orderPayVO.getPurchaseCompanyId());
                        }
                        if (orderPayVO.getPurchasePayType() != null) {
                            intent.putExtra("purchase_pay_type", orderPayVO.getPurchasePayType());
                        }
                    }
                    // Request code 9 lets onActivityResult decode the payment screen's result
                    // codes 99 to 108.
                    startActivityForResult(intent, 9);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.s(BaseWebViewActivity.this, "获取支付信息失败，请联系客服");
                }
            } else {
                // An empty payload shows the same failure toast as a parse error.
                ToastUtils.s(BaseWebViewActivity.this, "获取支付信息失败，请联系客服");
            }


        }

        /**
         * 跳转认证页面
         */
        @JavascriptInterface
        public void gotoCertification(String type) {
            // "1" and "3" open the member certification page and "2" the company page. Any other
            // value starts the certification screen without a "url" extra.
            Intent intent = new Intent(BaseWebViewActivity.this, CertificationWebViewActivity.class);
            if (type.equals("1")) {
//                个人认证
                intent.putExtra("url", SystemConfig.CURRENT_URL_WEB_VIEW + "pages/company_info/companyCertification/member");
            } else if (type.equals("2")) {
                intent.putExtra("url", SystemConfig.CURRENT_URL_WEB_VIEW + "pages/company_info/companyCertification/company");
            } else if (type.equals("3")) {
                intent.putExtra("url", SystemConfig.CURRENT_URL_WEB_VIEW + "pages/company_info/companyCertification/member");
            }

            startActivity(intent);

        }

        @JavascriptInterface
        public void backApp() {
            BaseWebViewActivity.this.runOnUiThread(() -> {
                // After a payment (payPageRtn 1) the page closes outright. Otherwise this behaves
                // like the top-bar back button.
                if (payPageRtn == 1) {
                    finish();
                    return;
                }
                if (1 != mPage && mWebView.canGoBack()) {
                    mPage--;
                    mWebView.goBack();
                } else {
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void share(String params) {
            // The params string is passed unchanged to the share dialog.
            WxManager.getInstance().showDialog(BaseWebViewActivity.this, params);
        }

        /**
         * H5控制自动返回
         *
         * @param index 返回的页数
         */
        @JavascriptInterface
        public void goBackTwo(int index) {

            // Steps back index pages and lowers mPage by the same amount. Example: with mPage 3
            // and index 2, it calls goBack twice and mPage becomes 1. An index of 0 or less does
            // nothing while history exists. With mPage 1 or no history the page closes.
            BaseWebViewActivity.this.runOnUiThread(() -> {
                if (1 != mPage && mWebView.canGoBack()) {
                    if (index > 0) {
                        for (int i = 0; i < index; i++) {
                            mPage--;
                            mWebView.goBack();
                        }
                    }
                } else {
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void backAppAlsoRefresh(int index, boolean isFresh) {
            // H5 在 JavaBridge 线程调用，WebView 只能在主线程操作
            BaseWebViewActivity.this.runOnUiThread(() -> {
//            告诉活动要返回刷新页面
                if (isFresh) {
                    setResult(RESULT_OK);
                }

                // An index of -1 closes the page outright. Other values step back index pages, as
                // goBackTwo does.
                if (index == -1) {
                    finish();
                } else {
                    if (1 != mPage && mWebView.canGoBack()) {
                        if (index > 0) {
                            for (int i = 0; i < index; i++) {
                                mPage--;
                                mWebView.goBack();
                            }
                        }
                    } else {
                        finish();
                    }
                }
            });
        }

        @JavascriptInterface
        public void backApp(boolean isFresh) {

            BaseWebViewActivity.this.runOnUiThread(() -> {
//            告诉活动要返回刷新页面
                if (isFresh) {
                    setResult(RESULT_OK);
                }

                // Steps back one page, or closes when at the first page or out of history.
                // RESULT_OK set above still reaches the caller when the page closes.
                if (1 != mPage && mWebView.canGoBack()) {
                    mPage--;
                    mWebView.goBack();
                } else {
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void backApp(boolean isFresh, boolean isFinish) {
            BaseWebViewActivity.this.runOnUiThread(() -> {
//            告诉活动要返回刷新页面
                if (isFresh) {
                    setResult(RESULT_OK);
                }

                // Passing true for isFinish closes the page; RESULT_OK, when requested, is set
                // first.
                if (isFinish) {
                    finish();
                }

                if (1 != mPage && mWebView.canGoBack()) {
                    mPage--;
                    mWebView.goBack();
                } else {
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void gotoChat(String idStr) {
            // Only pages on the app site may open a chat.
            if (!mAppPage) {
                return;
            }
            try {
                TeamIdBean bean = GsonUtils.toBean(idStr, TeamIdBean.class);
                CreateRoomDTO createRoomDTO = new CreateRoomDTO();
                createRoomDTO.setReceiverTeamId(bean.getReceiverTeamId());
                createRoomDTO.setConvBusinessType(bean.getConvBusinessType());
                createRoomDTO.setReceiverId(bean.getReceiverId());
                createRoomDTO.setReceiverBusinessType(bean.getReceiverBusinessType());
                // Posts the receiver team, ids and business types to the room endpoint. The
                // callback opens the chat screen only when the response carries extraBean. Only
                // exceptions thrown while building or sending the request are caught here.
                HttpClient.request(getNetTag(), new TypeToken<Response<CreateChatExtraVO>>() {
                }.getType(), (request, response) -> {
                    // The chat screen takes both sides' ids, names, logos and message titles from
                    // extraBean, and its "id" from the response's targetId.
                    CreateChatExtraVO.ExtraBean extraBean = ((CreateChatExtraVO) response.getData()).getExtraBean();

                    if (extraBean != null) {
                        Intent intent = new Intent();
                        intent.putExtra("num", 0);
                        intent.putExtra("flag", 0);
                        intent.putExtra("type", 1);
                        intent.putExtra("id", ((CreateChatExtraVO) response.getData()).getTargetId());
                        intent.putExtra("senderRcId", extraBean.getSenderRcId());
                        intent.putExtra("relceive_rc_id", extraBean.getReceiverRcId());
                        intent.putExtra("relceive_id", extraBean.getReceiverId());
                        intent.putExtra("relceive_name", extraBean.getReceiverName());
                        intent.putExtra("relceive_path", extraBean.getReceiverLogoUrl());

                        intent.putExtra("senderName", extraBean.getSenderName());
                        intent.putExtra("senderPath", extraBean.getSenderLogoUrl());

                        intent.putExtra("send_mes_title", extraBean.getSenderMsgTitle());
                        intent.putExtra("recevier_mes_title", extraBean.getReceiverMsgTitle());

                        intent.putExtra("sender_team_name", extraBean.getSenderTeamName());
                        intent.putExtra("relceive_team_name", extraBean.getReceiverTeamName());
                        intent.putExtra("ConvBusinessType", extraBean.getConvBusinessType());
                        intent.putExtra("sender_team_logo", extraBean.getSenderTeamLogoUrl());
                        intent.putExtra("receiver_team_logo", extraBean.getReceiverTeamLogoUrl());
                        intent.putExtra("imRoomInfo", extraBean.getImRoomInfo());
                        intent.putExtra("cleanMes", true);
                        try {
                            startActivity(intent, ModuleSelect.selectChatActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }).url("https://api.platform.example/api-business/api/imRoom/getOrCreateRoom").post(createRoomDTO);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        @JavascriptInterface
        public void gotoPurchaserPage(String orderNumber) {
            // The call is posted on the WebView's handler with a 100 ms delay, so gotoOrders,
            // which starts activities and may finish this one, runs on the main thread after the
            // bridge call has returned.
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gotoOrders(orderNumber);
                }
            }, 100);
        }

        @JavascriptInterface
        public void startPlatformSupplier() {
            try {
                Intent intent = new Intent();
                // Opens the supplier list with type 0 and an empty search.
                intent.putExtra("type", 0);
                intent.putExtra("search_content", "");
                startActivity(intent, ModuleSelect.selectSupplierManageActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * H5注册完成统计注册情况
         */
        @JavascriptInterface
        public void registerFinish() {
            // Sends the registration event to two analytics reporters. The JSONObject puts use
            // fixed keys; a JSONException would only be logged.
            GameReportHelper.onEventRegister("wechat", true);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("value", 1);
                jsonObject.put("name", "AndroidRegister");
                GDTAction.logAction("REGISTER", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void logoutTeam() {
            if (!mAppPage) {
                return;
            }
            // Asks for confirmation. On confirm, the presenter's quit request runs, and its
            // success handler, requestQuitTeamSuccess, exits the app.
            DialogUtils.showWarningDialog(getContext(), "您确定要退出团队吗？", null, "取消", "确定", getContext().getColor(PushConstant.COMPANY_APP_TYPE == 2 ? R.color.macketColorEC2E2E : R.color.purchaColor166BFF), new WarnContentDialog.OnSureClickListener() {
                @Override
                public void onRightClick() {
//                退出团队
                    mPresenter.requestQuitTeam();

                }
            });
        }

        @JavascriptInterface
        public void login(String userinfo) {
            if (!mAppPage) {
                return;
            }
            try {
                UniAppLoginUserBean loginUserBean = GsonUtils.toBean(userinfo, UniAppLoginUserBean.class);
                // A payload that parses to null is ignored.
                if (loginUserBean == null) {
                    return;
                }

                // Dictionary refreshes start before the session is saved. Their callbacks write
                // the "dict_data" and "dict_tree_data" keys that onPageFinished later reads into
                // the header.
                HttpUtils.getDictDataAll(BaseWebViewActivity.this, getNetTag(), list -> MMKVUtils.putData("dict_data", GsonUtils.toString(list)));
                HttpUtils.getDictTreeData(BaseWebViewActivity.this, getNetTag(), list -> MMKVUtils.putData("dict_tree_data", GsonUtils.toString(list)));
                // These keys are the ones onPageFinished reads back to build the header object.
                MMKVUtils.putData("user_token", loginUserBean.getToken());
                MMKVUtils.putData("business_type", loginUserBean.getBusinessType());
                MMKVUtils.putData("user_id", loginUserBean.getUserId());
                MMKVUtils.putData("user_info", loginUserBean.getUserinfo());
                Intent intent = new Intent();
                // NEW_TASK with CLEAR_TASK starts home as a fresh task and removes the screens
                // that were behind it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent, ModuleSelect.selectHomeActivity());
                finish();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * H5退出登录按钮
         */
        @JavascriptInterface
        public void logout() {
            // Only app-site pages may log out. The exit runs only after the user confirms.
            if (!mAppPage) {
                return;
            }

            DialogUtils.showWarningDialog(getContext(), "是否确认退出登录？", null,
                    "取消", "确定", getContext().getColor(
                            PushConstant.COMPANY_APP_TYPE == 2 ? R.color.macketColorEC2E2E : R.color.purchaColor166BFF)
                    , () -> AppUtils.exitApp());
        }

        /**
         * H5退出登录按钮
         *
         * @param isEdit true:当前账号已在其他设备登录
         */
        @JavascriptInterface
        public void logout(boolean isEdit) {
            if (!mAppPage) {
                return;
            }
            // true means another device took over the account, so the app exits at once without
            // asking. false asks for confirmation first.
            if (isEdit) {
                ToastUtils.s(BaseWebViewActivity.this, "当前账号已在其他设备登录");
                AppUtils.exitApp();
            } else {
                DialogUtils.showWarningDialog(getContext(), "是否确认退出登录？", null,
                        "取消", "确定", getContext().getColor(
                                PushConstant.COMPANY_APP_TYPE == 2 ? R.color.macketColorEC2E2E : R.color.purchaColor166BFF)
                        , () -> AppUtils.exitApp());
            }

        }

        /**
         * H5设置状态栏样式
         */
        @JavascriptInterface
        public void setStatusBar(boolean isHide) {
            // Set immediately, on the bridge thread, so a title that arrives before the posted
            // block runs already sees the new value.
            mHideTitle = isHide;
            // Hiding uses the colorBg background with a blank title. Showing restores white and
            // mTitle, blanking a URL-like title. With mTitle still null, nothing changes.
            BaseWebViewActivity.this.runOnUiThread(() -> {
                if (isHide) {
                    getTopBarView().setTopBarViewBgColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.colorBg)).title("");
                } else if (mTitle != null) {
                    if (mTitle.startsWith("https://") || mTitle.startsWith("http://")) {
                        mTitle = "";
                    }
                    getTopBarView().setTopBarViewBgColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.white)).title(!TextUtils.isEmpty(mTitle) ? mTitle : "");
                }
            });
        }

        /**
         * 推送信息跳转不同页面
         */
        @JavascriptInterface
        public void reportPushToNative(String jsParams) {
            // Only "project_approval" and "order_for_goods" open a screen, each passing year and
            // timeEnum, and the order screen also status. Other values are ignored. A missing
            // pageType makes the switch throw, and the catch logs it.
            try {
                JSOrderTypeBean jsOrderTypeBean = GsonUtils.toBean(jsParams, JSOrderTypeBean.class);
                String pageType = jsOrderTypeBean.getPageType();

                switch (pageType) {
                    // 需求管理
                    case "project_approval":
//                        需求审批页面
                        Intent intent1 = new Intent();
                        intent1.putExtra("year", jsOrderTypeBean.getYear());
                        intent1.putExtra("timeEnum", jsOrderTypeBean.getTimeEnum());
                        startActivity(intent1, ModuleSelect.selectPurchaNeedActivity());
                        break;
                    case "order_for_goods":
//                        采购订单
                        Intent intent2 = new Intent();
                        intent2.putExtra("year", jsOrderTypeBean.getYear());
                        intent2.putExtra("timeEnum", jsOrderTypeBean.getTimeEnum());
                        intent2.putExtra("status", jsOrderTypeBean.getStatus());
                        startActivity(intent2, ModuleSelect.selectPurchaserOrderActivity());
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        /**
         * 跳转指定模块列表页面
         */
        @JavascriptInterface
        public void gotoModuleListPage(String pageName) {
            // pageName is appended to the site base and opened in the certification screen.
            Intent intent = new Intent(BaseWebViewActivity.this, CertificationWebViewActivity.class);
            intent.putExtra("url", SystemConfig.CURRENT_URL_WEB_VIEW + pageName);
            // GOHOME makes onActivityResult close this page with RESULT_OK when that screen
            // returns.
            startActivityForResult(intent, GOHOME);
        }
    }

    @Override
    protected void onDestroy() {

        // Tears down the WebView before super.onDestroy.
        if (mWebView != null) {
            // Detached from its parent first, so the view tree no longer holds it when it is
            // destroyed.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            // Turns off JavaScript and drops both clients, so no page, progress or title callback
            // reaches this activity during teardown.
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.clearHistory();

            mWebView.removeAllViews();
            // Child views are removed and the WebView is destroyed last, after loading stopped and
            // history was cleared.
            mWebView.destroy();
        }
        super.onDestroy();

    }

}
