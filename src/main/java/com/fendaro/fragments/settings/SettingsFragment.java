/*
 * Shows a settings screen with a notifications switch and a change-password entry. After the view
 * is created, ButterKnife binds the switch and it is set from the stored notification preference;
 * each toggle posts the new state to the SetNotificationSetting service with the stored user
 * token, and the preference is saved only after a non-error reply. A shared flag in Constants
 * gates change-password navigation: refreshToolbar sets it while the fragment is visible, and a
 * click clears it after opening ChangePasswordFragment.
 */
package com.fendaro.fragments.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.fendaro.Constants;
import com.fendaro.R;
import com.fendaro.activities.Activities;
import com.fendaro.activities.ToolbarFragment;
import com.fendaro.interfaces.AsyncResponseCallBack;
import com.fendaro.items.TaskItem;
import com.fendaro.tasks.WebServicesIonTask;
import com.fendaro.utils.EnumUtils;
import com.fendaro.utils.sharedprefs.UserSharedPreference;
import com.fendaro.utils.toolbar.MenuItem;
import com.fendaro.utils.toolbar.MenuItemImgOrStr;
import com.fendaro.utils.toolbar.ToolbarOp;

import java.util.HashMap;

public class SettingsFragment extends ToolbarFragment {

    private String TAG = getClass().getSimpleName();
    /**
     * Taken from the inflater in onCreateView; navigation and the web request both use it, so they
     * need onCreateView to have run first.
     */
    private Context context;
    /**
     * Last value passed to onHiddenChanged; false until the fragment is first hidden, so
     * refreshToolbar treats a fragment that was never hidden as visible.
     */
    private boolean isHidden;

    /**
     * Filled by SettingsFragment_ViewBinding when onViewCreated binds the view; null before that
     * and after unbind.
     */
    @BindView(R.id.switch_notifications)
    Switch switchNotifications;

    /**
     * Creates the fragment with an empty argument bundle, so no state passes through arguments.
     */
    public static SettingsFragment newInstance() {

        Bundle args = new Bundle();

        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // The layout is inflated without attaching it to container, because the framework attaches
        // the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        this.context = inflater.getContext();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setChecked because it fills switchNotifications; since it also
        // attaches the change listener, setChecked fires onCheckChanged whenever the stored state
        // differs from the switch's initial layout state.
        ButterKnife.bind(this, view);
        switchNotifications.setChecked(UserSharedPreference.readNotificationState());
    }

    @OnClick(R.id.tv_change_password)
    public void onClickChangePassword() {
        // Two quick taps: the first sees true, navigates and sets the flag false, so the second
        // does nothing until refreshToolbar sets it true again.
        if (Constants.CHANGE_PASSWORD_ENABLED) {
            Activities.gotoNextFragment(context, ChangePasswordFragment.newInstance());
            Constants.CHANGE_PASSWORD_ENABLED = false;
        }
    }

    /**
     * Runs on every checked change, whether the user toggles the switch or code calls setChecked,
     * and sends the new state each time.
     */
    @OnCheckedChanged(R.id.switch_notifications)
    public void onCheckChanged(CompoundButton v, boolean isChecked){
        callNotificationsAPI(isChecked);
    }


    /**
     * The preference is saved only after a non-error response, so the stored state follows what
     * the server accepted. On failure the switch goes back to the stored state.
     */
    private void callNotificationsAPI(final boolean isChecked){
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> headers = new HashMap<>();
        // The body carries the requested state under NotificationOn, and the stored user token
        // goes in the Authorization header.
        params.put("NotificationOn",isChecked);
        headers.put("Authorization", UserSharedPreference.readUserToken());
        new WebServicesIonTask(context, false,
                "", EnumUtils.ServiceName.SetNotificationSetting,
                EnumUtils.RequestMethod.POST, params, headers,
                new AsyncResponseCallBack() {
                    @Override
                    public void onTaskComplete(TaskItem result) {

                        // A null result is ignored, so neither the switch nor the stored
                        // preference changes.
                        if (result != null) {
                            if (result.isError()) {
                                // failures are not reported to the user; the switch goes back to
                                // the stored state (which sends that state once more)
                                switchNotifications.setChecked(UserSharedPreference.readNotificationState());
                                return;
                            } else {
                                try {
                                    // getResponse returns an empty string rather than null when
                                    // Result is missing or unparsable, so any non-error result
                                    // saves the requested state.
                                    if (result.getResponse()!=null){
                                        UserSharedPreference.saveNotificationState(isChecked);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isHidden must be recorded before refreshToolbar, which reads it; showing the fragment
        // again re-enables change-password navigation.
        this.isHidden = hidden;
        refreshToolbar();
    }

    @Override
    public void refreshToolbar() {
        // While hidden, the toolbar and the shared flag are left untouched.
        if (!isHidden) {
            Constants.CHANGE_PASSWORD_ENABLED = true;
            new MenuItemImgOrStr(R.drawable.ic_launcher_round, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // Sets the title with the light theme and no menu items; the cast on null fixes which
            // refresh overload is called.
            ToolbarOp.refresh(getView(), getActivity(),
                    getString(R.string.title_settings),
                    null,
                    ToolbarOp.Theme.Light, 0,
                    null, (MenuItem) null);
        }
    }

}
