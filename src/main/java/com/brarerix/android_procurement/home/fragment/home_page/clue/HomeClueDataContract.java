/*
 * Declares the MVP view and presenter interfaces for the clue card fragment; neither adds anything
 * to its base type.
 */
package com.brarerix.android_procurement.home.fragment.home_page.clue;

import com.brarerix.api_base.mvp.BasePresenter;
import com.brarerix.api_base.mvp.BaseView;

public class HomeClueDataContract {

    interface Presenter extends BasePresenter<View> {
    }


    interface View extends BaseView {
    }

}
