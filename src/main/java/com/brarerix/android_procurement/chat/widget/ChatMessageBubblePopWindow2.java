/*
 * A popup that shows a horizontal row of text options. Tapping one dismisses the popup and passes
 * the tapped string to the OnClickTextListener given to the constructor. The height is fixed at
 * popHeight dp and the width wraps the content. setTextList swaps in new options and re-measures
 * the content view so its size matches the new items.
 */
package com.brarerix.android_procurement.chat.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brarerix.android_procurement.R;
import com.brarerix.api_base.utils.DensityUtils;
import com.brarerix.api_base.widget.BasePopWindow;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageBubblePopWindow2 extends BasePopWindow implements View.OnClickListener {

    /**
     * Height in dp, converted to pixels both for setHeight and for getContentHeight, so the two
     * always report the same pixel value.
     */
    private int popHeight = 42;
    private Context mContext;
    private RecyclerView mRvText;
    private TextAdapter mTextAdapter;
    private List<String> textList = new ArrayList<>();

    public ChatMessageBubblePopWindow2(Context context, OnClickTextListener listener) {
        super(context, R.layout.popwindow_chat_message_bubble);
        mContext = context;
        // Measuring with UNSPECIFIED specs lets the content view work out its natural size before
        // the popup is shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        mRvText = contentView.findViewById(R.id.rv_text);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(DensityUtils.dpToPx(context, popHeight));
        setOutsideTouchable(true);

        mTextAdapter = new TextAdapter();
        // Dismisses first, then looks up the tapped string by its position i in the adapter's
        // current data.
        mTextAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            dismiss();
            listener.onClickText(mTextAdapter.getData().get(i));
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvText.setLayoutManager(linearLayoutManager);
        mRvText.setAdapter(mTextAdapter);
        mTextAdapter.setNewData(textList);
    }

    public void setTextList(List<String> textList) {
        // Keeps the field and the adapter pointed at the caller's list; the re-measure afterwards
        // picks up the new item widths.
        this.textList = textList;
        mTextAdapter.setNewData(textList);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    public int getContentHeight() {
        return DensityUtils.dpToPx(mContext, popHeight);
    }


    @Override
    public void onClick(View v) {
        dismiss();
    }

    private class TextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        TextAdapter() {
            super(R.layout.item_chat_message_bubble);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Hides the divider on the first item, so separators appear only between items.
            helper.setVisible(R.id.view_vertical, helper.getAdapterPosition() != 0);
            helper.setText(R.id.tv_text, item);
        }
    }

    public interface OnClickTextListener {
        void onClickText(String text);
    }
}
