/*
 * Sets a click listener on the tv_change_password view that calls
 * RateTripFragment.onChangePasswordClick. No fields are assigned; only the view reference is kept
 * so unbind can detach the listener.
 */
package com.fendaro.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendaro.R;

public class RateTripFragment_ViewBinding implements Unbinder {
  private RateTripFragment target;

  private View tvChangePassword;

  @UiThread
  public RateTripFragment_ViewBinding(final RateTripFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_change_password, "method 'onChangePasswordClick'");
    tvChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangePasswordClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // This checks and clears the target field directly, and a second call throws before touching
    // the already-null view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvChangePassword.setOnClickListener(null);
    tvChangePassword = null;
  }
}
