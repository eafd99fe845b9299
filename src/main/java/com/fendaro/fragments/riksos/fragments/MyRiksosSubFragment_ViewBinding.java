/*
 * Binds MyRiksosSubFragment's date labels, empty-result text, swipe-refresh layout, list and
 * date-range row from a source view into the fragment's fields. It also routes taps on the two
 * date labels to the fragment's selectFromDate and selectToDate. The constructor does all lookups
 * at once, so every id must exist in the source layout or construction throws. unbind reverses the
 * work by clearing each field and detaching both listeners; after it runs, the binding is spent
 * and a second call throws.
 */
package com.fendaro.fragments.riksos.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendaro.R;

public class MyRiksosSubFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null here marks the binding as already cleared.
     */
    private MyRiksosSubFragment target;

    /**
     * Kept only so unbind can remove the click listener from this view.
     */
    private View view2131296887;
    private View view2131296892;

    @UiThread
    public MyRiksosSubFragment_ViewBinding(final MyRiksosSubFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_date_from, "field 'tvDateFrom' and method 'selectFromDate'");
        target.tvDateFrom = Utils.castView(view, R.id.tv_date_from, "field 'tvDateFrom'", TextView.class);
        view2131296887 = view;
        // The library's debouncing listener filters quick repeat taps before they reach
        // selectFromDate.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectFromDate();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_date_to, "field 'tvDateTo' and method 'selectToDate'");
        target.tvDateTo = Utils.castView(view, R.id.tv_date_to, "field 'tvDateTo'", TextView.class);
        view2131296892 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectToDate();
            }
        });
        // findRequiredViewAsType looks up and casts in one step; a view of another type makes it
        // throw with this description.
        target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tvNoResult'", TextView.class);
        target.rvSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.rv_swipe_refresh, "field 'rvSwipeRefresh'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.addressRecyclerView, "field 'recyclerView'", RecyclerView.class);
        target.layoutRange = Utils.findRequiredViewAsType(source, R.id.ll_date_range, "field 'layoutRange'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyRiksosSubFragment target = this.target;
        // A second unbind fails here with a clear message instead of dereferencing views that were
        // already dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later call trips the check above.
        this.target = null;

        target.tvDateFrom = null;
        target.tvDateTo = null;
        target.tvNoResult = null;
        target.rvSwipeRefresh = null;
        target.recyclerView = null;
        target.layoutRange = null;

        // Detaching the listener drops the view's reference back to the fragment through the
        // anonymous listener.
        view2131296887.setOnClickListener(null);
        view2131296887 = null;
        view2131296892.setOnClickListener(null);
        view2131296892 = null;
    }
}
