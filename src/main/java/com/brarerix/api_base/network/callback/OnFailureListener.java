/*
 * Callback that receives the HttpFailure describing a failed request.
 */
package com.brarerix.api_base.network.callback;

import com.brarerix.api_base.network.HttpFailure;

public interface OnFailureListener {

    void onFailure(HttpFailure failure);
}
