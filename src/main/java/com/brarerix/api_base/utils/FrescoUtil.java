/*
 * Shows an image in a Fresco SimpleDraweeView by passing the URL string straight to its
 * setImageURI.
 */
package com.brarerix.api_base.utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class FrescoUtil {

    public static void loadImage(SimpleDraweeView view, String url) {
        view.setImageURI(url);
    }
}
