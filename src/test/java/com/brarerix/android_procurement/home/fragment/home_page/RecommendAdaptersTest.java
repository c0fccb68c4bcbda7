/*
 * Renders the recommended customer and clue adapters in a real RecyclerView inside a bare
 * Activity, and reads each row back as one string. rows() parses the JSON into an array of the
 * bean type and hands it to the adapter. It lays the list out at a fixed 1000 by 2000 pixels and
 * collects name, content, the logo's drawable resource id, and whether the divider shows. Each
 * test compares those strings with an expected list; the customer test also rebinds a row to check
 * the logo border.
 */
package com.brarerix.android_procurement.home.fragment.home_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.model.HomeClueDataMarketBean.DataBean.RecordsBean;
import com.brarerix.android_procurement.home.model.result.RecommentCustomerVO;
import com.brarerix.api_base.utils.BaseUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The recommended customer and clue rows (no caller in the app: these are their examples). */
@RunWith(RobolectricTestRunner.class)
public class RecommendAdaptersTest {

    /** "name|content|icon resource|divider shown" of each row. */
    private static <T> List<String> rows(BaseQuickAdapter<T, ?> adapter, String json, Class<T> type) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(host);
        host.setContentView(rv);
        BaseUtils.initRecyclerView(host, rv, RecyclerView.VERTICAL);
        rv.setAdapter(adapter);
        // TypeToken.getArray(type) yields the T[] type for Gson, and the parsed array is copied
        // into a mutable ArrayList for setList.
        adapter.setList(new ArrayList<>(List.of(new Gson().fromJson(json, com.google.gson.reflect.TypeToken.getArray(type).getType()))));
        // A fixed measure and layout gives every row a view holder, so
        // findViewHolderForAdapterPosition does not return null for these short lists.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            ImageView logo = row.findViewById(R.id.iv_recommend_logo);
            out.add(((TextView) row.findViewById(R.id.tv_company_name)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tv_content)).getText() + "|"
                    + (logo.getDrawable() == null ? 0 : shadowOf(logo.getDrawable()).getCreatedFromResId()) + "|"
                    + (row.findViewById(R.id.view_line).getVisibility() == View.VISIBLE));
        }
        return out;
    }

    @Test
    public void customerRowsShowNameIndustryAndLogo() {
        RecommendCustomersAdapter adapter = new RecommendCustomersAdapter();
        // The first name loses its spaces, and its empty logo falls back to the default company
        // mipmap. The second has a URL logo, so it records 0, and it has no industry, so its
        // content is empty. In both tests the last row hides its divider.
        assertEquals(List.of("江南供应有限公司|办公用品|" + R.mipmap.app_ic_defout_company_r4 + "|true", "北方物资||0|false"),
                rows(adapter, "[{\"name\":\" 江南供应有限公司 \",\"thirdIndustry\":\"办公用品\",\"logo\":\"\"},"
                        + "{\"name\":\"北方物资\",\"logo\":\"https://img.example/logo.png\"}]", RecommentCustomerVO.class));
        // the row that showed a logo, bound again to a customer without one, loses its border
        BaseViewHolder row = (BaseViewHolder) adapter.getRecyclerView().findViewHolderForAdapterPosition(1);
        // Position 1, which showed a URL logo, is rebound with the first customer's data, and its
        // logo background must then be null.
        adapter.getData().set(1, adapter.getData().get(0));
        adapter.onBindViewHolder(row, 1);
        assertNull(row.getView(R.id.iv_recommend_logo).getBackground());
    }

    @Test
    public void clueRowsShowTitleCompanyAndTheIconOfTheirModel() {
        // Each model picks an icon: 0 gives xunjia, 2 gives jingjia, 5 gives jingtan, and 1 falls
        // back to the default company icon. A missing companyName leaves the content empty.
        assertEquals(List.of("电脑询价|华东采购|" + R.mipmap.app_ic_xunjia + "|true", "钢材竞价||" + R.mipmap.app_ic_jingjia + "|true",
                        "谈判|甲|" + R.mipmap.app_ic_jingtan + "|true", "商城|乙|" + R.mipmap.app_ic_defout_company + "|false"),
                rows(new RecommendClueAdapter(), "[{\"title\":\"电脑询价\",\"companyName\":\"华东采购\",\"model\":0},"
                        + "{\"title\":\"钢材竞价\",\"model\":2},{\"title\":\"谈判\",\"companyName\":\"甲\",\"model\":5},"
                        + "{\"title\":\"商城\",\"companyName\":\"乙\",\"model\":1}]", RecordsBean.class));
    }
}
