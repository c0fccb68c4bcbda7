/*
 * Exercises BaseWebViewActivity under Robolectric. Each test opens the activity on a page URL
 * through open(), moves the shadow WebView through more pages with page(), and then calls the
 * WebChromeClient, the WebViewClient or the JavaScript interface registered as "isAndroid" the way
 * a page would. Bridge calls go through js(), which runs the method on a separate JavaBridge
 * HandlerThread and then idles the main looper, so work the bridge posts back has run before
 * anything is asserted. The fields web and webView point at the most recently opened activity, and
 * every controller built is kept so close() can tear them all down. Results are read from started
 * intents, dialogs found by their text, MMKV storage, the shadow WebView and the backend object
 * inherited from BackendTest.
 */
package com.brarerix.api_base.base.web_view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brarerix.android_procurement.chat.groupchat.GroupChatActivity;
import com.brarerix.android_procurement.home.fragment.mine.credit.CreditPaymentActivity;
import com.brarerix.android_procurement.home_menu.purcha_need.list.PurchaNeedActivity;
import com.brarerix.android_procurement.home_menu.purchaser_order.list.PurchaserOrderListActivity;
import com.brarerix.android_procurement.home_menu.purchaser_process.list.PurchaserProcessListActivity;
import com.brarerix.android_procurement.purchaser.purchase_apply.list.PurchaseApplyListActivity;
import com.brarerix.android_procurement.purchaser.requisition_apply.list.RequisitionApplyListActivity;
import com.brarerix.android_procurement.purchaser.supplier_manage.list.SupplierManageActivity;
import com.brarerix.android_procurement.splash.SplashActivity;
import com.brarerix.api_base.BackendTest;
import com.brarerix.api_base.R;
import com.brarerix.api_base.bean.ImRoomInfo;
import com.brarerix.api_base.common.ModuleSelect;
import com.brarerix.api_base.common.PushConstant;
import com.brarerix.api_base.model.UserInfoBean;
import com.brarerix.api_base.network.SystemConfig;
import com.brarerix.api_base.utils.MMKVUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.tools.ToastUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Tests share the signed-in state that BackendTest's signIn() sets up; the seed user's id and
 * token asserted below are 10001 and token-10001.
 */
public class BaseWebViewActivityTest extends BackendTest {

    /**
     * Base URL of the app's own H5 pages; every page path in these tests is appended to it, and
     * URLs outside it count as outside pages (see the header and permission tests).
     */
    private static final String H5 = SystemConfig.CURRENT_URL_WEB_VIEW;

    /**
     * Every controller built by open() is added here so close() can destroy it, including
     * activities replaced by a later open() in the same test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Stands in for the WebView's own bridge thread, so bridge methods run off the main thread
     * exactly as when a page calls them.
     */
    private HandlerThread javaBridge;
    /**
     * Reassigned by each open(); helpers such as next(), title() and js() act on the latest one.
     */
    private BaseWebViewActivity web;
    private WebView webView;
    /**
     * Receives what the file chooser hands back to the page; choose() seeds it so a later null
     * proves the callback fired with null.
     */
    private Uri[] chosen;

    /**
     * Runs before each test: the static app type must be set before any activity is built, because
     * the header the page receives reports it as purchaseormarket.
     */
    @Before
    public void signInAsSeedUser() {
        PushConstant.COMPANY_APP_TYPE = 1;
        signIn();
        // Started here so its looper exists before js() posts to it.
        javaBridge = new HandlerThread("JavaBridge");
        javaBridge.start();
    }

    /**
     * Runs after each test, even a failing one, so no activity or thread leaks into the next test.
     */
    @After
    public void close() {
        for (ActivityController<?> c : controllers) {
            // Walks each controller through the rest of the lifecycle so destroy-time cleanup in
            // the activity runs.
            c.pause().stop().destroy();
        }
        // quitSafely lets any bridge call already queued finish before the looper stops.
        javaBridge.quitSafely();
        // Restores the static value changed in setup, since it outlives the test.
        PushConstant.COMPANY_APP_TYPE = 0;
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the page as its callers do; from then on the WebView reports each page it loads. */
    private void open(String url) {
        // setup() drives create, start, resume and visible, so the activity has already read the
        // "url" extra and started loading it when this returns.
        ActivityController<BaseWebViewActivity> c = Robolectric.buildActivity(BaseWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BaseWebViewActivity.class).putExtra("url", url)).setup();
        controllers.add(c);
        web = c.get();
        webView = web.findViewById(R.id.web_view);
        // The first load is the URL passed in the extra, unchanged.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // Fires the shadow's successful-load callbacks on the clients the activity set, so it sees
        // the first page finish.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        // Also adds the first page to the shadow history, so later back steps have an entry to end
        // on.
        page(url);
    }

    /** The page goes to url (a link in it): a history entry, then the load callbacks (the title is the url). */
    private void page(String url) {
        // The shadow WebView only answers canGoBack and goBack from entries pushed here; without
        // it the back tests would see an empty history.
        shadowOf(webView).pushEntryToHistory(url);
        webView.loadUrl(url);
        // Runs whatever the activity posted while handling the load, such as title or bar changes,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls the bridge as the page does: on the WebView's JavaBridge thread; then runs the main looper. */
    private void js(String name, Object... args) throws Exception {
        // The activity must have registered the interface under "isAndroid"; a null here fails on
        // the next line.
        Object bridge = shadowOf(webView).getJavascriptInterface("isAndroid");
        for (Method m : bridge.getClass().getMethods()) {
            // Overloads are told apart by argument count only, so backApp(), backApp(true) and
            // backApp(false, true) each reach a different method.
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                // Reflection unboxes wrapper arguments, so passing 2 or Boolean.FALSE reaches int
                // or boolean parameters.
                FutureTask<Object> call = new FutureTask<>(() -> m.invoke(bridge, args));
                new Handler(javaBridge.getLooper()).post(call);
                // Waits up to ten seconds; an exception thrown by the bridge method comes back
                // wrapped in an ExecutionException and fails the test.
                call.get(10, TimeUnit.SECONDS);
                // Bridge methods that switch to the main thread only post there, so the main
                // looper is idled to run that work.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No public method with this name and argument count exists on the interface.
        throw new NoSuchMethodException(name);
    }

    private WebChromeClient chrome() {
        return shadowOf(webView).getWebChromeClient();
    }

    private String title() {
        // The top bar's second child is the title view; the cast fails if the layout changes.
        return ((TextView) web.getTopBarView().getChildAt(1)).getText().toString();
    }

    private Intent next() {
        // Consumes the intent, so a second call returns the next one started, or null when none is
        // left.
        return shadowOf(web).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // Compares class names only; extras and flags are checked by the callers.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Finds the view showing this text in the dialog on top and taps it. */
    private static void tap(String text) {
        // Searches only the latest dialog shown, so an older dialog still on screen is not
        // searched.
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull("no " + text, view);
        // A click on a label that is not itself clickable does nothing, so the asserts after a tap
        // catch a wrong label.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first in child order; the first TextView whose text equals the argument wins, and null
     * means no match anywhere under the view.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Builds chooser params for MODE_OPEN with a single accept type, no capture, and no title,
     * hint or intent, then returns whether the chrome client took the request.
     */
    private boolean choose(String acceptType) {
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{acceptType}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
        // Uri.EMPTY is a marker: if the client never calls back, chosen keeps it, so
        // assertNull(chosen) proves a null was delivered.
        chosen = new Uri[]{Uri.EMPTY};
        ValueCallback<Uri[]> callback = uris -> chosen = uris;
        // True means the client now owns the callback and must call it exactly once.
        return chrome().onShowFileChooser(webView, callback, params);
    }

    /** The system picker the page's file input opened answers with this uri. */
    private void pick(String type, Uri uri) {
        // The picker must have been started for a result; getNextStartedActivityForResult returns
        // null otherwise, and the next line then fails.
        ShadowActivity.IntentForResult picker = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals(type, picker.intent.getType());
        // The uri may be null; the result still carries RESULT_OK but no data.
        shadowOf(web).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---------------------------------------------------------------- page handling

    @Test
    public void openLoadsTheUrlShowsProgressAndTheTitleAndFetchesTheDictionaries() {
        open(H5 + "pages/home/guide_home");
        // After the first load completes the bar is gone.
        ProgressBar progress = web.findViewById(R.id.progress_bar);
        assertEquals(View.GONE, progress.getVisibility());
        // Any progress below completion shows the bar with that value, for example 30 here.
        chrome().onProgressChanged(webView, 30);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(30, progress.getProgress());

        chrome().onReceivedTitle(webView, "采购首页");
        // The title change is applied on the main looper, so it is idled before title() reads the
        // bar.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("采购首页", title());
        // page() reports the URL as the title, yet this path shows an empty title.
        page(H5 + "pages/notice/index");
        assertEquals("", title());
        // The preview path shows a fixed title whatever the page reports.
        page(H5 + "pages/preview-image/index?url=a.png");
        assertEquals("图片预览", title());

        // Opening the page also stores the fetched dictionaries under dict_data in MMKV, and the
        // test waits until they contain TimeEnum.
        waitFor(() -> ((String) MMKVUtils.getData("dict_data", "")).contains("TimeEnum"));
    }

    @Test
    public void theTopBarFollowsThePagePath() {
        open(H5 + "pages/home/guide_home");
        View bar = web.getTopBarView();
        // Rows alternate shown and hidden bars, so each row proves a change from the one before
        // instead of a leftover state.
        String[][] pages = {
                // path, bar visible, full screen
                {"pages_mall/pages/prodectContast/index?id=7", "false", "false"},
                {"pages/company_info/teamManagement/index", "false", "true"},
                {"pages_market/pages/customerManagement/market_customerManagementDetail?id=1", "true", "false"},
                {"pages_purchase/pages/deal_management/index", "false", "false"},
                {"pages_market/pages/customerManagement/market_customerManagement", "false", "false"},
                {"pages_market/pages/customerDevelopment/market_customerDevelopmentDetail", "true", "false"},
                {"pages/home/guide_home", "true", "false"},
        };
        for (String[] p : pages) {
            page(H5 + p[0]);
            // The path is the assert message, so a failure names the row that broke.
            assertEquals(p[0], Boolean.parseBoolean(p[1]), bar.getVisibility() == View.VISIBLE);
            // FLAG_LAYOUT_NO_LIMITS is set only for the team management row; the next row must
            // clear it again.
            assertEquals(p[0], Boolean.parseBoolean(p[2]),
                    (web.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0);
        }
        // Black is set first so that reading white afterwards proves the entryFree page set the
        // status bar colour itself.
        web.getWindow().setStatusBarColor(Color.BLACK);
        page(H5 + "pages_purchase/pages/purchase_apply/entryFree");
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(Color.WHITE, web.getWindow().getStatusBarColor());
    }

    @Test
    public void backWalksTheWebHistoryExceptOnTheProductPageThenCloses() {
        open(H5 + "pages/home/guide_home");
        // History is now guide_home, purchase_order, then the product page.
        page(H5 + "pages_purchase/pages/purchase_order/index");
        page(H5 + "pages_mall/pages/prodectContast/index?id=7");
        // Both halves of the key press are sent, as the framework would deliver them.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // On the product page the back key neither goes back nor closes the activity.
        assertEquals(H5 + "pages_mall/pages/prodectContast/index?id=7", webView.getUrl());
        assertFalse(web.isFinishing());

        // The top bar's first child acts as the back control and, unlike the key, does go back
        // from the product page.
        web.getTopBarView().getChildAt(0).performClick();
        assertEquals(H5 + "pages_purchase/pages/purchase_order/index", webView.getUrl());
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(H5 + "pages/home/guide_home", webView.getUrl());
        assertFalse(web.isFinishing());
        // On the first history entry back has nowhere to go, so the activity finishes.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }

    @Test
    public void afterThePayPageReturnsBackClosesThePage() throws Exception {
        open(H5 + "pages_purchase/pages/purchase_order/index");
        page(H5 + "pages_purchase/pages/purchase_order/detail?id=o-1");
        // Payment info sent from the detail page starts the pay screen for a result.
        js("orderPayInfo", "{\"needPayIds\":[\"np-1\"],\"amount\":\"100.00\",\"type\":\"1\",\"orderId\":\"o-1\",\"orderType\":\"1\"}");
        ShadowActivity.IntentForResult pay = shadowOf(web).getNextStartedActivityForResult();
        // Result code 101 with no data, as the pay screen answers.
        shadowOf(web).receiveResult(pay.intent, 101, null);
        shadowOf(Looper.getMainLooper()).idle();
        // History still has an entry, yet the back control now closes the page instead of going
        // back.
        assertTrue(webView.canGoBack());
        web.getTopBarView().getChildAt(0).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void theHeaderGoesOnlyToTheAppsOwnPagesOfASignedInUser() throws Exception {
        // User, button set and team are seeded in MMKV so each one can be found in the header
        // below.
        UserInfoBean user = new UserInfoBean();
        user.setName("张三");
        MMKVUtils.putData("user_info", user);
        MMKVUtils.putData("button_set", "[\"order:add\",\"order:edit\"]");
        MMKVUtils.putData("team_info", "{\"teamName\":\"华东采购有限公司\"}");
        open("https://www.news.example/today");
        // Waits for the dictionary fetch so that a header, had one been sent to this outside page,
        // would already be there.
        waitFor(() -> !"".equals(MMKVUtils.getData("dict_data", "")));
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());
        // nor can an outside page sign in through the bridge
        js("login", "{\"token\":\"token-x\",\"userId\":\"9\"}");
        // The stored token is still the seed user's.
        assertEquals("token-10001", MMKVUtils.getData("user_token", ""));

        page(H5 + "pages/home/index");
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("javascript:header(") && script.endsWith(")"));
        // 18 is the length of "javascript:header(" (11 plus 7), so the substring is the JSON
        // argument without the closing parenthesis.
        JsonObject header = JsonParser.parseString(script.substring(18, script.length() - 1)).getAsJsonObject();
        assertEquals("10001", header.get("userId").getAsString());
        assertEquals("token-10001", header.get("token").getAsString());
        assertEquals("张三", header.getAsJsonObject("userInfo").get("name").getAsString());
        // The button set stored as a JSON string arrives as a JSON array; index 1 is the second
        // entry.
        assertEquals("order:edit", header.getAsJsonArray("buttonSet").get(1).getAsString());
        assertEquals("华东采购有限公司", header.getAsJsonObject("teamInfo").get("teamName").getAsString());
        assertTrue(header.get("systemDic").toString().contains("TimeEnum"));
        // Matches COMPANY_APP_TYPE, set to 1 before the test.
        assertEquals(1, header.get("purchaseormarket").getAsInt());

        // With no user id stored, the next app page gets no header.
        MMKVUtils.putData("user_id", null);
        MMKVUtils.putData("user_token", "token-other");
        page(H5 + "pages/about/index");
        // Still equal to the earlier script; a new header would carry token-other and differ.
        assertEquals(script, shadowOf(webView).getLastEvaluatedJavascript());
    }

    // ---------------------------------------------------------------- what the WebView hands to the app

    @Test
    public void anyFileAsksForStorageThenHandsThePickedFileToThePage() {
        open(H5 + "pages_purchase/pages/purchase_apply/add");
        // cancelled: the page hears that nothing was chosen
        assertTrue(choose("*/*"));
        tap("取消");
        // Cancelling in the dialog answers the page with null at once.
        assertNull(chosen);
        assertTrue(choose("*/*"));
        tap("确定");
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Confirming asks for both storage permissions, in this order.
        assertArrayEquals(storage, shadowOf(web).getLastRequestedPermission().requestedPermissions);
        // Delivered with request code 990, as the activity's permission result handler receives
        // it.
        web.onRequestPermissionsResult(990, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Uri file = Uri.parse("content://downloads/contract.pdf");
        pick("*/*", file);
        // The picked uri reaches the page as a one-element array.
        assertArrayEquals(new Uri[]{file}, chosen);
    }

    @Test
    public void refusedStorageTellsThePageAndOffersTheSettings() {
        open(H5 + "pages_purchase/pages/purchase_apply/add");
        assertTrue(choose(""));
        tap("确定");
        // The shadow records the permission request as a started intent; reading it here also
        // clears it, so the settings intent is the next one.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next().getAction());
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        web.onRequestPermissionsResult(990, storage, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Refusal answers the page with null, so its file input is not left waiting.
        assertNull(chosen);
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), web.getString(R.string.picture_jurisdiction)));
        // the device's settings app
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + web.getPackageName()));
        ResolveInfo settingsApp = new ResolveInfo();
        settingsApp.activityInfo = new ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        // The shadow package manager resolves nothing by default, so a settings activity is
        // registered for the details intent first.
        shadowOf(web.getPackageManager()).addResolveInfoForIntent(details, settingsApp);
        tap(web.getString(R.string.picture_go_setting));
        // filterEquals compares action, data, type, class and categories, not extras.
        assertTrue(details.filterEquals(next()));
    }

    @Test
    public void withStorageAllowedFilesAndImagesGoStraightToThePicker() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(H5 + "pages/about_my/changeName");
        assertTrue(choose("*/*"));
        // With both permissions granted no dialog is shown; the picker opens at once.
        assertNull(ShadowDialog.getLatestDialog());
        pick("*/*", null);
        // A picker result without data reaches the page as null.
        assertNull(chosen);

        assertTrue(choose("image/*"));
        File photo = File.createTempFile("photo", ".jpg");
        pick("image/*", Uri.fromFile(photo));
        assertArrayEquals(new Uri[]{Uri.fromFile(photo)}, chosen);
        // Video inputs are not handled, so the WebView is told the request was not taken.
        assertFalse(choose("video/*"));
    }

    @Test
    public void telLinksOfferTheNumberAndDialIt() {
        open(H5 + "pages_purchase/pages/purchase_supplierManagement/detail");
        // Returning true keeps the WebView from loading the tel: URL; a dialog offers the number
        // instead.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:13800000000"));
        tap("13800000000");
        // Tapping the number starts an intent for the same tel: uri.
        assertEquals(Uri.parse("tel:13800000000"), next().getData());

        // A tel: link whose body is Base64 is decoded before display, so the dialog and the dial
        // intent both use the plain digits.
        String encoded = Base64.encodeToString("02512345678".getBytes(), Base64.NO_WRAP);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:" + encoded));
        tap("02512345678");
        Intent dial = next();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:02512345678"), dial.getData());
    }

    @Test
    public void alipayLinksOpenTheAlipayAppAndWebLinksStayInThePage() {
        open(H5 + "pages_mall/pages/cart/pay");
        String alipay = "alipays://platformapi/startapp?saId=10000007&qrcode=https%3A%2F%2Fqr.alipay.example%2Fx";
        // The app link is handed to the system as an ACTION_VIEW intent with the unchanged uri.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, alipay));
        Intent intent = next();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(alipay), intent.getData());

        // The app's own URLs return false, so the WebView loads them itself and nothing is
        // started.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, H5 + "pages/home/index"));
        assertNull(next());
    }

    @Test
    public void fullscreenVideoTurnsTheScreenAndComesBack() {
        open(H5 + "pages/about_my/zhicai_index");
        ViewGroup decor = (ViewGroup) web.getWindow().getDecorView();
        // Decor child count before, to prove exactly one container is added and later removed.
        int children = decor.getChildCount();
        View video = new View(web);
        boolean[] hidden = new boolean[2];
        chrome().onShowCustomView(video, () -> hidden[0] = true);
        assertEquals(children + 1, decor.getChildCount());
        // The video is wrapped in a container and the container is added to the decor view.
        assertTrue(video.getParent().getParent() == decor);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, web.getRequestedOrientation());
        assertTrue((web.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // A second video while one is showing is refused: its hide callback runs at once and
        // nothing more is added.
        chrome().onShowCustomView(new View(web), () -> hidden[1] = true);
        assertTrue(hidden[1]);
        assertEquals(children + 1, decor.getChildCount());

        // Hiding removes the container, calls the first video's callback, and restores portrait
        // without the fullscreen flag.
        chrome().onHideCustomView();
        assertEquals(children, decor.getChildCount());
        assertTrue(hidden[0]);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, web.getRequestedOrientation());
        assertEquals(0, web.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void thePageGetsTheCameraAndMicrophoneItAsksFor() {
        open(H5 + "pages_purchase/pages/purchase_order/onlineChat");
        String[] asked = {PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE};
        String[][] granted = new String[2][];
        // an outside page is refused
        for (String origin : new String[]{H5, "https://www.news.example/"}) {
            chrome().onPermissionRequest(new PermissionRequest() {
                @Override public Uri getOrigin() { return Uri.parse(origin); }
                @Override public String[] getResources() { return asked; }
                @Override public void grant(String[] resources) { granted[origin.contains("news") ? 1 : 0] = resources; }
                // Denial is recorded as an empty array, so an outside page passes whether it is
                // denied or granted nothing.
                @Override public void deny() { granted[1] = new String[0]; }
            });
        }
        // The app's own origin is granted exactly the resources it asked for.
        assertArrayEquals(asked, granted[0]);
        assertEquals(0, granted[1].length);
    }

    // ---------------------------------------------------------------- the JS bridge

    @Test
    public void goPeriodOpensCreditPayment() throws Exception {
        open(H5 + "pages/about_my/index");
        js("goPeriod");
        assertOpens(CreditPaymentActivity.class, next());
    }

    @Test
    public void gotoCertificationOpensTheCertificationPageOfEachType() throws Exception {
        open(H5 + "pages/company_info/index");
        // Types 1 and 3 both open the member page; 2 opens the company page.
        String[][] types = {{"1", "member"}, {"2", "company"}, {"3", "member"}};
        for (String[] t : types) {
            js("gotoCertification", t[0]);
            Intent intent = next();
            assertOpens(CertificationWebViewActivity.class, intent);
            assertEquals(H5 + "pages/company_info/companyCertification/" + t[1], intent.getStringExtra("url"));
        }
        // Opening certification pages leaves this page open.
        assertFalse(web.isFinishing());
    }

    @Test
    public void gotoModuleListPageOpensTheModuleAndClosesThisPageOnReturn() throws Exception {
        open(H5 + "pages/home/guide_home");
        js("gotoModuleListPage", "pages_purchase/pages/purchase_inBound/index");
        ShadowActivity.IntentForResult module = shadowOf(web).getNextStartedActivityForResult();
        assertOpens(CertificationWebViewActivity.class, module.intent);
        // The module opens for a result with request code 908 and the path appended to the base
        // URL.
        assertEquals(908, module.requestCode);
        assertEquals(H5 + "pages_purchase/pages/purchase_inBound/index", module.intent.getStringExtra("url"));
        // Builds the module activity from that intent to prove it loads the same URL.
        CertificationWebViewActivity page = Robolectric.buildActivity(CertificationWebViewActivity.class, module.intent).setup().get();
        assertEquals(module.intent.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        page.finish();

        // Any result, even RESULT_CANCELED, finishes this page and returns RESULT_OK to its
        // caller.
        shadowOf(web).receiveResult(module.intent, Activity.RESULT_CANCELED, null);
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
    }

    @Test
    public void theBridgesBackCallsWalkTheHistoryOrCloseAskingForARefresh() throws Exception {
        open(H5 + "pages/home/guide_home");
        page(H5 + "pages_purchase/pages/a");
        page(H5 + "pages_purchase/pages/b");
        page(H5 + "pages_purchase/pages/c");
        page(H5 + "pages_purchase/pages/d");
        // History is home, a, b, c, d; two steps back from d lands on b.
        js("goBackTwo", 2);
        assertEquals(H5 + "pages_purchase/pages/b", webView.getUrl());
        js("backAppAlsoRefresh", 1, false);
        assertEquals(H5 + "pages_purchase/pages/a", webView.getUrl());
        // With true, backApp goes back one page and sets RESULT_OK while staying open.
        js("backApp", true);
        assertEquals(H5 + "pages/home/guide_home", webView.getUrl());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        assertFalse(web.isFinishing());
        // Without arguments on the first history entry, backApp closes the page.
        js("backApp");
        assertTrue(web.isFinishing());

        // A fresh activity replaces web and webView; the earlier one stays in controllers for
        // close().
        open(H5 + "pages/home/guide_home");
        page(H5 + "pages_purchase/pages/a");
        // The second argument closes the page even though history has an entry.
        js("backApp", false, true);
        assertTrue(web.isFinishing());

        open(H5 + "pages/home/guide_home");
        page(H5 + "pages_purchase/pages/a");
        // A step count of -1 with true closes the page and returns RESULT_OK.
        js("backAppAlsoRefresh", -1, true);
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
    }

    @Test
    public void shareOffersWeChatFriendsAndMoments() throws Exception {
        open(H5 + "pages/about_my/share/index");
        js("share", "{\"title\":\"邀请您加入采购平台\",\"desc\":\"一起采购\",\"url\":\"https://www.procurement.example/mpIndexShare/index\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The timeline option is shown next to the friend option; tapping tv_wx_friend dismisses
        // the dialog.
        assertTrue(dialog.findViewById(R.id.tv_wx_timeline).isShown());
        dialog.findViewById(R.id.tv_wx_friend).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void gotoChatOpensTheRoomTheBackendGives() throws Exception {
        open(H5 + "pages_purchase/pages/purchase_supplierManagement/purchase_supplierManagement");
        js("gotoChat", "{\"receiverTeamId\":\"team-2\",\"convBusinessType\":2,\"receiverId\":\"10002\",\"receiverBusinessType\":\"1\"}");
        // The chat opens only after the backend answers, so the test waits for a started activity
        // instead of reading next() at once.
        waitFor(() -> shadowOf(web).peekNextStartedActivity() != null);
        Intent chat = next();
        assertOpens(GroupChatActivity.class, chat);
        String room = chat.getStringExtra("id");
        // The id extra names the room the backend created, which holds the receiver and business
        // type sent by the page.
        assertEquals("10002", backend.room(room).get("receiverUserId").getAsString());
        assertEquals(2, backend.room(room).get("convBusinessType").getAsInt());
        assertEquals("李四", chat.getStringExtra("relceive_name"));
        assertEquals("江南供应有限公司", chat.getStringExtra("relceive_team_name"));
        // Chat ids join team id and user id with an underscore, for example team-2 and 10002 give
        // team-2_10002.
        assertEquals("team-2_10002", chat.getStringExtra("relceive_rc_id"));
        assertEquals("张三", chat.getStringExtra("senderName"));
        assertEquals(2, chat.getSerializableExtra("ConvBusinessType"));
        // The sender id is built the same way from the seed user's team-1 and 10001.
        assertEquals("team-1_10001", ((ImRoomInfo) chat.getSerializableExtra("imRoomInfo")).getSendRcUserId());
        assertTrue(chat.getBooleanExtra("cleanMes", false));

        // Same receiver but team-1: the chat is refused with a toast and nothing is started.
        js("gotoChat", "{\"receiverTeamId\":\"team-1\",\"convBusinessType\":2,\"receiverId\":\"10002\",\"receiverBusinessType\":\"1\"}");
        waitForRequests();
        assertEquals("对方不是该团队成员", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void gotoPurchaserPageOpensTheListOfEachNumber() throws Exception {
        // Expected flags as a decimal string, compared with the started intent's flags; "0" in the
        // table means no flags at all.
        String single = String.valueOf(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Object[][] numbers = {
                // number, screen, extra, value, flags, closes this page
                {"0", PurchaserProcessListActivity.class, null, null, "0", true},
                {"1", PurchaserOrderListActivity.class, null, null, single, true},
                {"2", PurchaseApplyListActivity.class, null, null, "0", true},
                {"3", RequisitionApplyListActivity.class, null, null, "0", true},
                {"4", PurchaserOrderListActivity.class, "type", "4", "0", true},
                {"5", PurchaserOrderListActivity.class, "type", "WAIT", single, false},
                {"6", PurchaserOrderListActivity.class, "type", "WAIT_RECEIVE", single, false},
                {"7", PurchaseApplyListActivity.class, null, null, "0", true},
                {"8", PurchaserProcessListActivity.class, "PURCHASER_PROCESS_TYPE", "PURCHASER_PROCESS_TYPE_1", "0", true},
                {"11", PurchaserProcessListActivity.class, "PURCHASER_PROCESS_TYPE", "PURCHASER_PROCESS_TYPE_4", "0", true},
                {"12", PurchaserOrderListActivity.class, "activityType", 3, single, true},
                {"13", PurchaserOrderListActivity.class, "activityType", 2, single, true},
        };
        for (Object[] n : numbers) {
            // A fresh page for each row, since most rows finish the page.
            open(H5 + "pages_purchase/pages/home/dataReport/index");
            js("gotoPurchaserPage", n[0]);
            // The list screen is not started at once; it appears after the main looper advances
            // 100 ms.
            assertNull(next());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent list = next();
            assertOpens((Class<?>) n[1], list);
            if (n[2] != null) {
                // Bundle values compare with equals, so rows 12 and 13 require an int extra, not a
                // string.
                assertEquals(n[3], list.getExtras().get((String) n[2]));
            } else {
                assertTrue(list.getExtras() == null || list.getExtras().isEmpty());
            }
            // The row number leads each message so a failure names the row.
            assertEquals(n[0] + " flags", n[4], String.valueOf(list.getFlags()));
            assertEquals(n[0] + " closes", n[5], web.isFinishing());
            if ((Boolean) n[5]) {
                assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
                // A closing page returns RESULT_OK with the number it was given as the type extra.
                assertEquals(n[0], shadowOf(web).getResultIntent().getStringExtra("type"));
            }
        }
    }

    @Test
    public void startPlatformSupplierOpensSupplierManagement() throws Exception {
        open(H5 + "pages_purchase/pages/buy_source/index");
        js("startPlatformSupplier");
        Intent intent = next();
        assertOpens(SupplierManageActivity.class, intent);
        // The type extra is the int 0; -1 would mean it is missing.
        assertEquals(0, intent.getIntExtra("type", -1));
        assertEquals("", intent.getStringExtra("search_content"));
    }

    @Test
    public void registerFinishAndTheScreenCallsLeaveThePageAsItIs() throws Exception {
        open(H5 + "pages/login/regiserCaigou");
        js("registerFinish");
        js("setHorizontalScreen", "1");
        // Boolean.FALSE is unboxed by reflection for a boolean parameter.
        js("navigationBarShow", Boolean.FALSE);
        // None of these three calls starts a screen, finishes the page or changes the URL.
        assertNull(next());
        assertFalse(web.isFinishing());
        assertEquals(H5 + "pages/login/regiserCaigou", webView.getUrl());
    }

    @Test
    public void logoutTeamLeavesTheTeamAtTheBackendThenSignsOut() throws Exception {
        open(H5 + "pages/company_info/teamManagement/index");
        js("logoutTeam");
        // Cancelling the confirmation leaves both of the seed user's teams at the backend.
        tap("取消");
        assertEquals(2, backend.user("10001").getAsJsonArray("teams").size());

        js("logoutTeam");
        tap("确定");
        // Confirming leaves the team at the backend and clears the stored token; the test waits
        // for that before reading the backend.
        waitFor(() -> "".equals(MMKVUtils.getData("user_token", "")));
        assertEquals(1, backend.user("10001").getAsJsonArray("teams").size());
        // The backend makes the remaining team current.
        assertEquals("team-2", backend.user("10001").get("currentTeamId").getAsString());
        assertOpens(SplashActivity.class, next());
    }

    @Test
    public void logoutAsksFirstUnlessTheAccountSignedInElsewhere() throws Exception {
        open(H5 + "pages/about_my/index");
        js("logout");
        // logout() with no argument asks first; cancelling keeps the token.
        tap("取消");
        assertEquals("token-10001", MMKVUtils.getData("user_token", ""));
        // logout(false) asks the same question.
        js("logout", false);
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否确认退出登录？"));
        tap("确定");
        assertEquals("", MMKVUtils.getData("user_token", ""));
        assertOpens(SplashActivity.class, next());

        // Signs in again, since the confirmed logout above cleared the token.
        signIn();
        // ToastUtils drops a toast that follows another within 1.5 s (of any test run before)
        Field lastToast = ToastUtils.class.getDeclaredField("lastToastTime");
        lastToast.setAccessible(true);
        // lastToastTime is static, so it is reset through reflection; otherwise the toast below
        // could be dropped.
        lastToast.setLong(null, 0);
        // logout(true) signs out without a dialog, shows a toast and opens the splash screen.
        js("logout", true);
        assertEquals("当前账号已在其他设备登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", MMKVUtils.getData("user_token", ""));
        assertOpens(SplashActivity.class, next());
    }

    @Test
    public void setStatusBarHidesTheTitleAndBringsBackTheLastOne() throws Exception {
        open(H5 + "pages/home/guide_home");
        chrome().onReceivedTitle(webView, "采购订单");
        shadowOf(Looper.getMainLooper()).idle();
        // true clears the title and colours the bar with colorBg.
        js("setStatusBar", true);
        assertEquals("", title());
        assertEquals(ContextCompat.getColor(web, R.color.colorBg), ((ColorDrawable) web.getTopBarView().getBackground()).getColor());
        // Titles received while it is on are stored but not shown.
        chrome().onReceivedTitle(webView, "订单详情");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", title());

        // false shows the last title received and a white bar again.
        js("setStatusBar", false);
        assertEquals("订单详情", title());
        assertEquals(Color.WHITE, ((ColorDrawable) web.getTopBarView().getBackground()).getColor());
    }

    @Test
    public void reportPushToNativeOpensThePageOfThePush() throws Exception {
        open(H5 + "pages/receive_message/index");
        // project_approval opens PurchaNeedActivity with year and timeEnum copied as string
        // extras.
        js("reportPushToNative", "{\"pageType\":\"project_approval\",\"year\":\"2026\",\"timeEnum\":\"MARCH\"}");
        Intent need = next();
        assertOpens(PurchaNeedActivity.class, need);
        assertEquals("2026", need.getStringExtra("year"));
        assertEquals("MARCH", need.getStringExtra("timeEnum"));

        // order_for_goods opens the order list and also copies the status.
        js("reportPushToNative", "{\"pageType\":\"order_for_goods\",\"year\":\"2026\",\"timeEnum\":\"WHOLE_YEAR\",\"status\":\"WAIT_PAY\"}");
        Intent orders = next();
        assertOpens(PurchaserOrderListActivity.class, orders);
        assertEquals("2026", orders.getStringExtra("year"));
        assertEquals("WHOLE_YEAR", orders.getStringExtra("timeEnum"));
        assertEquals("WAIT_PAY", orders.getStringExtra("status"));
    }

    @Test
    public void everyModuleSelectNameIsAScreenOfTheApp() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Every declared method is called as a static method with no arguments; any other kind of
        // method fails the invoke.
        for (Method m : ModuleSelect.class.getDeclaredMethods()) {
            Class<?> screen = (Class<?>) m.invoke(null);
            // The returned class must be an Activity subclass.
            assertTrue(m.getName(), Activity.class.isAssignableFrom(screen));
            // getActivityInfo throws NameNotFoundException for an activity missing from the
            // manifest, which fails the test.
            pm.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), screen), 0);
        }
    }
}
