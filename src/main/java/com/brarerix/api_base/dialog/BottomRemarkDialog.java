/*
 * Bottom input sheet whose confirm button trims the text and checks the required flag. It then
 * dismisses and hands the text to the listener given at construction. setTitle and setMust both
 * rebuild the title, so they may be called in either order. setEtTextCount installs a length
 * filter and refreshes the counter.
 */
package com.brarerix.api_base.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarerix.api_base.R;
import com.brarerix.api_base.utils.BaseUtils;

/**
 * 底部输入弹窗：标题、输入框（可限制字数并显示计数）、取消与确认
 */
public class BottomRemarkDialog extends BaseBottomDialog {

    private final TextView mTvTitle;
    private final TextView mTvConfirm;
    private final EditText mEtContent;
    private final TextView mTvCount;
    /**
     * Starts empty, so showTitle never appends null and the missing-input prompt stays readable.
     */
    private String mTitle = "";
    private boolean mMust;
    /**
     * 0 means no limit, and the counter then shows only the current length.
     */
    private int mMaxCount;

    public BottomRemarkDialog(Context context, OnConfirmListener listener) {
        super(context, R.layout.base_dialog_bottom_remark);
        mTvTitle = findViewById(R.id.tv_title);
        mTvConfirm = findViewById(R.id.tv_confirm);
        mEtContent = findViewById(R.id.et_content);
        mTvCount = findViewById(R.id.tv_count);
        mTvConfirm.setTextColor(BaseUtils.getThemeColor(context));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        mTvConfirm.setOnClickListener(v -> {
            // The trimmed text is both checked and returned, so input of only spaces counts as
            // empty.
            String text = mEtContent.getText().toString().trim();
            // 必填时不能为空
            if (mMust && TextUtils.isEmpty(text)) {
                // Uses the hint as the message when one is set; otherwise it shows the fixed
                // prompt followed by the title.
                BaseUtils.toast(TextUtils.isEmpty(mEtContent.getHint()) ? "请输入" + mTitle : mEtContent.getHint().toString());
                return;
            }
            dismiss();
            // The listener is called without a null check, so the constructor needs a non-null
            // listener.
            listener.onConfirm(text);
        });
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change, including one made by setEtText, refreshes the counter.
                showCount();
            }
        });
    }

    public BottomRemarkDialog setTitle(String title) {
        mTitle = title == null ? "" : title;
        showTitle();
        return this;
    }

    /**
     * 是否必填：标题前显示红色 *，内容为空时不能确认
     */
    public BottomRemarkDialog setMust(boolean must) {
        mMust = must;
        showTitle();
        return this;
    }

    public BottomRemarkDialog setEtHintText(String hint) {
        mEtContent.setHint(hint);
        return this;
    }

    public BottomRemarkDialog setEtText(String text) {
        mEtContent.setText(text);
        // Moves the cursor to the end of the new text.
        mEtContent.setSelection(mEtContent.getText().length());
        return this;
    }

    /**
     * 最多可输入的字数
     */
    public BottomRemarkDialog setEtTextCount(int maxCount) {
        mMaxCount = maxCount;
        // Replaces any earlier filters on the field with this single length filter.
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});
        showCount();
        return this;
    }

    /**
     * 是否隐藏字数计数
     */
    public BottomRemarkDialog setCountGone(boolean gone) {
        mTvCount.setVisibility(gone ? View.GONE : View.VISIBLE);
        return this;
    }

    public BottomRemarkDialog setTextConfirm(String text) {
        mTvConfirm.setText(text);
        return this;
    }

    private void showTitle() {
        SpannableStringBuilder title = new SpannableStringBuilder();
        if (mMust) {
            title.append("*");
            // The span covers only the asterisk at index 0, so the title that follows keeps its
            // own color.
            title.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTvTitle.setText(title.append(mTitle));
    }

    private void showCount() {
        int length = mEtContent.getText().length();
        // Example: 12 characters with a limit of 50 shows 12/50; with no limit it shows 12.
        mTvCount.setText(mMaxCount > 0 ? length + "/" + mMaxCount : String.valueOf(length));
    }

    public interface OnConfirmListener {
        void onConfirm(String result);
    }
}
