/*
 * Exercises the drawer's notifications, profile, edit profile, settings, change password and
 * contact screens in Robolectric against a local Backend. setUp creates one user in the backend's
 * store, fills in its contact fields and signs it in. Tests change that same JsonObject before
 * opening a screen, and later read it to see what the app saved. Every test opens a screen by
 * building a new DrawerActivity and tapping a drawer item; helpers then read and type into the
 * current fragment's view.
 */
package com.fendaro.fragments;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.fendaro.R;
import com.fendaro.TestSupport;
import com.fendaro.activities.Activities;
import com.fendaro.activities.DrawerActivity;
import com.fendaro.activities.LoginActivity;
import com.fendaro.fragments.profile.UserEditProfileFragment;
import com.fendaro.fragments.profile.UserProfileFragment;
import com.fendaro.fragments.riksos.RiksosDetailFragment;
import com.fendaro.fragments.settings.ChangePasswordFragment;
import com.fendaro.fragments.settings.SettingsFragment;
import com.fendaro.utils.sharedprefs.UserSharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Notifications, profile, edit profile, settings, change password and contact, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {

    /**
     * One server per test; its store is read and changed directly while the app talks to it.
     */
    private Backend backend;
    /**
     * The stored record itself: properties added here are what the server returns, and saves by
     * the app show up here.
     */
    private JsonObject user;
    private int userId;
    private DrawerActivity drawer;

    @Before
    public void setUp() throws Exception {
        // Each test starts its own server on Backend.PORT, and tearDown stops it again.
        backend = Backend.start(Backend.PORT);
        // Gives a user with that email and password; the fields below are what the profile and
        // edit screens show.
        user = TestSupport.addUser(backend, "sales@motors.jp", "secret1");
        userId = user.get("Id").getAsInt();
        user.addProperty("Telephone", "03-1111-2222");
        user.addProperty("Fax", "03-1111-2223");
        user.addProperty("AddressLine1", "1-2-3 Minato");
        user.addProperty("AddressLine2", "Tokyo");
        user.addProperty("PreferredAuctionHouses", "USS Tokyo, TAA Kanto");
        // After this the app starts as a logged-in user, so the drawer opens without the login
        // screen.
        TestSupport.signIn(backend, user);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Starts the drawer and taps one of its items. */
    private void open(int item) {
        // A new drawer each time, so a screen shown after a reopen is rebuilt from saved state and
        // the server.
        drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        drawer.findViewById(item).performClick();
        // Lets the fragment transaction started by the tap run before the test reads current().
        ShadowLooper.idleMainLooper();
    }

    /**
     * The fragment the drawer shows now; it changes after navigation, so it is looked up on each
     * call.
     */
    private Fragment current() {
        return Activities.getCurrentFragment(drawer);
    }

    /**
     * Reads from whatever fragment is current at the time of the call.
     */
    private String text(int id) {
        return ((TextView) current().getView().findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((EditText) current().getView().findViewById(id)).setText(value);
    }

    /** The toolbar's action icon (the only ImageView that is not the navigation button). */
    private void tapToolbarIcon() {
        // The navigation button is an ImageButton, which is a subclass of ImageView, so it is
        // excluded and the first other ImageView is taken.
        Toolbar toolbar = drawer.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageView && !(child instanceof ImageButton)) {
                child.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Fails the test if the current screen put no action icon in the toolbar.
        throw new AssertionError("no toolbar icon");
    }

    private void confirmAlert() {
        // Confirms the latest alert and runs what the confirmation queued, such as navigation.
        TestSupport.latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Notifications come in pages of 15, newest first, hold only this user's entries, and open the
     * order they refer to.
     */
    @Test
    public void notificationsArePagedNewestFirstAndOpenTheirOrder() {
        // A fresh order gives the RiksoID the notifications refer to.
        JsonObject order = backend.store.newOrder(userId);
        int riksoId = order.get("RiksoID").getAsInt();
        for (int i = 0; i < 16; i++) {
            backend.store.notify(userId, riksoId, "Note " + i, "body");
        }
        // Belongs to another user id, so it must not appear in this list.
        backend.store.notify(userId + 100, riksoId, "Not yours", "body");
        // The newest entry after this call carries the order's status, as row 0 shows below.
        backend.store.setStatus(order, "En Route");

        open(R.id.rb_notifications);
        RecyclerView list = current().getView().findViewById(R.id.recyclerView);
        // The first page holds 15 entries.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 15);
        // Scrolling to the last loaded row requests the next page; 17 rows in all are expected for
        // this user.
        list.scrollToPosition(14);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 17);
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("En Route", ((TextView) row.findViewById(R.id.tv_order_id_label)).getText().toString());
        // The date is shown as two digits, two digits and a four-digit year, then a 12-hour time
        // after a bar.
        assertTrue(((TextView) row.findViewById(R.id.tv_date_time)).getText().toString()
                .matches("\\d\\d, \\d\\d, \\d{4}  \\|  \\d\\d:\\d\\d (AM|PM)"));

        row.performClick();
        ShadowLooper.idleMainLooper();
        // A tap on a row opens the order's detail screen, which then loads the order by its id.
        assertTrue(current() instanceof RiksosDetailFragment);
        TestSupport.waitFor(() -> text(R.id.tv_rikso).equals(order.get("ReferenceNo").getAsString()));
    }

    /**
     * If the request for page 2 fails, the 15 rows already loaded stay and the list stays visible.
     */
    @Test
    public void aFailedLaterPageKeepsTheLoadedNotifications() {
        for (int i = 0; i < 16; i++) {
            backend.store.notify(userId, 0, "Note " + i, "body");
        }
        open(R.id.rb_notifications);
        RecyclerView list = current().getView().findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 15);
        // Stopping the server makes the page 2 request fail.
        backend.stop(); // the network fails for page 2
        list.scrollToPosition(14);
        // Waits for the error alert, so the asserts below run after the failure was handled.
        TestSupport.alertMessage();
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    /**
     * Page 2 asked for after the 16th entry is gone returns nothing; the loading row must then go
     * and the 15 rows stay.
     */
    @Test
    public void anEmptyLaterPageKeepsTheLoadedNotifications() {
        for (int i = 0; i < 16; i++) {
            backend.store.notify(userId, 0, "Note " + i, "body");
        }
        open(R.id.rb_notifications);
        RecyclerView list = current().getView().findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 15);
        // The server handles requests while holding the store's lock, so holding it here keeps the
        // page 2 answer from being sent.
        synchronized (backend.store) { // holds the reply back until page 2 is asked for
            backend.store.notifications.remove(15); // gone meanwhile: page 2 is empty
            list.scrollToPosition(14);
            ShadowLooper.idleMainLooper();
            // 15 rows plus the loading row while page 2 is pending.
            assertEquals(16, list.getAdapter().getItemCount());
        }
        // Once the lock is released the empty page arrives, the loading row is removed and the
        // list stays visible.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 15 && list.getVisibility() == View.VISIBLE);
    }

    /**
     * With no notifications at all, the list is hidden and the empty text is shown.
     */
    @Test
    public void noNotificationsShowTheEmptyText() {
        open(R.id.rb_notifications);
        TestSupport.waitFor(() -> current().getView().findViewById(R.id.tv_no_result).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, current().getView().findViewById(R.id.recyclerView).getVisibility());
    }

    /**
     * Properties set on the stored record before opening the screen are what the profile displays;
     * the two new orders give the total of 2.
     */
    @Test
    public void profileShowsTheServersDetails() {
        user.addProperty("Name", "Kanto Motors");
        user.addProperty("FrequentPickupDistricts", "Minato, Shibuya");
        user.addProperty("ExpectedPickups", 12);
        backend.store.newOrder(userId);
        backend.store.newOrder(userId);

        open(R.id.rb_profile);
        // The total comes from the server, so the wait also means the profile request was
        // answered.
        TestSupport.waitFor(() -> text(R.id.tv_user_total_rikso).equals("2"));
        assertEquals("Kanto Motors", text(R.id.tv_user_name));
        assertEquals("sales@motors.jp", text(R.id.tv_email));
        assertEquals("03-1111-2222", text(R.id.tv_phone));
        assertEquals("Tokyo", text(R.id.tv_address2));
        assertEquals("Minato, Shibuya", text(R.id.tv_frequent_pickup_auction_houses));
        assertEquals("USS Tokyo, TAA Kanto", text(R.id.tv_preferred_auction_houses));
        assertEquals("12", text(R.id.tv_expected_pickups_in_month));
    }

    /**
     * The toolbar icon opens the edit screen from the profile, and on the edit screen it saves.
     */
    @Test
    public void editProfileSavesAndTheProfileShowsTheNewValues() {
        open(R.id.rb_profile);
        // Waiting for the total ensures the profile loaded before the edit screen is opened.
        TestSupport.waitFor(() -> text(R.id.tv_user_total_rikso).equals("0"));
        tapToolbarIcon();
        assertTrue(current() instanceof UserEditProfileFragment);
        assertEquals("03-1111-2222", text(R.id.et_phone));
        RecyclerView houses = current().getView().findViewById(R.id.rv_pref_auction_houses);
        // The two comma-separated entries from setUp become two rows.
        assertEquals(2, houses.getAdapter().getItemCount());

        type(R.id.et_phone, "03-9999-0000");
        type(R.id.et_address1, "4-5-6 Chiyoda");
        tapToolbarIcon();
        // The success alert shows only after the server stored the new phone, which the next
        // assert reads from the record.
        assertEquals(drawer.getString(R.string.profile_updated_message), TestSupport.alertMessage());
        assertEquals("03-9999-0000", user.get("Telephone").getAsString());
        confirmAlert();

        // Confirming the alert returns to the profile, which reloads and shows the saved values.
        assertTrue(current() instanceof UserProfileFragment);
        TestSupport.waitFor(() -> text(R.id.tv_phone).equals("03-9999-0000"));
        assertEquals("4-5-6 Chiyoda", text(R.id.tv_address));
    }

    /**
     * An address of only a space counts as empty: the field shows an error and nothing is saved or
     * alerted.
     */
    @Test
    public void editProfileRefusesAnEmptyRequiredField() {
        open(R.id.rb_profile);
        tapToolbarIcon();
        type(R.id.et_address1, " ");
        tapToolbarIcon();
        assertNotNull(((EditText) current().getView().findViewById(R.id.et_address1)).getError());
        assertEquals("1-2-3 Minato", user.get("AddressLine1").getAsString());
        assertNull(TestSupport.latestAlert());
    }

    @Test
    public void notificationSwitchIsSavedAndKept() {
        // Notifications start off on the server, so the tap turns them on.
        user.addProperty("IsNotificationOn", false);
        open(R.id.rb_settings);
        current().getView().findViewById(R.id.switch_notifications).performClick();
        // Waits until the app has saved the new switch state locally.
        TestSupport.waitFor(UserSharedPreference::readNotificationState);
        assertTrue(user.get("IsNotificationOn").getAsBoolean());

        // Reopening builds the settings screen again, and the switch keeps the saved state.
        open(R.id.rb_settings);
        assertTrue(((Switch) current().getView().findViewById(R.id.switch_notifications)).isChecked());
    }

    /**
     * Goes through settings to the change-password screen and submits with the same value typed
     * twice as the new password.
     */
    private void changePassword(String current, String next) {
        open(R.id.rb_settings);
        current().getView().findViewById(R.id.tv_change_password).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(current() instanceof ChangePasswordFragment);
        type(R.id.et_current_password, current);
        type(R.id.et_new_password, next);
        type(R.id.et_confirm_new_password, next);
        current().getView().findViewById(R.id.btn_submit).performClick();
    }

    /**
     * Logs in with the record's email and the given password on a new LoginActivity; the caller
     * waits for the result.
     */
    private LoginActivity login(String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_email)).setText("sales@motors.jp");
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    /**
     * After a change the old password is refused by the server and the new one logs in.
     */
    @Test
    public void changedPasswordIsTheOnlyOneThatLogsIn() {
        changePassword("secret1", "secret2");
        assertEquals(drawer.getString(R.string.password_changed_message), TestSupport.alertMessage());
        confirmAlert();
        // Confirming the success alert goes back to settings.
        assertTrue(current() instanceof SettingsFragment);

        // Marks the app as logged out so LoginActivity stays to take the login.
        UserSharedPreference.saveIsUserLoggedIn(false);
        // Clears earlier alerts, so the message read next is the login's.
        ShadowAlertDialog.reset();
        LoginActivity refused = login("secret1");
        assertEquals("The e-mail or password is incorrect.", TestSupport.alertMessage());
        assertFalse(refused.isFinishing());
        LoginActivity accepted = login("secret2");
        TestSupport.waitFor(accepted::isFinishing);
        open(R.id.rb_settings);
        // The switch is still on after logging in again with the new password.
        assertTrue(((Switch) current().getView().findViewById(R.id.switch_notifications)).isChecked());
    }

    /**
     * A wrong current password is refused and the stored password stays as it was.
     */
    @Test
    public void wrongCurrentPasswordIsRefusedByTheServer() {
        changePassword("secret9", "secret2");
        assertEquals("The current password is incorrect.", TestSupport.alertMessage());
        assertEquals("secret1", user.get("Password").getAsString());
    }

    /**
     * The subject goes to the message's Description and the text to Message, then OK on the alert
     * returns to the dashboard.
     */
    @Test
    public void contactMessageIsSentThenHome() {
        open(R.id.rb_contact);
        type(R.id.et_subject, "Invoice");
        type(R.id.et_message, "Please resend it.");
        current().getView().findViewById(R.id.btn_submit).performClick();
        // The confirmation alert has its own layout; the wait ends once its OK view exists, after
        // the server stored the message.
        TestSupport.waitFor(() -> TestSupport.latestAlert() != null && TestSupport.latestAlert().findViewById(R.id.tv_ok) != null);
        assertEquals("Invoice", backend.store.messages.get(0).get("Description").getAsString());
        assertEquals("Please resend it.", backend.store.messages.get(0).get("Message").getAsString());

        TestSupport.latestAlert().findViewById(R.id.tv_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(current() instanceof UserDashBoardFragment);
    }

    /**
     * An empty subject is marked on the field and nothing is sent.
     */
    @Test
    public void contactRefusesAnEmptySubject() {
        open(R.id.rb_contact);
        type(R.id.et_message, "Please resend it.");
        current().getView().findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(((EditText) current().getView().findViewById(R.id.et_subject)).getError());
        assertTrue(backend.store.messages.isEmpty());
    }
}
