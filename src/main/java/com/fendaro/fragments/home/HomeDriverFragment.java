package com.fendaro.fragments.home;

import android.support.v4.app.Fragment;

/**
 * The driver's home screen. DrawerActivity only checks for it and forwards permission results,
 * which Fragment already accepts.
 */
public class HomeDriverFragment extends Fragment {
}
