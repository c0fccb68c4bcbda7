/*
 * Fragment that shows only an empty-state view, built anew on each onCreateView.
 */
package com.brarerix.android_procurement.purchaser.supplier_manage.detail.price;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brarerix.api_base.utils.BaseUtils;

/**
 * 平台服务商（此处无数据来源，显示空页面）
 */
public class SupplierPriceFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getContext() is non-null only while the fragment is attached, which holds during
        // onCreateView; null is passed as the second argument.
        return BaseUtils.getEmptyView(getContext(), null);
    }
}
