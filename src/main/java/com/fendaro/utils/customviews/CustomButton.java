/*
 * AppCompatButton subclass with no added behaviour; layouts inflate it through the XML
 * constructor.
 */
package com.fendaro.utils.customviews;

import android.content.Context;
import android.util.AttributeSet;

public class CustomButton extends android.support.v7.widget.AppCompatButton {

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
