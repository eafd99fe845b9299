/*
 * Connects SettingsFragment's views to its field and handlers. The constructor finds the
 * notifications switch and the change-password view in the source view, stores the switch in the
 * fragment, and routes checked changes and clicks to the fragment's methods. unbind reverses this
 * by clearing the field and both listeners, and it may run only once.
 */
package com.fendaro.fragments.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendaro.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  /**
   * Kept so unbind can remove the listeners set here.
   */
  private View notificationsSwitchView;

  private View changePasswordView;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.switch_notifications, "field 'switchNotifications' and method 'onCheckChanged'");
    target.switchNotifications = Utils.castView(view, R.id.switch_notifications, "field 'switchNotifications'", Switch.class);
    notificationsSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_password, "method 'onClickChangePassword'");
    changePasswordView = view;
    // Clicks pass through ButterKnife's debouncing listener, which ignores repeated clicks in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickChangePassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchNotifications = null;

    ((CompoundButton) notificationsSwitchView).setOnCheckedChangeListener(null);
    notificationsSwitchView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
  }
}
