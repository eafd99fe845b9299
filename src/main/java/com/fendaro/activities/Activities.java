/*
 * Static helpers that let a fragment navigate, lock or unlock the drawer and switch modules by
 * casting the given context to DrawerActivity and calling its matching method. The context must be
 * a DrawerActivity, or the cast throws ClassCastException.
 */
package com.fendaro.activities;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.fendaro.R;
import com.fendaro.utils.EnumUtils;

/**
 * Navigation helpers for fragments; each hands on to the hosting DrawerActivity.
 */
public class Activities {

    public static void gotoNextFragment(Context context, Fragment fragment) {
        ((DrawerActivity) context).gotoNextFragment(fragment);
    }

    public static void goBackFragment(Context context, int fragmentCount) {
        ((DrawerActivity) context).goBackFragment(fragmentCount);
    }

    /**
     * true calls lockDrawer and false calls unlockDrawer.
     */
    public static void lockDrawer(Context context, boolean lock) {
        if (lock) {
            ((DrawerActivity) context).lockDrawer();
        } else {
            ((DrawerActivity) context).unlockDrawer();
        }
    }

    public static void goToModule(Context context, EnumUtils.Modules module) {
        ((DrawerActivity) context).changeModule(module);
    }

    /**
     * Returns the fragment now in the content_dashboard container, or null when the container
     * holds none.
     */
    public static Fragment getCurrentFragment(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_dashboard);
    }
}
