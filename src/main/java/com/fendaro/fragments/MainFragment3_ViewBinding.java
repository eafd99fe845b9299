/*
 * Looks up four views in a MainFragment3's inflated layout and stores them in the fragment's
 * fields, then clears those fields on unbind. The constructor expects the fragment's root view and
 * runs on the UI thread. findRequiredViewAsType fails if an id is missing or the view has a
 * different class, so the layout must contain all four ids with matching types.
 */
package com.fendaro.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendaro.R;

public class MainFragment3_ViewBinding implements Unbinder {
  private MainFragment3 target;

  @UiThread
  public MainFragment3_ViewBinding(MainFragment3 target, View source) {
    this.target = target;

    target.rvSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.rv_swipe_refresh, "field 'rvSwipeRefresh'", SwipeRefreshLayout.class);
    target.tvSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.tv_swipe_refresh, "field 'tvSwipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvNewStreams = Utils.findRequiredViewAsType(source, R.id.tv_new_streams, "field 'tvNewStreams'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment3 target = this.target;
    // unbind works only once: target is nulled here, so a second call throws instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSwipeRefresh = null;
    target.tvSwipeRefresh = null;
    target.recyclerView = null;
    target.tvNewStreams = null;
  }
}
