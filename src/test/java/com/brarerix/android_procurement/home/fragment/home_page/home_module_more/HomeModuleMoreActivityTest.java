/*
 * Checks the "more" page of the home page's purchase-sourcing group: openMore() seeds extra tiles
 * and tasks, opens home, taps its more tile and builds the more page from the intent that tap
 * started. tiles() reads each tile's name with its task count, and tap() clicks a tile by name and
 * waits for its requests. The tests check the tile list, the page or result handling behind each
 * tile, and the camera permission flow of a scan tile.
 */
package com.brarerix.android_procurement.home.fragment.home_page.home_module_more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.fragment.home_page.HomePageTest;
import com.brarerix.android_procurement.home.fragment.mine.credit.CreditPaymentActivity;
import com.brarerix.android_procurement.home_menu.more.version_scheme.VersionSchemeNewActivity;
import com.brarerix.android_procurement.home_menu.purchaser_process.list.PurchaserProcessListActivity;
import com.brarerix.android_procurement.scan.ScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The "more" page a group's more tile opens, its tiles and their task counts. */
public class HomeModuleMoreActivityTest extends HomePageTest {

    /**
     * Built by openMore() from the intent the home page started, so every test calls openMore()
     * first.
     */
    private HomeModuleMoreActivity more;

    /** The home page's purchase-sourcing group with more tiles than it shows; its more tile opens the page. */
    private void openMore() {
        // The sort values from -410 to -445 set the order the list test expects, and the two
        // plan-approve tasks become the (2) count on 采购立项.
        paid(1);
        module("m-purchase", "p-bid", "竞价采购", "pages/bid", -410);
        module("m-purchase", "p-talk", "竞争性谈判", "pages/talk", -420);
        module("m-purchase", "p-tender", "电子招投标", "pages/tender", -430);
        module("m-purchase", "p-credit", "信用账期", "pages/credit", -440);
        module("m-purchase", "p-plan", "采购立项", "pages/plan", -441);
        versionTileAt(-445);
        task("msg-20", "PURCHASE", "PURCHASE_PLAN_APPROVE", "");
        task("msg-21", "PURCHASE", "PURCHASE_PLAN_APPROVE", "");
        launch();
        tapTile("更多");
        // The more page is not run from the home activity; its start intent is taken and the page
        // is built from it so it gets the same extras.
        Intent intent = started(home, HomeModuleMoreActivity.class);
        more = Robolectric.buildActivity(HomeModuleMoreActivity.class, intent).setup().get();
        waitForRequests();
    }

    /**
     * Each entry is the tile name plus its task count in brackets when the count view is visible,
     * for example 采购立项(2).
     */
    private List<String> tiles() {
        List<String> out = new ArrayList<>();
        RecyclerView rv = more.findViewById(R.id.rv_module);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View tile = rv.findViewHolderForAdapterPosition(i).itemView;
            TextView num = tile.findViewById(R.id.tv_num);
            out.add(((TextView) tile.findViewById(R.id.tv_name)).getText()
                    + (num.getVisibility() == View.VISIBLE ? "(" + num.getText() + ")" : ""));
        }
        return out;
    }

    private void tap(String name) {
        RecyclerView rv = more.findViewById(R.id.rv_module);
        List<String> tiles = tiles();
        // Finds the first tile whose text starts with the name, since the count suffix follows the
        // name; a name with no tile runs past the list and throws.
        int i = 0;
        while (!tiles.get(i).startsWith(name)) i++;
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        waitForRequests();
    }

    @Test
    public void theMorePageShowsTheRestOfTheGroupWithTaskCounts() {
        openMore();
        assertEquals(List.of("竞价采购", "竞争性谈判", "电子招投标", "信用账期", "采购立项(2)", "功能版本"), tiles());
    }

    @Test
    public void eachMoreTileOpensItsPage() {
        openMore();
        // Each row holds the tile name, the process type suffix and the type enum the list page
        // must receive; 竞争性谈判, for example, gives PURCHASER_PROCESS_TYPE_3 and 5.
        String[][] process = {{"竞价采购", "2", "2"}, {"竞争性谈判", "3", "5"}, {"电子招投标", "4", "6"}};
        for (String[] p : process) {
            tap(p[0]);
            Intent list = started(more, PurchaserProcessListActivity.class);
            assertEquals("PURCHASER_PROCESS_TYPE_" + p[1] + " " + p[2],
                    list.getStringExtra("PURCHASER_PROCESS_TYPE") + " " + list.getStringExtra("TYPE_ENUM"));
        }
        tap("信用账期");
        started(more, CreditPaymentActivity.class);
        tap("采购立项");
        started(more, com.brarerix.android_procurement.home_menu.purcha_need.list.PurchaNeedActivity.class);
        tap("功能版本");
        Intent version = started(more, VersionSchemeNewActivity.class);
        // Result code 21 from the version page leaves the more page open, while 22 finishes it.
        shadowOf(more).receiveResult(version, 21, null);
        assertFalse(more.isFinishing());
        shadowOf(more).receiveResult(version, 22, null);
        assertTrue(more.isFinishing());
    }

    @Test
    public void scanningFromTheMorePageAsksForTheCamera() {
        // Added before openMore() so that, at -442, the scan tile sorts between 采购立项 and the
        // version tile.
        module("m-purchase", "p-scan2", "扫码收货", "scan", -442);
        openMore();
        tap("扫码收货");
        Dialog warn = ShadowDialog.getLatestDialog();
        // The warning's right button goes on to request the camera permission alone.
        warn.findViewById(R.id.tv_warn_right).performClick();
        assertEquals(List.of(Manifest.permission.CAMERA), List.of(shadowOf(more).getLastRequestedPermission().requestedPermissions));
        int code = shadowOf(more).getLastRequestedPermission().requestCode;
        // A denied answer brings up a dialog with the camera text, and cancelling only dismisses
        // it.
        more.onRequestPermissionsResult(code, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        assertEquals(more.getString(R.string.picture_camera), ((TextView) settings.findViewById(R.id.tv_content)).getText().toString());
        settings.findViewById(R.id.btn_cancel).performClick();
        assertFalse(settings.isShowing());
        // A granted answer to the same request code starts the scanner.
        more.onRequestPermissionsResult(code, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        started(more, ScanActivity.class);
        // Once the app holds the permission, tapping the tile starts the scanner with no warning
        // step.
        shadowOf(more.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap("扫码收货");
        started(more, ScanActivity.class);
    }
}
