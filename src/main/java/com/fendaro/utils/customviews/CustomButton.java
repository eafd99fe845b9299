package com.fendaro.utils.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import com.fendaro.R;

/**
 * Button whose typeface comes from assets/fonts, named by the customFont attribute, as in
 * CustomTextView.
 */
public class CustomButton extends android.support.v7.widget.AppCompatButton {

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        String asset = a.getString(0);
        a.recycle();
        try {
            setTypeface(Typeface.createFromAsset(context.getAssets(),
                    "fonts/" + (asset == null ? "Roboto-Regular_1.ttf" : asset)));
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Unable to load typeface: " + e.getMessage());
        }
    }
}
