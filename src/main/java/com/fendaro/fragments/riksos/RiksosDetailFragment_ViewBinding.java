/*
 * Connects RiksosDetailFragment's annotated view fields to views in the given layout and routes
 * three views' clicks to its onClickMap, onClickCancel and onClickDoc handlers. The constructor
 * does every lookup and all listener wiring at once. unbind undoes it by nulling every field and
 * detaching each listener, and it may run only once.
 */
package com.fendaro.fragments.riksos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendaro.R;

public class RiksosDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled; unbind sets it to null, which is how a second unbind is detected.
   */
  private RiksosDetailFragment target;

  /**
   * The clickable views, kept only so unbind can remove their listeners.
   */
  private View view2131296357;

  private View view2131296573;

  private View view2131296601;

  @UiThread
  public RiksosDetailFragment_ViewBinding(final RiksosDetailFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has another type, and the quoted
    // text names the field in that error.
    target.layoutPickupImages = Utils.findRequiredViewAsType(source, R.id.ll_pick_up_pics, "field 'layoutPickupImages'", LinearLayout.class);
    target.layoutDropOffImages = Utils.findRequiredViewAsType(source, R.id.ll_drop_off_pics, "field 'layoutDropOffImages'", LinearLayout.class);
    // iv_map is both a field and a click source, so it is looked up once, cast, and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_map, "field 'ivMap' and method 'onClickMap'");
    target.ivMap = Utils.castView(view, R.id.iv_map, "field 'ivMap'", ImageView.class);
    view2131296573 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap calls onClickMap once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMap();
      }
    });
    target.ivTrack = Utils.findRequiredViewAsType(source, R.id.iv_track, "field 'ivTrack'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvPickDate = Utils.findRequiredViewAsType(source, R.id.tv_pick_date, "field 'tvPickDate'", TextView.class);
    target.tvDeliveryDate = Utils.findRequiredViewAsType(source, R.id.tv_delivery_date, "field 'tvDeliveryDate'", TextView.class);
    target.tvCarryOutDoc = Utils.findRequiredViewAsType(source, R.id.tv_co_doc, "field 'tvCarryOutDoc'", TextView.class);
    target.tvDatePickUp = Utils.findRequiredViewAsType(source, R.id.tv_date_time_pick_up, "field 'tvDatePickUp'", TextView.class);
    target.tvDateDropOff = Utils.findRequiredViewAsType(source, R.id.tv_date_time_drop_off, "field 'tvDateDropOff'", TextView.class);
    target.rvPickUp = Utils.findRequiredViewAsType(source, R.id.rv_pickup_images, "field 'rvPickUp'", RecyclerView.class);
    target.rvDropOff = Utils.findRequiredViewAsType(source, R.id.rv_dropoff_images, "field 'rvDropOff'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClickCancel'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    // layout_document has no field; it is found only to attach onClickDoc.
    view = Utils.findRequiredView(source, R.id.layout_document, "method 'onClickDoc'");
    view2131296601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDoc();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RiksosDetailFragment target = this.target;
    // Clearing target first makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to the old view tree after its views
    // are gone.
    target.layoutPickupImages = null;
    target.layoutDropOffImages = null;
    target.ivMap = null;
    target.ivTrack = null;
    target.tvDate = null;
    target.tvPickDate = null;
    target.tvDeliveryDate = null;
    target.tvCarryOutDoc = null;
    target.tvDatePickUp = null;
    target.tvDateDropOff = null;
    target.rvPickUp = null;
    target.rvDropOff = null;
    target.btnCancel = null;

    // Removing the listeners drops the anonymous classes that still reference the fragment.
    view2131296573.setOnClickListener(null);
    view2131296573 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
    view2131296601.setOnClickListener(null);
    view2131296601 = null;
  }
}
