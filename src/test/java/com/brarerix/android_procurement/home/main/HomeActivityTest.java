/*
 * Tests the main screen. It has three bottom tabs over a ViewPager2 and a drawer that lists the
 * user's teams and business sides. On launch the current team is loaded and its ids, names,
 * version and IM credentials are stored in MMKV; if there is no team, or the team request fails,
 * the user is cleared and the guide web page opens. Other tests cover the tab colours and icons
 * for each side, switching team or side from the drawer (which updates the backend, MMKV and every
 * tab), the create-company link, exiting with two back presses (which disconnects the IM) and
 * hiding the keyboard on an outside touch. Each launch is torn down in close().
 */
package com.brarerix.android_procurement.home.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.fragment.home_page.HomePageNewFragment;
import com.brarerix.android_procurement.home.fragment.message.ImMessageFragment;
import com.brarerix.android_procurement.home.fragment.mine.MineFragment;
import com.brarerix.api_base.BackendTest;
import com.brarerix.api_base.base.web_view.BaseWebViewActivity;
import com.brarerix.api_base.common.PushConstant;
import com.brarerix.api_base.model.EventBusMode;
import com.brarerix.api_base.network.SystemConfig;
import com.brarerix.api_base.utils.MMKVUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonNull;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class HomeActivityTest extends BackendTest {

    /**
     * The controller is kept so close() can end the activity's lifecycle after a test; it stays
     * null when a test never launches.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void signInAsSeedUser() {
        PushConstant.COMPANY_APP_TYPE = 0;
        signIn();
    }

    @After
    public void close() {
        if (controller != null) {
            // This finishes the lifecycle that setup() started, so the activity is destroyed
            // before the next test.
            controller.pause().stop().destroy();
        }
        // COMPANY_APP_TYPE is static and the sales-side test sets it to 2, so it is reset here for
        // later tests.
        PushConstant.COMPANY_APP_TYPE = 0;
    }

    private void launch() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        waitForRequests();
    }

    /** The ViewPager2 page at this position (FragmentStateAdapter tags its fragments "f" + position). */
    private Fragment fragment(int position) {
        // The result is null for a page whose fragment has not been created yet.
        return home.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    /** Lets the drawer slide to its end: Robolectric draws no frames, so its scroll is stepped here. */
    private void settleDrawer() {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Fifty 20 ms steps advance the clock by one second, and computeScroll after each step
        // moves the drawer's scroller forward.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        // Waiting afterwards lets any requests the drawer triggered finish.
        waitForRequests();
    }

    @Test
    public void openShowsThreeTabsAndStoresTheCurrentTeam() {
        launch();
        CommonTabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("首页", tabs.getTitleView(0).getText().toString());
        assertEquals("消息", tabs.getTitleView(1).getText().toString());
        assertEquals("我的", tabs.getTitleView(2).getText().toString());
        ViewPager2 pager = home.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getItemCount());
        assertTrue(fragment(0) instanceof HomePageNewFragment);
        assertTrue(fragment(1) instanceof ImMessageFragment);
        assertTrue(fragment(2) instanceof MineFragment);

        // The MMKV defaults passed here (an empty string, -1 or true) differ from the expected
        // values, so each assert proves the value was written on launch.
        assertEquals("team-1", MMKVUtils.getData("team_id", ""));
        assertEquals("company-1", MMKVUtils.getData("company_id", ""));
        assertEquals("华东采购有限公司", MMKVUtils.getData("team_name", ""));
        assertEquals(0, MMKVUtils.getData("solution_version", -1));
        assertEquals(0, MMKVUtils.getData("standard_status", -1));
        assertEquals("solution-free", MMKVUtils.getData("solution_id", ""));
        assertEquals("rong-token-10001", MMKVUtils.getData("rong_token", ""));
        assertEquals("team-1_10001", MMKVUtils.getData("rong_id", ""));
        assertEquals(0, MMKVUtils.getData("version_type", -1));
        assertEquals(false, MMKVUtils.getData("isOpenCreditPeriod", true));
        assertEquals("华东采购有限公司 / 采购经理",
                ((TextView) home.findViewById(R.id.tv_dept)).getText().toString());
    }

    @Test
    public void withoutCurrentTeamTheGuidePageOpensAndTheUserIsCleared() {
        // With currentTeamId null, the user has no current team.
        backend.user("10001").add("currentTeamId", JsonNull.INSTANCE);
        launch();
        assertGuidePage();
    }

    @Test
    public void aFailedTeamRequestAlsoOpensTheGuidePage() {
        // the current team is gone from the backend: queryInfo answers with an error code
        backend.state.getAsJsonArray("teams").remove(backend.team("team-1"));
        launch();
        assertGuidePage();
    }

    private void assertGuidePage() {
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SystemConfig.CURRENT_URL_WEB_VIEW + "pages/home/guide_home", next.getStringExtra("url"));
        // NEW_TASK together with CLEAR_TASK means the guide page replaces the whole task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // The stored token and user id are cleared to empty strings.
        assertEquals("", MMKVUtils.getData("user_token", ""));
        assertEquals("", MMKVUtils.getData("user_id", ""));
    }

    @Test
    public void bottomTabsSwitchPagesInThePurchaseSkin() {
        launch();
        CommonTabLayout tabs = home.findViewById(R.id.tab_layout);
        // Blue is the purchase-side colour for a selected tab.
        int blue = home.getColor(R.color.purchaColor166BFF);
        assertEquals(blue, tabs.getTitleView(0).getCurrentTextColor());
        assertEquals(R.mipmap.app_ic_bar_home_select, iconOf(tabs, 0));
        assertEquals(R.mipmap.app_ic_bar_message_default, iconOf(tabs, 1));
        ViewPager2 pager = home.findViewById(R.id.view_pager);
        tapTab(tabs, 2);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(blue, tabs.getTitleView(2).getCurrentTextColor());
        tapTab(tabs, 1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.mipmap.app_ic_bar_message_select, iconOf(tabs, 1));
    }

    private static void tapTab(CommonTabLayout tabs, int position) {
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int iconOf(CommonTabLayout tabs, int position) {
        // The icon is identified by the resource id its drawable was created from.
        return shadowOf(tabs.getIconView(position).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void drawerListsTeamsWithUnreadAndTappingOneSwitchesTeam() {
        backend.message("msg-7").addProperty("type1", "PURCHASE");
        launch();
        // The drawer is opened through an EventBus event rather than a direct call on the drawer.
        EventBus.getDefault().post(new EventBusMode<>("OPEN_DRAWER_LAYOUT"));
        settleDrawer();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        RecyclerView rv = home.findViewById(R.id.rv_company);
        // team-1: 4 unread purchase messages + 2 unread IM messages; team-2: 1 unread purchase message
        assertEquals("华东采购有限公司 6", row(rv, 0));
        assertEquals("江南供应有限公司 1", row(rv, 1));

        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitForRequests();
        settleDrawer();
        // The switch is saved both in the backend user's currentTeamId and in MMKV.
        assertEquals("team-2", backend.user("10001").get("currentTeamId").getAsString());
        assertEquals("team-2", MMKVUtils.getData("team_id", ""));
        assertEquals("company-2", MMKVUtils.getData("company_id", ""));
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // the IM reconnected and listens again, once
        Events recorder = new Events();
        EventBus.getDefault().register(recorder);
        try {
            RongIMClient.getInstance().deliver(new Message(Conversation.ConversationType.GROUP, "room-2", "team-2_10002",
                    Message.MessageDirection.RECEIVE, "RC:TxtMsg", new TextMessage("到货了"), System.currentTimeMillis()));
            waitForRequests();
        } finally {
            // Unregistering in finally keeps the recorder off the default bus for later tests,
            // even if delivery throws.
            EventBus.getDefault().unregister(recorder);
        }
        // Exactly one MESSAGE event is recorded for the one delivered message.
        assertEquals(1, recorder.of("MESSAGE").size());
    }

    /** "name count" of a row of the company list; the count only when its badge shows. */
    private static String row(RecyclerView rv, int position) {
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        TextView msg = row.findViewById(R.id.tv_msg);
        return ((TextView) row.findViewById(R.id.tv_name)).getText()
                + (msg.getVisibility() == View.VISIBLE ? " " + msg.getText() : "");
    }

    @Test
    public void switchingToTheSalesSideStoresItAndRefreshesEveryTab() {
        // team-1 runs both sides and has a sales-side system message
        backend.team("team-1").addProperty("businessType", 2);
        backend.team("team-1").getAsJsonArray("buttonSet").add("XS");
        backend.message("msg-7").addProperty("teamId", "team-1");
        launch();
        // The views are captured before the switch, so the later asserts show the same fragments
        // refreshed in place.
        TextView search = fragment(0).requireView().findViewById(R.id.et_search);
        TextView systemMessage = fragment(1).requireView().findViewById(R.id.tv_system_content);
        TextView partners = fragment(2).requireView().findViewById(R.id.tv_purchaser);
        assertEquals("搜索商品", search.getHint().toString());
        assertEquals("供应商", partners.getText().toString());

        EventBus.getDefault().post(new EventBusMode<>("OPEN_DRAWER_LAYOUT"));
        settleDrawer();
        RecyclerView types = home.findViewById(R.id.rv_type);
        // The drawer offers two sides, and position 1 is 销售端.
        assertEquals(2, types.getAdapter().getItemCount());
        assertEquals("销售端", ((TextView) types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name)).getText());
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitForRequests();
        settleDrawer();

        // The side is held in the static field and in MMKV as 2, while business_type is stored as
        // the string "1".
        assertEquals(2, PushConstant.COMPANY_APP_TYPE);
        assertEquals(2, MMKVUtils.getData("COMPANY_APP_TYPE", 0));
        assertEquals("1", MMKVUtils.getData("business_type", ""));
        assertEquals("搜索客户", search.getHint().toString());
        assertEquals("开通会员即可在商城展示商品", systemMessage.getText().toString());
        assertEquals("客户", partners.getText().toString());
        CommonTabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals(home.getColor(R.color.macketColorEC2E2E), tabs.getTitleView(0).getCurrentTextColor());
        assertEquals(R.mipmap.app_ic_bar_home_default_macket, iconOf(tabs, 0));
    }

    @Test
    public void addCompanyOpensTheCreateCompanyPage() {
        launch();
        EventBus.getDefault().post(new EventBusMode<>("OPEN_DRAWER_LAYOUT"));
        settleDrawer();
        ((ViewGroup) home.findViewById(R.id.btn_add_company)).getChildAt(0).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SystemConfig.CURRENT_URL_WEB_VIEW + "pages/company_info/createCompany/index", next.getStringExtra("url"));
    }

    @Test
    public void anOpenCreditPeriodIsStored() {
        backend.team("team-1").addProperty("periodStatus", 1);
        launch();
        // periodStatus 1 is stored as true; the default false proves it was written.
        assertEquals(true, MMKVUtils.getData("isOpenCreditPeriod", false));
    }

    @Test
    public void backTwiceExitsAndDisconnectsTheIm() {
        launch();
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED,
                RongIMClient.getInstance().getCurrentConnectionStatus());
        // The first back press only shows a toast; the second finishes the activity and
        // disconnects the IM.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.UNCONNECTED,
                RongIMClient.getInstance().getCurrentConnectionStatus());
    }

    @Test
    public void aTouchOutsideTheFocusedFieldHidesTheKeyboard() {
        launch();
        EditText search = fragment(0).requireView().findViewById(R.id.et_search);
        assertTrue(search.requestFocus());
        // Robolectric's getCurrentFocus reads what this sets, not the focus itself
        shadowOf(home).setCurrentFocus(search);
        InputMethodManager imm = home.getSystemService(InputMethodManager.class);
        imm.showSoftInput(search, 0);
        // getLocationInWindow gives window coordinates, the same coordinates the touch events
        // passed to the activity use.
        int[] at = new int[2];
        search.getLocationInWindow(at);
        // A touch at the field's centre keeps the keyboard shown.
        home.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                at[0] + search.getWidth() / 2f, at[1] + search.getHeight() / 2f, 0));
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // A touch 100 px below the field's bottom edge is outside the focused field, so the
        // keyboard is hidden.
        home.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                at[0] + search.getWidth() / 2f, at[1] + search.getHeight() + 100, 0));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
