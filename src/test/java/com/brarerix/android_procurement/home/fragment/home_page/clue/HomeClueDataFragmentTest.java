/*
 * Builds the clue card fragment from one seeded clue in a bare FragmentActivity and checks its
 * text fields, the web page both buttons open, and how the end time and the clue's model change
 * the remaining-days text and the type label. card() builds a new host for each card, so the
 * second card starts from a fresh activity.
 */
package com.brarerix.android_procurement.home.fragment.home_page.clue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.fragment.home_page.HomePageTest;
import com.brarerix.android_procurement.home.model.HomeClueDataMarketBean.DataBean.RecordsBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The clue card (no caller in the app: this is its example). */
public class HomeClueDataFragmentTest extends HomePageTest {

    private FragmentActivity host;

    /**
     * Gson turns the clue JSON into the bean, and commitNow attaches the fragment at once so
     * requireView() works right after.
     */
    private HomeClueDataFragment card(JsonObject clue) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeClueDataFragment card = HomeClueDataFragment.newInstance(new Gson().fromJson(clue, RecordsBean.class));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        return card;
    }

    private static String text(HomeClueDataFragment card, int id) {
        return ((TextView) card.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void theCardShowsTheClueAndItsButtonsOpenIt() {
        JsonObject clue = backend.state.getAsJsonArray("clues").get(0).getAsJsonObject();
        // 73 hours ahead (3 × 24 + 1, 262,800,000 ms): the extra hour keeps the remaining days at
        // 3 even though time passes before the card renders.
        long inThreeDays = System.currentTimeMillis() + (3 * 24 + 1) * 3600_000L;
        clue.addProperty("endTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(inThreeDays)));
        HomeClueDataFragment card = card(clue);
        assertEquals("办公电脑询价 上海市黄浦区 3 询价采购", text(card, R.id.tv_name) + " " + text(card, R.id.tv_address)
                + " " + text(card, R.id.tv_time) + " " + text(card, R.id.tv_type));
        // Both buttons must open the same detail page with these parameters.
        String[] params = {"modle=0", "applyId=apply-1", "tabStatus=0", "clueStatus=1", "status=1", "btnshow=7",
                "initBusinessType=2", "tabEnum=0"};
        card.requireView().findViewById(R.id.tv_zhipai).performClick();
        startedWeb(host, "pages_market/pages/clueManagement/detail", params);
        card.requireView().findViewById(R.id.btn_baojia).performClick();
        startedWeb(host, "pages_market/pages/clueManagement/detail", params);

        // an ended bidding clue
        clue.addProperty("endTime", "2020-01-01 00:00:00");
        // An end time in the past shows 0 days left, and model 2 switches the type label to
        // bidding with a green background.
        clue.addProperty("model", 2);
        card = card(clue);
        assertEquals("0 竞价采购", text(card, R.id.tv_time) + " " + text(card, R.id.tv_type));
        assertEquals(R.drawable.base_shape_bg_52c41a_radius_4,
                shadowOf(card.requireView().findViewById(R.id.tv_type).getBackground()).getCreatedFromResId());
    }
}
