/*
 * Inflates fragment_main3 and lets ButterKnife fill its four view fields. It attaches no listeners
 * or data, so the list, the two refresh layouts and the label stay as the layout defines them.
 */
package com.fendaro.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendaro.R;

/**
 * A page holding a refreshable list and a refreshable streams label.
 */
public class MainFragment3 extends Fragment {

    @BindView(R.id.rv_swipe_refresh)
    SwipeRefreshLayout rvSwipeRefresh;
    /**
     * A SwipeRefreshLayout, not a TextView, is bound to tv_swipe_refresh. The layout must declare
     * that id with this type, or the bind throws.
     */
    @BindView(R.id.tv_swipe_refresh)
    SwipeRefreshLayout tvSwipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_new_streams)
    TextView tvNewStreams;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main3, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
