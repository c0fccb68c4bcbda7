package com.brarerix.android_procurement.home.fragment.home_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.main.HomeActivity;
import com.brarerix.api_base.BackendTest;
import com.brarerix.api_base.common.PushConstant;
import com.brarerix.api_base.utils.MMKVUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home page tab as HomeActivity shows it, signed in as the seed user; helpers for its area's tests.
 */
public abstract class HomePageTest extends BackendTest {

    protected ActivityController<HomeActivity> controller;
    protected HomeActivity home;
    protected HomePageNewFragment page;

    @Before
    public void signInAsSeedUser() {
        PushConstant.COMPANY_APP_TYPE = 0;
        signIn();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        PushConstant.COMPANY_APP_TYPE = 0;
    }

    /** A paid plan of this version for team-1 (only tests may set one). */
    protected void paid(int version) {
        backend.team("team-1").addProperty("solutionVersion", version);
        backend.team("team-1").addProperty("solutionVersionStatus", 1);
    }

    /** The seed user on team-2, the sales-only company. */
    protected void onSalesTeam() {
        backend.user("10001").addProperty("currentTeamId", "team-2");
        MMKVUtils.putData("business_type", "1");
    }

    /** Adds a module under a top module of the stand-in's tree ("m-purchase", "m-market", "m-company"). */
    protected JsonObject module(String parent, String id, String menuName, String appPath, Integer appSort) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("name", id);
        m.addProperty("menuName", menuName);
        m.addProperty("path", "/x/" + id);
        m.addProperty("appPath", appPath);
        m.addProperty("moduleCode", "");
        m.addProperty("menuType", 1);
        m.addProperty("applicationTerminal", 0);
        m.addProperty("appSort", appSort);
        for (var e : backend.state.getAsJsonArray("modules")) {
            if (parent.equals(e.getAsJsonObject().get("id").getAsString())) {
                e.getAsJsonObject().getAsJsonArray("child").add(m);
            }
        }
        return m;
    }

    /** An unread task of team-1 for the seed user. */
    protected JsonObject task(String id, String type1, String type2, String moduleId) {
        JsonObject m = backend.message("msg-4").deepCopy();
        m.addProperty("id", id);
        m.addProperty("type1", type1);
        m.addProperty("type2", type2);
        m.addProperty("moduleId", moduleId);
        m.addProperty("title", "待办" + id);
        m.addProperty("task", true);
        backend.state.getAsJsonArray("messages").add(m);
        return m;
    }

    /** The period the user last chose on the home page of this team. */
    protected void history(String team, String year, String period) {
        JsonObject b = new JsonObject();
        b.addProperty("userId", "10001");
        b.addProperty("teamId", team);
        b.addProperty("year", year);
        b.addProperty("timeType", period);
        backend.state.getAsJsonArray("behaviors").add(b);
    }

    protected void launch() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        waitForRequests();
        page = (HomePageNewFragment) home.getSupportFragmentManager().findFragmentByTag("f0");
    }

    protected <V extends View> V view(int id) {
        return page.requireView().findViewById(id);
    }

    /** The tile views of each group of the module grid. */
    private List<List<View>> groups() {
        List<List<View>> out = new ArrayList<>();
        RecyclerView groups = view(R.id.rv_module);
        for (int i = 0; i < groups.getAdapter().getItemCount(); i++) {
            RecyclerView tiles = groups.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rv_module);
            List<View> group = new ArrayList<>();
            for (int j = 0; j < tiles.getAdapter().getItemCount(); j++) {
                group.add(tiles.findViewHolderForAdapterPosition(j).itemView);
            }
            out.add(group);
        }
        return out;
    }

    /** The module grid: "group: name name(count) …" per group. */
    protected List<String> grid() {
        List<String> out = new ArrayList<>();
        RecyclerView groups = view(R.id.rv_module);
        for (List<View> group : groups()) {
            View title = groups.findViewHolderForAdapterPosition(out.size()).itemView.findViewById(R.id.tv_title);
            StringBuilder row = new StringBuilder(((TextView) title).getText() + ":");
            for (View tile : group) {
                TextView num = tile.findViewById(R.id.tv_num);
                row.append(' ').append(((TextView) tile.findViewById(R.id.tv_name)).getText())
                        .append(num.getVisibility() == View.VISIBLE ? "(" + num.getText() + ")" : "");
            }
            out.add(row.toString());
        }
        return out;
    }

    /** Taps the first tile of this name in the module grid. */
    protected void tapTile(String name) {
        for (List<View> group : groups()) {
            for (View tile : group) {
                if (name.equals(((TextView) tile.findViewById(R.id.tv_name)).getText().toString())) {
                    tile.performClick();
                    waitForRequests();
                    return;
                }
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** Shows the company tree's 功能版本 module in the purchase group of this sort. */
    protected void versionTileAt(int appSort) {
        backend.state.getAsJsonArray("modules").get(2).getAsJsonObject().getAsJsonArray("child").get(0)
                .getAsJsonObject().addProperty("appSort", appSort);
    }

    /** The page's pull to refresh (the stand-in layout's own start). */
    protected void refresh() {
        ((com.zhangxq.refreshlayout.QRefreshLayout) view(R.id.refresh_layout)).setRefreshing(true);
        waitForRequests();
    }

    /** The next started activity is this one; returns its intent. */
    protected static Intent started(Activity from, Class<?> target) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The next started activity is the H5 page at this path with these "key=value" params (in any order). */
    protected static void startedWeb(Activity from, String path, String... params) {
        String url = started(from, com.brarerix.api_base.base.web_view.BaseWebViewActivity.class).getStringExtra("url");
        String[] parts = url.split("\\?", 2);
        assertEquals(com.brarerix.api_base.network.SystemConfig.CURRENT_URL_WEB_VIEW + path, parts[0]);
        assertEquals(new java.util.TreeSet<>(Arrays.asList(params)),
                new java.util.TreeSet<>(parts.length > 1 ? Arrays.asList(parts[1].split("&")) : List.of()));
    }

    /** The shown view with this text under root. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The version-expired dialog shows; its upgrade button opens the version page. */
    protected static void upgradeFromVersionDialog(Activity from) {
        waitForRequests();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        assertEquals("当前版本暂不支持该功能，请升级版本后使用",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        started(from, com.brarerix.android_procurement.home_menu.more.version_scheme.VersionSchemeNewActivity.class);
        assertTrue(!dialog.isShowing());
    }

    protected static JsonArray array(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }
}
