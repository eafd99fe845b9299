/*
 * Looks up each view SignupActivity needs in the given root, stores it in the activity's fields
 * and attaches click listeners that call the activity's handler methods. The views that get
 * listeners are also kept in this object's own fields so that unbind can detach them. unbind then
 * clears the activity's fields and the listeners, and it can run only once.
 */
package com.fendaro.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendaro.R;

/**
 * ButterKnife binding for SignupActivity: fills every bound view and routes the five clicks.
 * iv_user is optional, so a layout without it binds null and gets no picture click.
 */
public class SignupActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the binding as used up.
   */
  private SignupActivity target;

  /**
   * Each of these view fields is kept only so unbind can remove the listener attached here, and
   * unbind sets it back to null.
   */
  private View etExpectedPickupsView;

  private View tvFreqPickupsView;

  private View tvTermsView;

  private View btnSignUpView;

  /**
   * Stays null when the layout has no iv_user, and unbind checks for that before detaching.
   */
  private View ivUserView;

  @UiThread
  public SignupActivity_ViewBinding(SignupActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set,
    // or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignupActivity_ViewBinding(final SignupActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the field when the id is not found
    // under source, and the typed variant also checks the view's class. The quoted text is used
    // only in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_freq_pickups, "field 'tvFrequentPickups' and method 'onClickFrequentPickups'");
    target.tvFrequentPickups = Utils.castView(view, R.id.tv_freq_pickups, "field 'tvFrequentPickups'", TextView.class);
    tvFreqPickupsView = view;
    // A DebouncingOnClickListener ignores a click that follows too closely after one already
    // handled by any debounced listener, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFrequentPickups();
      }
    });
    // An optional lookup returns null instead of throwing. The listener and the saved reference
    // exist only when the view is found.
    target.ivUser = Utils.findOptionalViewAsType(source, R.id.iv_user, "field 'ivUser' and method 'onClickProfilePic'", ImageView.class);
    if (target.ivUser != null) {
      ivUserView = target.ivUser;
      ivUserView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickProfilePic();
        }
      });
    }
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "field 'btnSignUp' and method 'onClickSignUp'");
    target.btnSignUp = Utils.castView(view, R.id.btn_sign_up, "field 'btnSignUp'", Button.class);
    btnSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_terms_conditions, "field 'tvTerms' and method 'onTermsClick'");
    target.tvTerms = Utils.castView(view, R.id.tv_terms_conditions, "field 'tvTerms'", TextView.class);
    tvTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsClick();
      }
    });
    target.rvPrefAuction = Utils.findRequiredViewAsType(source, R.id.rv_pref_auction_houses, "field 'rvPrefAuction'", RecyclerView.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etCompanyEmail = Utils.findRequiredViewAsType(source, R.id.et_company_email, "field 'etCompanyEmail'", EditText.class);
    target.etCompanyAddress = Utils.findRequiredViewAsType(source, R.id.et_company_address, "field 'etCompanyAddress'", EditText.class);
    target.etCompanyAddress2 = Utils.findRequiredViewAsType(source, R.id.et_company_address2, "field 'etCompanyAddress2'", EditText.class);
    target.etCompanyPhone = Utils.findRequiredViewAsType(source, R.id.et_company_phone, "field 'etCompanyPhone'", EditText.class);
    target.etCompanyFax = Utils.findRequiredViewAsType(source, R.id.et_company_fax, "field 'etCompanyFax'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // Same pattern as the other clickable views: the found view becomes both the typed field and
    // the saved target for unbind.
    view = Utils.findRequiredView(source, R.id.et_expected_pickups, "field 'etExpectedPickups' and method 'onClickExpPickUps'");
    target.etExpectedPickups = Utils.castView(view, R.id.et_expected_pickups, "field 'etExpectedPickups'", EditText.class);
    etExpectedPickupsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExpPickUps();
      }
    });
    target.etPrefAucHouses = Utils.findRequiredViewAsType(source, R.id.et_pref_auction_houses, "field 'etPrefAucHouses'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etConfirmPass = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPass'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the activity's fields be cleared after this.target is set to null.
    SignupActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields go back to null, so later code in SignupActivity sees null and not a
    // view from the old layout.
    target.toolbar = null;
    target.scrollView = null;
    target.tvFrequentPickups = null;
    target.ivUser = null;
    target.btnSignUp = null;
    target.tvTerms = null;
    target.rvPrefAuction = null;
    target.etCompanyName = null;
    target.etCompanyEmail = null;
    target.etCompanyAddress = null;
    target.etCompanyAddress2 = null;
    target.etCompanyPhone = null;
    target.etCompanyFax = null;
    target.etName = null;
    target.etEmail = null;
    target.etPhone = null;
    target.etExpectedPickups = null;
    target.etPrefAucHouses = null;
    target.etPassword = null;
    target.etConfirmPass = null;

    // Listeners are detached from the saved views so that a late click cannot call into the
    // activity after unbind.
    tvFreqPickupsView.setOnClickListener(null);
    tvFreqPickupsView = null;
    // Guarded because ivUserView was never set when the layout lacked iv_user.
    if (ivUserView != null) {
      ivUserView.setOnClickListener(null);
      ivUserView = null;
    }
    btnSignUpView.setOnClickListener(null);
    btnSignUpView = null;
    tvTermsView.setOnClickListener(null);
    tvTermsView = null;
    etExpectedPickupsView.setOnClickListener(null);
    etExpectedPickupsView = null;
  }
}
