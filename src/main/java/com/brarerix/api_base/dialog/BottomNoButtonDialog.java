/*
 * Bottom sheet that lists DialogSelectedCommonBean options in a vertical RecyclerView. The setters
 * fill the title, the list and the click listener, and each returns the dialog for chaining.
 * Tapping a row dismisses the dialog and then reports the tapped bean and its index. Items with
 * isSwitch set are drawn in the theme color; the others use base_color333.
 */
package com.brarerix.api_base.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.api_base.R;
import com.brarerix.api_base.model.DialogSelectedCommonBean;
import com.brarerix.api_base.utils.BaseUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 底部选择弹窗：标题与选项列表，点击选项即关闭并回调，没有按钮
 */
public class BottomNoButtonDialog extends BaseBottomDialog {

    private final TextView mTvTitle;
    private final BaseQuickAdapter<DialogSelectedCommonBean, BaseViewHolder> mAdapter;
    private OnItemClickListener mListener;

    public BottomNoButtonDialog(Context context) {
        super(context, R.layout.base_dialog_bottom_no_button);
        mTvTitle = findViewById(R.id.tv_title);
        // Both colors are resolved once here and captured by the adapter, so rows keep these
        // colors for the whole life of the dialog.
        int themeColor = BaseUtils.getThemeColor(context);
        int textColor = ContextCompat.getColor(context, R.color.base_color333);
        mAdapter = new BaseQuickAdapter<DialogSelectedCommonBean, BaseViewHolder>(R.layout.base_item_filter_list) {
            @Override
            protected void convert(BaseViewHolder holder, DialogSelectedCommonBean item) {
                holder.setText(R.id.tv_name, item.getName())
                        .setTextColor(R.id.tv_name, item.isSwitch() ? themeColor : textColor);
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // dismiss runs before the listener, so the dialog is already closing when the callback
            // runs.
            dismiss();
            // The listener is optional; without one, a tap only closes the dialog.
            if (mListener != null) {
                mListener.onClick(mAdapter.getItem(position), position);
            }
        });
        RecyclerView rvList = findViewById(R.id.rv_list);
        BaseUtils.initRecyclerView(context, rvList, RecyclerView.VERTICAL);
        rvList.setAdapter(mAdapter);
    }

    public BottomNoButtonDialog setTitle(String title) {
        mTvTitle.setText(title);
        return this;
    }

    public BottomNoButtonDialog setList(List<DialogSelectedCommonBean> list) {
        // Replaces the whole list. To move the highlight, pass beans with isSwitch updated.
        mAdapter.setList(list);
        return this;
    }

    public BottomNoButtonDialog setOnclick(OnItemClickListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onClick(DialogSelectedCommonBean bean, int position);
    }
}
