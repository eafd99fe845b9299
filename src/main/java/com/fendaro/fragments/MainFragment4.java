/*
 * Inflates fragment_main4 and binds its settings button through ButterKnife; no click handler is
 * attached here.
 */
package com.fendaro.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendaro.R;

/**
 * A page holding a single settings button.
 */
public class MainFragment4 extends Fragment {

    @BindView(R.id.btnSettings)
    Button btnSettings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main4, container, false);
        // bind must follow inflate, since it looks the ids up in the returned view.
        ButterKnife.bind(this, view);
        return view;
    }
}
