/*
 * Checks the home page's other entries: the search box and its clear button, the badges, the logo
 * drawer, pull gestures and the report pages. Purchase and sales teams differ here. Sales search
 * opens an H5 customer page with a trimmed keyWord, and the sales page uses red styling. Badges
 * follow backend message state, refetched when EventBus events are posted. Direct calls to the
 * fragment's request*Success callbacks test the view rules with a chosen value.
 */
package com.brarerix.android_procurement.home.fragment.home_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.model.result.EconomizeReportVO;
import com.brarerix.android_procurement.home.search.HomeSearchActivity;
import com.brarerix.api_base.model.EventBusMode;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Search, logo, badges, pulls and the report pages of the home page. */
public class HomePageEntriesTest extends HomePageTest {

    private void search(String text) {
        EditText et = view(R.id.et_search);
        et.setText(text);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Idling the main looper lets the search action's posted work run, so any started activity
        // is queued before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePurchaseSearchOpensTheSearchPageAndTheClearButtonEmptiesTheBox() {
        launch();
        EditText et = view(R.id.et_search);
        View clear = view(R.id.layout_clear);
        // An empty search must start nothing.
        search("");
        assertNull(shadowOf(home).getNextStartedActivity());
        // Surrounding spaces are trimmed ("  钢材 " becomes "钢材"), the box is emptied after the
        // search, and the clear button hides again.
        search("  钢材 ");
        assertEquals("钢材", started(home, HomeSearchActivity.class).getStringExtra("searchKey"));
        assertEquals("", et.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        // Typing into the box alone makes the clear button visible; no focus or search is needed.
        et.setText("办公");
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", et.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void theSalesSearchOpensTheCustomerPageInRedStyle() {
        onSalesTeam();
        launch();
        search("华东 ");
        startedWeb(home, "pages_market/pages/customerManagement/market_customerManagement", "keyWord=华东");
        TextView agentNum = view(R.id.tv_agent_num);
        assertEquals(Color.RED, agentNum.getCurrentTextColor());
        assertEquals("1", agentNum.getText().toString());
        // On the sales side, the top background must be created from the red mipmap.
        assertEquals(R.mipmap.app_ic_home_top_red, shadowOf(view(R.id.iv_top).getBackground()).getCreatedFromResId());
    }

    @Test
    public void theBadgesFollowTheUnreadTasksMessagesAndTeams() {
        launch();
        TextView agentNum = view(R.id.tv_agent_num);
        assertEquals(View.VISIBLE, agentNum.getVisibility());
        // Two unread tasks at start give "2". The next steps finish msg-4 for "1", then all
        // messages, which hides the badge.
        assertEquals("2", agentNum.getText().toString());
        assertEquals(Color.WHITE, agentNum.getCurrentTextColor());
        assertEquals(View.VISIBLE, view(R.id.tv_company_red).getVisibility());
        // the tasks are removed elsewhere
        backend.message("msg-4").addProperty("status", 2);
        // The event makes the page refetch the count; waitForRequests lets the answer land before
        // the text is read.
        EventBus.getDefault().post(new EventBusMode<>("AGENT_UN_READ_MESSAGE"));
        waitForRequests();
        assertEquals("1", agentNum.getText().toString());
        backend.state.getAsJsonArray("messages").forEach(m -> m.getAsJsonObject().addProperty("status", 2));
        EventBus.getDefault().post(new EventBusMode<>("WAIT_MESSAGE_UN_READ_NUM"));
        waitForRequests();
        assertEquals(View.GONE, agentNum.getVisibility());

        TextView messageNum = view(R.id.tv_message_num);
        // Calls the success callback directly: 5 shows "5", and 0 hides the badge instead of
        // showing "0".
        page.requestMessageNumSuccess(5);
        assertEquals(View.VISIBLE, messageNum.getVisibility());
        assertEquals("5", messageNum.getText().toString());
        page.requestMessageNumSuccess(0);
        assertEquals(View.GONE, messageNum.getVisibility());
    }

    @Test
    public void theLogoOpensTheDrawer() {
        launch();
        view(R.id.iv_company_logo).performClick();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The drawer opens by animation. Fifty idles of 20 ms, each followed by computeScroll,
        // drive one second of it to the end before isDrawerOpen is checked.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** A finger pull on the page by dy pixels. */
    private void pull(float dy) {
        View layout = view(R.id.refresh_layout);
        // DOWN at the centre, four MOVEs 10 ms apart, then UP at t+50 at y+dy. With dy 600 the
        // finger passes y+150, +300, +450 and +600.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
        waitForRequests();
    }

    @Test
    public void pullingDownReloadsTheTeamAndPullingUpOpensTheStatistics() {
        launch();
        // The module is added after launch, so only the reload from the downward pull can bring
        // 采购预算 into the first group.
        module("m-purchase", "p-new", "采购预算", "pages/budget", -160);
        pull(600);
        assertEquals("供应商管理: 供应商 采购预算", grid().get(0));
        NestedScrollView scroll = view(R.id.scrollview);
        // Scrolling to the bottom first makes the upward pull count as pulling past the end, which
        // is expected to open statistics.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        pull(-600);
        startedWeb(home, "pages_purchase/pages/dataStatistics/index");
    }

    @Test
    public void theReportPagesGetTheChosenPeriod() {
        // A stored choice of 2026 and MARCH for team-1; the report pages are then expected to
        // carry timeEnum=MARCH and year=2026.
        history("team-1", "2026", "MARCH");
        launch();
        // the banner and capital report stay hidden; their pages are still wired
        assertEquals(View.GONE, view(R.id.iv_banner).getVisibility());
        assertEquals(View.GONE, view(R.id.iv_capital_report).getVisibility());
        view(R.id.iv_banner).performClick();
        startedWeb(home, "pages/about_my/laXin/index");
        view(R.id.iv_capital_report).performClick();
        startedWeb(home, "pages_purchase/pages/home/dataReport/index", "timeEnum=MARCH", "year=2026");

        // Here the URL carries one params value: Base64 of URL-encoded JSON. It is cut after
        // "?params=", which is 8 characters, then decoded in reverse order.
        page.requestEconomizeReportSuccess(new EconomizeReportVO.DataBean());
        String url = started(home, com.brarerix.api_base.base.web_view.BaseWebViewActivity.class).getStringExtra("url");
        String params = url.substring(url.indexOf("?params=") + 8);
        String json = URLDecoder.decode(new String(Base64.decode(params, Base64.NO_WRAP), StandardCharsets.UTF_8),
                StandardCharsets.UTF_8);
        String one = "{\"data\":{},\"companyName\":\"华东采购有限公司\",\"pageKey\":\"purchaserHome\",\"isHideOperate\":false,"
                + "\"timeEnum\":\"03\",\"year\":\"2026\"}";
        // The expected JSON is an array of three identical objects, with the month sent as "03"
        // rather than MARCH.
        assertEquals("[" + one + "," + one + "," + one + "]", json);
    }
}
