/*
 * Presenter for the clue card; it adds nothing to its base implementation.
 */
package com.brarerix.android_procurement.home.fragment.home_page.clue;

import com.brarerix.api_base.mvp.BasePresenterImpl;

public class HomeClueDataPresenter extends BasePresenterImpl<HomeClueDataContract.View> implements HomeClueDataContract.Presenter {

}
