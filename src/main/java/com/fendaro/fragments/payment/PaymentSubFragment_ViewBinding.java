/*
 * Wires the views of a PaymentSubFragment layout into that fragment's fields. It routes clicks on
 * the two date labels and on the total-amount frame to the fragment's handler methods. The
 * constructor looks up every view once and keeps the three clickable views, so that unbind can
 * detach their listeners later. unbind may run only once: afterwards the fragment's view fields
 * are null, and a second call throws.
 */
package com.fendaro.fragments.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendaro.R;

public class PaymentSubFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and it doubles as the flag that the bindings are already cleared.
   */
  private PaymentSubFragment target;

  private View boundTvDateFromView;

  private View boundTvDateToView;

  private View boundLayoutTotalAmountView;

  @UiThread
  public PaymentSubFragment_ViewBinding(final PaymentSubFragment target, View source) {
    this.target = target;

    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    View view;
    // If the layout lacks this id, the lookup fails with an error naming the field and method in
    // this description, so a renamed id breaks here rather than later as a null view.
    view = Utils.findRequiredView(source, R.id.tv_date_from, "field 'tvDateFrom' and method 'selectFromDate'");
    target.tvDateFrom = Utils.castView(view, R.id.tv_date_from, "field 'tvDateFrom'", TextView.class);
    boundTvDateFromView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls selectFromDate once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFromDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date_to, "field 'tvDateTo' and method 'selectToDate'");
    target.tvDateTo = Utils.castView(view, R.id.tv_date_to, "field 'tvDateTo'", TextView.class);
    boundTvDateToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectToDate();
      }
    });
    target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tvNoResult'", TextView.class);
    target.rvSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.rv_swipe_refresh, "field 'rvSwipeRefresh'", SwipeRefreshLayout.class);
    // The view is looked up by the id addressRecyclerView, so renaming that id in the layout means
    // changing it here as well.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.addressRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutRange = Utils.findRequiredViewAsType(source, R.id.ll_date_range, "field 'layoutRange'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_total_amount, "field 'layoutTotalAmount' and method 'onClickAmountLayout'");
    target.layoutTotalAmount = Utils.castView(view, R.id.fl_total_amount, "field 'layoutTotalAmount'", FrameLayout.class);
    boundLayoutTotalAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAmountLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentSubFragment target = this.target;
    // Reading and clearing target first makes a repeated unbind fail at once instead of clearing
    // the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.tvDateFrom = null;
    target.tvDateTo = null;
    target.tvNoResult = null;
    target.rvSwipeRefresh = null;
    target.recyclerView = null;
    target.layoutRange = null;
    target.layoutTotalAmount = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the fragment.
    boundTvDateFromView.setOnClickListener(null);
    boundTvDateFromView = null;
    boundTvDateToView.setOnClickListener(null);
    boundTvDateToView = null;
    boundLayoutTotalAmountView.setOnClickListener(null);
    boundLayoutTotalAmountView = null;
  }
}
