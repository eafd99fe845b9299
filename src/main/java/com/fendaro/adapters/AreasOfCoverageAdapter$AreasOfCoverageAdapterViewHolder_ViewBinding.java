/*
 * Binds the coverage-row holder's three views by resource id and releases them again. The
 * constructor fills the holder's fields from the inflated row and unbind clears them, so the
 * constructor must run first and unbind can succeed only once.
 */
package com.fendaro.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendaro.R;
import com.fendaro.utils.customviews.CustomTextView;

public class AreasOfCoverageAdapter$AreasOfCoverageAdapterViewHolder_ViewBinding implements Unbinder {
  private AreasOfCoverageAdapter.AreasOfCoverageAdapterViewHolder target;

  @UiThread
  public AreasOfCoverageAdapter$AreasOfCoverageAdapterViewHolder_ViewBinding(
      AreasOfCoverageAdapter.AreasOfCoverageAdapterViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. When the
    // layout lacks the id, the exception thrown carries the quoted field name.
    target.ivCheckTick = Utils.findRequiredViewAsType(source, R.id.ivCheckTick, "field 'ivCheckTick'", ImageView.class);
    target.ctvCoverageName = Utils.findRequiredViewAsType(source, R.id.ctvCoverageName, "field 'ctvCoverageName'", CustomTextView.class);
    target.llAreasOfCoverage = Utils.findRequiredViewAsType(source, R.id.ll_areas_of_coverage, "field 'llAreasOfCoverage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreasOfCoverageAdapter.AreasOfCoverageAdapterViewHolder target = this.target;
    // Target is nulled on the first call, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCheckTick = null;
    target.ctvCoverageName = null;
    target.llAreasOfCoverage = null;
  }
}
