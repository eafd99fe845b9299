/*
 * Links ChangePasswordFragment's annotated fields and listener methods to views found under the
 * source view, and undoes that in unbind. The constructor looks up each required view, assigns it
 * to the fragment, and installs listeners that call the fragment's methods. It keeps the views
 * that carry listeners so unbind can detach them. unbind works once: it clears the fragment's
 * fields and those listeners, and a second call throws.
 */
package com.fendaro.fragments.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendaro.R;
import com.fendaro.utils.customviews.CustomEditText;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private ChangePasswordFragment target;

    /**
     * Views that carry listeners are kept so unbind can remove those listeners.
     */
    private View newPasswordView;
    private View confirmView;
    private View submitView;

    @UiThread
    public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
        this.target = target;

        View view;
        // If the id is not in the layout, the lookup fails, and this text names the field and
        // method in the error.
        view = Utils.findRequiredView(source, R.id.btn_visible_new_password, "field 'btnVisibleNewPassword' and method 'onClickButtonVisibleNewPassword'");
        target.btnVisibleNewPassword = Utils.castView(view, R.id.btn_visible_new_password, "field 'btnVisibleNewPassword'", CheckBox.class);
        newPasswordView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onClickButtonVisibleNewPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_visible_confirm, "field 'btnVisibleConfirm' and method 'onClickButtonVisibleConfirmPassword'");
        target.btnVisibleConfirm = Utils.castView(view, R.id.btn_visible_confirm, "field 'btnVisibleConfirm'", CheckBox.class);
        confirmView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onClickButtonVisibleConfirmPassword();
            }
        });
        // These fields get no listeners, so no reference is kept for unbind.
        target.etCurrentPassword = Utils.findRequiredViewAsType(source, R.id.et_current_password, "field 'etCurrentPassword'", CustomEditText.class);
        target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", CustomEditText.class);
        target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_new_password, "field 'etConfirmPassword'", CustomEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onUpdateClick'");
        submitView = view;
        // DebouncingOnClickListener filters clicks that arrive in quick succession, so one burst
        // of taps submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdateClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePasswordFragment target = this.target;
        // A second unbind fails here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target is cleared before the remaining work, so the check above catches any repeat
        // call.
        this.target = null;

        target.btnVisibleNewPassword = null;
        target.btnVisibleConfirm = null;
        target.etCurrentPassword = null;
        target.etNewPassword = null;
        target.etConfirmPassword = null;

        ((CompoundButton) newPasswordView).setOnCheckedChangeListener(null);
        newPasswordView = null;

        ((CompoundButton) confirmView).setOnCheckedChangeListener(null);
        confirmView = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
