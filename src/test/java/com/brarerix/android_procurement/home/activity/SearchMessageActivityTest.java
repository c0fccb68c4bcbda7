/*
 * Reaches SearchMessageActivity the way a user does, by tapping the search entry of the
 * ImMessageFragment inside HomeActivity and then building the screen from the intent that tap
 * started. Messages delivered to RongIMClient before the home shell opens appear among the
 * searchable conversations. Each search types a key and reads the message texts of the rows that
 * match. Both activities are created in openFromTheMessageTab and destroyed in close, so every
 * test must call it.
 */
package com.brarerix.android_procurement.home.activity;

import static com.brarerix.android_procurement.home.activity.MessageScreens.row;
import static com.brarerix.android_procurement.home.activity.MessageScreens.rows;
import static com.brarerix.android_procurement.home.activity.MessageScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.chat.groupchat.GroupChatActivity;
import com.brarerix.android_procurement.home.fragment.message.ImMessageFragment;
import com.brarerix.android_procurement.home.main.HomeActivity;
import com.brarerix.api_base.BackendTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * The conversation search (SearchMessageActivity) opened from the message tab's search entry.
 */
public class SearchMessageActivityTest extends BackendTest {

    private ActivityController<HomeActivity> home;
    private ActivityController<SearchMessageActivity> controller;
    private SearchMessageActivity screen;

    @Before
    public void signedIn() {
        signIn();
    }

    @After
    public void close() {
        // Destroys the search screen first, then the home shell it was started from.
        controller.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    /** Opens the home shell, taps the message tab's search entry and opens the page it asks for. */
    private void openFromTheMessageTab() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        waitForRequests();
        // Clicks the search entry of each ImMessageFragment attached to HomeActivity. If none is
        // attached, no activity starts, and getComponent fails on the null intent below.
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ImMessageFragment) {
                f.getView().findViewById(R.id.tv_search).performClick();
            }
        }
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(SearchMessageActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric records started activities but does not launch them, so the captured intent
        // is used to build the search screen.
        controller = Robolectric.buildActivity(SearchMessageActivity.class, intent).setup();
        screen = controller.get();
    }

    private List<String> search(String key) {
        // Each call replaces the search text and waits for requests to finish, then returns the
        // tv_content text of every row shown.
        type(screen.findViewById(R.id.et_search), key);
        return rows(list(), R.id.tv_content);
    }

    private RecyclerView list() {
        return screen.findViewById(R.id.rv_message);
    }

    @Test
    public void keysMatchTheOtherPartyByConversationTypeAndATapOpensTheChatAndClearsItsUnread() {
        // a conversation of type 2 (names only) from 李四 of 江南供应有限公司
        String extra = "{convBusinessType:2,senderRcId:'team-2_10002',senderName:'李四',senderTeamName:'江南供应有限公司',"
                + "senderMsgTitle:'李四@江南供应有限公司',receiverRcId:'team-1_10001',receiverName:'张三',receiverTeamName:'华东采购有限公司'}";
        TextMessage text = new TextMessage("样品已寄出");
        text.setExtra(extra);
        // Delivers a text message into group room-3 before the home shell loads, so that a
        // conversation of type 2 is among those searched.
        RongIMClient.getInstance().deliver(new Message(ConversationType.GROUP, "room-3", "team-2_10002",
                Message.MessageDirection.RECEIVE, "RC:TxtMsg", text, System.currentTimeMillis()));
        openFromTheMessageTab();
        // The search input has focus as soon as the screen opens.
        assertTrue(screen.findViewById(R.id.et_content).isFocused());

        // type 1 (room-1): the other party's name or team; type 0 (room-2, sent from my team-2 identity): the sender's
        assertEquals(List.of("@张三 请确认交货日期", "样品已寄出"), search("李四"));
        assertEquals(List.of("@张三 请确认交货日期", "好的，收到"), search("江南"));
        assertEquals(List.of("好的，收到"), search("张三"));
        // A name that appears in no conversation gives an empty list.
        assertEquals(List.of(), search("王五"));

        // Searches 李四 again to bring back the room-1 row, whose unread badge is still showing
        // before the tap.
        search("李四");
        assertEquals(View.VISIBLE, row(list(), "李四@江南供应有限公司").findViewById(R.id.tv_unread).getVisibility());
        row(list(), "李四@江南供应有限公司").performClick();
        waitForRequests();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), chat.getComponent().getClassName());
        // The tap opens the chat for room-1. The row's badge is then hidden, and RongIMClient
        // reports 0 unread for that conversation.
        assertEquals("room-1", chat.getStringExtra("id"));
        assertEquals(View.GONE, row(list(), "李四@江南供应有限公司").findViewById(R.id.tv_unread).getVisibility());
        assertEquals(0, MessageScreens.imConversations().stream().filter(c -> c.getTargetId().equals("room-1"))
                .findFirst().get().getUnreadMessageCount());

        // cl_rtn is the back control, and tapping it finishes the search screen.
        screen.findViewById(R.id.cl_rtn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withNoConversationsAKeyToastsThatThereIsNoContact() {
        // no IM token: the IM does not connect and the tab has no conversation to hand over
        backend.user("10001").addProperty("rongToken", "");
        // With no conversations to search, typing a key gives the 暂无联系人 toast instead of a row
        // list.
        openFromTheMessageTab();
        search("李四");
        assertEquals("暂无联系人", ShadowToast.getTextOfLatestToast());
    }
}
