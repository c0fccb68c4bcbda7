/*
 * Drives the to-do list screen under Robolectric against the shared fake backend from
 * HomePageTest. Each test seeds tasks with task(...), opens the screen with open(), then reads
 * rows through row() and titles() and pages with loadMore(). Both row() and loadMore() advance the
 * main looper before reading, so rows are laid out and loads have finished before the next
 * assertion. The tests cover paging and keyword search, asking again for a failed page, where
 * quality and other tasks lead when tapped, and the expandable content of receipt rows.
 */
package com.brarerix.android_procurement.home.fragment.home_page.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.fragment.home_page.HomePageTest;
import com.brarerix.api_base.base.web_view.BaseWebViewActivity;
import com.brarerix.api_base.common.PushConstant;
import com.brarerix.api_base.network.SystemConfig;
import com.google.gson.JsonNull;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The to-do list the home page's to-do entry opens. */
public class AgentListActivityTest extends HomePageTest {

    /**
     * Set by open(), and every helper reads its views, so open() must run first in each test.
     */
    private AgentListActivity agents;

    private void open() {
        // The app type is a static shared across tests, so it is set before the activity is built
        // instead of being left over from an earlier test.
        PushConstant.COMPANY_APP_TYPE = 1;
        agents = Robolectric.buildActivity(AgentListActivity.class).setup().get();
        waitForRequests();
    }

    /**
     * Reads every adapter position through row(), so rows off screen are scrolled into view and
     * bound before their title is read.
     */
    private List<String> titles() {
        RecyclerView rv = agents.findViewById(R.id.rv_message);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return out;
    }

    private View row(int position) {
        RecyclerView rv = agents.findViewById(R.id.rv_message);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
        // list is scrolled there and the looper idled to run the layout first.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns whether the refresh layout started a load; once no page is left it returns false, as
     * the third call in the first test expects.
     */
    private boolean loadMore() {
        SmartRefreshLayout refresh = agents.findViewById(R.id.refresh_layout);
        boolean started = refresh.autoLoadMore();
        // Forty steps of 25 ms move the looper clock one second, so the load-more animation and
        // its callback run before the requests are awaited.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        waitForRequests();
        return started;
    }

    private String title() {
        return ((TextView) agents.findViewById(R.id.tv_title1)).getText().toString();
    }

    @Test
    public void theListPagesThroughTheTasksAndFiltersByKeyword() {
        for (int i = 10; i < 20; i++) task("msg-" + i, "PURCHASE", "PURCHASE_ORDER_APPROVE", "m-p-order");
        // A null title with a name set on msg-12 exercises the fallback to the name.
        backend.message("msg-12").add("title", JsonNull.INSTANCE);
        backend.message("msg-12").addProperty("name", "名称12");
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            open();
            // Ten tasks are added above but the header counts 12, so two come from the shared
            // seed, and the first page holds ten rows.
            assertEquals("待办(12)", title());
            assertEquals(10, titles().size());
            // Opening the list posts the unread-count event exactly once.
            assertEquals(1, events.of("WAIT_MESSAGE_UN_READ_NUM").size());
            // a blank title shows the name
            assertTrue(titles().contains("名称12"));
            // The second page brings the last two rows (10 + 2 = 12), and with nothing left a
            // further load does not start.
            assertTrue(loadMore());
            assertEquals(12, titles().size());
            assertFalse(loadMore());

            ((EditText) ((ViewGroup) agents.findViewById(R.id.et_search)).findViewById(R.id.et_content)).setText("合同");
            // The search box is a compound view with its text field inside; typing alone runs the
            // search, and the header then follows the filtered total of one.
            waitForRequests();
            assertEquals(List.of("合同待审批"), titles());
            assertEquals("待办(1)", title());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void aFailedPageIsAskedForAgain() {
        for (int i = 10; i < 30; i++) task("msg-" + i, "PURCHASE", "PURCHASE_ORDER_APPROVE", "m-p-order");
        open();
        assertEquals("待办(22)", title());
        // Clearing the user's team makes the next page request fail, so the list keeps its first
        // ten rows.
        backend.user("10001").add("currentTeamId", JsonNull.INSTANCE);
        loadMore();
        assertEquals(10, titles().size());
        // With the team restored the same load is tried again, the list grows to twenty of the 22
        // tasks, and the last row shows which page was appended.
        backend.user("10001").addProperty("currentTeamId", "team-1");
        loadMore();
        assertEquals(20, titles().size());
        assertEquals("待办msg-28", titles().get(19));
    }

    @Test
    public void qualityTasksOpenTheirPageAndAHandledOneClosesTheList() {
        // Marks every seeded message as not a task so the list shows only the three added below,
        // in rows 0 to 2.
        backend.state.getAsJsonArray("messages").forEach(m -> m.getAsJsonObject().addProperty("task", false));
        task("msg-20", "PURCHASE", "QUALITY_INSPECTOR_WAIT", "").addProperty("relId", "q-2");
        task("msg-21", "PURCHASE", "QUALITY_INSPECTION_APPROVE_FAIL", "").addProperty("relId", "q-1");
        task("msg-22", "PURCHASE", "PURCHASE_ORDER_APPROVE", "").addProperty("relId", "order-9");
        open();
        // other tasks go through the message router
        row(2).findViewById(R.id.cl_content).performClick();
        // Tapping the order-approval row checks the web page and every listed query parameter it
        // is opened with.
        startedWeb(agents, "pages_purchase/pages/purchase_order/purchase_detail", "orderId=order-9", "message=true",
                "isApprove=true", "status=APPROVING");
        row(1).findViewById(R.id.cl_content).performClick();
        Intent page = started(agents, BaseWebViewActivity.class);
        String url = page.getStringExtra("url");
        // The two query parameters may come in either order, so both URLs are accepted.
        assertTrue(url, url.equals(SystemConfig.CURRENT_URL_WEB_VIEW + "pages_purchase/pages/quality_management/detail?id=q-1&type=0")
                || url.equals(SystemConfig.CURRENT_URL_WEB_VIEW + "pages_purchase/pages/quality_management/detail?type=0&id=q-1"));
        // The handle button of an inspector-wait task opens the edit page instead of the detail
        // page.
        row(0).findViewById(R.id.tv_handle).performClick();
        page = started(agents, BaseWebViewActivity.class);
        assertEquals(SystemConfig.CURRENT_URL_WEB_VIEW + "pages_purchase/pages/quality_management/edit?id=q-2",
                page.getStringExtra("url"));
        assertFalse(agents.isFinishing());
        // An OK result from the edit page finishes the list.
        shadowOf(agents).receiveResult(page, Activity.RESULT_OK, null);
        assertTrue(agents.isFinishing());
    }

    @Test
    public void longReceiptContentOpensAndClosesAndBackLeaves() {
        task("msg-20", "PURCHASE", "PURCHASE_RECEIVE_GOODS", "").addProperty("content", "订单PO-0003的货物已送达，请尽快确认收货并验收");
        task("msg-21", "PURCHASE", "PURCHASE_WAIT_NEED_PAY", "").addProperty("content", "请付款");
        open();
        View row = row(1);
        TextView content = row.findViewById(R.id.tv_content);
        // Row 1 holds the long receipt text: collapsed to one line with an open toggle, then ten
        // lines with a close toggle, then back to one line.
        assertEquals(1, content.getMaxLines());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_open).getVisibility());
        row.findViewById(R.id.tv_open).performClick();
        assertEquals(10, content.getMaxLines());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_close).getVisibility());
        row.findViewById(R.id.tv_close).performClick();
        assertEquals(1, content.getMaxLines());
        assertEquals(View.GONE, row.findViewById(R.id.tv_close).getVisibility());
        // short content has no toggle; other types show the time instead
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.cons_content).getVisibility());
        // Row 2's content is short, so its content block shows without the toggle.
        assertEquals(View.GONE, row(2).findViewById(R.id.tv_open).getVisibility());
        // Row 0 is of a type that shows its time and hides the content block.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.tv_time).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.cons_content).getVisibility());

        // The return button finishes the screen.
        agents.findViewById(R.id.cl_rtn).performClick();
        assertTrue(agents.isFinishing());
    }
}
