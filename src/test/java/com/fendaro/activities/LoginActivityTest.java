package com.fendaro.activities;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.fendaro.App;
import com.fendaro.R;
import com.fendaro.TestSupport;
import com.fendaro.utils.sharedprefs.UserSharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(Backend.PORT);
        // The tests log in with these credentials or deliberately different ones.
        TestSupport.addUser(backend, "sales@motors.jp", "secret1");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private LoginActivity login(String email, String password) {
        // Started with the launcher intent, as when the app is opened from the home screen.
        Intent launcher = App.context.getPackageManager().getLaunchIntentForPackage("com.fendaro");
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, launcher).setup();
        LoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void loginReachesDashboardWithTheServersCounts() {
        JsonObject user = backend.store.userByEmail("sales@motors.jp");
        int userId = user.get("Id").getAsInt();
        backend.store.newOrder(userId);
        // Three orders for the same user: one left at the store's default status, one on hold, and
        // one completed with a fare of 12000; the dashboard should count one of each kind and none
        // en route.
        backend.store.newOrder(userId).addProperty("TransportStatus", "Hold");
        JsonObject done = backend.store.newOrder(userId);
        done.addProperty("TransportStatus", "Completed");
        done.addProperty("RiksoFare", 12000);

        LoginActivity activity = login("sales@motors.jp", "secret1");
        // Either a started activity or a finishing one shows that the login finished.
        TestSupport.waitFor(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());

        assertTrue(activity.isFinishing());
        assertTrue(UserSharedPreference.readIsUserLoggedIn());
        assertFalse(UserSharedPreference.readUserToken().isEmpty());
        assertEquals(userId, UserSharedPreference.readUserID());

        // A new drawer built only from the stored session must load the counts for this user.
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        TextView completed = drawer.findViewById(R.id.tv_completed_count);
        // The counts arrive with the server's reply, so the test waits for completed to read 1
        // before checking the others.
        TestSupport.waitFor(() -> "1".equals(completed.getText().toString()));
        assertEquals("1", ((TextView) drawer.findViewById(R.id.tv_pending_count)).getText().toString());
        assertEquals("1", ((TextView) drawer.findViewById(R.id.tv_onhold_count)).getText().toString());
        assertEquals("0", ((TextView) drawer.findViewById(R.id.tv_enroute_count)).getText().toString());
        assertEquals("$ 12000", ((TextView) drawer.findViewById(R.id.tv_invoice_dues_count)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity activity = login("sales@motors.jp", "wrong");
        // The text comes from the server's Message field, which getResponseMessage prefers over
        // any client-side text.
        assertEquals("The e-mail or password is incorrect.", TestSupport.alertMessage());
        assertFalse(activity.isFinishing());
        assertFalse(UserSharedPreference.readIsUserLoggedIn());
    }

    @Test
    public void emptyFieldIsRefusedOnTheScreen() {
        LoginActivity activity = login("sales@motors.jp", "");
        // An empty password is refused with a field error before any request is sent, so no alert
        // appears.
        assertNotNull(((EditText) activity.findViewById(R.id.et_password)).getError());
        assertNull(TestSupport.latestAlert());
    }

    @Test
    public void stoppedServerGivesAnErrorAlertNotACrash() throws Exception {
        backend.stop();
        LoginActivity activity = login("sales@motors.jp", "secret1");
        // The same text getResponseMessage gives for a connection timeout must be shown, and the
        // screen must stay open.
        assertEquals(activity.getString(R.string.error_server_unreachable), TestSupport.alertMessage());
        assertFalse(activity.isFinishing());
        // Started again so that tearDown has a running server to stop.
        backend = Backend.start(Backend.PORT);
    }
}
