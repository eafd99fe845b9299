/*
 * Shows four tabs of rikso lists (pending, en route, on hold, completed) as a ViewPager tied to a
 * TabLayout. Once the view is created it switches to the requested tab. A second later it tells
 * every MyRiksosSubFragment child which tab was chosen. setTabCount lets other code add a
 * zero-padded count to a tab title. Each time the fragment is refreshed while visible, it sets
 * Constants.RATE_RIKSO_ENABLED and handles a one-time tab jump requested through
 * Constants.REFRESH_FRAGMENT.
 */
package com.fendaro.fragments.riksos;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendaro.Constants;
import com.fendaro.R;
import com.fendaro.activities.Activities;
import com.fendaro.activities.ToolbarFragment;
import com.fendaro.fragments.riksos.adapter.MyRiksosAdapter;
import com.fendaro.fragments.riksos.fragments.MyRiksosSubFragment;
import com.fendaro.utils.sharedprefs.UserSharedPreference;
import com.fendaro.utils.toolbar.MenuItem;
import com.fendaro.utils.toolbar.ToolbarOp;

import java.util.ArrayList;
import java.util.List;

public class MyRiksosFragment extends ToolbarFragment {

    private Context context;

    private String TAG = this.getClass().getSimpleName();

    /**
     * Loaded from assets in initViews and applied to each tab's text by changeTabsFont.
     */
    Typeface face;

    private boolean isHidden = false;

    TabLayout slidingTabStrip;

    ViewPager pager;

    /**
     * The starting tab, set by newInstance and used in onViewCreated; it is kept only in this
     * field, not in an arguments bundle.
     */
    int tabIndex = 0;

    MyRiksosAdapter adapter;


    public static MyRiksosFragment newInstance(int tabIndex) {
        MyRiksosFragment fragment = new MyRiksosFragment();
        fragment.tabIndex = tabIndex;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_riksos, container, false);
        context = inflater.getContext();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Activities.lockDrawer(context, false);


        // initViews must run before gotoTab, because gotoTab posts to the pager that initViews
        // looks up.
        initViews(view);

        gotoTab(tabIndex);


    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * change sliding tabs font
     */
    private void changeTabsFont() {

        // The code expects the TabLayout's first child to hold one ViewGroup per tab; each
        // TextView found in a tab gets the font and the medium text size in pixels.
        ViewGroup vg = (ViewGroup) slidingTabStrip.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(face);
                    ((TextView) tabViewChild).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_medium));
                }
            }
        }
    }

    /**
     * tabNo 0 to 3 maps to the titles in the same order as initViews; any other value leaves the
     * title empty. Any failure here is caught and only printed.
     */
    public void setTabCount(int tabNo, int count) {
        try {
            String title = "";
            switch (tabNo) {
                case 0:
                    title = getString(R.string.pending);
                    break;
                case 1:
                    title = getString(R.string.en_route);
                    break;
                case 2:
                    title = getString(R.string.on_hold);
                    break;
                case 3:
                    title = getString(R.string.Completed);
                    break;
            }

            if (count > 0) {
                // The count is padded to two digits, so a count of 5 becomes title + " (05)",
                // while 123 stays "(123)".
                slidingTabStrip.getTabAt(tabNo).setText(title + " (" + String.format("%02d", count) + ")");
                // The strip becomes scrollable once a tab shows a count, unless the stored
                // language is "ja"; nothing here sets it back to fixed mode.
                if (!UserSharedPreference.readLanguage().equals("ja")) {
                    slidingTabStrip.setTabMode(TabLayout.MODE_SCROLLABLE);
                }
            } else {
                // A count of zero or less shows the bare title.
                slidingTabStrip.getTabAt(tabNo).setText(title);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initViews(View view) {

        // The font is loaded on each view creation from the file in the app's assets.
        face = Typeface.createFromAsset(getActivity().getResources().getAssets(), "fonts/Roboto-Regular_1.ttf");

        slidingTabStrip = view.findViewById(R.id.result_tabs);
        pager = view.findViewById(R.id.viewpager);

        List<String> titles = new ArrayList<>();


        // This order fixes the tab positions 0 to 3 that setTabCount, gotoTab and REFRESH_FRAGMENT
        // refer to.
        titles.add(getString(R.string.pending));
        titles.add(getString(R.string.en_route));
        titles.add(getString(R.string.on_hold));
        titles.add(getString(R.string.Completed));

        adapter = new MyRiksosAdapter(getChildFragmentManager(), titles);
        // A limit equal to the page count keeps all four pages alive, so their fragments stay in
        // the child manager for gotoTab to reach.
        pager.setOffscreenPageLimit(adapter.getCount());
        pager.setAdapter(adapter);
        // The tab titles are taken from the adapter that was built with the list above.
        slidingTabStrip.setupWithViewPager(pager);


        // Runs after setupWithViewPager, because the tab views it changes are only created at that
        // point.
        changeTabsFont();
    }

    public void gotoTab(int tab) {

        // Posting defers the switch until the pager's pending work on the UI thread has run.
        pager.post(() -> {
            pager.setCurrentItem(tab);

            // One second after the switch, the chosen index is handed to the sub-fragments, and
            // each decides what to do with it.
            pager.postDelayed(() -> {
                // The screen may have been left within the second; its child manager is gone then.
                if (!isAdded()) return;
                List<Fragment> fragments = this.getChildFragmentManager().getFragments();
                // Every MyRiksosSubFragment child is notified, not only the one on the selected
                // page.
                for (Fragment fragment : fragments) {
                    if (fragment instanceof MyRiksosSubFragment) {
                        ((MyRiksosSubFragment) fragment).tabChangedNowCallAPI(tab);
                    }
                }

            }, 1000);

        });
    }


    //--------------------------------------------------------------------------------------------
    //***********************************       Toolbar        ***********************************
    //--------------------------------------------------------------------------------------------
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        // Logs each hide or show change under this class's name.
        Log.i(TAG, "onHiddenChanged: " + isHidden);

        refreshToolbar();
    }

    @Override
    public void refreshToolbar() {
        if (!isHidden) {

            // This static flag is turned on every time the fragment is refreshed while visible.
            Constants.RATE_RIKSO_ENABLED = true;
            // A non-negative value is a one-time jump request: for example 2 calls gotoTab(2) and
            // is then reset to -1, so the next refresh does not jump again.
            if (Constants.REFRESH_FRAGMENT >= 0) {
                gotoTab(Constants.REFRESH_FRAGMENT);
                Constants.REFRESH_FRAGMENT = -1;
            }


            //++++++++++++++++++++++ Toolbar ++++++++++++++++++++++
            ToolbarOp.refresh(getView(), getActivity(),
                    getString(R.string.my_rikso), null,
                    ToolbarOp.Theme.Light,
                    0,
                    null,
                    (MenuItem) null
            );
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only asks the runtime to collect garbage; the VM may ignore it.
        System.gc();
    }
}
