package com.fendaro.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Base of the screens that set the activity's toolbar. refreshToolbar runs when the screen first
 * shows and again whenever it is the top screen after the back stack changes; subclasses also
 * call it from onHiddenChanged.
 */
public abstract class ToolbarFragment extends Fragment implements FragmentManager.OnBackStackChangedListener {

    public abstract void refreshToolbar();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getFragmentManager().addOnBackStackChangedListener(this);
        refreshToolbar();
    }

    @Override
    public void onDestroyView() {
        getFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroyView();
    }

    @Override
    public void onBackStackChanged() {
        if (isAdded() && !isHidden() && getFragmentManager().findFragmentById(getId()) == this) {
            refreshToolbar();
        }
    }
}
