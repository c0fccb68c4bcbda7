package com.brarerix.android_procurement.home.activity;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.android_procurement.R;
import com.brarerix.api_base.BackendTest;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * What the message screens' tests do with a list (rows, taps, swipe-menu items), a search box and a web URL.
 */
public final class MessageScreens {

    private MessageScreens() {
    }

    /** The text of this view in each row shown. */
    public static List<String> rows(RecyclerView list, int textId) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) {
                rows.add(text.getText().toString());
            }
        }
        return rows;
    }

    /** The row whose title is this text (the view that holds the item's click listener). */
    public static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_title);
            if (text != null && title.contentEquals(text.getText())) {
                View v = text;
                while (!v.hasOnClickListeners()) {
                    v = (View) v.getParent();
                }
                return v;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Taps the swipe-menu item with this text on the row with this title. */
    public static void tapMenu(RecyclerView list, String title, String menu) {
        View item = find(swipeLayout(row(list, title)), menu);
        if (item == null) {
            throw new AssertionError("no menu " + menu);
        }
        ((View) item.getParent()).performClick();
    }

    /** The menu texts of the row with this title. */
    public static List<String> menus(RecyclerView list, String title) {
        List<String> out = new ArrayList<>();
        for (String m : new String[]{"标记已读", "删除"}) {
            if (find(swipeLayout(row(list, title)), m) != null) {
                out.add(m);
            }
        }
        return out;
    }

    private static ViewGroup swipeLayout(View v) {
        while (!(v instanceof SwipeMenuLayout)) {
            v = (View) v.getParent();
        }
        return (ViewGroup) v;
    }

    private static View find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = find((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into a search box (BaseEditTextCanClear), then lets the requests finish. */
    public static void type(View searchBox, String text) {
        ((EditText) searchBox.findViewById(R.id.et_content)).setText(text);
        BackendTest.waitForRequests();
    }

    /** The IM's group conversations now. */
    public static List<Conversation> imConversations() {
        List<Conversation> out = new ArrayList<>();
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                out.addAll(list);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, 0L, 10, Conversation.ConversationType.GROUP);
        BackendTest.waitForRequests();
        return out;
    }

    /** The text of the latest toast, also one shown as a view (utilcode's ToastUtils). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView text = toast.getView().findViewById(android.R.id.message);
        return text.getText().toString();
    }

    /** A web page URL's query as a map. */
    public static Map<String, String> query(String url) {
        Uri uri = Uri.parse(url.replace("#/", ""));
        Map<String, String> out = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            out.put(name, uri.getQueryParameter(name));
        }
        return out;
    }
}
