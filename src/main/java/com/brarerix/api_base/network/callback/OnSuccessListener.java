/*
 * Callback that receives the originating Request and its parsed response R.
 */
package com.brarerix.api_base.network.callback;

import com.brarerix.api_base.network.request.Request;

public interface OnSuccessListener<R> {

    void onSuccess(Request request, R response);
}
