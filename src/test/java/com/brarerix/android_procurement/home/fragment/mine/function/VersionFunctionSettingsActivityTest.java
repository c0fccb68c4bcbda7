/*
 * Drives the version function settings screen against the fake backend from BackendTest and checks
 * what the user sees and what gets saved. The test signs in, stores a solution version, seeds the
 * team's moduleOff list and launches the activity. rows() then reads every row of the list as
 * text, and toggle() clicks one row's switch. Both helpers dereference the list field, so the test
 * must assign it after launch and before calling either one. toggle() waits for requests, so the
 * backend's moduleOff array is already updated when the next assertion runs.
 */
package com.brarerix.android_procurement.home.fragment.mine.function;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.android_procurement.R;
import com.brarerix.api_base.BackendTest;
import com.brarerix.api_base.utils.MMKVUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A tall screen, so that every row is laid out. */
@Config(qualifiers = "h1600dp")
public class VersionFunctionSettingsActivityTest extends BackendTest {

    private RecyclerView list;

    /** Each row as the user reads it: "# title: description", or "name on|off"; the footer last. */
    private List<String> rows() {
        List<String> out = new ArrayList<>();
        // findViewHolderForAdapterPosition returns null for rows that are not laid out; the
        // tall-screen qualifier keeps all twelve rows laid out.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            Switch toggle = row.findViewById(R.id.switch_function);
            // The row's kind is decided by which views it contains: a switch marks a function row,
            // a title view marks a section header, and a row with neither is the footer.
            if (toggle != null) {
                out.add(((TextView) row.findViewById(R.id.tv_name)).getText() + (toggle.isChecked() ? " on" : " off"));
            } else if (row.findViewById(R.id.tv_title_name) != null) {
                out.add("# " + ((TextView) row.findViewById(R.id.tv_title_name)).getText() + ": "
                        + ((TextView) row.findViewById(R.id.tv_title_desc)).getText());
            } else {
                out.add("footer");
            }
        }
        return out;
    }

    private void toggle(int position) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.switch_function).performClick();
        waitForRequests();
    }

    @Test
    public void listsTheSwitchesOfTheStoredVersionInTwoSectionsAndAToggleIsSaved() {
        signIn();
        // the stored version 1 also lists 单一来源 (a module from version 1 on)
        MMKVUtils.putData("solution_version", 1);
        // m-s-order is off before launch, which is why 销售订单 shows as off; the later toggle of
        // position 10 removes this code again.
        backend.team("team-1").getAsJsonArray("moduleOff").add("m-s-order");
        VersionFunctionSettingsActivity activity = Robolectric.buildActivity(VersionFunctionSettingsActivity.class).setup().get();
        waitForRequests();
        list = activity.findViewById(R.id.recycleview);
        assertEquals(Arrays.asList(
                "# 电商配置: 用于控制商城是否展示其他渠道商品", "其他渠道商品 on",
                "# 功能配置: 用于配置企业使用的功能菜单", "供应商 on", "采购订单 on", "合同管理 on", "询价采购 on", "单一来源 on",
                "产品管理 on", "客户管理 on", "销售订单 off",
                "footer"), rows());

        // Position 4 is 采购订单: header, 其他渠道商品, header, 供应商, 采购订单. Switching it off appends
        // m-p-order to the end of moduleOff.
        toggle(4);
        assertEquals("[\"m-s-order\",\"m-p-order\"]", backend.team("team-1").getAsJsonArray("moduleOff").toString());
        // meanwhile another admin switches 产品管理 off: the reload after the next toggle shows it
        backend.team("team-1").getAsJsonArray("moduleOff").add("m-s-product");
        // Position 10 is 销售订单, which is off; switching it on removes m-s-order, and the request
        // also picks up the m-s-product added meanwhile.
        toggle(10);
        assertEquals("[\"m-p-order\",\"m-s-product\"]", backend.team("team-1").getAsJsonArray("moduleOff").toString());
        // The rows are read again after the reload, so 产品管理 at position 8 now reflects the
        // backend's moduleOff.
        List<String> rows = rows();
        assertEquals("采购订单 off", rows.get(4));
        assertEquals("产品管理 off", rows.get(8));
        assertEquals("销售订单 on", rows.get(10));
    }
}
