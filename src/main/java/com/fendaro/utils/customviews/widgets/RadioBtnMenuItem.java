/*
 * A radio button for a navigation menu whose look follows its checked state. Each setChecked call
 * swaps the background, the text colour and, for known view ids, the left icon, and only then
 * updates the checked state itself. The layout constructor reads a customFont attribute and loads
 * that typeface from the app's fonts asset folder, falling back to a fixed Roboto file when the
 * attribute is absent. The public setCustomFont can also be called later to switch fonts at
 * runtime.
 */
package com.fendaro.utils.customviews.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.util.Log;

import com.fendaro.R;

public class RadioBtnMenuItem extends android.support.v7.widget.AppCompatRadioButton {

    private String TAG = getClass().getSimpleName();

    /**
     * Only the XML inflation constructor exists, so the view is meant to be created from a layout;
     * the font is applied right after the superclass has set the button up.
     */
    public RadioBtnMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context,attrs);

    }

    /**
     * Styling is reapplied on every call, even when the state does not change. For example,
     * setChecked(true) on rb_home gives the selected background, white text and the active home
     * icon, while setChecked(false) gives the nav_view background, nav_text colour and the down
     * home icon.
     */
    @Override
    public void setChecked(boolean checked) {
        if(checked) {
            setBackgroundResource(R.drawable.bg_selected_nav);
            setTextColor(ContextCompat.getColor(getContext(),R.color.white));
        } else {
            setBackgroundResource(R.color.nav_view);
            setTextColor(ContextCompat.getColor(getContext(),R.color.nav_text));
        }

        // Ids outside this list keep whatever compound drawables they already had. For listed ids
        // only the left drawable is set, and the top, right and bottom drawables are cleared to
        // none by the zeros.
        switch (getId()) {
            case R.id.rb_home:
                setCompoundDrawablesWithIntrinsicBounds(checked? R.drawable.nav_home_active
                        :R.drawable.nav_home_down,0,0,0);
                break;
            case R.id.rb_profile:
                setCompoundDrawablesWithIntrinsicBounds(checked? R.drawable.nav_user_active
                        :R.drawable.nav_user_down,0,0,0);
                break;
            case R.id.rb_settings:
                setCompoundDrawablesWithIntrinsicBounds(checked? R.drawable.nav_setting_active
                        :R.drawable.nav_setting_down,0,0,0);
                break;
            case R.id.rb_notifications:
                setCompoundDrawablesWithIntrinsicBounds(checked? R.drawable.nav_bell_active
                        :R.drawable.nav_bell_down,0,0,0);
                break;
            case R.id.rb_my_riksos:
                setCompoundDrawablesWithIntrinsicBounds(checked? R.drawable.nav_truck_active
                        :R.drawable.nav_truck_down,0,0,0);
                break;
            case R.id.rb_payments:
                setCompoundDrawablesWithIntrinsicBounds(checked? R.drawable.payments_active
                        :R.drawable.payments_inactive,0,0,0);
                break;
            case R.id.rb_my_orders:
                setCompoundDrawablesWithIntrinsicBounds(checked? R.drawable.nav_clock_active
                        :R.drawable.nav_clock_down,0,0,0);
                break;
            case R.id.rb_company:
                setCompoundDrawablesWithIntrinsicBounds(checked? R.drawable.nav_company_active
                        :R.drawable.nav_company_down,0,0,0);
                break;
            case R.id.rb_contact:
                setCompoundDrawablesWithIntrinsicBounds(checked? R.drawable.nav_contact_active
                        :R.drawable.nav_contact_down,0,0,0);
                break;
        }

        super.setChecked(checked);
    }

    /**
     * Reads the customFont attribute from the CustomTextView styleable and recycles the TypedArray
     * once the string is read, as TypedArray requires.
     */
    private void setCustomFont(Context context, AttributeSet attrs) {
        //parsing attributes
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);

        String customFont = a.getString(R.styleable.CustomTextView_customFont);
        setCustomFont(context, customFont);
        a.recycle();
    }

    /**
     * Returns true after applying the font. On any load failure it logs the error, returns false
     * and leaves the current typeface in place. A null asset name picks the default file, and the
     * name is always resolved under the fonts/ asset folder.
     */
    public boolean setCustomFont(Context ctx, String asset) {
        Typeface tf;
        try {

            if(asset == null){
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
