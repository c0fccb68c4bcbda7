/*
 * QRefreshLayout subclass that only passes its two constructors through.
 */
package com.brarerix.android_procurement.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zhangxq.refreshlayout.QRefreshLayout;

/**
 * 首页下拉刷新/上拉进入数据分析
 */
public class HomeRefreshLayout extends QRefreshLayout {

    public HomeRefreshLayout(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this attribute-set constructor when the view is declared in XML.
     */
    public HomeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
