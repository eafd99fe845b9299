/*
 * Supplies the pages for a tabbed pager: an Unpaid page, then a Paid page, each a
 * PaymentSubFragment. Both fragments are built once in the constructor and returned by position.
 * Titles and the page count come from the caller's list.
 */
package com.fendaro.fragments.payment.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fendaro.fragments.payment.PaymentSubFragment;
import com.fendaro.utils.EnumUtils;

import java.util.ArrayList;
import java.util.List;

public class PaymentTabsAdapter extends FragmentPagerAdapter {
    List<String> titles;

    private List<Fragment> frags = new ArrayList<>();

    /**
     * Constructor
     */
    public PaymentTabsAdapter(FragmentManager fm, List<String> titles) {
        super(fm);

        frags.add(PaymentSubFragment.newInstance(EnumUtils.PaymentStatus.Unpaid));
        frags.add(PaymentSubFragment.newInstance(EnumUtils.PaymentStatus.Paid));

        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The count follows titles while frags holds exactly two fragments, so titles needs two
        // entries in Unpaid, Paid order. Any position past 1 makes getItem throw.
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
