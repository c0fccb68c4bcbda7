/*
 * A full-screen dropdown listing TypeModel names for a single choice. The adapter draws the row
 * whose position equals mSelected in the theme color. A tap records that position, closes the
 * window and passes the item to the listener. showAsDropDown refreshes the adapter before showing,
 * so the latest data and the current highlight are drawn.
 */
package com.brarerix.api_base.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.api_base.R;
import com.brarerix.api_base.model.TypeModel;
import com.brarerix.api_base.utils.BaseUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 筛选栏下方弹出的单选列表，选中项为主题色；点击一项后关闭并回调，点击下方遮罩关闭
 */
public class BaseFilterListPopupWindow extends BasePopWindow {

    private final BaseQuickAdapter<TypeModel, BaseViewHolder> mAdapter;
    /**
     * -1 matches no row, so nothing is highlighted until the first pick.
     */
    private int mSelected = -1;

    public BaseFilterListPopupWindow(Context context, List<TypeModel> list, OnFilterListListener listener) {
        super(context, R.layout.base_popup_filter_list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        int themeColor = BaseUtils.getThemeColor(context);
        int textColor = ContextCompat.getColor(context, R.color.base_color333);
        mAdapter = new BaseQuickAdapter<TypeModel, BaseViewHolder>(R.layout.base_item_filter_list, list) {
            @Override
            protected void convert(BaseViewHolder holder, TypeModel item) {
                // Matches by adapter position, so the highlight stays on that index even if the
                // data behind it changes.
                holder.setText(R.id.tv_name, item.getName())
                        .setTextColor(R.id.tv_name, holder.getAdapterPosition() == mSelected ? themeColor : textColor);
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Recorded before dismiss so that the refresh at the next showing highlights this row.
            mSelected = position;
            dismiss();
            listener.onFilterItem(mAdapter.getItem(position));
        });
        RecyclerView rvList = contentView.findViewById(R.id.rv_list);
        BaseUtils.initRecyclerView(context, rvList, RecyclerView.VERTICAL);
        rvList.setAdapter(mAdapter);
        // Tapping the view_bg area closes the window without calling the listener.
        contentView.findViewById(R.id.view_bg).setOnClickListener(v -> dismiss());
    }

    /**
     * 列表内容可能在创建后才加载，显示前刷新
     */
    @Override
    public void showAsDropDown(View anchor) {
        mAdapter.notifyDataSetChanged();
        super.showAsDropDown(anchor);
    }

    public interface OnFilterListListener {
        void onFilterItem(TypeModel item);
    }
}
