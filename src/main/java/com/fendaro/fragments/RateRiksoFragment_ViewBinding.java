/*
 * Wires RateRiksoFragment's seven view fields and its submit button to the inflated layout. A
 * click on btn_submit calls onSubmitClick through a DebouncingOnClickListener, which ignores rapid
 * repeat clicks. unbind nulls every field and detaches the click listener, and it works only once
 * because target is cleared first.
 */
package com.fendaro.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendaro.R;

public class RateRiksoFragment_ViewBinding implements Unbinder {
  private RateRiksoFragment target;

  /**
   * Kept so unbind can remove the click listener it installs; the fragment itself has no field for
   * this button.
   */
  private View btnSubmit;

  @UiThread
  public RateRiksoFragment_ViewBinding(final RateRiksoFragment target, View source) {
    this.target = target;

    View view;
    target.ivMap = Utils.findRequiredViewAsType(source, R.id.iv_map, "field 'ivMap'", ImageView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.tvRiksoId = Utils.findRequiredViewAsType(source, R.id.tv_rikso_id, "field 'tvRiksoId'", TextView.class);
    target.tvPickupLoc = Utils.findRequiredViewAsType(source, R.id.tv_pickup_loc, "field 'tvPickupLoc'", TextView.class);
    target.tvDropOffLoc = Utils.findRequiredViewAsType(source, R.id.tv_dropoff_loc, "field 'tvDropOffLoc'", TextView.class);
    target.tvFare = Utils.findRequiredViewAsType(source, R.id.tv_fare, "field 'tvFare'", TextView.class);
    // The description names the method, not a field, because the button is bound only for its
    // click handler.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSubmitClick'");
    btnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RateRiksoFragment target = this.target;
    // A second unbind throws here, before btnSubmit, which is already null, is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMap = null;
    target.ratingBar = null;
    target.etComment = null;
    target.tvRiksoId = null;
    target.tvPickupLoc = null;
    target.tvDropOffLoc = null;
    target.tvFare = null;

    // Detaching the listener drops the anonymous listener's reference to the fragment.
    btnSubmit.setOnClickListener(null);
    btnSubmit = null;
  }
}
