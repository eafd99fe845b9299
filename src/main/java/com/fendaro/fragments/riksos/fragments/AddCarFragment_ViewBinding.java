/*
 * Binds the views of an add-car form into an AddCarFragment and routes their events to the
 * fragment's handler methods, then undoes both on unbind. The constructor looks up each required
 * view in the source view and casts it into the matching fragment field. For each view that gets a
 * handler, it keeps a reference in a private field and attaches a listener that calls the handler.
 * The gate-paper checkbox gets a checked-change listener, and the rest get debouncing click
 * listeners. unbind is meant to follow the constructor exactly once: it nulls the fragment's
 * fields and detaches every listener the constructor attached.
 */
package com.fendaro.fragments.riksos.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendaro.R;
import com.fendaro.utils.customviews.CustomEditText;

public class AddCarFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are filled in; unbind sets it to null, which is how a second
   * unbind is detected.
   */
  private AddCarFragment target;

  /**
   * Each of these fields keeps a view that received a listener, so unbind can detach the listener
   * later.
   */
  private View view2131296356;

  private View view2131296503;

  private View view2131296375;

  private View view2131296932;

  private View view2131296449;

  private View view2131296875;

  private View view2131296936;

  private View view2131296994;

  private View view2131296880;

  /**
   * Keeps the done button, which is bound only for its click handler and so has no field in the
   * fragment.
   */
  private View view2131296358;

  @UiThread
  public AddCarFragment_ViewBinding(final AddCarFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the source view; the description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.fl_drivable, "field 'layoutDrivable' and method 'onClickCheckBox'");
    target.layoutDrivable = Utils.castView(view, R.id.fl_drivable, "field 'layoutDrivable'", FrameLayout.class);
    view2131296503 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCheckBox();
      }
    });
    // Views with no handler are found and cast in one step and not kept here, since nothing has to
    // be detached from them.
    target.cbDrivable = Utils.findRequiredViewAsType(source, R.id.cb_drivable, "field 'cbDrivable'", CheckBox.class);
    target.etLotNo = Utils.findRequiredViewAsType(source, R.id.et_lot_no, "field 'etLotNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_make, "field 'tvMake' and method 'onClickMake'");
    target.tvMake = Utils.castView(view, R.id.tv_make, "field 'tvMake'", TextView.class);
    view2131296932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMake();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model, "field 'tvModel' and method 'onClickModel'");
    target.tvModel = Utils.castView(view, R.id.tv_model, "field 'tvModel'", TextView.class);
    view2131296936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickModel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onClickYear'");
    target.tvYear = Utils.castView(view, R.id.tv_year, "field 'tvYear'", TextView.class);
    view2131296994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickYear();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_color, "field 'tvColor' and method 'onClickColor'");
    target.tvColor = Utils.castView(view, R.id.tv_color, "field 'tvColor'", TextView.class);
    view2131296880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickColor();
      }
    });
    target.etChassisId = Utils.findRequiredViewAsType(source, R.id.et_chassis_id, "field 'etChassisId'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_chassis, "field 'tvChassis' and method 'onClickChassis'");
    target.tvChassis = Utils.castView(view, R.id.tv_chassis, "field 'tvChassis'", TextView.class);
    view2131296875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChassis();
      }
    });
    target.tvGatePaper = Utils.findRequiredViewAsType(source, R.id.tv_gate_paper, "field 'tvGatePaper'", TextView.class);
    // The paid-date EditText is bound both as a field and as a click target that calls
    // onClickDate.
    view = Utils.findRequiredView(source, R.id.et_auction_paid_date, "field 'etAuctionPaidDate' and method 'onClickDate'");
    target.etAuctionPaidDate = Utils.castView(view, R.id.et_auction_paid_date, "field 'etAuctionPaidDate'", EditText.class);
    view2131296449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDate();
      }
    });
    target.etNoPlateCarInfo = Utils.findRequiredViewAsType(source, R.id.et_no_plate, "field 'etNoPlateCarInfo'", CustomEditText.class);
    target.etNoOfPics = Utils.findRequiredViewAsType(source, R.id.et_no_of_pics, "field 'etNoOfPics'", CustomEditText.class);
    // The gate-paper checkbox reports checked-state changes instead of clicks, passing the button
    // and its new state to onCheckChanged.
    view = Utils.findRequiredView(source, R.id.cb_gate_paper, "field 'cbGatePaper' and method 'onCheckChanged'");
    target.cbGatePaper = Utils.castView(view, R.id.cb_gate_paper, "field 'cbGatePaper'", AppCompatCheckBox.class);
    view2131296375 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_browse_gate_paper, "field 'btnBrowse' and method 'onClickBrowse'");
    target.btnBrowse = Utils.castView(view, R.id.btn_browse_gate_paper, "field 'btnBrowse'", Button.class);
    view2131296356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBrowse();
      }
    });
    // Only the handler is bound for the done button, so no fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onClickDone'");
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local so its fields can still be cleared after this.target is reset;
    // the null check makes a repeated unbind throw instead of silently doing nothing.
    AddCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are nulled so the fragment stops holding views after its view is released.
    target.layoutDrivable = null;
    target.cbDrivable = null;
    target.etLotNo = null;
    target.tvMake = null;
    target.tvModel = null;
    target.tvYear = null;
    target.tvColor = null;
    target.etChassisId = null;
    target.tvChassis = null;
    target.tvGatePaper = null;
    target.etAuctionPaidDate = null;
    target.etNoPlateCarInfo = null;
    target.etNoOfPics = null;
    target.cbGatePaper = null;
    target.btnBrowse = null;

    // Each listener captures the fragment, so detaching them and dropping the stored views lets
    // those views release it.
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296932.setOnClickListener(null);
    view2131296932 = null;
    view2131296936.setOnClickListener(null);
    view2131296936 = null;
    view2131296994.setOnClickListener(null);
    view2131296994 = null;
    view2131296880.setOnClickListener(null);
    view2131296880 = null;
    view2131296875.setOnClickListener(null);
    view2131296875 = null;
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
    ((CompoundButton) view2131296375).setOnCheckedChangeListener(null);
    view2131296375 = null;
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
  }
}
