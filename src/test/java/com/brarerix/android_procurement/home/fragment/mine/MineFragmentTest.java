/*
 * Drives the 我的 tab of HomeActivity against the fake backend: each test seeds the backend or the
 * stored session, opens home, switches to tab 2, reads the tab fragment's views by id and taps
 * entries to see which screen or dialog they open. tap() both clicks and takes the next intent
 * from Robolectric's started-activity queue, so each started page is read once. The tests cover
 * the purchase side with an unpaid and a paid plan, the sales side, a company of neither side, the
 * plan badge after team refreshes, and pull-to-refresh when the counts fail. signInAsSeedUser
 * resets the static app type before each test because the tab sets it on load.
 */
package com.brarerix.android_procurement.home.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.activity.address_book.AddressBookActivity;
import com.brarerix.android_procurement.home.activity.address_book.my_company_activity.MyCompanyActivity;
import com.brarerix.android_procurement.home.fragment.mine.function.VersionFunctionSettingsActivity;
import com.brarerix.android_procurement.home.fragment.mine.info.MineInfoActivity;
import com.brarerix.android_procurement.home.fragment.mine.settings.MineSettingsActivity;
import com.brarerix.android_procurement.home.main.HomeActivity;
import com.brarerix.android_procurement.home_menu.more.market_vip.MarketVipActivity;
import com.brarerix.android_procurement.home_menu.more.version_scheme.VersionSchemeNewActivity;
import com.brarerix.api_base.BackendTest;
import com.brarerix.api_base.base.web_view.BaseWebViewActivity;
import com.brarerix.api_base.common.PushConstant;
import com.brarerix.api_base.model.EventBusMode;
import com.brarerix.api_base.model.UserInfoBean;
import com.brarerix.api_base.network.SystemConfig;
import com.brarerix.api_base.utils.MMKVUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

public class MineFragmentTest extends BackendTest {

    @Before
    public void signInAsSeedUser() {
        PushConstant.COMPANY_APP_TYPE = 0;
        signIn();
    }

    @After
    public void closeTheApp() {
        // openMineTab() builds the controller, so every test must call it.
        controller.pause().stop().destroy();
    }

    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    /** Opens the app's home page, lets it load, and goes to its 我的 tab. */
    private void openMineTab() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        waitForRequests();
        // Position 2 of the tab bar is 我的.
        tapTab(2);
    }

    private void tapTab(int position) {
        // The tab layout's first child holds the tab views, so its child at the given position is
        // the tab to click.
        CommonTabLayout tabs = home.findViewById(R.id.tab_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
        waitForRequests();
    }

    private View view(int id) {
        // ViewPager2's FragmentStateAdapter tags its fragments "f" plus the item id, which by
        // default is the position, so "f2" is the 我的 fragment.
        return home.getSupportFragmentManager().findFragmentByTag("f2").requireView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static int resId(android.graphics.drawable.Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** Taps the view a second after the last tap (the entries ignore a quick second tap); the page it opened, or null. */
    private Intent tap(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view(id).performClick();
        // Idling after the click lets a posted start or dialog happen before the started-activity
        // queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Gson's JsonParser.parseString is lenient, so the single-quoted snippets in the tests parse;
     * the result is appended to the named backend array.
     */
    private void add(String key, String json) {
        backend.state.getAsJsonArray(key).add(JsonParser.parseString(json));
    }

    private static void assertPage(Class<?> page, Intent opened) {
        assertEquals(page.getName(), opened.getComponent().getClassName());
    }

    private static void assertWebPage(String path, Intent opened) {
        assertPage(BaseWebViewActivity.class, opened);
        assertEquals(SystemConfig.CURRENT_URL_WEB_VIEW + path, opened.getStringExtra("url"));
    }

    /**
     * The contacts screen opens on the tab given by currentItem; -1 is the default when the extra
     * is missing and never equals 0 or 1.
     */
    private static void assertContacts(int tab, Intent opened) {
        assertPage(AddressBookActivity.class, opened);
        assertEquals(tab, opened.getIntExtra("currentItem", -1));
    }

    @Test
    public void theTabShowsTheProfileDeptCountersVisitorDotAndFreePlanOfThePurchaseSide() {
        // a request to connect, two partners in a third company, three more visitors, four more visits by 张三
        add("contacts", "{userId: '10003', friendUserId: '10001', friendTeamId: 'team-1', status: 0}");
        add("contacts", "{userId: '10001', friendUserId: '10003', friendTeamId: 'team-3', status: 1}");
        add("contacts", "{userId: '10001', friendUserId: '10004', friendTeamId: 'team-3', status: 1}");
        // For i from 5 to 8 the loop adds four visits made by 10001 and, while i < 8, three visits
        // to 10001 by 10005 to 10007.
        for (int i = 5; i < 9; i++) {
            add("visits", "{visitorId: '10001', userId: '1000" + i + "', viewed: true}");
            if (i < 8) {
                add("visits", "{visitorId: '1000" + i + "', userId: '10001', viewed: true}");
            }
        }
        // periodStatus 1 marks a credit period, which the tab stores as Ccreate = true.
        backend.team("team-1").addProperty("periodStatus", 1);
        openMineTab();

        assertEquals("张三", text(R.id.tv_name));
        assertEquals("张三", ((UserInfoBean) MMKVUtils.getData("user_info", new UserInfoBean())).getName());
        assertEquals("华东采购有限公司 / 采购经理", text(R.id.tv_dept));
        // The counters read organization, purchaser, visitor, history, company; with three
        // visitors and four visits added, 4 and 5 mean the seed gives one of each, and the two
        // team-3 partners raise companies to 2 and suppliers to 3.
        assertEquals(Arrays.asList("1", "3", "4", "5", "2"), Arrays.asList(text(R.id.tv_organization_num),
                text(R.id.tv_purchaser_num), text(R.id.tv_visitor_num), text(R.id.tv_history_num), text(R.id.tv_company_num)));
        assertEquals("公司（2）", text(R.id.tv_company_number));
        assertEquals("供应商（3）", text(R.id.tv_provider_number));
        // 李四's visit is not viewed yet
        assertEquals(View.VISIBLE, view(R.id.tv_company_red).getVisibility());
        // The unviewed visit shows the red dot with the circle drawable.
        assertEquals(R.drawable.base_shape_bg_home_circle_ff4d4f, resId(view(R.id.tv_company_red).getBackground()));
        assertEquals(true, MMKVUtils.getData("Ccreate", false));

        ImageView badge = (ImageView) view(R.id.img_verson);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(R.mipmap.app_ic_version_free, resId(badge.getDrawable()));
        assertEquals("供应商", text(R.id.tv_purchaser));
        assertEquals("版本", text(R.id.tv_module_mine_3));
        assertEquals("联系客服", text(R.id.tv_sopping));
        assertEquals(R.mipmap.app_ic_team_logo_new, resId(((TextView) view(R.id.tv_module_mine_1)).getCompoundDrawables()[1]));
        assertEquals(R.mipmap.app_ic_mine_function_settings, resId(((ImageView) view(R.id.iv_customer)).getDrawable()));
        assertEquals(View.VISIBLE, view(R.id.iv_customer).getVisibility());
        // On the purchase side these order entries and the share banner stay hidden.
        for (int id : new int[]{R.id.ll_module_order_1, R.id.ll_module_order_3, R.id.ll_module_order_4, R.id.iv_share_banner}) {
            assertEquals(View.GONE, view(id).getVisibility());
        }
    }

    @Test
    public void thePlanBadgeAndTheSettingsIconFollowTheTeamAfterARefresh() {
        openMineTab();
        // the seed team has no credit period
        assertEquals(false, MMKVUtils.getData("Ccreate", true));
        ImageView badge = (ImageView) view(R.id.img_verson);
        assertEquals(R.mipmap.app_ic_version_free, resId(badge.getDrawable()));
        // version 2 has no badge of its own and keeps the last one
        int[][] badges = {{1, R.mipmap.app_ic_version_max}, {3, R.mipmap.icon_verson_xs_jc1}, {4, R.mipmap.app_ic_version_y},
                {2, R.mipmap.app_ic_version_y}};
        // Each pair is a solutionVersion and the badge expected after refreshing with it; version
        // 2 is checked right after 4, so it must keep 4's icon.
        for (int[] b : badges) {
            refreshTeam(b[0]);
            assertEquals(View.VISIBLE, badge.getVisibility());
            assertEquals(b[1], resId(badge.getDrawable()));
        }
        // Removing GN_PZ from the team's buttons together with version -1 hides both the plan
        // badge and the function-settings icon.
        backend.team("team-1").getAsJsonArray("buttonSet").remove(new JsonPrimitive("GN_PZ"));
        refreshTeam(-1);
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(View.GONE, view(R.id.iv_customer).getVisibility());
    }

    /** The team's plan changes (as after a purchase), the app reloads the team, the user comes back to the tab. */
    private void refreshTeam(int solutionVersion) {
        backend.team("team-1").addProperty("solutionVersion", solutionVersion);
        // REFRESH_HOME_DATA makes the app reload the team, and going to tab 0 and back to tab 2
        // makes 我的 show the reloaded data.
        EventBus.getDefault().post(new EventBusMode<>("REFRESH_HOME_DATA"));
        waitForRequests();
        tapTab(0);
        tapTab(2);
    }

    @Test
    public void entriesOfThePurchaseSideWhileThePlanIsNotPaid() {
        openMineTab();
        // The settings page opens with no extras.
        Intent settings = tap(R.id.iv_setting);
        assertPage(MineSettingsActivity.class, settings);
        assertNull(settings.getExtras());
        assertPage(MineInfoActivity.class, tap(R.id.cl_info));
        // the contacts and the team wait for a paid plan: a dialog offers the plans instead
        for (int id : new int[]{R.id.ll_module_order_2, R.id.ll_module_order_5, R.id.cl_company, R.id.cl_provider}) {
            // Each of these entries opens no page while the plan is unpaid, and the dialog's
            // negative button only dismisses it.
            assertNull(tap(id));
            AlertDialog dialog = versionDialog();
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            assertFalse(dialog.isShowing());
        }
        assertNull(tap(R.id.tv_module_mine_1));
        AlertDialog dialog = versionDialog();
        // On the team entry the positive button dismisses the dialog and starts the plan page.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertPage(VersionSchemeNewActivity.class, shadowOf(home).getNextStartedActivity());

        assertWebPage("pages/company_info/companyCertification/index", tap(R.id.tv_module_mine_2));
        assertPage(VersionSchemeNewActivity.class, tap(R.id.tv_module_mine_3));
        assertWebPage("pages/about_my/helpCenter/index", tap(R.id.tv_module_mine_4));
        assertPage(VersionFunctionSettingsActivity.class, tap(R.id.iv_customer));
        // On the purchase side customer service opens a bottom sheet instead of a page.
        assertNull(tap(R.id.cons_shopping));
        assertTheSheetDialsCustomerService();
        assertWebPage("pages/about_my/share/index", tap(R.id.iv_banner1));
    }

    private static AlertDialog versionDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("当前版本暂不支持该功能，请升级版本后使用", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    /** The bottom sheet lists the service number; tapping it fills in the dialer. */
    private void assertTheSheetDialsCustomerService() {
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's content view holds one container whose children are the listed numbers.
        ViewGroup items = (ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, items.getChildCount());
        assertEquals("400-000-0000", ((TextView) items.getChildAt(0)).getText().toString());
        items.getChildAt(0).performClick();
        assertFalse(sheet.isShowing());
        Intent dial = shadowOf(home).getNextStartedActivity();
        // Tapping the number dismisses the sheet and starts the dialer with a tel: URI, which
        // fills in the number without calling.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void aPaidPlanOpensTheContactsTabsAndTheTeamPage() {
        // only a test marks the plan paid
        backend.team("team-1").addProperty("solutionVersionStatus", 1);
        // With a paid plan the entries open the contacts screen on tab 0 or 1, and the team entry
        // opens the team-management web page.
        openMineTab();
        assertContacts(0, tap(R.id.ll_module_order_2));
        assertContacts(1, tap(R.id.ll_module_order_5));
        assertContacts(1, tap(R.id.cl_company));
        assertContacts(0, tap(R.id.cl_provider));
        assertWebPage("pages/company_info/teamManagement/index", tap(R.id.tv_module_mine_1));
    }

    @Test
    public void theSalesSideShowsItsSkinAndEntries() {
        // 李四 of 江南供应有限公司, on the sales side
        MMKVUtils.putData("user_token", "token-10002");
        // The stored token, user id and business type "1" switch the session to 10002, and the tab
        // then sets app type 2.
        MMKVUtils.putData("user_id", "10002");
        MMKVUtils.putData("business_type", "1");
        openMineTab();
        assertEquals(2, PushConstant.COMPANY_APP_TYPE);
        assertEquals("李四", text(R.id.tv_name));
        assertEquals("江南供应有限公司 / 销售经理", text(R.id.tv_dept));
        assertEquals("客户", text(R.id.tv_purchaser));
        assertEquals("客户（1）", text(R.id.tv_provider_number));
        assertEquals("智采商城", text(R.id.tv_sopping));
        assertEquals(R.mipmap.app_ic_team_logo_new_market, resId(((TextView) view(R.id.tv_module_mine_1)).getCompoundDrawables()[1]));
        assertEquals(R.mipmap.app_ic_kefu, resId(((ImageView) view(R.id.iv_customer)).getDrawable()));
        // 张三's visit was viewed; the plan badge and entry, the mall flag and the invite banner stay hidden
        for (int id : new int[]{R.id.tv_company_red, R.id.img_verson, R.id.tv_module_mine_3, R.id.img_mall_verson, R.id.iv_share_banner}) {
            assertEquals(View.GONE, view(id).getVisibility());
        }

        // On the sales side two entries open MyCompanyActivity instead of the contacts, and the
        // mall and invite pages use sales paths.
        assertContacts(1, tap(R.id.ll_module_order_2));
        assertPage(MyCompanyActivity.class, tap(R.id.ll_module_order_5));
        assertPage(MyCompanyActivity.class, tap(R.id.cl_company));
        assertContacts(1, tap(R.id.cl_provider));
        assertWebPage("pages/company_info/teamManagement/index", tap(R.id.tv_module_mine_1));
        assertWebPage("pages/about_my/zhicai_index", tap(R.id.cons_shopping));
        assertWebPage("pages/about_my/share/share", tap(R.id.iv_banner1));
        // iv_customer opens the customer-service sheet here rather than a page.
        assertNull(tap(R.id.iv_customer));
        assertTheSheetDialsCustomerService();
    }

    @Test
    public void aCompanyOfNeitherSideOpensTheMembershipPage() {
        // With the business type blanked the app type is 0, and the plan entry becomes 会员 and
        // opens the membership page.
        MMKVUtils.putData("business_type", "");
        openMineTab();
        assertEquals(0, PushConstant.COMPANY_APP_TYPE);
        assertEquals("会员", text(R.id.tv_module_mine_3));
        assertPage(MarketVipActivity.class, tap(R.id.tv_module_mine_3));
    }

    @Test
    public void pullingReloadsTheCountsAndAFailedLoadShowsNoCompaniesOrPartners() {
        openMineTab();
        assertEquals("供应商（1）", text(R.id.tv_provider_number));
        // A third partner in team-3 raises the supplier label from 1 to 2, along with the
        // purchaser counter and the company count.
        add("contacts", "{userId: '10001', friendUserId: '10003', friendTeamId: 'team-3', status: 1}");
        pull();
        assertEquals("2", text(R.id.tv_purchaser_num));
        assertEquals("公司（2）", text(R.id.tv_company_number));
        assertEquals("供应商（2）", text(R.id.tv_provider_number));

        // the counts fail to load: the labels fall back to 0, the counters keep the last counts
        backend.state.remove("contacts");
        // Removing the whole contacts array is what makes the backend fail the count requests.
        pull();
        assertEquals("公司（0）", text(R.id.tv_company_number));
        assertEquals("供应商（0）", text(R.id.tv_provider_number));
        assertEquals("2", text(R.id.tv_purchaser_num));
    }

    /**
     * autoRefresh starts the refresh animation; two seconds of looper time let it reach the load,
     * the requests are awaited, and the layout must have stopped refreshing.
     */
    private void pull() {
        SmartRefreshLayout refresh = (SmartRefreshLayout) view(R.id.refresh_layout);
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitForRequests();
        assertFalse(refresh.isRefreshing());
    }
}
