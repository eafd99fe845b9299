package com.fendaro.utils.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import com.fendaro.R;

/**
 * TextView whose typeface comes from assets/fonts, named by the customFont attribute.
 */
public class CustomTextView extends android.support.v7.widget.AppCompatTextView {

    private String TAG = getClass().getSimpleName();

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        String customFont = a.getString(R.styleable.CustomTextView_customFont);
        setCustomFont(context, customFont);
        a.recycle();
    }

    /**
     * A null asset falls back to Roboto-Regular_1.ttf. The name is resolved under fonts/. Returns
     * false and keeps the current typeface if loading throws.
     */
    public boolean setCustomFont(Context ctx, String asset) {
        Typeface tf;
        try {
            if (asset == null) {
                asset = "Roboto-Regular_1.ttf";
            }
            tf = Typeface.createFromAsset(ctx.getAssets(), "fonts/" + asset);
        } catch (Exception e) {
            Log.e(TAG, "Unable to load typeface: " + e.getMessage());
            return false;
        }
        setTypeface(tf);
        return true;
    }
}
