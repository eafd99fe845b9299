/*
 * Hosts two payment tabs, unpaid and paid, in a ViewPager linked to a TabLayout, and sets the
 * toolbar title while the screen is visible. After the view is created, initViews builds the pager
 * adapter from the two titles, links the tab strip to the pager and then restyles the tab labels.
 * setTabCount writes a count into a tab label, and gotoTab switches pages through the public
 * pager.
 */
package com.fendaro.fragments.payment;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendaro.R;
import com.fendaro.activities.ToolbarFragment;
import com.fendaro.fragments.payment.adapters.PaymentTabsAdapter;
import com.fendaro.utils.toolbar.MenuItem;
import com.fendaro.utils.toolbar.ToolbarOp;

import java.util.ArrayList;
import java.util.List;

public class PaymentFragment extends ToolbarFragment {

    private String TAG = getClass().getSimpleName();
    /**
     * Set by onHiddenChanged so refreshToolbar leaves the toolbar alone while this fragment is
     * hidden.
     */
    private boolean isHidden = false;

    PaymentTabsAdapter adapter;
    Typeface face;
    private Context context;
    private AlertDialog ad;
    TabLayout slidingTabStrip;
    public ViewPager pager;


    public PaymentFragment() {
        // Required empty public constructor
    }

    public static PaymentFragment newInstance() {
        Bundle args = new Bundle();
        PaymentFragment fragment = new PaymentFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_orders, container, false);
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initViews(view);
    }

    /**
     * Walks the TabLayout's first child, which holds the tab views, and sets the loaded face on
     * every TextView inside each tab. It needs face to be loaded and the tabs to exist, so it only
     * has effect after setupWithViewPager has run.
     */
    private void changeTabsFont() {

        ViewGroup vg = (ViewGroup) slidingTabStrip.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(face);
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
        refreshToolbar();
    }

    @Override
    public void refreshToolbar() {
        // Skipped while hidden, so a hidden host does not overwrite the toolbar of the screen that
        // is showing.
        if (!isHidden)
            ToolbarOp.refresh(getView(), getActivity(), getString(R.string.payments), null, ToolbarOp.Theme.Light, 0, null, (MenuItem) null);
    }

    public void gotoTab(int position) {
        pager.setCurrentItem(position);
    }

    /**
     * Sets a tab label to its title followed by the count in parentheses with a literal 0 before
     * it, so count 5 on position 0 gives the unpaid title then "(05)". Positions other than 0 and
     * 1 get an empty title.
     */
    public void setTabCount(int position, int count) {


        try {
            String title = "";
            switch (position) {
                case 0:
                    title = getString(R.string.unpaid);
                    break;
                case 1:
                    title = getString(R.string.paid);
                    break;

            }

            slidingTabStrip.getTabAt(position).setText(title + " (0" + count + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews(View view) {
        // The font is loaded before the tabs exist and is applied by changeTabsFont at the end of
        // this method.
        face = Typeface.createFromAsset(getActivity().getResources().getAssets(), "fonts/Roboto-Regular_1.ttf");
        slidingTabStrip = view.findViewById(R.id.result_tabs);
        pager = view.findViewById(R.id.viewpager);
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.unpaid));
        titles.add(getString(R.string.paid));
        adapter = new PaymentTabsAdapter(getChildFragmentManager(), titles);
        // Keeps every page, here both, alive off screen, so switching tabs does not tear down and
        // reload the other page.
        pager.setOffscreenPageLimit(adapter.getCount());
        pager.setAdapter(adapter);
        // Creates one tab per adapter page, so changeTabsFont must run after this line to find any
        // tabs.
        slidingTabStrip.setupWithViewPager(pager);
        changeTabsFont();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }
}
