/*
 * Checks at start whether a saved session exists and, if not, shows the login form. The button
 * checks both fields and posts them to the Login service. The reply is parsed into a UserBO, and
 * its token, id and notification setting, plus the user type and a logged-in flag, are stored in
 * shared preferences before the dashboard opens. The sign-up link opens SignupActivity on top of
 * this screen.
 */
package com.fendaro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.fendaro.R;
import com.fendaro.interfaces.AsyncResponseCallBack;
import com.fendaro.items.TaskItem;
import com.fendaro.items.UserBO;
import com.fendaro.tasks.WebServicesIonTask;
import com.fendaro.utils.AlertOP;
import com.fendaro.utils.EnumUtils;
import com.fendaro.utils.LocaleManager;
import com.fendaro.utils.WebServiceUtils;
import com.fendaro.utils.sharedprefs.KeysSharedPrefs;
import com.fendaro.utils.sharedprefs.ObjectSharedPreference;
import com.fendaro.utils.sharedprefs.UserSharedPreference;

import java.util.HashMap;

/**
 * Entry screen. A stored session goes straight to the dashboard; otherwise the user logs in with
 * e-mail and password or opens the sign-up screen.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText etEmail, etPassword;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context that LocaleManager.setLocale returns becomes this activity's base, so
        // lookups such as getString go through it.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This check runs before setContentView, so a returning user never inflates the login
        // layout. gotoDashboard finishes this activity, and the return skips the rest of onCreate.
        if (UserSharedPreference.readIsUserLoggedIn()) {
            gotoDashboard();
            return;
        }
        setContentView(R.layout.activity_login);
        etEmail = findViewById(R.id.et_email);
        etPassword = findViewById(R.id.et_password);

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });
        findViewById(R.id.tv_sign_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, SignupActivity.class));
            }
        });
    }

    private void attemptLogin() {
        // Only the e-mail is trimmed; the password is kept exactly as typed. The checks run in
        // order, so when both fields are empty only the e-mail field gets the error and the focus.
        String email = etEmail.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(email)) {
            etEmail.setError(getString(R.string.error_field_required));
            etEmail.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            etPassword.setError(getString(R.string.error_field_required));
            etPassword.requestFocus();
        } else {
            callLoginService(email, password);
        }
    }

    private void callLoginService(String email, String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Email", email);
        params.put("Password", password);

        new WebServicesIonTask(this, true, "", EnumUtils.ServiceName.Login, EnumUtils.RequestMethod.POST,
                params, null, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {
                // A null result ends the flow with no message.
                if (taskItem == null) {
                    return;
                }
                if (taskItem.isError()) {
                    AlertOP.showAlert(LoginActivity.this, null, WebServiceUtils.getResponseMessage(taskItem));
                    return;
                }
                // The reply body is parsed as a whole UserBO. The whole object is stored under
                // USER_INFO_KEY, and the token, id and notification setting also get their own
                // keys.
                UserBO userBO = new Gson().fromJson(taskItem.getResponse(), UserBO.class);
                ObjectSharedPreference.saveObject(userBO, KeysSharedPrefs.USER_INFO_KEY);
                UserSharedPreference.saveUserToken(userBO.token.accessToken);
                UserSharedPreference.saveUserID(userBO.id);
                UserSharedPreference.saveUserType(EnumUtils.UserType.User.toString());
                UserSharedPreference.saveNotificationState(userBO.isNotificationOn);
                // The logged-in flag is written last. It is the value onCreate reads on the next
                // start to skip this screen.
                UserSharedPreference.saveIsUserLoggedIn(true);
                gotoDashboard();
            }
        });
    }

    private void gotoDashboard() {
        startActivity(new Intent(this, DrawerActivity.class));
        // finish removes the login screen from the task, so Back from the dashboard does not
        // return here.
        finish();
    }
}
