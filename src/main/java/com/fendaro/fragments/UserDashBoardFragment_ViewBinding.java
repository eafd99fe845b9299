/*
 * Connects the dashboard fragment to its layout. The constructor looks up six count TextViews and
 * five clickable views in source, stores the TextViews on the fragment and sends every click to
 * the fragment's OnClick. The clickable views are kept in fields so that unbind can detach their
 * listeners. unbind clears both the fragment's fields and its own, and it may run only once.
 */
package com.fendaro.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendaro.R;

public class UserDashBoardFragment_ViewBinding implements Unbinder {
  /**
   * Read and cleared in unbind; it is null once the bindings are released.
   */
  private UserDashBoardFragment target;

  /**
   * Kept only so unbind can remove its listener; the other four view fields serve the same
   * purpose.
   */
  private View requestView;

  private View pendingView;

  private View enRouteView;

  private View onHoldView;

  private View completedView;

  @UiThread
  public UserDashBoardFragment_ViewBinding(final UserDashBoardFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // missing any of these ids fails at bind time rather than on first use.
    target.mTextPendingCount = Utils.findRequiredViewAsType(source, R.id.tv_pending_count, "field 'mTextPendingCount'", TextView.class);
    target.mTextEnRouteCount = Utils.findRequiredViewAsType(source, R.id.tv_enroute_count, "field 'mTextEnRouteCount'", TextView.class);
    target.mTextOnHoldCount = Utils.findRequiredViewAsType(source, R.id.tv_onhold_count, "field 'mTextOnHoldCount'", TextView.class);
    target.mTextCompletedCount = Utils.findRequiredViewAsType(source, R.id.tv_completed_count, "field 'mTextCompletedCount'", TextView.class);
    target.mTextInvoicePendingCount = Utils.findRequiredViewAsType(source, R.id.tv_invoice_pending_count, "field 'mTextInvoicePendingCount'", TextView.class);
    target.mTextInvoiceDuesCount = Utils.findRequiredViewAsType(source, R.id.tv_invoice_dues_count, "field 'mTextInvoiceDuesCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_pending, "method 'OnClick'");
    pendingView = view;
    // The debouncing listener ignores clicks that arrive before the main thread has handled the
    // previous one, so a quick double tap navigates only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, and OnClick tells them apart by view id.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_enroute, "method 'OnClick'");
    enRouteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_onhold, "method 'OnClick'");
    onHoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_completed, "method 'OnClick'");
    completedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_request, "method 'OnClick'");
    requestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDashBoardFragment target = this.target;
    // A second unbind throws here instead of failing on the already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the fragment from holding on to the released view hierarchy.
    target.mTextPendingCount = null;
    target.mTextEnRouteCount = null;
    target.mTextOnHoldCount = null;
    target.mTextCompletedCount = null;
    target.mTextInvoicePendingCount = null;
    target.mTextInvoiceDuesCount = null;

    pendingView.setOnClickListener(null);
    pendingView = null;
    enRouteView.setOnClickListener(null);
    enRouteView = null;
    onHoldView.setOnClickListener(null);
    onHoldView = null;
    completedView.setOnClickListener(null);
    completedView = null;
    requestView.setOnClickListener(null);
    requestView = null;
  }
}
