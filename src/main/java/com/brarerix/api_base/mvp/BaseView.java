/*
 * What a page offers its presenter: a new request tag for each call, and a Context.
 */
package com.brarerix.api_base.mvp;

import android.content.Context;

public interface BaseView {

    String getNetTag();

    Context getContext();
}
