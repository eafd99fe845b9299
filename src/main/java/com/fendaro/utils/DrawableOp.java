/*
 * Loads a drawable resource by id, choosing the loader by the running Android version.
 */
package com.fendaro.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;

@SuppressWarnings("all")
public class DrawableOp {

    /**
     * method to check version code and return drawable resource accordingly
     */

    public static Drawable getDrawable(Context context, int res) {
        // From Android M up ContextCompat is used; on older releases the call goes straight to
        // Resources.getDrawable, which applies no theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.getDrawable(context, res);
        } else {
            return context.getResources().getDrawable(res);
        }
    }

}
