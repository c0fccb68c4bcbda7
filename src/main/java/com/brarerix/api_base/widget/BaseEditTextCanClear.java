/*
 * A search box inflated from a layout holding an EditText and a clear icon. A TextWatcher runs
 * after each edit: it shows the icon only while the field has text and passes the trimmed text to
 * the registered listener. Tapping the icon empties the field, which also fires the watcher, so
 * the listener gets an empty string and the icon hides. The background and hint setters return
 * this so calls can be chained.
 */
package com.brarerix.api_base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brarerix.api_base.R;

/**
 * 搜索框：输入内容变化时回调，有内容时显示清除按钮
 */
public class BaseEditTextCanClear extends FrameLayout {

    private final View mLlContent;
    private final EditText mEtContent;
    private final ImageView mIvClear;
    private OnEtContentListener mListener;

    public BaseEditTextCanClear(Context context) {
        this(context, null);
    }

    public BaseEditTextCanClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout, so the findViewById calls below
        // find views inside it.
        LayoutInflater.from(context).inflate(R.layout.base_layout_edit_text_can_clear, this);
        mLlContent = findViewById(R.id.ll_content);
        mEtContent = findViewById(R.id.et_content);
        mIvClear = findViewById(R.id.iv_clear);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        // Sets a hint only when the tag declares android:hint; otherwise the layout's own hint
        // stays.
        if (array.hasValue(0)) {
            mEtContent.setHint(array.getText(0));
        }
        array.recycle();
        mIvClear.setOnClickListener(v -> mEtContent.setText(""));
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the raw text, so a field holding only spaces still shows the clear icon
                // even though getText reports an empty string.
                mIvClear.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
                // Edits made before a listener is set are not reported.
                if (mListener != null) {
                    mListener.onEtContent(getText());
                }
            }
        });
    }

    public BaseEditTextCanClear setLayoutBg(int drawableRes) {
        setBackgroundResource(drawableRes);
        return this;
    }

    public BaseEditTextCanClear setEtContentBg(Drawable drawable) {
        mLlContent.setBackground(drawable);
        return this;
    }

    public BaseEditTextCanClear hintText(String hint) {
        mEtContent.setHint(hint);
        return this;
    }

    public String getText() {
        // Trimmed, so leading and trailing spaces never reach callers or the listener.
        return mEtContent.getText().toString().trim();
    }

    /**
     * Only one listener is kept; a new call replaces the previous one.
     */
    public void setOnEtContentListener(OnEtContentListener listener) {
        mListener = listener;
    }

    public interface OnEtContentListener {
        void onEtContent(String text);
    }
}
