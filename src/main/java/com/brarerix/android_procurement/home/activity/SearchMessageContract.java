/*
 * Declares the MVP pair for conversation search: the view adds nothing to BaseView, and the
 * presenter's one extra operation handles a tapped result given its adapter, item and position.
 */
package com.brarerix.android_procurement.home.activity;

import com.brarerix.api_base.bean.LatestMessage;
import com.brarerix.api_base.mvp.BasePresenter;
import com.brarerix.api_base.mvp.BaseView;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Contract between SearchMessageActivity and SearchMessagePresenter.
 */
public class SearchMessageContract {
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {
        void goSecondPage(BaseQuickAdapter baseQuickAdapter, LatestMessage item, int position);
    }
}
