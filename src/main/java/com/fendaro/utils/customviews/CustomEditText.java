/*
 * AppCompatEditText subclass with no added behaviour; layouts inflate it through the XML
 * constructor.
 */
package com.fendaro.utils.customviews;

import android.content.Context;
import android.util.AttributeSet;

public class CustomEditText extends android.support.v7.widget.AppCompatEditText {

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
