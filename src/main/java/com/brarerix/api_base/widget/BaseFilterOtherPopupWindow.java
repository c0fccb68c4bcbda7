/*
 * A full-screen filter panel with one start-date and end-date row per BaseFilterOtherBean. setList
 * copies the caller's beans into mList and builds the rows. Date pickers write into those copies
 * and their TextViews; reset clears every date and rebuilds the rows. Confirm closes the window
 * and passes a new list of the copies to the listener. Closing without confirm leaves the caller's
 * beans unchanged.
 */
package com.brarerix.api_base.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarerix.api_base.R;
import com.brarerix.api_base.model.BaseFilterOtherBean;
import com.brarerix.api_base.utils.BaseUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * “筛选”弹窗：每项一个日期范围，重置清空，确定时回调一份新的列表
 */
public class BaseFilterOtherPopupWindow extends BasePopWindow {

    private final Context mContext;
    private final LinearLayout mLlContent;
    /**
     * Working copies owned by this window; rows, pickers and reset write only into these.
     */
    private final List<BaseFilterOtherBean> mList = new ArrayList<>();

    public BaseFilterOtherPopupWindow(Context context, OnFilterOtherListener listener) {
        super(context, R.layout.base_popup_filter_other);
        mContext = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mLlContent = contentView.findViewById(R.id.ll_content);
        contentView.findViewById(R.id.tv_reset).setOnClickListener(v -> {
            for (BaseFilterOtherBean bean : mList) {
                // Clears the copies only; the caller sees the reset once confirm is pressed.
                bean.setStartDate(null);
                bean.setEndDate(null);
            }
            // The rows must be rebuilt because their TextViews still show the old dates.
            showList();
        });
        View tvConfirm = contentView.findViewById(R.id.tv_confirm);
        tvConfirm.setBackgroundColor(BaseUtils.getThemeColor(context));
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            // The list is new, but it holds the same bean objects as mList.
            listener.onFilterOther(new ArrayList<>(mList));
        });
        contentView.findViewById(R.id.view_bg).setOnClickListener(v -> dismiss());
    }

    /**
     * 显示已有的筛选条件（复制一份，未确定的修改不影响调用方）
     */
    public void setList(List<BaseFilterOtherBean> list) {
        mList.clear();
        for (BaseFilterOtherBean bean : list) {
            // A new bean per entry; title, type, format and both dates are copied field by field.
            BaseFilterOtherBean copy = new BaseFilterOtherBean(bean.getTitle(), bean.getType());
            copy.setFormat(bean.getFormat());
            copy.setStartDate(bean.getStartDate());
            copy.setEndDate(bean.getEndDate());
            mList.add(copy);
        }
        showList();
    }

    private void showList() {
        // Rows are rebuilt from scratch each time, so no row from an earlier list remains.
        mLlContent.removeAllViews();
        for (BaseFilterOtherBean bean : mList) {
            View item = LayoutInflater.from(mContext).inflate(R.layout.base_item_filter_other_date, mLlContent, false);
            ((TextView) item.findViewById(R.id.tv_title)).setText(bean.getTitle());
            TextView tvStart = item.findViewById(R.id.tv_start_date);
            TextView tvEnd = item.findViewById(R.id.tv_end_date);
            tvStart.setText(bean.getStartDate());
            tvEnd.setText(bean.getEndDate());
            // Each row's lambdas capture that row's bean and TextView, so a picked date updates
            // only that row.
            tvStart.setOnClickListener(v -> selectDate(bean, tvStart, true));
            tvEnd.setOnClickListener(v -> selectDate(bean, tvEnd, false));
            mLlContent.addView(item);
        }
    }

    private void selectDate(BaseFilterOtherBean bean, TextView textView, boolean isStart) {
        // The picker opens on today's date, not on the row's current value.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(mContext, (view, year, month, day) -> {
            // The picker's month is zero-based like Calendar's, so it is passed unchanged.
            calendar.set(year, month, day);
            // The bean's own pattern shapes the stored text; a yyyy-MM-dd pattern gives a
            // zero-padded year-month-day string.
            String date = new SimpleDateFormat(bean.getFormat(), Locale.getDefault()).format(calendar.getTime());
            if (isStart) {
                bean.setStartDate(date);
            } else {
                bean.setEndDate(date);
            }
            textView.setText(date);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public interface OnFilterOtherListener {
        void onFilterOther(List<BaseFilterOtherBean> list);
    }
}
