package com.fendaro.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class ColorOp {

    /**
     * Resolves a colour resource to its colour value.
     */
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
