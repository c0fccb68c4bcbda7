/*
 * Checks what tapping each home tile or entry starts, and the version dialog in front of gated
 * entries. started and startedWeb each take the next queued start, so every tap must be asserted
 * before the next tap or the queue falls out of step. Without paid() the team has no plan, and a
 * gated tap shows an AlertDialog whose upgrade button opens VersionSchemeNewActivity. With
 * paid(1), tiles open their native activity or H5 page. Fast purchase is a dialog of purchase
 * forms filtered by plan version and buttonSet. Scanning passes through a warning dialog and a
 * camera permission request, played by answerCameraRequest.
 */
package com.brarerix.android_procurement.home.fragment.home_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.fragment.home_page.agent.AgentListActivity;
import com.brarerix.android_procurement.home.fragment.mine.credit.CreditPaymentActivity;
import com.brarerix.android_procurement.home.fragment.mine.credit.CreditPaymentOpenActivity;
import com.brarerix.android_procurement.home_menu.more.version_scheme.VersionSchemeNewActivity;
import com.brarerix.android_procurement.home_menu.purchaser_order.list.PurchaserOrderListActivity;
import com.brarerix.android_procurement.home_menu.purchaser_process.list.PurchaserProcessListActivity;
import com.brarerix.android_procurement.scan.ScanActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** What each module tile opens, and the plan gate in front of them. */
public class HomeModuleTapTest extends HomePageTest {

    @Test
    public void onTheUnpaidPlanEveryGatedEntryShowsTheVersionDialog() {
        launch();
        // Each of the three gated entries must show a dialog. The negative button only dismisses
        // it, so nothing joins the started-activity queue.
        for (View entry : new View[]{view(R.id.rl_agent), view(R.id.rl_message), view(R.id.tv_data_date)}) {
            entry.performClick();
            waitForRequests();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            assertFalse(dialog.isShowing());
        }
        // A tile is gated the same way. upgradeFromVersionDialog consumes the version page start,
        // so the assertNull below proves nothing else was started.
        tapTile("询价采购");
        upgradeFromVersionDialog(home);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void eachTileOpensItsPage() {
        paid(1);
        module("m-purchase", "p-bid", "竞价采购", "pages/bid", -110);
        module("m-purchase", "p-talk", "竞争性谈判", "pages/talk", -120);
        module("m-purchase", "p-tender", "电子招投标", "pages/tender", -210);
        module("m-purchase", "purchase-agreement", "协议采购", "pages/agreement", -220);
        module("m-purchase", "p-credit", "信用账期", "pages/credit", -310);
        versionTileAt(-520);
        launch();
        // Each pair is a tile name and the number appended to PURCHASER_PROCESS_TYPE_; for
        // example, 竞价采购 must send "PURCHASER_PROCESS_TYPE_2".
        String[][] process = {{"询价采购", "1"}, {"竞价采购", "2"}, {"竞争性谈判", "3"}, {"电子招投标", "4"}};
        for (String[] p : process) {
            tapTile(p[0]);
            assertEquals("PURCHASER_PROCESS_TYPE_" + p[1],
                    started(home, PurchaserProcessListActivity.class).getStringExtra("PURCHASER_PROCESS_TYPE"));
        }
        // The order-list tiles differ only by the activityType int extra: 3 for 协议采购, 2 for 单一来源,
        // and no extra at all for 采购订单.
        tapTile("协议采购");
        assertEquals(3, started(home, PurchaserOrderListActivity.class).getIntExtra("activityType", 0));
        tapTile("单一来源");
        assertEquals(2, started(home, PurchaserOrderListActivity.class).getIntExtra("activityType", 0));
        tapTile("采购订单");
        assertFalse(started(home, PurchaserOrderListActivity.class).hasExtra("activityType"));
        tapTile("供应商");
        startedWeb(home, "pages_purchase/pages/purchase_supplierManagement/index");
        tapTile("功能版本");
        started(home, VersionSchemeNewActivity.class);
        tapTile("信用账期");
        started(home, CreditPaymentActivity.class);
        // the team opens its credit period; a pull to refresh reloads the team
        backend.team("team-1").addProperty("periodStatus", 1);
        refresh();
        tapTile("信用账期");
        // After the reload, the same tile picks CreditPaymentOpenActivity instead of
        // CreditPaymentActivity.
        started(home, CreditPaymentOpenActivity.class);
    }

    @Test
    public void fastPurchaseOpensEachPurchaseForm() {
        paid(1);
        launch();
        // Each row holds a button text, the expected H5 path, then the query params in any order.
        // For 商城采购, copyOfRange yields an empty array, so startedWeb expects a URL with no query.
        String[][] buttons = {
                {"单一来源", "pages_purchase/pages/purchase_order/addUpdate", "type=add", "singleSource=true"},
                {"询价采购", "pages_purchase/pages/purchase_apply/maintainPurchasingInformation", "origin=1"},
                {"竞价采购", "pages_purchase/pages/purchase_apply/maintainPurchasingInformation", "origin=2"},
                {"竞争性谈判", "pages_purchase/pages/purchase_apply/maintainPurchasingInformation", "origin=5"},
                {"协议采购", "pages_purchase/pages/purchase_apply/agreement_apply", "type=add"},
                {"商城采购", "pages_mall/pages/home/index"}};
        // A fresh dialog is opened each time, because choosing a form is expected to dismiss it.
        for (String[] b : buttons) {
            Dialog dialog = openFastPurchase();
            withText(dialog.getWindow().getDecorView(), b[0]).performClick();
            startedWeb(home, b[1], java.util.Arrays.copyOfRange(b, 2, b.length));
            assertFalse(dialog.isShowing());
        }
        // 关闭 must dismiss the dialog without starting any page.
        Dialog dialog = openFastPurchase();
        withText(dialog.getWindow().getDecorView(), "关闭").performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Taps the 发起采购 tile and checks that the newest dialog shows its own 发起采购 title. It returns
     * the dialog so callers can find buttons in its decor view.
     */
    private Dialog openFastPurchase() {
        tapTile("发起采购");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(withText(dialog.getWindow().getDecorView(), "发起采购").isShown());
        return dialog;
    }

    @Test
    public void withoutAPlanVersionFastPurchaseOffersFewerFormsAndGatesThem() {
        // a standard plan in force but no solution version: version_type 0
        backend.team("team-1").addProperty("solutionVersionStatus", 1);
        launch();
        Dialog dialog = openFastPurchase();
        View root = dialog.getWindow().getDecorView();
        // withText returns null when no shown view carries the text, so null here means the form
        // is not offered.
        assertNull(withText(root, "单一来源"));
        assertNull(withText(root, "竞争性谈判"));
        assertNull(withText(root, "协议采购"));
        // 询价采购 is still offered, but under version_type 0 its tap shows the version dialog instead
        // of a form.
        withText(root, "询价采购").performClick();
        upgradeFromVersionDialog(home);
        withText(root, "商城采购").performClick();
        startedWeb(home, "pages_mall/pages/home/index");
        // without the purchase permissions only the mall is offered
        backend.team("team-1").add("buttonSet", array("CG"));
        refresh();
        // The dialog is reopened after refresh, so its buttons reflect the reloaded buttonSet.
        root = openFastPurchase().getWindow().getDecorView();
        assertNull(withText(root, "询价采购"));
        assertNull(withText(root, "竞价采购"));
        assertTrue(withText(root, "商城采购").isShown());
    }

    @Test
    public void scanningAsksForTheCameraFirst() {
        paid(1);
        launch();
        tapTile("扫码收货");
        Dialog warn = ShadowDialog.getLatestDialog();
        assertTrue(warn.isShowing());
        // tv_warn_right on the warning dialog goes on to the system camera request.
        warn.findViewById(R.id.tv_warn_right).performClick();
        answerCameraRequest(PackageManager.PERMISSION_DENIED);
        // Registers an activity for this package's app-details settings intent in the shadow
        // package manager before btn_commit is clicked. The test then expects that intent's action
        // as the next start.
        ResolveInfo settingsPage = new ResolveInfo();
        settingsPage.activityInfo = new ActivityInfo();
        settingsPage.activityInfo.packageName = "com.android.settings";
        settingsPage.activityInfo.name = "AppInfo";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + home.getPackageName())), settingsPage);
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        settings.findViewById(R.id.btn_commit).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        // granted: the scanner
        tapTile("扫码收货");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_warn_right).performClick();
        answerCameraRequest(PackageManager.PERMISSION_GRANTED);
        started(home, ScanActivity.class);
        // once the camera is allowed the scanner opens at once
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tapTile("扫码收货");
        started(home, ScanActivity.class);
    }

    /** Plays the system's permission page: one answer to the camera request the app made. */
    private void answerCameraRequest(int result) {
        // The last request must ask for CAMERA and nothing else.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.CAMERA), List.of(request.requestedPermissions));
        // Drops the next queued start, which the permission request itself leaves, so later
        // started() calls see only the app's own pages.
        shadowOf(home).getNextStartedActivity();
        // Clears Activity's pending-request flag. Without this, the test's second camera request
        // would be treated as overlapping the first.
        ReflectionHelpers.setField(home, "mHasCurrentPermissionsRequest", false);
        // Answers with the request's own code and permissions, as the system would.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
    }

    @Test
    public void paidToDoAndMessageEntriesOpenTheirPages() {
        // With a paid plan, the two entries that showed the version dialog before now open their
        // pages.
        paid(1);
        launch();
        view(R.id.rl_agent).performClick();
        started(home, AgentListActivity.class);
        view(R.id.rl_message).performClick();
        startedWeb(home, "pages/receive_message/index");
    }
}
