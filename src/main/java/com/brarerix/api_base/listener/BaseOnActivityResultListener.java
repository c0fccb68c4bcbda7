/*
 * Callback that receives only the result Intent, with no request code or result code.
 */
package com.brarerix.api_base.listener;

import android.content.Intent;

public interface BaseOnActivityResultListener {

    void onResult(Intent data);
}
