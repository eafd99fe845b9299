/*
 * Drives the signup screen in Robolectric against a local Backend started for each test, then
 * reads what reached the server from backend.store. Every test reaches SignupActivity the way a
 * user does, through the sign-up link on LoginActivity. Small helpers type into fields, answer the
 * pickup count and district dialogs, accept the terms and pick a logo; the tests then press sign
 * up. The happy path checks the stored user, the uploaded logo bytes and a later login. The other
 * tests check that each missing or bad input is reported in a fixed order and that nothing is
 * stored.
 */
package com.fendaro.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.fendaro.R;
import com.fendaro.TestSupport;
import com.fendaro.items.UserBO;
import com.fendaro.utils.sharedprefs.KeysSharedPrefs;
import com.fendaro.utils.sharedprefs.ObjectSharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest {

    /**
     * Fresh server for each test; the tests read its in-memory store directly to see what the app
     * sent.
     */
    private Backend backend;
    private SignupActivity activity;

    @Before
    public void setUp() throws Exception {
        // Each test starts its own server on Backend.PORT, and tearDown stops it again.
        backend = Backend.start(Backend.PORT);
        // The logo picker needs these permissions; granting them up front keeps a permission
        // prompt out of the click sequences below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The signup screen is opened from the login screen's link, so the activity gets the same
        // start intent it would get in the app.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_sign_up).performClick();
        // The intent LoginActivity tried to start is replayed into a real SignupActivity with
        // buildActivity.
        Intent next = shadowOf(login).getNextStartedActivity();
        activity = Robolectric.buildActivity(SignupActivity.class, next).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Sets the text directly, with no key events; the listeners on the field still see the change.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Fills every text field with valid input, so a test can break one field and see only that
     * error. The second address line is left empty, and the happy path still stores the user, so
     * that field is optional. The company email comes from the caller so one test can pass a
     * malformed one.
     */
    private void fillFields(String companyEmail) {
        type(R.id.et_company_name, "Harbor Motors");
        type(R.id.et_company_email, companyEmail);
        type(R.id.et_company_address, "1-2-3 Kaigan, Minato");
        type(R.id.et_company_address2, "");
        type(R.id.et_company_phone, "03-1234-5678");
        type(R.id.et_company_fax, "03-1234-5679");
        type(R.id.et_name, "Aiko Sato");
        type(R.id.et_email, "aiko@harbor.jp");
        type(R.id.et_phone, "090-1111-2222");
        // Three comma-separated entries, which the list under the field shows as three rows.
        type(R.id.et_pref_auction_houses, "USS Tokyo, TAA Yokohama, JU Kanagawa");
        type(R.id.et_password, "secret1");
        type(R.id.et_confirm_password, "secret1");
    }

    /** ButterKnife ignores a second click within one frame, so each click lets the looper run. */
    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void signUp() {
        click(R.id.btn_sign_up);
    }

    /**
     * The expected-pickups dialog holds a NumberPicker as its view; the index is set and confirmed
     * with the positive button. The happy path shows index 4 stored as 5, so the stored count is
     * the index plus one.
     */
    private void pickPickups(int index) {
        click(R.id.et_expected_pickups);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) shadowOf(dialog).getView()).setValue(index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's click callback run before the caller presses sign up.
        ShadowLooper.idleMainLooper();
    }

    /** Opens the districts dialog, ticks the rows at the positions and closes it with done. */
    private void pickDistricts(int... positions) {
        // The districts dialog is built asynchronously, so the wait covers both the dialog and its
        // list existing.
        click(R.id.tv_freq_pickups);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rv_frequent_auction_places) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_frequent_auction_places);
        // Without a measure and layout pass the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        layout(list);
        for (int position : positions) {
            // Each click toggles one row, so the same position passed twice ends unticked.
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        // Done writes the ticked districts into tv_freq_pickups.
        dialog.findViewById(R.id.btn_done).performClick();
    }

    private void acceptTerms() {
        click(R.id.tv_terms_conditions);
        Dialog terms = ShadowDialog.getLatestDialog();
        // Ticking the box is enough to accept; the dialog closes itself, as the assert checks.
        terms.findViewById(R.id.cb_terms).performClick();
        assertFalse(terms.isShowing());
    }

    /** Taps the logo, picks "gallery" on the sheet and plays the picker's answer; waits for the upload. */
    private byte[] pickLogo() throws Exception {
        click(R.id.iv_user);
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("User Bottom Sheet") != null);
        Dialog sheet = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("User Bottom Sheet")).getDialog();
        sheet.findViewById(R.id.tv_photo_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The sheet's gallery choice must start a document picker; only its intent is checked, and
        // the result is fed back by hand below.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());

        // A real 64 by 48 JPEG in the cache directory gives the activity a file URI it can read.
        File photo = new File(activity.getCacheDir(), "logo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Kept so the test can compare these exact bytes with what the server later serves at the
        // logo URL.
        byte[] bytes = Files.readAllBytes(photo.toPath());
        // Delivers the picked file as if the picker had answered RESULT_OK.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload shows an alert while it runs; once it is no longer showing, the logo is on
        // the server.
        TestSupport.waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return bytes;
    }

    /**
     * Lays the view out at a fixed 1080 by 1920 so RecyclerView binds rows for the positions the
     * tests click.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * End-to-end path: every input is given, the account is created, the user confirms the email
     * notice, then logs in and the drawer shows the company.
     */
    @Test
    public void signUpThenLogInShowsTheCompanyInTheDrawer() throws Exception {
        fillFields("office@harbor.jp");
        // The list under the field follows the text; removing an entry rewrites the text.
        RecyclerView houses = activity.findViewById(R.id.rv_pref_auction_houses);
        layout(houses);
        assertEquals(3, houses.getAdapter().getItemCount());
        // Removing the middle of the three rows must rewrite the text field without that entry.
        houses.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_remove).performClick();
        assertEquals("USS Tokyo, JU Kanagawa", ((EditText) activity.findViewById(R.id.et_pref_auction_houses)).getText().toString());
        // Index 4 is stored as 5 below.
        pickPickups(4);
        // Positions 0 and 2 give the two district names checked next, in list order, joined by a
        // comma and space.
        pickDistricts(0, 2);
        assertEquals("Minato, Ota", ((TextView) activity.findViewById(R.id.tv_freq_pickups)).getText().toString());
        acceptTerms();
        byte[] logo = pickLogo();
        // Sign up is pressed only after the logo upload finished, so the request can carry the
        // logo URL.
        signUp();

        // The notice names the company email, not the contact person's email.
        assertEquals(activity.getString(R.string.verify_email_message, "office@harbor.jp"), TestSupport.alertMessage());
        TestSupport.latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the notice closes the signup screen.
        assertTrue(activity.isFinishing());

        // The stored record shows which field each input went to: company name to Name, contact
        // email to ContactPersonEmail.
        JsonObject user = backend.store.userByEmail("office@harbor.jp");
        assertEquals("Harbor Motors", user.get("Name").getAsString());
        assertEquals(5, user.get("ExpectedPickups").getAsInt());
        assertEquals("Minato, Ota", user.get("FrequentPickupDistricts").getAsString());
        assertEquals("USS Tokyo, JU Kanagawa", user.get("PreferredAuctionHouses").getAsString());
        assertEquals("aiko@harbor.jp", user.get("ContactPersonEmail").getAsString());
        String logoUrl = user.get("CompanyLogo").getAsString();
        // Downloads the logo from the URL the server stored and compares it with the bytes written
        // by pickLogo.
        try (InputStream in = new URL(logoUrl).openStream()) {
            assertArrayEquals(logo, in.readAllBytes());
        }

        // A fresh LoginActivity proves the new account logs in with the chosen password.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText("office@harbor.jp");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        // The login runs off the main thread, so the test waits until the activity finishes
        // itself.
        TestSupport.waitFor(login::isFinishing);
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        assertEquals("Harbor Motors", ((TextView) drawer.findViewById(R.id.tv_user_name)).getText().toString());
        // The login saved the user in shared preferences, and the drawer reads its header from
        // there.
        assertEquals(logoUrl, ObjectSharedPreference.getObject(UserBO.class, KeysSharedPrefs.USER_INFO_KEY).companyLogoUrl);
    }

    /**
     * A whitespace-only fax counts as empty: the field gets an error, no alert shows, and no
     * request reaches the server.
     */
    @Test
    public void emptyFieldIsMarkedAndNothingIsSent() {
        fillFields("office@harbor.jp");
        type(R.id.et_company_fax, "  ");
        signUp();
        assertNotNull(((EditText) activity.findViewById(R.id.et_company_fax)).getError());
        assertNull(TestSupport.latestAlert());
        assertTrue(backend.store.users.isEmpty());
    }

    /**
     * Each bad input is fixed in turn, so every sign-up press shows the next check's error on its
     * own field.
     */
    @Test
    public void badEmailAndPasswordsAreMarked() {
        // An address with no dot after the at sign is refused as invalid.
        fillFields("office@harbor");
        signUp();
        assertEquals(activity.getString(R.string.error_invalid_email), ((EditText) activity.findViewById(R.id.et_company_email)).getError().toString());
        type(R.id.et_company_email, "office@harbor.jp");
        // A five-character password is refused while the seven-character one from fillFields
        // passes.
        type(R.id.et_password, "abc12");
        type(R.id.et_confirm_password, "abc12");
        signUp();
        assertEquals(activity.getString(R.string.error_invalid_password), ((EditText) activity.findViewById(R.id.et_password)).getError().toString());
        type(R.id.et_password, "secret1");
        // Both passwords are valid alone, but differ, so the error lands on the confirm field.
        type(R.id.et_confirm_password, "secret2");
        signUp();
        assertEquals(activity.getString(R.string.error_password_not_matched), ((EditText) activity.findViewById(R.id.et_confirm_password)).getError().toString());
        // None of the three attempts reaches the server or shows an alert.
        assertNull(TestSupport.latestAlert());
        assertTrue(backend.store.users.isEmpty());
    }

    /**
     * With all text valid, sign up asks for the remaining choices one at a time, in this order:
     * pickups, districts, terms, logo.
     */
    @Test
    public void pickupsDistrictsTermsAndLogoAreAskedForInTurn() throws Exception {
        fillFields("office@harbor.jp");
        signUp();
        assertEquals(activity.getString(R.string.select_expected_pickups), TestSupport.alertMessage());
        // Index 0 is enough to satisfy the pickup check.
        pickPickups(0);
        signUp();
        assertEquals(activity.getString(R.string.select_frequent_pickup), TestSupport.alertMessage());
        // Ticking and unticking the same district leaves none chosen.
        pickDistricts(1, 1);
        signUp();
        assertEquals(activity.getString(R.string.select_frequent_pickup), TestSupport.alertMessage());
        // A single ticked district now passes the district check.
        pickDistricts(1);
        signUp();
        assertEquals(activity.getString(R.string.please_accept_terms_conditions), TestSupport.alertMessage());
        acceptTerms();
        signUp();
        assertEquals(activity.getString(R.string.please_upload_company_logo), TestSupport.alertMessage());
        // Even with only the logo missing, nothing is sent.
        assertTrue(backend.store.users.isEmpty());
    }

    /**
     * The email is registered before the form is filled, so the server refuses the new account.
     */
    @Test
    public void takenEmailShowsTheServersMessage() throws Exception {
        TestSupport.addUser(backend, "office@harbor.jp", "other1");
        fillFields("office@harbor.jp");
        pickPickups(2);
        pickDistricts(3);
        acceptTerms();
        pickLogo();
        signUp();
        // The alert shows the server's own message text.
        assertEquals("An account with the e-mail office@harbor.jp already exists.", TestSupport.alertMessage());
        // The screen stays open so the user can change the email.
        assertFalse(activity.isFinishing());
        // Only the account added beforehand is in the store.
        assertEquals(1, backend.store.users.size());
    }
}
