/*
 * Inflates fragment_rate_trip; ButterKnife.bind wires the tv_change_password click to
 * onChangePasswordClick, which pushes a new ChangePasswordFragment.
 */
package com.fendaro.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendaro.R;
import com.fendaro.activities.Activities;
import com.fendaro.fragments.settings.ChangePasswordFragment;

/**
 * A page whose only action opens the change-password screen.
 */
public class RateTripFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rate_trip, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.tv_change_password)
    void onChangePasswordClick() {
        // Activities casts the host activity to DrawerActivity, so this fragment must sit inside
        // one.
        Activities.gotoNextFragment(getActivity(), ChangePasswordFragment.newInstance());
    }
}
