/*
 * Opens the group conversation details of room-2 with the extras a chat passes, signed in as the
 * user whose IM id matches the receiver, and checks the header, the add-friend button, reporting
 * and clearing the history. EventBus posts are recorded in events between signedIn() and close(),
 * and close() tears down the screen that open() built. The second test removes the friendship
 * first to follow a friend request from sending to the backend's refusal of a repeat.
 */
package com.brarerix.android_procurement.home.fragment.message;

import static com.brarerix.android_procurement.home.activity.MessageScreens.imConversations;
import static com.brarerix.android_procurement.home.activity.MessageScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brarerix.android_procurement.R;
import com.brarerix.api_base.BackendTest;
import com.brarerix.api_base.utils.MMKVUtils;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.RongIMClient;

/**
 * The group conversation details (GroupConversionDetailsActivity) of room-2, opened with the chat's extras.
 */
public class GroupConversionDetailsActivityTest extends BackendTest {

    /**
     * Records the events the screen posts; registered in signedIn() and unregistered in close().
     */
    private final Events events = new Events();
    private ActivityController<GroupConversionDetailsActivity> controller;
    private GroupConversionDetailsActivity screen;

    @Before
    public void signedIn() {
        signIn();
        // The stored IM id equals the receiver extra used in open(), which makes the signed-in
        // user the receiver.
        MMKVUtils.putData("rong_id", "team-1_10001");
        EventBus.getDefault().register(events);
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(events);
        // Every test must call open(), or the controller is null here.
        controller.pause().stop().destroy();
    }

    /** I am the receiver, so the other party is the sender 李四 of team-2. */
    private void open() {
        Intent intent = new Intent()
                .putExtra("id", "room-2")
                .putExtra("messageName", "李四")
                .putExtra("messageLogo", "")
                .putExtra("messageTitle", "江南供应有限公司")
                .putExtra("messageReceiverRcId", "team-1_10001")
                .putExtra("messageSenderRcId", "team-2_10002");
        // setup() runs create, start and resume; the screen's requests are then awaited.
        controller = Robolectric.buildActivity(GroupConversionDetailsActivity.class, intent).setup();
        screen = controller.get();
        waitForRequests();
    }

    /**
     * Returns the visibility of the add-friend button.
     */
    private int addButton() {
        return screen.findViewById(R.id.ll_add).getVisibility();
    }

    @Test
    public void headerFriendCheckReportAndClearingTheHistory() {
        open();
        assertEquals("李四", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("江南供应有限公司", ((TextView) screen.findViewById(R.id.tv_company)).getText().toString());
        // 李四 of team-2 is already a friend
        assertEquals(View.GONE, addButton());

        screen.findViewById(R.id.cl_report).performClick();
        // The report row starts the report screen.
        assertEquals(GroupReportActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The IM client is connected before clearing; the callbacks ignore the outcome.
        RongIMClient.connect("rong-token-10001", new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
            }
        });
        screen.findViewById(R.id.tv_clean).performClick();
        // The warning's right button confirms the clear.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_warn_right).performClick();
        waitForRequests();
        assertEquals(1, events.of("CLEAR_CHAT_RECORD").size());
        // After clearing, the room-2 conversation stays in the IM list but has no object name
        // left.
        assertNull(imConversations().stream().filter(c -> c.getTargetId().equals("room-2")).findFirst().get().getObjectName());
    }

    @Test
    public void addingSomeoneWhoIsNotAFriendSendsARequestAndASecondRequestFails() {
        // Dropping the first contact removes the friendship with 李四, so the add button shows.
        backend.state.getAsJsonArray("contacts").remove(0);
        open();
        assertEquals(View.VISIBLE, addButton());
        screen.findViewById(R.id.ll_add).performClick();
        waitForRequests();
        assertEquals("添加成功", toast());
        assertEquals(View.GONE, addButton());
        assertEquals(1, events.of("UPDATE_ADDRESS").size());
        assertEquals(1, events.of("REFRESH_CONV_ADD_FRIEND").size());
        // The request is appended after the one remaining contact, at index 1, as a pending entry
        // with status 0 for 10002 of team-2.
        JsonObject asked = backend.state.getAsJsonArray("contacts").get(1).getAsJsonObject();
        assertEquals("10002", asked.get("friendUserId").getAsString());
        assertEquals("team-2", asked.get("friendTeamId").getAsString());
        assertEquals(0, asked.get("status").getAsInt());
        // The first screen is torn down before a second one opens; close() then tears down the
        // second.
        controller.pause().stop().destroy();

        // the request is still open: the backend answers false
        open();
        assertEquals(View.VISIBLE, addButton());
        screen.findViewById(R.id.ll_add).performClick();
        waitForRequests();
        assertEquals("添加失败", toast());
        // The refused second request adds no contact, so the list still holds two.
        assertEquals(2, backend.state.getAsJsonArray("contacts").size());
    }
}
