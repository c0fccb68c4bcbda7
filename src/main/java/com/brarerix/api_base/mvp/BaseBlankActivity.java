package com.brarerix.api_base.mvp;

import com.brarerix.api_base.R;

/**
 * A page that the app starts but whose screen is not part of this code: it shows the top bar with
 * its title over an empty page.
 */
public abstract class BaseBlankActivity extends BaseMVPActivity<BaseView, BasePresenterImpl<BaseView>> {

    @Override
    protected int getLayoutId() {
        return R.layout.base_activity_blank;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }
}
