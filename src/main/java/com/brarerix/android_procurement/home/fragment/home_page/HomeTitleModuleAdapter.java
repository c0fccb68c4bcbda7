/*
 * Renders each module group as a title plus a nested four-column grid backed by a new
 * HomeModuleAdapter. Taps on a cell are passed to the listener with the bean, its index in the
 * displayed list and the group's adapter position, so the listener sees the trimmed list including
 * the 更多 placeholder.
 */
package com.brarerix.android_procurement.home.fragment.home_page;

import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.model.HomeModuleAllBean;
import com.brarerix.android_procurement.home.model.HomeModuleBean;
import com.brarerix.api_base.utils.BaseUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页模块分组：标题 + 4 列格子。超过 4 个时显示前 3 个和“更多”（无 appPath）
 */
public class HomeTitleModuleAdapter extends BaseQuickAdapter<HomeModuleAllBean, BaseViewHolder> {

    private final OnChildViewClickListener mListener;

    public HomeTitleModuleAdapter(OnChildViewClickListener listener) {
        super(R.layout.app_item_home_title_module);
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeModuleAllBean item) {
        helper.setText(R.id.tv_title, item.getTitleName());
        List<HomeModuleBean> modules = new ArrayList<>();
        if (!BaseUtils.isEmptyList(item.getModuleList())) {
            // Examples: 6 modules show 3 plus 更多, exactly 4 show all 4, and an empty or null list
            // leaves the grid empty.
            if (item.getModuleList().size() > 4) {
                modules.addAll(item.getModuleList().subList(0, 3));
                // The placeholder sets only its menu name and is not one of the group's real
                // modules.
                HomeModuleBean more = new HomeModuleBean();
                more.setMenuName("更多");
                modules.add(more);
            } else {
                modules.addAll(item.getModuleList());
            }
        }
        RecyclerView rvModule = helper.getView(R.id.rv_module);
        // The layout manager and adapter are recreated on every bind, so a recycled row never
        // keeps another group's cells.
        BaseUtils.initGridLayoutManager(getContext(), rvModule, 4);
        HomeModuleAdapter adapter = new HomeModuleAdapter();
        adapter.setOnItemClickListener((a, view, position) ->
                mListener.onClick(modules.get(position), position, helper.getAbsoluteAdapterPosition()));
        rvModule.setAdapter(adapter);
        adapter.setNewInstance(modules);
    }

    public interface OnChildViewClickListener {
        /**
         * @param position       格子在分组内的位置
         * @param parentPosition 分组位置
         */
        void onClick(HomeModuleBean bean, int position, int parentPosition);
    }
}
