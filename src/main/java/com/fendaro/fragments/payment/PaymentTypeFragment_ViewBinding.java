/*
 * Wires the PaymentTypeFragment layout's list, its three amount labels, the proceed button and the
 * three payment-term radio buttons into the fragment's fields. Clicks on the proceed button go to
 * onClickProceed. A checked-state change on any of the three radio buttons goes to the same
 * onCheckedChanged method, which tells them apart by view id. The constructor keeps each view that
 * carries a listener so that unbind can remove it; unbind clears every field and may run only
 * once.
 */
package com.fendaro.fragments.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendaro.R;

public class PaymentTypeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, so a null here means the bindings are already gone and a further unbind
   * throws.
   */
  private PaymentTypeFragment target;

  private View boundBtnProceedView;

  private View boundRbPayNowView;

  private View boundRbPayAfter10View;

  private View boundRbPayIn30View;

  @UiThread
  public PaymentTypeFragment_ViewBinding(final PaymentTypeFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // findRequiredView fails with this description if the layout lacks btn_proceed, and the cast
    // then checks that the view really is a TextView.
    view = Utils.findRequiredView(source, R.id.btn_proceed, "field 'btnProceed' and method 'onClickProceed'");
    target.btnProceed = Utils.castView(view, R.id.btn_proceed, "field 'btnProceed'", TextView.class);
    boundBtnProceedView = view;
    // Debounced, so a fast double tap on proceed calls onClickProceed only once and the dialog or
    // payment screen does not open twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProceed();
      }
    });
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvVAT = Utils.findRequiredViewAsType(source, R.id.tv_vat, "field 'tvVAT'", TextView.class);
    target.tvGrandTotal = Utils.findRequiredViewAsType(source, R.id.tv_grand_total, "field 'tvGrandTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_pay_now, "field 'rbPayNow' and method 'onCheckedChanged'");
    target.rbPayNow = Utils.castView(view, R.id.rb_pay_now, "field 'rbPayNow'", RadioButton.class);
    boundRbPayNowView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_pay_after_10_days, "field 'rbPayAfter10' and method 'onCheckedChanged'");
    target.rbPayAfter10 = Utils.castView(view, R.id.rb_pay_after_10_days, "field 'rbPayAfter10'", RadioButton.class);
    boundRbPayAfter10View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_pay_in_30_days, "field 'rbPayIn30' and method 'onCheckedChanged'");
    target.rbPayIn30 = Utils.castView(view, R.id.rb_pay_in_30_days, "field 'rbPayIn30'", RadioButton.class);
    boundRbPayIn30View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnProceed = null;
    target.tvAmount = null;
    target.tvVAT = null;
    target.tvGrandTotal = null;
    target.rbPayNow = null;
    target.rbPayAfter10 = null;
    target.rbPayIn30 = null;

    boundBtnProceedView.setOnClickListener(null);
    boundBtnProceedView = null;
    ((CompoundButton) boundRbPayNowView).setOnCheckedChangeListener(null);
    boundRbPayNowView = null;
    ((CompoundButton) boundRbPayAfter10View).setOnCheckedChangeListener(null);
    boundRbPayAfter10View = null;
    ((CompoundButton) boundRbPayIn30View).setOnCheckedChangeListener(null);
    boundRbPayIn30View = null;
  }
}
