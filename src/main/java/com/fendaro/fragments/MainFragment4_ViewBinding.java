/*
 * Binds a MainFragment4's btnSettings field to the Button with the same id in the given root view,
 * and nulls it again on unbind. Calling unbind twice throws, because the target reference is
 * cleared on the first call.
 */
package com.fendaro.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendaro.R;

public class MainFragment4_ViewBinding implements Unbinder {
  private MainFragment4 target;

  @UiThread
  public MainFragment4_ViewBinding(MainFragment4 target, View source) {
    this.target = target;

    target.btnSettings = Utils.findRequiredViewAsType(source, R.id.btnSettings, "field 'btnSettings'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSettings = null;
  }
}
