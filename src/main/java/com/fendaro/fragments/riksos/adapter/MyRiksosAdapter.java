/*
 * Supplies a pager of MyRiksosSubFragment pages, one per rikso status in the fixed order Pending,
 * InProgress, OnHold, Completed, labelled by the caller's titles list.
 */
package com.fendaro.fragments.riksos.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fendaro.fragments.riksos.fragments.MyRiksosSubFragment;
import com.fendaro.utils.EnumUtils;

import java.util.ArrayList;
import java.util.List;

public class MyRiksosAdapter extends FragmentPagerAdapter {

    List<String> titles;
    private List<Fragment> frags = new ArrayList<>();

    public MyRiksosAdapter(final FragmentManager fm, List<String> titles) {
        super(fm);

        // The fragments are built once here, and getItem returns these same instances.
        frags.add(MyRiksosSubFragment.newInstance(EnumUtils.RiksoStatus.Pending));
        frags.add(MyRiksosSubFragment.newInstance(EnumUtils.RiksoStatus.InProgress));
        frags.add(MyRiksosSubFragment.newInstance(EnumUtils.RiksoStatus.OnHold));
        frags.add(MyRiksosSubFragment.newInstance(EnumUtils.RiksoStatus.Completed));
        this.titles = titles;
    }


    @Override
    public int getCount() {
        // The page count comes from titles, so titles must hold at most four entries, and title i
        // labels fragment i.
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        return frags.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
