/*
 * Shows one clue record as a card. A factory stores the record in the fragment arguments, and
 * initData reads it back into mIngBean. setViewData then fills the title, address, remaining days
 * and type label from that record. Tapping tvZhipai or btnBaojia opens one web detail page whose
 * parameters come from mIngBean. The presenter adds no behavior, so all the work happens in the
 * fragment.
 */
package com.brarerix.android_procurement.home.fragment.home_page.clue;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.model.HomeClueDataMarketBean;
import com.brarerix.api_base.common.DateUtils;
import com.brarerix.api_base.mvp.BaseMVPFragment;
import com.brarerix.api_base.utils.BaseUtils;

import java.util.HashMap;
import java.util.Map;

public class HomeClueDataFragment extends BaseMVPFragment<HomeClueDataContract.View, HomeClueDataPresenter> implements HomeClueDataContract.View {

    private ConstraintLayout mClContent;

    private TextView mTvName;
    private TextView tvAddress;
    private TextView tvTime;
    private TextView tvZhipai;
    private Button btnBaojia;
    private TextView tvType;

    /**
     * The record shown by the card; initData sets it once, and setViewData and gotoWeb read it.
     */
    private HomeClueDataMarketBean.DataBean.RecordsBean mIngBean;

    public HomeClueDataFragment() {

    }

    /**
     * Passes the record as a Serializable argument under the key "bean" so initData can read it
     * back after the fragment is created or recreated.
     */
    public static HomeClueDataFragment newInstance(HomeClueDataMarketBean.DataBean.RecordsBean bean) {
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);

        HomeClueDataFragment fragment = new HomeClueDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View mRootView) {
        mTvName = mRootView.findViewById(R.id.tv_name);
        tvAddress = mRootView.findViewById(R.id.tv_address);
        tvTime = mRootView.findViewById(R.id.tv_time);
        tvZhipai = mRootView.findViewById(R.id.tv_zhipai);
        btnBaojia = mRootView.findViewById(R.id.btn_baojia);
        tvType = mRootView.findViewById(R.id.tv_type);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The key must match the one used in newInstance.
            HomeClueDataMarketBean.DataBean.RecordsBean bean = (HomeClueDataMarketBean.DataBean.RecordsBean) arguments.getSerializable("bean");
            if (bean != null) {
                mIngBean = bean;
            } else {
                mIngBean = new HomeClueDataMarketBean.DataBean.RecordsBean();
            }
            // Views are filled only when arguments exist; otherwise they keep the layout's
            // contents. setViewData uses the views found in initView.
            setViewData();
        }
    }

    @Override
    protected void initListener() {
        // tvZhipai and btnBaojia lead to the same page with identical parameters.
        tvZhipai.setOnClickListener(view -> gotoWeb());
        btnBaojia.setOnClickListener(view -> gotoWeb());
    }

    private void gotoWeb() {
        //跳转到H5界面
        //跳转到详情
        Map<String, Object> map = new HashMap<>();
        // Fixed values for tabStatus, clueStatus, status, btnshow and tabEnum are sent together
        // with the record's model, applyId and business type; the key is spelled "modle" as
        // written.
        map.put("modle", mIngBean.getModel());
        map.put("applyId", mIngBean.getApplyId());
        map.put("tabStatus", 0);
        map.put("clueStatus", 1);
        map.put("status",1);
        map.put("btnshow", 7);
        map.put("initBusinessType", mIngBean.getBusinessType());
        map.put("tabEnum", 0);
        BaseUtils.jumpToWebView(getContext(), "pages_market/pages/clueManagement/detail", map);
    }

    private void setViewData() {
        try {
            mTvName.setText(mIngBean.getTitle());
            tvAddress.setText(mIngBean.getAddress());
            String day = DateUtils.getCurrDate("yyyy-MM-dd HH:mm:ss");
            // DateUtils computes whole days from now until the record's end time, parsing both
            // times with the same pattern. An end time in the past gives zero or less, which is
            // shown as 0; for example, -3 becomes "0".
            int dayNumFromDay = DateUtils.getDayNumFromDay(day, mIngBean.getEndTime(), "yyyy-MM-dd HH:mm:ss");
            if (dayNumFromDay <= 0) {
                dayNumFromDay = 0;
            }
            tvTime.setText(dayNumFromDay + "");
            String typeString = "";
            // Models 0 and 2 set both a label and a background drawable. Models 1 and 3 set only
            // the label and keep the layout's background. Any other value leaves the label empty.
            switch (mIngBean.getModel()) {
                case 0:
                    typeString = "询价采购";
                    tvType.setBackground(getResources().getDrawable(R.drawable.base_shape_bg_ff9900_radius_4, null));
                    break;
                case 1:
                    typeString = "商城采购";
                    break;
                case 2:
                    typeString = "竞价采购";
                    tvType.setBackground(getResources().getDrawable(R.drawable.base_shape_bg_52c41a_radius_4, null));
                    break;
                case 3:
                    typeString = "咨询采购";
                    break;
            }
            tvType.setText(typeString);
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_home_clue_data;
    }

}
