/*
 * Keeps the attached page in mView. It is null before attachView and after detachView, so
 * presenter code must check it.
 */
package com.brarerix.api_base.mvp;

public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {

    protected V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
