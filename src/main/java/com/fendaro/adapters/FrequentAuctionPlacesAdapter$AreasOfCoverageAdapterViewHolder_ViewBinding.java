/*
 * Binds the auction-place checkbox to its holder by id and clears it on unbind, which may run only
 * once and only after the constructor.
 */
package com.fendaro.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendaro.R;

public class FrequentAuctionPlacesAdapter$AreasOfCoverageAdapterViewHolder_ViewBinding implements Unbinder {
  private FrequentAuctionPlacesAdapter.AreasOfCoverageAdapterViewHolder target;

  @UiThread
  public FrequentAuctionPlacesAdapter$AreasOfCoverageAdapterViewHolder_ViewBinding(
      FrequentAuctionPlacesAdapter.AreasOfCoverageAdapterViewHolder target, View source) {
    this.target = target;

    // A layout without this id throws at bind time, and the message names the field.
    target.cbAuctionPlace = Utils.findRequiredViewAsType(source, R.id.cb_aution_place, "field 'cbAuctionPlace'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrequentAuctionPlacesAdapter.AreasOfCoverageAdapterViewHolder target = this.target;
    // Fails fast on a repeated unbind, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbAuctionPlace = null;
  }
}
