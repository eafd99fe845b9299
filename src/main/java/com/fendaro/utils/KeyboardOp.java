/*
 * Static helpers that hide or show the soft keyboard through InputMethodManager. Every helper
 * catches its own exceptions, so a failure leaves the keyboard unchanged and the caller is not
 * told.
 */
package com.fendaro.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.github.glomadrian.codeinputlib.CodeInputEditText;

public class KeyboardOp {
    /**
     * Hide keyboard
     */
    public static void hide(Context context) {
        if (context != null) {
            try {
                InputMethodManager inputManager = (InputMethodManager) context.
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                View v = ((Activity) context).getCurrentFocus();
                // When no view has focus there is no window token to use, so nothing is hidden.
                if (v != null)
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Hide keyboard
     */
    public static void hide(Context context, EditText editText) {
        try
        {
        // Focus is cleared first so the field does not reopen the keyboard, and flag 0 then hides
        // it unconditionally.
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }catch (Exception e){}
    }

    /**
     * Make keyboard visible if not visible
     */
    public static void show(Context context, EditText editText) {
        try
        {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
        // The forced toggle follows showSoftInput so the keyboard opens even when the first
        // request is ignored. A forced keyboard stays up until it is hidden explicitly.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }catch (Exception e){}
    }



    /**
     * Does the same as show, for the code-entry field type, including the forced toggle that keeps
     * the keyboard up until it is hidden explicitly.
     */
    public static void showCodeInputCodeKeyboard(Context context, CodeInputEditText editText) {
        try
        {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }catch (Exception e){}
    }



}
