package com.fendaro.utils.toolbar;

import android.view.View;

/**
 * A toolbar action: an image when built from a drawable. ToolbarOp shows it as text when the
 * title is set, otherwise as the image; -1 as resource id means none.
 */
public class MenuItemImgOrStr extends MenuItem {

    private String title;
    private int resourceId;
    private View.OnClickListener onClickListener;

    public MenuItemImgOrStr(int drawableRes, View.OnClickListener onClickListener) {
        this.resourceId = drawableRes;
        this.onClickListener = onClickListener;
    }

    /**
     * Null for an image item.
     */
    public String getTitle() {
        return title;
    }

    public int getResourceId() {
        return resourceId;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
