/*
 * Contract by which a presenter is given its page (attachView) and loses it (detachView).
 */
package com.brarerix.api_base.mvp;

public interface BasePresenter<V extends BaseView> {

    void attachView(V view);

    void detachView();
}
