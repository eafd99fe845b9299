/*
 * Displays one page of a welcome slider: getInstance stores a SlidingObject in the argument
 * bundle, onCreate reads it back, and onCreateView inflates the fixed welcome layout.
 */
package com.fendaro.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendaro.R;
import com.fendaro.items.SlidingObject;

public class WelcomeImageFragment extends Fragment {


    SlidingObject slidingObject;

    /**
     * Passing the object through the arguments bundle instead of a field lets it survive when the
     * system recreates the fragment.
     */
    public static Fragment getInstance(SlidingObject slidingObjectIn) {
        Fragment fragment = new WelcomeImageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("slidingObject", slidingObjectIn);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the plain constructor has no bundle, so slidingObject stays null.
        if (getArguments() != null)
            slidingObject = (SlidingObject) getArguments().getSerializable("slidingObject");
        else
            slidingObject = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (slidingObject != null) {

        }
    }


}
