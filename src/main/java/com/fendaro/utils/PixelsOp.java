package com.fendaro.utils;

import android.content.Context;
import android.util.TypedValue;

public class PixelsOp {

    /**
     * Converts dp to pixels for the context's screen density.
     */
    public static int convertToDensity(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
