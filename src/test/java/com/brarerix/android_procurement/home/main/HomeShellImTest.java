/*
 * Robolectric tests that sign in, launch HomeActivity and drive its update prompt, unread badges
 * and IM conversation list against the JSON state that BackendTest keeps in backend.state. Tests
 * change that state before launch, or before posting an EventBusMode event, and then read what the
 * activity shows or broadcasts. A recorder registered on the default EventBus in @Before captures
 * the events the app posts, so tests can read the last one of a type or count them. launch() and
 * post() wait for outstanding requests before returning, so assertions see settled results.
 */
package com.brarerix.android_procurement.home.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.android_procurement.MyApplication;
import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.base.PushUtils;
import com.brarerix.android_procurement.home.fragment.home_page.HomePageNewFragment;
import com.brarerix.android_procurement.home.fragment.message.ImMessageFragment;
import com.brarerix.api_base.BackendTest;
import com.brarerix.api_base.bean.LatestMessage;
import com.brarerix.api_base.model.EventBusMode;
import com.brarerix.api_base.utils.MMKVUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * The home shell's update prompt, unread badges and IM hub (HomeActivity with UpdateDialog, ApkDownloadService and
 * ImMessageFragment), each started from HomeActivity launched as after login.
 */
public class HomeShellImTest extends BackendTest {

    /**
     * A new recorder for each test instance. It is read through last(type) and of(type) and only
     * receives events while it is registered between signedIn and close.
     */
    private final Events events = new Events();
    private ActivityController<HomeActivity> controller;

    @Before
    public void signedIn() {
        // Runs before the recorder is registered and before any test launches HomeActivity.
        signIn();
        EventBus.getDefault().register(events);
    }

    @After
    public void close() {
        // Unregisters from the shared default bus so this test's recorder does not collect events
        // from later tests.
        EventBus.getDefault().unregister(events);
        // Stays null when a test fails before launch(), so teardown only ends an activity that was
        // actually built.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private HomeActivity launch() {
        // setup() takes the activity through create, start and resume. waitForRequests then lets
        // the launch-time requests finish before anything is asserted.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        waitForRequests();
        return controller.get();
    }

    /**
     * Posts an event the way the app's screens do, with the type string plus an int payload; for
     * example post("UPDATE_MSG_READ", 2) carries the read count 2. It then waits so requests
     * started by the handlers finish before assertions run.
     */
    private static void post(String type, int tempInt) {
        EventBusMode<Object> event = new EventBusMode<>(type);
        event.setTempInt(tempInt);
        EventBus.getDefault().post(event);
        waitForRequests();
    }

    private static UpdateDialog updateDialog() {
        // Returns the first UpdateDialog that is still showing among all shown dialogs, or null.
        // The no-update test relies on that null.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UpdateDialog && dialog.isShowing()) {
                return (UpdateDialog) dialog;
            }
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        // Assumes the id names a TextView inside the dialog's own view tree.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static <T extends Fragment> T fragment(HomeActivity home, Class<T> type) {
        // Returns the first fragment of the requested type and fails the test, naming the class,
        // when there is none.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The number on the 消息 tab, "" when hidden. */
    private static String messageTabBadge(HomeActivity home) {
        // Index 1 is the second tab. The text is read only when the badge is visible, so a hidden
        // badge that still holds old text counts as "".
        TextView badge = ((CommonTabLayout) home.findViewById(R.id.tab_layout)).getMsgView(1);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private static int launcherBadge(HomeActivity home) {
        // Only the last BADGE_COUNT_UPDATE broadcast sent through the application counts. It gives
        // -1 when it has no badge_count extra, and fails with an index error when no such
        // broadcast was sent.
        List<Intent> sent = shadowOf(home.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())).collect(Collectors.toList());
        return sent.get(sent.size() - 1).getIntExtra("badge_count", -1);
    }

    /** The message tab's conversation rows as "title|content|unread". */
    private static List<String> conversationRows(HomeActivity home) {
        // Reads the RecyclerView's attached child views rather than its adapter, so only rows that
        // are laid out appear.
        RecyclerView list = fragment(home, ImMessageFragment.class).getView().findViewById(R.id.rv_conversation);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView unread = row.findViewById(R.id.tv_unread);
            rows.add(((TextView) row.findViewById(R.id.tv_title)).getText() + "|" + ((TextView) row.findViewById(R.id.tv_content)).getText()
                    + "|" + (unread.getVisibility() == View.VISIBLE ? unread.getText() : ""));
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private static List<String> targetIds(EventBusMode<?> event) {
        // The event's mode is taken to be a list of LatestMessage, and its target ids are returned
        // in list order.
        return ((List<LatestMessage>) event.getMode()).stream().map(LatestMessage::getTargetId).collect(Collectors.toList());
    }

    private JsonElement version(String version) {
        // Returns the live element of backend.state, so a test that edits it changes what the app
        // fetches afterwards. It fails when no entry has that version.
        for (JsonElement v : backend.state.getAsJsonArray("appVersions")) {
            if (version.equals(v.getAsJsonObject().get("version").getAsString())) {
                return v;
            }
        }
        throw new AssertionError(version);
    }

    @Test
    public void newerVersionIsOfferedDownloadedByTheServiceAndHandedToTheInstaller() {
        // Grants storage access and install permission first, so the test runs the path where
        // download and install are already allowed.
        shadowOf(MyApplication.getInstance()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(MyApplication.getInstance().getPackageManager()).setCanRequestPackageInstalls(true);
        HomeActivity home = launch();

        // The dialog appears right after launch, without a tap, because the backend offers 1.7.0.
        UpdateDialog dialog = updateDialog();
        assertNotNull(dialog);
        assertEquals("版本1.7.0", text(dialog, R.id.tv_version_mention));
        assertEquals("新增扫码收货；优化消息中心", text(dialog, R.id.tv_list_item));
        // pushType "1": optional, closed by the icon, no "关闭应用"
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_update_close).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_close).getVisibility());

        dialog.findViewById(R.id.tv_update).performClick();
        // Robolectric records a started service without running it, so the test takes the recorded
        // intent and builds the service itself with create and startCommand.
        Intent start = shadowOf(home).getNextStartedService();
        assertEquals(ApkDownloadService.class.getName(), start.getComponent().getClassName());
        ApkDownloadService service = Robolectric.buildService(ApkDownloadService.class, start).create().startCommand(0, 1).get();
        // peekNextStartedActivity leaves the installer intent in place, so getNextStartedActivity
        // can still read it below.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // started with startForegroundService, so it must go to the foreground (and leaves it when done)
        assertTrue(shadowOf(service).getLastForegroundNotificationId() != 0 && shadowOf(service).isForegroundStopped());

        // Progress reaches the dialog through EventBus: the last DOWNLOAD_APK_PROGRESS carries
        // 100, and the dialog shows "100%".
        assertEquals(100, events.last("DOWNLOAD_APK_PROGRESS").getTempInt());
        assertEquals("100%", text(dialog, R.id.tv_progress));
        // The success event carries the saved file's path in tempStr.
        File apk = new File(events.last("DOWNLOAD_APK_SUCCESS").getTempStr());
        assertEquals("purchase-1.7.0.apk", apk.getName());
        assertEquals(4096, apk.length());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_install).getVisibility());
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("/File/purchase-1.7.0.apk"));
    }

    @Test
    public void forcedUpdateOffersOnlyClosingTheApp() {
        // Editing the element before launch makes the fetched latest version forced ("2") and
        // shortens its version string.
        JsonObject latest = version("1.7.0").getAsJsonObject();
        latest.addProperty("pushType", "2");
        // compared part by part: 1.7 is newer than 1.6.4
        latest.addProperty("version", "1.7");
        HomeActivity home = launch();
        UpdateDialog dialog = updateDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_update_close).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_close).getVisibility());
        // Under a forced update, closing both dismisses the dialog and finishes the activity.
        dialog.findViewById(R.id.tv_close).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void noUpdatePromptWhenTheBackendHasNoNewerVersion() {
        // With 1.7.0 removed from appVersions, launch shows no dialog at all.
        backend.state.getAsJsonArray("appVersions").remove(version("1.7.0"));
        launch();
        assertNull(updateDialog());
    }

    @Test
    public void unreadBadgesComeFromTheBackendTotalsAndTheImUnreadCount() {
        HomeActivity home = launch();
        View companyRedDot = fragment(home, HomePageNewFragment.class).getView().findViewById(R.id.tv_company_red);
        // 消息 tab: 2 unread IM messages (room-1) + 2 unread system messages of team-1
        assertEquals("4", messageTabBadge(home));
        assertEquals(View.VISIBLE, companyRedDot.getVisibility());

        // a task handled in the to-do list: the totals are fetched again
        backend.message("msg-4").addProperty("status", 1);
        // After msg-4 is marked status 1, this event makes the activity fetch the totals again.
        post("WAIT_MESSAGE_UN_READ_NUM", 0);
        // launcher: team-1's 3 unread messages and tasks + the 2 IM messages
        assertEquals(5, MyApplication.badgerCount);
        // The launcher count is 3 + 2 = 5, and MyApplication.badgerCount holds the same number as
        // the last badge broadcast.
        assertEquals(5, launcherBadge(home));

        // the chat screen reports room-1's 2 messages read
        post("UPDATE_MSG_READ", 2);
        assertEquals("2", messageTabBadge(home));
        assertEquals(3, launcherBadge(home));

        // everything read: the red dot and the launcher badge go
        for (JsonElement m : backend.state.getAsJsonArray("messages")) {
            m.getAsJsonObject().addProperty("status", 1);
        }
        post("NO_MSG_NUM", 0);
        assertEquals(View.GONE, companyRedDot.getVisibility());
        assertEquals(0, launcherBadge(home));
    }

    @Test
    public void imConnectsWithTheBackendTokenAndTheMessageTabListsTopThenOtherConversations() {
        HomeActivity home = launch();
        // After launch the IM client is connected, and the backend's token has been stored in MMKV
        // under "rong_token".
        assertEquals(ConnectionStatus.CONNECTED, RongIMClient.getInstance().getCurrentConnectionStatus());
        assertEquals("rong-token-10001", MMKVUtils.getData("rong_token", ""));
        // Pinned and unpinned conversations are published as two separate events; room-1 is pinned
        // and room-2 is not.
        assertEquals(Collections.singletonList("room-1"), targetIds(events.last("MESSAGE_TOP")));
        assertEquals(Collections.singletonList("room-2"), targetIds(events.last("MESSAGE_NO_TOP")));
        // Rows list pinned conversations first. Room-1 shows 2 unread and room-2 shows none.
        assertEquals(List.of("李四@江南供应有限公司|@张三 请确认交货日期|2", "张三@江南供应有限公司|好的，收到|"),
                conversationRows(home));

        // the group screen clears room-2's history: its title now comes from the backend's room info
        PushUtils.clearChatRecord(ConversationType.GROUP, "room-2",
                ok -> EventBus.getDefault().post(new EventBusMode<>("CLEAR_CHAT_RECORD")));
        waitForRequests();
        assertEquals("张三@江南供应有限公司||", conversationRows(home).get(1));

        // without the backend's room info the lists are still published
        backend.state.getAsJsonArray("rooms").remove(1);
        // Counting MESSAGE_NO_TOP events before and after CHAT_LIST shows that exactly one more
        // list is published even though room-2's info has been removed.
        int published = events.of("MESSAGE_NO_TOP").size();
        post("CHAT_LIST", 0);
        assertEquals(published + 1, events.of("MESSAGE_NO_TOP").size());
    }

    @Test
    public void anEmptyImTokenFromTheBackendPostsRongTokenEmpty() {
        // With an empty rongToken the app posts RONG_TOKEN_EMPTY exactly once and never connects.
        backend.user("10001").addProperty("rongToken", "");
        launch();
        assertEquals(1, events.of("RONG_TOKEN_EMPTY").size());
        assertEquals(ConnectionStatus.UNCONNECTED, RongIMClient.getInstance().getCurrentConnectionStatus());
    }

    @Test
    public void incomingMessageNotifiesAndRecallAndReadReceiptArePosted() {
        HomeActivity home = launch();
        // reconnected: the message is still handled once
        post("ANEW_CONNECT", 0);
        Message message = new Message(ConversationType.GROUP, "room-2", "team-2_10002", Message.MessageDirection.RECEIVE,
                "RC:TxtMsg", new TextMessage("明天上午送货"), System.currentTimeMillis());
        RongIMClient.getInstance().deliver(message);
        waitForRequests();

        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the message's id, and its text is the message body.
        Notification notification = shadowOf(manager).getNotification(message.getMessageId());
        assertEquals("明天上午送货", shadowOf(notification).getContentText());
        assertEquals(1, events.of("MESSAGE").size());
        assertSame(message, events.last("MESSAGE").getMode());
        // Row 1 is room-2, which now shows the new text with 1 unread.
        assertTrue(conversationRows(home).get(1).endsWith("|明天上午送货|1"));

        RongIMClient.getInstance().recall(message);
        waitForRequests();
        assertSame(message, events.last("CHAT_MESSAGE_RECALL").getMode());
        // The recall event carries the same Message object, with its flag set.
        assertTrue(events.last("CHAT_MESSAGE_RECALL").isFlag());
        // the list drops the recalled text and its unread count (the room info gives the title)
        assertEquals("张三@江南供应有限公司||", conversationRows(home).get(1));

        RongIMClient.getInstance().deliverReadReceipt(message);
        waitForRequests();
        // The read receipt reaches EventBus as its own event, again carrying the same Message.
        assertSame(message, events.last("CHAT_MESSAGE_READ_RECEIPT").getMode());
    }
}
