/*
 * Starts HomeActivity signed in, keeps the root view of its ImMessageFragment, and checks the two
 * unread badges and the tab badge, read-all both from the message centre and from the tab, opening
 * and deleting IM conversations, and a dismissed group. Rows are found by title through
 * MessageScreens.row, and IM state is read through MessageScreens.imConversations. launch() gives
 * each test a fresh home and close() tears it down.
 */
package com.brarerix.android_procurement.home.fragment.message;

import static com.brarerix.android_procurement.home.activity.MessageScreens.row;
import static com.brarerix.android_procurement.home.activity.MessageScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.chat.groupchat.GroupChatActivity;
import com.brarerix.android_procurement.home.activity.MessageActivity;
import com.brarerix.android_procurement.home.activity.MessageScreens;
import com.brarerix.android_procurement.home.main.HomeActivity;
import com.brarerix.api_base.BackendTest;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import io.rong.imlib.model.Conversation;

/**
 * The 消息 tab (ImMessageFragment) in HomeActivity as opened after login.
 */
public class ImMessageFragmentTest extends BackendTest {

    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    /**
     * Root view of the message fragment, found by type among the home's fragments after the first
     * load.
     */
    private View tab;

    @Before
    public void launch() {
        signIn();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        waitForRequests();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ImMessageFragment) {
                tab = f.getView();
            }
        }
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private RecyclerView list() {
        return tab.findViewById(R.id.rv_conversation);
    }

    /**
     * Returns the badge text, or an empty string when the badge is hidden, so a missing badge
     * compares as "".
     */
    private String badge(int id) {
        TextView v = tab.findViewById(id);
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "";
    }

    private String tabBadge() {
        // Index 1 of the tab layout is the message tab.
        TextView v = ((CommonTabLayout) home.findViewById(R.id.tab_layout)).getMsgView(1);
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "";
    }

    /**
     * Reduces the IM conversations to their target ids, for example [room-1].
     */
    private static List<String> imConversations() {
        return MessageScreens.imConversations().stream().map(Conversation::getTargetId).collect(Collectors.toList());
    }

    @Test
    public void unreadCountsOpenTheTwoMessageListsAndReadAllClearsThem() {
        // every unread message of the purchase side (a 系统通知 and a 沟通消息), and the 沟通消息 alone
        assertEquals("2", badge(R.id.tv_system_num));
        // The chat badge counts the 沟通消息 alone, so the system badge's 2 holds one message of each
        // kind.
        assertEquals("1", badge(R.id.tv_chat_msg_num));
        assertEquals("您好，报价已发送", ((TextView) tab.findViewById(R.id.tv_system_content)).getText().toString());

        // Both entries open MessageActivity, with messageType 0 for the system list and 1 for the
        // chat list.
        tab.findViewById(R.id.cl_system).performClick();
        Intent system = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), system.getComponent().getClassName());
        assertEquals(0, system.getIntExtra("messageType", -1));
        tab.findViewById(R.id.cl_chat_msg).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(1, chat.getIntExtra("messageType", -1));

        // the tab badge: the IM's 2 unread and the backend's 2
        assertEquals("4", tabBadge());
        // on the tab, open 沟通消息, read all there, come back: the counts are the backend's again
        ((ViewPager2) home.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        // Home is paused and only resumed after the message centre pauses, as when returning from
        // a started screen, so home's resume reloads the counts; the centre is then stopped and
        // destroyed and the reload awaited.
        controller.pause();
        ActivityController<MessageActivity> centre = Robolectric.buildActivity(MessageActivity.class, chat).setup();
        waitForRequests();
        centre.get().findViewById(R.id.tv_read_all).performClick();
        waitForRequests();
        centre.pause();
        controller.resume();
        centre.stop().destroy();
        waitForRequests();
        assertEquals(1, backend.message("msg-3").get("status").getAsInt());
        // Reading the chat list marked msg-3 read, so the system count drops from 2 to 1, the chat
        // badge goes, and the tab badge drops from 4 to 3.
        assertEquals("1", badge(R.id.tv_system_num));
        assertEquals("", badge(R.id.tv_chat_msg_num));
        assertEquals("3", tabBadge());

        // Read-all on the tab marks both remaining messages read and clears both badges.
        tab.findViewById(R.id.tv_read_all).performClick();
        waitForRequests();
        assertEquals(1, backend.message("msg-1").get("status").getAsInt());
        assertEquals(1, backend.message("msg-3").get("status").getAsInt());
        assertEquals("", badge(R.id.tv_system_num));
        assertEquals("", badge(R.id.tv_chat_msg_num));
    }

    @Test
    public void tappingAConversationOpensItsChatAndClearsItsUnreadCount() {
        row(list(), "李四@江南供应有限公司").performClick();
        waitForRequests();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat gets the room id, the other party's name and the other party's IM id.
        assertEquals("room-1", chat.getStringExtra("id"));
        assertEquals("李四", chat.getStringExtra("relceive_name"));
        assertEquals("team-2_10002", chat.getStringExtra("relceive_rc_id"));
        // Opening the chat clears the row's unread count at once.
        assertEquals(View.GONE, row(list(), "李四@江南供应有限公司").findViewById(R.id.tv_unread).getVisibility());
    }

    @Test
    public void aLongPressDeletesTheConversationInTheImAndTheBackend() {
        // 张三's row is room-2; confirming deletes it from the IM and marks it deleted for 10001 in
        // the backend, leaving room-1 untouched.
        row(list(), "张三@江南供应有限公司").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_warn_right).performClick();
        waitForRequests();
        assertEquals(List.of("room-1"), imConversations());
        assertEquals(new JsonArray(), backend.room("room-1").getAsJsonArray("deletedFor"));
        assertTrue(backend.room("room-2").getAsJsonArray("deletedFor").contains(new JsonPrimitive("10001")));
        assertEquals(List.of("李四@江南供应有限公司"), rows(list(), R.id.tv_title));
    }

    @Test
    public void aDismissedGroupIsDroppedInsteadOfOpened() {
        // With room-2 gone from the backend, tapping its row opens nothing, shows a toast and
        // drops the conversation from the IM and the list.
        backend.state.getAsJsonArray("rooms").remove(backend.room("room-2"));
        row(list(), "张三@江南供应有限公司").performClick();
        waitForRequests();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("该群聊已解散", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("room-1"), imConversations());
        assertEquals(List.of("李四@江南供应有限公司"), rows(list(), R.id.tv_title));
    }
}
