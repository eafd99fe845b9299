// Stand-in for the CodeInputEditText widget of the codeinputlib library, which no registry serves
// at a support-library version: a plain EditText under the same name.
package com.github.glomadrian.codeinputlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CodeInputEditText extends EditText {

    public CodeInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
