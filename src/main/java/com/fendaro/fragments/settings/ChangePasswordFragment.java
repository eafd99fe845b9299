/*
 * Password change screen. It inflates its layout, binds its views through ButterKnife and keeps
 * the toolbar hidden while shown. On submit it checks the current, new and confirm fields locally,
 * then posts all three to the ChangePassword service with the stored user token. A success alert
 * restores the toolbar and goes back when dismissed. Checkboxes switch the new and confirm fields
 * between masked and plain text, and a text watcher makes each checkbox visible once its field has
 * text. The back icon restores the toolbar, sets a shared static flag and goes back.
 */
package com.fendaro.fragments.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.fendaro.Constants;
import com.fendaro.R;
import com.fendaro.activities.Activities;
import com.fendaro.interfaces.AsyncResponseCallBack;
import com.fendaro.items.TaskItem;
import com.fendaro.tasks.WebServicesIonTask;
import com.fendaro.utils.AlertOP;
import com.fendaro.utils.EnumUtils;
import com.fendaro.utils.KeyboardOp;
import com.fendaro.utils.StringValidations;
import com.fendaro.utils.WebServiceUtils;
import com.fendaro.utils.customviews.CustomEditText;
import com.fendaro.utils.sharedprefs.UserSharedPreference;
import com.fendaro.utils.toolbar.ToolbarOp;

import java.util.HashMap;

public class ChangePasswordFragment extends Fragment {

    private String TAG = getClass().getSimpleName();
    /**
     * Taken from the inflater in onCreateView and used later by listeners and service callbacks.
     * It is null until onCreateView has run.
     */
    private Context context;
    @BindView(R.id.btn_visible_new_password)
    CheckBox btnVisibleNewPassword;
    @BindView(R.id.btn_visible_confirm)
    CheckBox btnVisibleConfirm;
    @BindView(R.id.et_current_password)
    CustomEditText etCurrentPassword;
    @BindView(R.id.et_new_password)
    CustomEditText etNewPassword;
    @BindView(R.id.et_confirm_new_password)
    CustomEditText etConfirmPassword;

    /**
     * Arguments bundle is empty; nothing is read from it.
     */
    public static ChangePasswordFragment newInstance() {

        Bundle args = new Bundle();
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View convertView = inflater.inflate(R.layout.fragment_change_pass, container, false);
        context = inflater.getContext();
        // Must run before any bound field is used; initViews and the listeners rely on it.
        ButterKnife.bind(this, convertView);
        return convertView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hidden here and again in onResume, so the toolbar stays hidden when the user returns to
        // this screen from another one.
        ToolbarOp.hideToolbarRetainViews(view, context);
        initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        ToolbarOp.hideToolbarRetainViews(getView(), context);
    }

    private void initViews(View view) {
        // One watcher class serves both fields; it tells them apart by the id of the view it was
        // built with.
        etNewPassword.addTextChangedListener(new GenericTextWatcher(etNewPassword));
        etConfirmPassword.addTextChangedListener(new GenericTextWatcher(etConfirmPassword));
        ImageView iv_back = view.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardOp.hide(context);
                ToolbarOp.showToolbar(getView(), context);
                // Only the back icon sets this flag; the success path in callChangePasswordService
                // goes back without touching it.
                Constants.CHANGE_PASSWORD_ENABLED = true;
                Activities.goBackFragment(context, 1);
            }
        });
    }

    /**
     * When the field is empty the box is forced back to unchecked. Trace: checking it with empty
     * text calls setChecked(false), which fires this method again. That call sees empty text, sets
     * false again with no state change, and returns, so there is no loop.
     */
    @OnCheckedChanged(R.id.btn_visible_new_password)
    void onClickButtonVisibleNewPassword() {
        if (etNewPassword.getText().toString().isEmpty()) {
            btnVisibleNewPassword.setChecked(false);
            return;
        }
        if (btnVisibleNewPassword.isChecked()) {
            // HideReturnsTransformationMethod shows the text unmasked;
            // PasswordTransformationMethod masks it again.
            etNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnCheckedChanged(R.id.btn_visible_confirm)
    void onClickButtonVisibleConfirmPassword() {
        if (etConfirmPassword.getText().toString().isEmpty()) {
            btnVisibleConfirm.setChecked(false);
            return;
        }
        if (btnVisibleConfirm.isChecked()) {
            etConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnClick(R.id.btn_submit)
    public void onUpdateClick() {
        attempt_submit();
    }

    /**
     * Every check runs, and each failure sets its own error and overwrites focusView, so the last
     * failing check in this order gets focus. Example: if the confirm and current fields are both
     * empty, both show "required", and focus ends on the current password field.
     */
    private void attempt_submit() {
        // Reset errors.
        etCurrentPassword.setError(null);
        etNewPassword.setError(null);
        etConfirmPassword.setError(null);

        // Store values at the time of the submit attempt.
        String current_password = etCurrentPassword.getText().toString();
        String new_password = etNewPassword.getText().toString();
        String confirm_password = etConfirmPassword.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Reuse is rejected only when new and confirm are non-empty and match. Example: current
        // "abc123", new "abc123", confirm "abc123" puts the used-password error on the current
        // field.
        if (!new_password.isEmpty() && !confirm_password.isEmpty() && new_password.equals(confirm_password)
                && new_password.equals(current_password)) {
            etCurrentPassword.setError(getString(R.string.error_used_password));
            focusView = etCurrentPassword;
            cancel = true;
        }

        // A mismatch is reported only when both fields have text; an empty field is left to the
        // required check below.
        if (!new_password.isEmpty() && !confirm_password.isEmpty() && !new_password.equals(confirm_password)) {
            etConfirmPassword.setError(getString(R.string.error_unmatch_password));
            focusView = etConfirmPassword;
            cancel = true;
        }

        if (StringValidations.isEmpty(confirm_password)) {
            etConfirmPassword.setError(getString(R.string.error_field_required));
            focusView = etConfirmPassword;
            cancel = true;
        }

        if (StringValidations.isEmpty(new_password)) {
            etNewPassword.setError(getString(R.string.error_field_required));
            focusView = etNewPassword;
            cancel = true;
        } else if (!StringValidations.isPasswordValid(new_password)) {
            etNewPassword.setError(getString(R.string.error_invalid_password));
            focusView = etNewPassword;
            cancel = true;
        }

        if (StringValidations.isEmpty(current_password)) {
            etCurrentPassword.setError(getString(R.string.error_field_required));
            focusView = etCurrentPassword;
            cancel = true;
        } else if (!StringValidations.isPasswordValid(current_password)) {
            etCurrentPassword.setError(getString(R.string.error_incorrect_password));
            focusView = etCurrentPassword;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't submit and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Reached only when no check set cancel.
            callChangePasswordService(current_password, new_password, confirm_password);
        }

    }

    /**
     * Sends all three values, confirm included, as the request body, with the saved user token as
     * the Authorization header.
     */
    private void callChangePasswordService(String old_password, String new_password, String confirm_password) {

        HashMap<String, Object> rawData = new HashMap<>();
        HashMap<String, Object> headers = new HashMap<>();
        rawData.put("OldPassword", old_password);
        rawData.put("NewPassword", new_password);
        rawData.put("ConfirmPassword", confirm_password);
        headers.put("Authorization", UserSharedPreference.readUserToken());
        new WebServicesIonTask(context, true, "",
                EnumUtils.ServiceName.ChangePassword, EnumUtils.RequestMethod.POST, rawData, headers, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem response) {

                // A null response does nothing: no alert is shown and the screen stays put.
                if (response != null) {
                    if (response.isError()) {
                        // Service errors are shown in an alert with no title, using the message
                        // taken from the response.
                        AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(response));
                    } else {

                        try {

                            // A success with a null payload shows nothing and does not leave the
                            // screen.
                            if (response.getResponse() != null) {
                                // getString throws IllegalStateException if the fragment is no
                                // longer attached; the surrounding catch takes that and only
                                // prints it.
                                AlertOP.showAlert(getActivity(), getString(R.string.alert), getString(R.string.password_changed_message), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Runs only after the user taps the alert button, so the
                                        // screen stays until the message is acknowledged.
                                        ToolbarOp.showToolbar(getView(), context);
                                        Activities.goBackFragment(context, 1);
                                    }
                                });
                            }

                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                    }
                }
            }
        });
    }

    /**
     * Watches one field and makes its matching visibility checkbox visible once that field has
     * non-blank text; nothing here hides the checkbox again.
     */
    private class GenericTextWatcher implements TextWatcher {

        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        public void afterTextChanged(Editable editable) {
            // Text is trimmed first, so typing only spaces does not make the checkbox visible.
            String text = editable.toString().trim();
            switch (view.getId()) {

                case R.id.et_confirm_new_password:
                    try {
                        if (!text.isEmpty()) {
                            btnVisibleConfirm.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.et_new_password:

                    try {
                        if (!text.isEmpty()) {
                            btnVisibleNewPassword.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

            }
        }

        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }

        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
        }
    }

}
