/*
 * Drives the rikso request screen end to end under Robolectric against an in-memory HTTP backend
 * on loopback, then checks both the UI and what the backend stored. setUp starts the backend, adds
 * and signs in a user, builds DrawerActivity and opens the request screen; tearDown stops the
 * backend. Each test works through small helpers that click, type, pick from search dialogs and
 * wait through TestSupport.waitFor. Any step that starts a network call must be followed by
 * settle, which waits until no progress dialog is left showing. The first test also reads the
 * backend's store to check the stored orders, the uploaded file and the notification count.
 */
package com.fendaro.fragments.riksos.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.fendaro.R;
import com.fendaro.TestSupport;
import com.fendaro.activities.Activities;
import com.fendaro.activities.DrawerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RiksoRequestTest {

    /**
     * A new backend for each test; tearDown must stop it, or the next start cannot bind the fixed
     * port again.
     */
    private Backend backend;
    /**
     * The signed-in user's "Id", used to read that user's orders back from the store.
     */
    private int userId;
    private DrawerActivity activity;

    @Before
    public void setUp() throws Exception {
        // Backend.PORT is the port the app's base URLs point at, so the app reaches this server
        // without any other setup.
        backend = Backend.start(Backend.PORT);
        JsonObject user = TestSupport.addUser(backend, "sales@motors.jp", "secret1");
        userId = user.get("Id").getAsInt();
        TestSupport.signIn(backend, user);
        // setup() takes the activity through create, start and resume, so its fragments and first
        // requests are live.
        activity = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        // The drawer's first loads finish before the request button is pressed, and the request
        // screen's own loads finish before any test starts.
        settle();
        click(R.id.btn_request);
        settle();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Runs what is queued, then waits until no request is loading. */
    private void settle() {
        // The first pass runs posted work, so a request that was just started already shows its
        // progress dialog when the second wait checks.
        TestSupport.waitFor(() -> true);
        // The shown-dialog list keeps dialogs that were closed, so only progress dialogs still
        // showing count as loading.
        TestSupport.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // Ids resolve in whatever fragment is current, so the same helpers act on the car screen
        // once it opens; a wrong T fails with ClassCastException where the caller uses the view.
        return (T) Activities.getCurrentFragment(activity).getView().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // One pass lets handlers posted by the click run; it does not wait for network loads,
        // which need settle.
        TestSupport.waitFor(() -> true);
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Types into the open search dialog and picks the one row left. */
    private void pick(String typed, String title) {
        settle();
        // The search dialog must already be the latest alert, which is why settle runs first.
        AlertDialog dialog = TestSupport.latestAlert();
        ((EditText) dialog.findViewById(R.id.et_search)).setText(typed);
        RecyclerView list = dialog.findViewById(R.id.rv_search);
        // Both counts must be 1, so the typed text has to narrow the list to exactly one match and
        // that row must be laid out before it is read; otherwise the wait never ends.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        // The row view itself is the TextView that holds the title.
        assertEquals(title, ((TextView) list.getChildAt(0)).getText().toString());
        list.getChildAt(0).performClick();
        // The dialog closing shows that the pick was taken.
        TestSupport.waitFor(() -> !dialog.isShowing());
    }

    private void pressOk(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> true);
    }

    /** Fills the request screen's choices: places, vendor, POS, date (tomorrow, returned) and total cars. */
    private String fillRequest() {
        click(R.id.tv_pick_up_locations);
        pick("yoko", "Yokohama Car Auction");
        click(R.id.tv_drop_off_locations);
        pick("kobe", "Kobe Port Yard");
        click(R.id.et_company_name);
        pick("fuji", "Fuji Auto Export");
        type(R.id.cetPosId, "POS-77");
        click(R.id.et_shipment_date);
        // Tomorrow keeps the date in the future whenever the test runs.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months and updateDate months both count from 0, so the month is passed
        // unchanged.
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DATE));
        pressOk(date);
        click(R.id.tv_total_cars);
        AlertDialog cars = TestSupport.latestAlert();
        ((NumberPicker) cars.findViewById(R.id.numberPicker1)).setValue(1);
        pressOk(cars);
        assertEquals("02", text(R.id.tv_total_cars));
        // Builds year-month-day with zero-padded month and day followed by T00:00:00Z, the form
        // the stored PickupDate must match; %< reuses the same Calendar, and Locale.US keeps the
        // digits ASCII.
        return String.format(Locale.US, "%tY-%<tm-%<tdT00:00:00Z", tomorrow);
    }

    /** Opens the car screen with the plus button and fills it, without pressing Done. */
    private void fillCar(String plate, String make, String model) {
        click(R.id.iv_plus);
        type(R.id.et_lot_no, "L-" + plate);
        click(R.id.tv_make);
        // The search text is the make's first three letters in lower case, which must match
        // exactly one make.
        pick(make.substring(0, 3).toLowerCase(), make);
        // The model field is tapped twice with a settle in between, and pick uses only the dialog
        // that the second tap opens.
        click(R.id.tv_model);
        settle();
        click(R.id.tv_model);
        pick(model.toLowerCase(), model);
        click(R.id.tv_year);
        AlertDialog years = TestSupport.latestAlert();
        ((NumberPicker) shadowOf(years).getView()).setValue(5);
        pressOk(years);
        click(R.id.tv_color);
        pick("whi", "White");
        type(R.id.et_chassis_id, "CH-" + plate);
        type(R.id.et_no_plate, plate);
        type(R.id.et_no_of_pics, "4");
        // Done is left to the caller, so gate paper can be attached first or the refusal checked.
        click(R.id.fl_drivable);
    }

    /** Opens the gate paper's Browse sheet and taps one of its options. */
    private void chooseInSheet(int option) {
        click(R.id.btn_browse_gate_paper);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("User Bottom Sheet"))
                .getDialog().findViewById(option).performClick();
        TestSupport.waitFor(() -> true);
    }

    private void refused(int message) {
        assertEquals(activity.getString(message), TestSupport.alertMessage());
        // The refusal alert is dismissed so that later steps start without it.
        TestSupport.latestAlert().dismiss();
    }

    private void touch(View view, int action) {
        // Down and event times and x, y and meta state are all 0, so the touch lands at the view's
        // top-left corner.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private List<CharSequence> carRows() {
        RecyclerView rows = view(R.id.rvAddCarInfoViews);
        // The wait makes every adapter item have a laid-out child, so no row is missed when the
        // titles are read.
        TestSupport.waitFor(() -> rows.getChildCount() == rows.getAdapter().getItemCount());
        CharSequence[] titles = new CharSequence[rows.getChildCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText();
        }
        return Arrays.asList(titles);
    }

    @Test
    public void requestWithTwoCarsIsStoredPricedAndListedAsPending() throws Exception {
        // The address field is already filled when the screen opens.
        assertEquals("1-2-3 Minato, Tokyo", text(R.id.cetAddress));
        String pickupDate = fillRequest();

        fillCar("P-100", "Toyota", "Prius");
        // With the gate-paper box ticked and nothing uploaded, Done must be refused.
        click(R.id.cb_gate_paper);
        click(R.id.btn_done);
        refused(R.string.please_upload_gate_paper);
        // Without the permissions the gallery pick asks for them, and the grant opens the gallery.
        chooseInSheet(R.id.tv_photo_gallery);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The permission request is also recorded as an activity started for a result, with the
        // same request code; reading that entry here removes it, so the next read returns the
        // gallery intent.
        assertEquals(asked.requestCode, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The result array holds one GRANTED entry per requested permission, so two permissions
        // are expected here.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // A phone with a rear camera only.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        chooseInSheet(R.id.tv_take_photo);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The app names where the camera should write; the test writes known bytes under that
        // Uri's last path segment in external storage, so the upload can later be compared byte
        // for byte.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] photo = "gate paper photo".getBytes();
        File file = new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment());
        Files.write(file.toPath(), photo);
        // An empty result Intent is enough, because the app reads the photo from the output Uri
        // and not from the returned data.
        shadowOf(activity).receiveResult(camera.intent, android.app.Activity.RESULT_OK, new Intent());
        // Waits for the gate-paper upload to finish before Done is pressed.
        settle();
        click(R.id.btn_done);
        TestSupport.waitFor(() -> Activities.getCurrentFragment(activity) instanceof RiksoRequestFragment);

        fillCar("P-200", "Honda", "Fit");
        click(R.id.btn_done);
        // Rows keep the order in which the cars were added, each titled with its plate.
        assertEquals(Arrays.asList("Car No. P-100", "Car No. P-200"), carRows());
        // An edit keeps the uploaded gate paper and takes the new colour.
        ((RecyclerView) view(R.id.rvAddCarInfoViews)).getChildAt(0).findViewById(R.id.iv_edit).performClick();
        settle();
        click(R.id.tv_color);
        pick("red", "Red");
        click(R.id.btn_done);
        TestSupport.waitFor(() -> Activities.getCurrentFragment(activity) instanceof RiksoRequestFragment);

        click(R.id.btn_submit);
        View confirm = TestSupport.latestAlert().findViewById(R.id.tv_yes);
        // The yes view is pressed with a down event and then an up event, as a finger would,
        // rather than with performClick.
        touch(confirm, MotionEvent.ACTION_DOWN);
        touch(confirm, MotionEvent.ACTION_UP);
        settle();
        // The success alert's OK closes the request screen; the wait confirms another fragment
        // took its place.
        TestSupport.latestAlert().findViewById(R.id.tv_ok).performClick();
        TestSupport.waitFor(() -> !(Activities.getCurrentFragment(activity) instanceof RiksoRequestFragment));

        List<JsonObject> orders = backend.store.ordersOf(userId);
        // Each car becomes its own stored order, and every order carries the shared request
        // fields.
        assertEquals(2, orders.size());
        JsonObject first = orders.get(0);
        for (String[] field : new String[][]{{"TransportStatus", "Pending"}, {"OriginName", "Yokohama Car Auction"},
                {"DestinationName", "Kobe Port Yard"}, {"DestinationAddress", "6 Port Island, Chuo-ku, Kobe"},
                {"Make", "Toyota"}, {"Model", "Prius"}, {"Color", "Red"}, {"year", "2015"}, {"NumberPlate", "P-100"}, {"LotNo", "L-P-100"},
                {"ChassisNumber", "CH-P-100"}, {"Vendor", "Fuji Auto Export"}, {"OriginPOS", "POS-77"}, {"PickupDate", pickupDate}, {"NumberOfUnits", "2"}}) {
            // The field name is the failure message, so a mismatch names the field that differs.
            assertEquals(field[0], field[1], first.get(field[0]).getAsString());
        }
        // The fare must match exactly, since the delta is 0.
        assertEquals(15000, first.get("RiksoFare").getAsDouble(), 0);
        // The stored document is a URL on the backend's files/ path, which serves the uploaded
        // bytes, so this shows that the camera file arrived unchanged.
        try (InputStream in = new URL(first.get("CarryOutDocument").getAsString()).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
        assertEquals("Honda Fit", orders.get(1).get("Make").getAsString() + " " + orders.get(1).get("Model").getAsString());
        // The second car had no gate paper, so its document is JSON null rather than missing.
        assertTrue(orders.get(1).get("CarryOutDocument").isJsonNull());
        assertEquals(4, backend.store.notifications.size());

        activity.findViewById(R.id.rb_my_riksos).performClick();
        // The null checks cover the time before the My Riksos list and its adapter exist.
        TestSupport.waitFor(() -> {
            RecyclerView pending = activity.findViewById(R.id.addressRecyclerView);
            return pending != null && pending.getAdapter() != null && pending.getAdapter().getItemCount() == 2;
        });
        activity.findViewById(R.id.rb_home).performClick();
        settle();
        // The home screen's pending count matches the two new orders.
        assertEquals("2", text(R.id.tv_pending_count));
    }

    @Test
    public void carsAreEditedAndDeletedBeforeSubmitting() {
        fillCar("P-100", "Toyota", "Prius");
        click(R.id.btn_done);
        fillCar("P-200", "Toyota", "Corolla");
        click(R.id.btn_done);

        RecyclerView rows = view(R.id.rvAddCarInfoViews);
        // Editing the first row must restore every choice made in fillCar, including the year
        // picked as value 5.
        rows.getChildAt(0).findViewById(R.id.iv_edit).performClick();
        settle();
        assertEquals("Toyota", text(R.id.tv_make));
        assertEquals("Prius", text(R.id.tv_model));
        assertEquals("White", text(R.id.tv_color));
        assertEquals("2015", text(R.id.tv_year));
        // A new make drops the old model and offers its own models.
        click(R.id.tv_make);
        pick("hon", "Honda");
        // After the make changes, the model field is empty until a model of the new make is
        // picked.
        assertEquals("", text(R.id.tv_model));
        click(R.id.tv_model);
        settle();
        click(R.id.tv_model);
        pick("fit", "Fit");
        type(R.id.et_no_plate, "P-150");
        click(R.id.btn_done);
        // The edited car keeps its place at the top, now titled with the new plate.
        assertEquals(Arrays.asList("Car No. P-150", "Car No. P-200"), carRows());

        // Reuses the list found before the edit, so the same RecyclerView must still be on screen.
        rows.getChildAt(1).findViewById(R.id.ivDeleteIcon).performClick();
        assertEquals(Arrays.asList("Car No. P-150"), carRows());
    }

    @Test
    public void submitIsRefusedUntilEveryChoiceIsMade() {
        // Clearing the address makes the text fields fail first: each shows an error and no alert
        // opens.
        type(R.id.cetAddress, "");
        click(R.id.btn_submit);
        assertNotNull(((EditText) view(R.id.cetAddress)).getError());
        assertNotNull(((EditText) view(R.id.et_company_name)).getError());
        assertNotNull(((EditText) view(R.id.cetPosId)).getError());
        assertNull(TestSupport.latestAlert());

        type(R.id.cetAddress, "1-2-3 Minato, Tokyo");
        type(R.id.cetPosId, "POS-77");
        click(R.id.et_company_name);
        pick("sak", "Sakura Trading");
        // Once the text fields are valid, each submit is refused for the first missing choice, in
        // this order: pick-up, drop-off, date, cars.
        click(R.id.btn_submit);
        refused(R.string.please_select_pick_loc);
        click(R.id.tv_pick_up_locations);
        pick("tokyo", "Tokyo Bay Auction");
        click(R.id.btn_submit);
        refused(R.string.please_select_drop_loc);
        click(R.id.tv_drop_off_locations);
        pick("chiba", "Chiba Export Yard");
        click(R.id.btn_submit);
        refused(R.string.please_select_shipment_date);
        click(R.id.et_shipment_date);
        // OK on the date dialog without changing it accepts the dialog's default date;
        // DatePickerDialog is an AlertDialog, so the cast holds.
        pressOk((AlertDialog) ShadowDialog.getLatestDialog());
        click(R.id.btn_submit);
        refused(R.string.please_add_car_info);
        // No refused submit reaches the backend's order store.
        assertTrue(backend.store.orders.isEmpty());
    }
}
