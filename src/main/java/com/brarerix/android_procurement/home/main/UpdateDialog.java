/*
 * Shows an app update prompt built from a CheckAppVersionVO. It displays the version label and the
 * release notes list, with a fade shadow when the list overflows. Its close, update and install
 * buttons are forwarded to OnUpdateClickListener. The host then drives the download by calling
 * updateProgress and switches the dialog to its install state with startInstall. The constructor
 * must run initView before initData and initListener, since both use the views it looks up.
 */
package com.brarerix.android_procurement.home.main;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.model.result.CheckAppVersionVO;
import com.brarerix.api_base.mvp.BaseMVPActivity;
import com.brarerix.api_base.widget.NoDoubleClickTextView;

import java.util.ArrayList;
import java.util.List;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    private OnUpdateClickListener mListener;
    private ImageView mCloseIv;
    private TextView mVersionTv;
    private ImageView mShadowImg;
    private RecyclerView mDetailRecycler;
    private LinearLayout mLlProgress;
    private ProgressBar mProgressBar;
    private TextView mTvProgress;
    private LinearLayout mLlButton;
    private NoDoubleClickTextView mCloseTv;
    private NoDoubleClickTextView mUpdateTv;
    private NoDoubleClickTextView mTvInstall;
    private BaseMVPActivity mContext;
    private CheckAppVersionVO queryVersionVo;

    /**
     * Set only through setForceUpdate; stays false when pushType is neither "1" nor "2".
     */
    private boolean isForceUpdate = false;

    /**
     * checkAppVersionVO must not be null, because initData reads it right away. initView has to
     * run first, since every later step uses the views it finds.
     */
    public UpdateDialog(BaseMVPActivity context, CheckAppVersionVO checkAppVersionVO, OnUpdateClickListener listener) {
        super(context, R.style.UpcomingDialog);
        this.mContext = context;
        this.queryVersionVo = checkAppVersionVO;
        this.mListener = listener;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // Inflated with no parent and then set as the dialog's whole content.
        View view = LayoutInflater.from(mContext).inflate(R.layout.app_dialog_update, null);
        setContentView(view);
        mCloseIv = view.findViewById(R.id.iv_update_close);
        mVersionTv = view.findViewById(R.id.tv_version_mention);
        mShadowImg = view.findViewById(R.id.ig_shadow_text);
        mDetailRecycler = view.findViewById(R.id.rl_detail);

        mLlProgress = view.findViewById(R.id.ll_progress);
        mProgressBar = view.findViewById(R.id.progress_bar);
        mTvProgress = view.findViewById(R.id.tv_progress);

        mLlButton = view.findViewById(R.id.ll_button);
        mCloseTv = view.findViewById(R.id.tv_close);
        mUpdateTv = view.findViewById(R.id.tv_update);
        mTvInstall = view.findViewById(R.id.tv_install);

    }

    private void initData() {
        initRecycler();
        String pushType = queryVersionVo.getPushType();
        // Any pushType other than "1" or "2" skips setForceUpdate, leaving both close controls and
        // cancelability as the layout and dialog defaults give them.
        if (TextUtils.equals(pushType, "1")) {// 非强制更新
            this.setForceUpdate(false);
        } else if (TextUtils.equals(pushType, "2")) {// 强制更新
            this.setForceUpdate(true);
        }
        // A null or empty version shows "--" after the label; a version "2.1" shows 版本2.1.
        mVersionTv.setText("版本" + (TextUtils.isEmpty(queryVersionVo.getVersion()) ? "--" : queryVersionVo.getVersion()));
    }

    private void initListener() {
        mCloseTv.setOnClickListener(this);
        mUpdateTv.setOnClickListener(this);
        mTvInstall.setOnClickListener(this);
        mCloseIv.setOnClickListener(this);
    }

    private void initRecycler() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mDetailRecycler.setLayoutManager(layoutManager);

        // 设置适配器
        List<String> list = new ArrayList<>();
        // The list holds at most one item, the whole content string; empty or null content leaves
        // it empty.
        if (!TextUtils.isEmpty(queryVersionVo.getContent())) {
            list.add(queryVersionVo.getContent());
        }
        mDetailRecycler.setAdapter(new UpdateDialogAdapter(list));

        // The listener fires after every layout pass, so the shadow is recomputed once the list
        // has real sizes.
        mDetailRecycler.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            mShadowImg.setVisibility(isShowFade() ? View.VISIBLE : View.GONE);
        });

    }


    private boolean isShowFade() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mDetailRecycler.getLayoutManager();
        RecyclerView.Adapter adapter = mDetailRecycler.getAdapter();
        // findLastVisibleItemPosition also counts a partly visible item, so this is true only when
        // some item is wholly off-screen. With one item, 0 < 0 is false; with none, -1 < -1 is
        // false. The single-content list built above therefore never shows the shadow.
        return layoutManager != null && adapter != null && layoutManager.findLastVisibleItemPosition() < (adapter.getItemCount() - 1);
    }


    /**
     * Forced shows only the text button, which closes the app, and hides the X. Non-forced is the
     * reverse. Both branches block back-press and outside-touch cancellation.
     */
    private void setForceUpdate(boolean forceUpdate) {
        isForceUpdate = forceUpdate;
        if (isForceUpdate) { //强制更新
            mCloseIv.setVisibility(View.GONE);
            mCloseTv.setVisibility(View.VISIBLE);
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        } else { // 非强制更新
            mCloseIv.setVisibility(View.VISIBLE);
            mCloseTv.setVisibility(View.GONE);
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The dialog is not dismissed here; closing is left to the listener.
        if (id == mCloseTv.getId()) { // 关闭APP
            mListener.onCloseApp();
        } else if (id == mUpdateTv.getId()) { // 更新APP
            // The X is hidden so the dialog cannot be dismissed during the download. The check on
            // the progress area makes onUpdate fire only on the first tap, since that tap shows
            // the progress area.
            mCloseIv.setVisibility(View.GONE);
            if (mLlProgress.getVisibility() == View.GONE) {
                mListener.onUpdate();
                mLlProgress.setVisibility(View.VISIBLE);
                mLlButton.setVisibility(View.GONE);
            }
        } else if (id == mCloseIv.getId()) {
            // Dismisses only; the listener is not told.
            if (isShowing()) {
                this.dismiss();
            }
        } else if (id == mTvInstall.getId()) {
            mListener.onInstall();
        }
    }


    public interface OnUpdateClickListener {
        void onCloseApp();

        void onUpdate();

        void onInstall();
    }

    public void updateProgress(int progress) {
        // The label appends % to the raw value, so 45 shows "45%"; the bar's range comes from the
        // layout.
        mProgressBar.setProgress(progress);
        mTvProgress.setText(progress + "%");
    }

    public void startInstall() {
        // Brings back the button row hidden by the update tap, now showing only the install
        // button; the progress area stays visible.
        mLlButton.setVisibility(View.VISIBLE);
        mCloseTv.setVisibility(View.GONE);
        mUpdateTv.setVisibility(View.GONE);
        mTvInstall.setVisibility(View.VISIBLE);
    }
}
