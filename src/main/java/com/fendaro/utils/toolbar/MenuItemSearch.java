package com.fendaro.utils.toolbar;

import android.text.TextWatcher;
import android.view.View;

/**
 * A search field in the toolbar. Without a TextWatcher the field is not editable and reacts to
 * onETClickListener; a resourceId other than -1 is drawn at its start; without onIBClickListener
 * the side button is hidden.
 */
public class MenuItemSearch extends MenuItem {

    private String hint;
    private String text;
    private TextWatcher textWatcher;
    private View.OnClickListener onETClickListener;
    private int resourceId;
    private View.OnClickListener onIBClickListener;

    public MenuItemSearch(String hint, String text, TextWatcher textWatcher, View.OnClickListener onETClickListener,
                          int resourceId, View.OnClickListener onIBClickListener) {
        this.hint = hint;
        this.text = text;
        this.textWatcher = textWatcher;
        this.onETClickListener = onETClickListener;
        this.resourceId = resourceId;
        this.onIBClickListener = onIBClickListener;
    }

    public String getHint() {
        return hint;
    }

    public String getText() {
        return text;
    }

    public TextWatcher getTextWatcher() {
        return textWatcher;
    }

    public View.OnClickListener getOnETClickListener() {
        return onETClickListener;
    }

    public int getResourceId() {
        return resourceId;
    }

    public View.OnClickListener getOnIBClickListener() {
        return onIBClickListener;
    }
}
