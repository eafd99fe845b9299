package com.fendaro;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fendaro.items.UserBO;
import com.fendaro.utils.sharedprefs.KeysSharedPrefs;
import com.fendaro.utils.sharedprefs.ObjectSharedPreference;
import com.fendaro.utils.sharedprefs.UserSharedPreference;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import backend.Backend;

/** Shared by the tests: the backend stand-in, a stored session, and waiting for replies. */
public class TestSupport {

    /** Runs the main looper until the condition holds; Ion delivers replies there. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The newest dialog that is not the request loader, or null. */
    public static AlertDialog latestAlert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog instanceof ProgressDialog ? null : dialog;
    }

    /** Waits for an alert and gives its message. */
    public static String alertMessage() {
        waitFor(() -> latestAlert() != null && latestAlert().isShowing());
        return Shadows.shadowOf(latestAlert()).getMessage().toString();
    }

    /** An account in the stand-in's store. */
    public static JsonObject addUser(Backend backend, String email, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("Name", "Test Motors");
        user.addProperty("Email", email);
        user.addProperty("Role", "Customer");
        user.addProperty("NumberPlateAddress", "1-2-3 Minato, Tokyo");
        user.addProperty("IsNotificationOn", true);
        return backend.store.addUser(user, password);
    }

    /** A logged-in session for the user, stored as the login screen stores it. */
    public static void signIn(Backend backend, JsonObject user) {
        String token = backend.store.newToken(user);
        UserBO userBO = new Gson().fromJson(user, UserBO.class);
        ObjectSharedPreference.saveObject(userBO, KeysSharedPrefs.USER_INFO_KEY);
        UserSharedPreference.saveUserToken(token);
        UserSharedPreference.saveUserID(userBO.id);
        UserSharedPreference.saveUserType("User");
        UserSharedPreference.saveIsUserLoggedIn(true);
    }
}
