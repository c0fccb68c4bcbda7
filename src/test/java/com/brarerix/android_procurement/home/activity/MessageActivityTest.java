/*
 * Drives MessageActivity for the purchase side against the backend that BackendTest provides. Each
 * test first changes backend.state to set up its case, then opens the screen with a message type
 * and asserts on row titles, the title's unread count, posted EventBus events and the backend
 * records. Setup signs in, sets the shared static app type to 1 and registers an event listener,
 * and close undoes all three. Every test must therefore call open, because close destroys the
 * controller that open sets.
 */
package com.brarerix.android_procurement.home.activity;

import static com.brarerix.android_procurement.home.activity.MessageScreens.menus;
import static com.brarerix.android_procurement.home.activity.MessageScreens.row;
import static com.brarerix.android_procurement.home.activity.MessageScreens.rows;
import static com.brarerix.android_procurement.home.activity.MessageScreens.tapMenu;
import static com.brarerix.android_procurement.home.activity.MessageScreens.type;
import static com.brarerix.android_procurement.search.Lists.canLoadMore;
import static com.brarerix.android_procurement.search.Lists.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home_menu.more.market_vip.MarketVipActivity;
import com.brarerix.android_procurement.home_menu.more.version_scheme.VersionSchemeNewActivity;
import com.brarerix.api_base.BackendTest;
import com.brarerix.api_base.base.web_view.BaseWebViewActivity;
import com.brarerix.api_base.common.PushConstant;
import com.brarerix.api_base.model.EventBusMode;
import com.brarerix.api_base.network.SystemConfig;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The message centre (MessageActivity) opened from the message tab's 系统通知 / 沟通消息 entries.
 */
@Config(qualifiers = "h2000dp")
public class MessageActivityTest extends BackendTest {

    /**
     * Receives EventBus posts while it is registered, from setup to teardown. Tests read the
     * latest post for a given key through last.
     */
    private final Events events = new Events();
    private ActivityController<MessageActivity> controller;
    private MessageActivity screen;

    @Before
    public void purchaseSide() {
        signIn();
        // COMPANY_APP_TYPE is a static shared with other tests, which is why close puts it back to
        // 0.
        PushConstant.COMPANY_APP_TYPE = 1;
        EventBus.getDefault().register(events);
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(events);
        // Destroys whichever controller open built most recently. A test that reopens the screen
        // must destroy the earlier controller itself.
        controller.pause().stop().destroy();
        PushConstant.COMPANY_APP_TYPE = 0;
    }

    private void open(int messageType) {
        // The messageType extra chooses the list. As the first test shows, 0 gives system notices
        // and 1 gives chat messages.
        controller = Robolectric.buildActivity(MessageActivity.class, new Intent().putExtra("messageType", messageType)).setup();
        screen = controller.get();
        // Lets the list and unread-count requests started during setup finish before any row or
        // title is read.
        waitForRequests();
    }

    private RecyclerView list() {
        return screen.findViewById(R.id.rv_message);
    }

    private List<String> titles() {
        return rows(list(), R.id.tv_title);
    }

    private String title() {
        return ((TextView) screen.findViewById(R.id.tv_title1)).getText().toString();
    }

    private SmartRefreshLayout refresh() {
        return screen.findViewById(R.id.refresh_layout);
    }

    /** A system notice of team-1 (purchase side), read, older than the seed's. */
    private JsonObject addNotice(String id, String name, String type2, int status) {
        // Copies msg-2 so the new notice keeps that seed message's other fields, then overwrites
        // the identifying ones. The day of senderTime comes from the id's last two characters, so
        // msg-x10 is sent on 2026-11-10 at 08:00:00. Ids must end in two digits for this to make a
        // valid date.
        JsonObject m = backend.message("msg-2").deepCopy();
        m.addProperty("id", id);
        m.addProperty("name", name);
        m.addProperty("content", name);
        m.addProperty("title", name);
        m.addProperty("type2", type2);
        m.addProperty("relId", id + "-rel");
        m.addProperty("status", status);
        m.addProperty("senderTime", "2026-11-" + id.substring(id.length() - 2) + " 08:00:00");
        backend.state.getAsJsonArray("messages").add(m);
        return m;
    }

    @Test
    public void eachMessageTypeShowsItsListAndUnreadCountInTheTitle() {
        open(0);
        assertEquals(List.of("版本即将到期", "订单已确认"), titles());
        // the count without a messageType: every unread message of the side, 沟通消息 too
        assertEquals("系统通知(2)", title());
        assertEquals("2", events.last("MESSAGE_UN_READ_NUM").getMode());
        assertEquals("2", events.last("SYSTEM_MESSAGE_UN_READ_NUM").getMode());
        // Destroys the first screen here, because close will only destroy the controller built by
        // the second open.
        controller.pause().stop().destroy();

        open(1);
        assertEquals(List.of("李四@江南供应有限公司"), titles());
        assertEquals("沟通消息(1)", title());
    }

    @Test
    public void searchRefreshAndLoadMorePageTheListAndAFailedPageIsAskedAgain() {
        // The loop runs for i from 10 to 18, adding nine notices. With the two seeded ones that
        // makes eleven, so a page of ten leaves exactly one row for page 2.
        for (int i = 10; i < 19; i++) {
            addNotice("msg-x" + i, "通知" + i, "PURCHASE_ORDER_CONFIRMED", 1);
        }
        open(0);
        assertEquals(10, titles().size());
        assertTrue(canLoadMore(refresh()));

        // page 2 fails: the page number steps back, so the next pull asks for page 2 again
        backend.user("10001").addProperty("currentTeamId", "team-9");
        // A load-more pull made while the user's current team is team-9 must fail and leave the
        // ten rows as they were.
        pull(refresh(), true);
        assertEquals(10, titles().size());
        backend.user("10001").addProperty("currentTeamId", "team-1");
        // With team-1 back, the retried page 2 brings the eleventh row. That row is 通知10, the
        // oldest by senderTime (day 10), and after it no more pages remain.
        pull(refresh(), true);
        List<String> all = titles();
        assertEquals(11, all.size());
        assertEquals("通知10", all.get(10));
        assertFalse(canLoadMore(refresh()));

        // Typing 订单 narrows the rows to the one notice whose text contains it. Clearing the box
        // brings the full list back.
        type(screen.findViewById(R.id.et_search), "订单");
        assertEquals(List.of("订单已确认"), titles());
        type(screen.findViewById(R.id.et_search), "");
        // Status 2 is the value a swipe delete writes (see swipeMenuMarksReadOrDeletes), so the
        // refresh pull (false) drops msg-1. That leaves msg-2 and nine added notices, with 订单已确认
        // the newest and first.
        backend.message("msg-1").addProperty("status", 2);
        pull(refresh(), false);
        assertEquals(10, titles().size());
        assertEquals("订单已确认", titles().get(0));
    }

    @Test
    public void readAllMarksOnlyThisTypeReadAndMessageRefreshReloads() {
        open(0);
        // Read-all marks msg-1 read but leaves msg-3 unread. The count therefore falls from 2 to
        // 1, and the remaining one is msg-3, the 沟通消息 counted in the title.
        screen.findViewById(R.id.tv_read_all).performClick();
        waitForRequests();
        assertEquals(1, backend.message("msg-1").get("status").getAsInt());
        assertEquals(0, backend.message("msg-3").get("status").getAsInt());
        assertEquals("系统通知(1)", title());
        assertEquals("1", events.last("MESSAGE_UN_READ_NUM").getMode());

        // Making msg-2 unread again on the backend changes nothing on screen until MESSAGE_REFRESH
        // makes the screen reload and recount.
        backend.message("msg-2").addProperty("status", 0);
        EventBus.getDefault().post(new EventBusMode<>("MESSAGE_REFRESH"));
        waitForRequests();
        assertEquals("系统通知(2)", title());
        // cl_rtn is the back control, and tapping it finishes the screen.
        screen.findViewById(R.id.cl_rtn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void swipeMenuMarksReadOrDeletes() {
        open(0);
        // The unread notice offers both 标记已读 and 删除, while the read one offers only 删除.
        assertEquals(List.of("标记已读", "删除"), menus(list(), "版本即将到期"));
        assertEquals(List.of("删除"), menus(list(), "订单已确认"));

        // Marking msg-1 read by swipe sets status 1, lowers the count to 1 and removes 标记已读 from
        // that row's menu.
        tapMenu(list(), "版本即将到期", "标记已读");
        waitForRequests();
        assertEquals(1, backend.message("msg-1").get("status").getAsInt());
        assertEquals("系统通知(1)", title());
        assertEquals(List.of("删除"), menus(list(), "版本即将到期"));

        // Deleting writes status 2 to msg-2 and removes its row from the list.
        tapMenu(list(), "订单已确认", "删除");
        waitForRequests();
        assertEquals(2, backend.message("msg-2").get("status").getAsInt());
        assertEquals(List.of("版本即将到期"), titles());
    }

    @Test
    public void rowTapsMarkReadAndOpenTheVersionPageOrTheMessagePage() {
        // An unread notice of type PURCHASE_PLAN_APPROVE, used to check that a tap leads to the
        // web page.
        addNotice("msg-x10", "采购立项待审批", "PURCHASE_PLAN_APPROVE", 0);
        open(0);
        // Tapping the version notice marks it read and starts VersionSchemeNewActivity, and
        // exactly one activity is started.
        row(list(), "版本即将到期").performClick();
        waitForRequests();
        assertEquals(1, backend.message("msg-1").get("status").getAsInt());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(VersionSchemeNewActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(screen).getNextStartedActivity());

        row(list(), "采购立项待审批").performClick();
        waitForRequests();
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The web URL joins CURRENT_URL_WEB_VIEW, the purchase detail path and the relId that
        // addNotice derived from the id, msg-x10-rel.
        assertEquals(SystemConfig.CURRENT_URL_WEB_VIEW + "pages_purchase/pages/purchase_detail/index?id=msg-x10-rel",
                next.getStringExtra("url"));
        assertEquals(1, backend.message("msg-x10").get("status").getAsInt());
    }

    @Test
    public void memberMessagesOnTheSalesSideOpenTheMembershipPage() {
        // App type 2 together with team-2 as the current team puts the user on the sales side.
        // There the only notice is 开通商城会员, and tapping it starts MarketVipActivity and nothing
        // else.
        PushConstant.COMPANY_APP_TYPE = 2;
        backend.user("10001").addProperty("currentTeamId", "team-2");
        open(0);
        assertEquals(List.of("开通商城会员"), titles());
        row(list(), "开通商城会员").performClick();
        waitForRequests();
        assertEquals(MarketVipActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
