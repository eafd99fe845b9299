package com.fendaro.activities;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity whose screens are fragments on the back stack; ToolbarOp's back arrow pops them.
 */
public class TabActivity extends AppCompatActivity {

    /**
     * Pops count entries from the back stack.
     */
    public void goBackFragment(int count) {
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < count; i++) {
            fm.popBackStack();
        }
    }
}
