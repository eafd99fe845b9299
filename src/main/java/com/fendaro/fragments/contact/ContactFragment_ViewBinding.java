/*
 * Binds the contact fragment's two EditText fields and sends submit button clicks to onSubmitClick
 * through a debouncing listener. submitView is kept so unbind can detach that listener. unbind
 * nulls the fragment's fields and throws if it is called a second time.
 */
package com.fendaro.fragments.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendaro.R;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  private View submitView;

  @UiThread
  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws here, when the fragment binds, rather than later on
    // first use.
    target.mEditTextSubject = Utils.findRequiredViewAsType(source, R.id.et_subject, "field 'mEditTextSubject'", EditText.class);
    target.mEditTextMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'mEditTextMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSubmitClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextSubject = null;
    target.mEditTextMessage = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
