/*
 * Lets the user send a subject and a message to the ContactUs web service. A submit tap hides the
 * keyboard and runs attemptSubmit. attemptSubmit marks empty fields and calls callContactUsAPI
 * only when both fields are filled. A reply whose status message contains "success" opens a
 * confirmation dialog, and its OK button clears the form and goes to the home module.
 */
package com.fendaro.fragments.contact;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendaro.R;
import com.fendaro.activities.Activities;
import com.fendaro.activities.ToolbarFragment;
import com.fendaro.interfaces.AsyncResponseCallBack;
import com.fendaro.items.TaskItem;
import com.fendaro.tasks.WebServicesIonTask;
import com.fendaro.utils.AlertOP;
import com.fendaro.utils.EnumUtils;
import com.fendaro.utils.KeyboardOp;
import com.fendaro.utils.WebServiceUtils;
import com.fendaro.utils.sharedprefs.UserSharedPreference;
import com.fendaro.utils.toolbar.MenuItem;
import com.fendaro.utils.toolbar.ToolbarOp;

import java.util.HashMap;

public class ContactFragment extends ToolbarFragment {

    @BindView(R.id.et_subject)
    EditText mEditTextSubject;
    @BindView(R.id.et_message)
    EditText mEditTextMessage;
    /**
     * Set only in onHiddenChanged, so it stays false until the fragment is first hidden;
     * refreshToolbar reads it.
     */
    private boolean isHidden;
    private String TAG = getClass().getSimpleName();
    private Context context;
    /**
     * Kept as a field so the OK listener can dismiss the dialog that show() returned.
     */
    private AlertDialog ad;

    public ContactFragment() {
    }

    public static ContactFragment newInstance() {
        Bundle args = new Bundle();
        ContactFragment fragment = new ContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        // Kept for the dialog, keyboard, web task and navigation calls, all of which run after the
        // view exists.
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        Activities.lockDrawer(context, false);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        refreshToolbar();

    }


    @Override
    public void refreshToolbar() {
        if (!isHidden) {

            ToolbarOp.refresh(getView(), getActivity(), getString(R.string.contact), null, ToolbarOp.Theme.Light, 0, null, (MenuItem) null);
        }
    }

    private void attemptSubmit() {
        // Clearing old errors first removes the error mark from a field that was fixed since the
        // last attempt.
        mEditTextSubject.setError(null);
        mEditTextMessage.setError(null);

        final String subject = mEditTextSubject.getText().toString();
        final String message = mEditTextMessage.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid message.
        if (TextUtils.isEmpty(message)) {
            mEditTextMessage.setError(getString(R.string.error_field_required));
            focusView = mEditTextMessage;
            cancel = true;
        }

        // Check for a valid subject.
        if (TextUtils.isEmpty(subject)) {
            mEditTextSubject.setError(getString(R.string.error_field_required));
            focusView = mEditTextSubject;
            cancel = true;
        }

        if (cancel) {
            // focusView cannot be null here, because cancel is set only together with it.
            focusView.requestFocus();
        } else {
            callContactUsAPI(subject, message);

        }
    }

    public void showDialog() {
        // Uses a custom layout with the app's dialog theme; show() both creates and displays the
        // dialog.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The parent is null because the builder attaches the view itself.
        View dialogView = inflater.inflate(R.layout.dialog_contact, null);
        dialogBuilder.setView(dialogView);
        ad = dialogBuilder.show();

        TextView btnok = dialogView.findViewById(R.id.tv_ok);
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
                // Clearing the fields before leaving means the form starts empty if this fragment
                // is shown again.
                mEditTextSubject.setText("");
                mEditTextMessage.setText("");
                Activities.goToModule(context, EnumUtils.Modules.HomeFragment);
            }
        });
    }

    @OnClick(R.id.btn_submit)
    void onSubmitClick() {
        KeyboardOp.hide(context);
        attemptSubmit();
    }

    private void callContactUsAPI(String subject, String body) {
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> header = new HashMap<>();

        // The subject is sent under the key Description and the body under Message, and the user
        // token goes in the Authorization header.
        params.put("Description", subject);
        params.put("Message", body);
        header.put("Authorization", UserSharedPreference.readUserToken());

        new WebServicesIonTask(context, true, "", EnumUtils.ServiceName.ContactUs, EnumUtils.RequestMethod.POST, params, header, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {
                if (taskItem != null) {
                    if (taskItem.isError()) {
                        // Unlike on the dashboard, errors are shown whether or not the fragment is
                        // hidden.
                        AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(taskItem));
                    } else {
                        try {
                            String message = taskItem.getServiceStatusMessage();
                            // Success is judged by a case-insensitive substring match, so "Message
                            // sent Successfully" passes. Any other non-error reply leaves the form
                            // filled and shows nothing.
                            if (message != null && message.toLowerCase().contains("success")) {

                                showDialog();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

}
