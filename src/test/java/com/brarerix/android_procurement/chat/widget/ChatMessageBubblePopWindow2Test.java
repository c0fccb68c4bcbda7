/*
 * Checks the chat bubble's menu popup on a bare Robolectric activity. The test shows the popup,
 * reads the item row back out of its RecyclerView, and catches the tapped text through a listener
 * that appends to a list.
 */
package com.brarerix.android_procurement.chat.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.android_procurement.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat bubble's menu popup (no caller in the app yet): a row of texts split by dividers; a tap dismisses it and
 * hands the text on.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageBubblePopWindow2Test {

    @Test
    public void showsTheTextsWithDividersBetweenAndATapHandsItsTextOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> tapped = new ArrayList<>();
        ChatMessageBubblePopWindow2 pop = new ChatMessageBubblePopWindow2(activity, tapped::add);
        pop.setTextList(List.of("复制", "撤回", "删除"));
        pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Idling the main looper lets the popup's RecyclerView lay out and bind its items, because
        // the loop below reads only children that are already attached.
        shadowOf(Looper.getMainLooper()).idle();

        // The expected height is 42dp turned into pixels and cut down to an int by the cast. At
        // density 1.5, for example, that is 63 pixels.
        assertEquals((int) (42 * activity.getResources().getDisplayMetrics().density), pop.getContentHeight());
        assertEquals(pop.getContentHeight(), pop.getHeight());
        RecyclerView row = pop.getContentView().findViewById(R.id.rv_text);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            View item = row.getChildAt(i);
            // Each item adds a divider mark and then its text. The expected list therefore shows
            // the divider hidden on the first item and visible on every later one.
            shown.add(item.findViewById(R.id.view_vertical).getVisibility() == View.VISIBLE ? "|" : "");
            shown.add(((TextView) item.findViewById(R.id.tv_text)).getText().toString());
        }
        assertEquals(List.of("", "复制", "|", "撤回", "|", "删除"), shown);

        // Child 1 is the second item, 撤回, so the listener must receive exactly that text and the
        // popup must be closed afterwards.
        row.getChildAt(1).performClick();
        assertEquals(List.of("撤回"), tapped);
        assertFalse(pop.isShowing());
    }
}
