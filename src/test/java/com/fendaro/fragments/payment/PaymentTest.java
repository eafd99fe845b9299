/*
 * Covers the payment screens in Robolectric: the unpaid list with paging, date filtering and
 * multi-selection, the payment type screen's totals, paying with a saved or a new card, and the
 * quotation and driver-request dialogs. setUp signs in one user and opens the drawer. Each test
 * builds orders in the backend's store, drives the UI, and reads the store back. Store reads are
 * synchronized because the server changes the same objects on another thread. The static
 * Stripe.paid flag decides whether a new card is charged, and tearDown resets it so it does not
 * leak into the next test.
 */
package com.fendaro.fragments.payment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.fendaro.R;
import com.fendaro.TestSupport;
import com.fendaro.activities.Activities;
import com.fendaro.activities.DrawerActivity;
import com.fendaro.fragments.payment.adapters.PaymentSubAdapter;
import com.fendaro.fragments.riksos.MyRiksosFragment;
import com.fendaro.stripe.StripePaymentFragment;
import com.stripe.android.Stripe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * One server per test; restarted by a test that stops it mid-way.
     */
    private Backend backend;
    /**
     * The stored record of the signed-in user; tests add CardToken here to simulate a saved card.
     */
    private JsonObject user;
    private DrawerActivity drawer;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(Backend.PORT);
        user = TestSupport.addUser(backend, "pay@motors.jp", "secret1");
        TestSupport.signIn(backend, user);
        drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Static, so it would otherwise stay set for later tests.
        Stripe.paid = false;
        backend.stop();
    }

    /**
     * Creates an order for the user with vehicle details; a fare of 0 leaves it unpriced, and the
     * list test shows that such an order is not listed as unpaid.
     */
    private JsonObject order(double fare) {
        JsonObject order = backend.store.newOrder(user.get("Id").getAsInt());
        order.addProperty("Make", "Toyota");
        order.addProperty("Model", "Prius");
        // The chassis number includes the RiksoID, so each order's is distinct and rows can be
        // matched to orders.
        order.addProperty("ChassisNumber", "ZVW30-" + order.get("RiksoID"));
        if (fare > 0) {
            backend.store.price(order, fare);
        }
        return order;
    }

    /**
     * Read under the store's lock because the server sets Paid on another thread.
     */
    private boolean paid(JsonObject order) {
        synchronized (backend.store) {
            return order.get("Paid").getAsBoolean();
        }
    }

    /** The shown screen of that type. */
    private <T extends Fragment> T top(Class<T> type) {
        // Waits because fragment transactions and screen loads finish asynchronously.
        TestSupport.waitFor(() -> shown(type) != null);
        return shown(type);
    }

    /**
     * Returns the first visible fragment of the type; a fragment kept on the back stack but not
     * visible is skipped.
     */
    private <T extends Fragment> T shown(Class<T> type) {
        for (Fragment fragment : drawer.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Waits until no request loader shows. */
    private static void settle() {
        TestSupport.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a showing ProgressDialog counts as busy, so any other latest dialog lets the
            // wait end.
            return !(dialog instanceof ProgressDialog && dialog.isShowing());
        });
    }

    private RecyclerView openPayments() {
        drawer.findViewById(R.id.rb_payments).performClick();
        // The payments item shows PaymentSubFragment; its list gets an adapter once the first page
        // has loaded.
        RecyclerView list = top(PaymentSubFragment.class).getView().findViewById(R.id.addressRecyclerView);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static View row(RecyclerView list, int row) {
        // Scrolls first so the row is bound, then waits until its view holder exists.
        list.scrollToPosition(row);
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    private static View payButton(RecyclerView list, int row) {
        return row(list, row).findViewById(R.id.btn_pay_now);
    }

    private static void touch(View view, int action) {
        // One event at point (5,5) inside the view, with the current uptime as both down time and
        // event time.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5, 5, 0));
    }

    /** A long press as the finger makes it: down, held past the long-press time, up. */
    private static void longPress(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        // The main looper runs for 200 ms past the platform's long-press timeout, so the
        // long-press callback fires before the finger goes up.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 200, TimeUnit.MILLISECONDS);
        touch(view, MotionEvent.ACTION_UP);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** What a pull on the list starts. */
    private static void pullToRefresh(View screen) throws Exception {
        // Calls the layout's refresh listener, held in its private mListener field, just as a pull
        // would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.rv_swipe_refresh))).onRefresh();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** On the payment type screen once GetCustomer answered: Proceed. */
    private void proceed() {
        View screen = top(PaymentTypeFragment.class).getView();
        settle();
        screen.findViewById(R.id.btn_proceed).performClick();
    }

    private View enterCard(String number, String expiry, String cvc) {
        // Fills the card screen's three fields and presses pay; returns the screen so later
        // asserts can read its errors and button.
        View screen = top(StripePaymentFragment.class).getView();
        ((EditText) screen.findViewById(R.id.et_card_number)).setText(number);
        ((EditText) screen.findViewById(R.id.et_card_expiry)).setText(expiry);
        ((EditText) screen.findViewById(R.id.et_card_cvc)).setText(cvc);
        screen.findViewById(R.id.btn_pay).performClick();
        return screen;
    }

    /** The success alert: OK opens My Riksos. */
    private void confirmPaid() {
        // OK on the success alert leads to My Riksos; top waits until it shows.
        assertEquals(drawer.getString(R.string.payment_successful), TestSupport.alertMessage());
        TestSupport.latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        top(MyRiksosFragment.class);
    }

    /**
     * Only priced, unpaid, uncancelled orders are listed, 10 to a page: the 11 priced orders fill
     * page 1 with 10 rows and page 2 with one.
     */
    @Test
    public void unpaidListShowsPricedOrdersAPageAtATime() {
        JsonObject first = order(1000);
        for (int i = 1; i < 10; i++) {
            order(1000 + i);
        }
        JsonObject last = order(2000);
        order(0);
        order(500).addProperty("Paid", true);
        order(700).addProperty("TransportStatus", "Cancelled");
        RecyclerView list = openPayments();
        // The unpriced, paid and cancelled orders are all left out.
        assertEquals(10, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals(first.get("ReferenceNo").getAsString(), text(row, R.id.tv_rikso));
        // The fare is shown with the currency prefix and one decimal.
        assertEquals("JPY 1000.0", text(row, R.id.tv_rikso_fare));

        list.scrollBy(0, 10000);
        // The loading row stands last until the page is in.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 11
                && ((PaymentSubAdapter) list.getAdapter()).getItem(10) != null);
        // The 11th row is the last order created, so the list is in creation order.
        assertEquals(last.get("ChassisNumber").getAsString(), text(row(list, 10), R.id.tv_chassis));
    }

    /**
     * A long press on Pay Now selects a row; the total bar adds the selected fares.
     */
    @Test
    public void longPressSelectsSeveralAndShowsTheirTotal() {
        order(1000);
        order(2500);
        order(4000);
        RecyclerView list = openPayments();
        View screen = top(PaymentSubFragment.class).getView();
        longPress(payButton(list, 0));
        longPress(payButton(list, 2));
        // Rows 0 and 2: 1000 plus 4000 gives 5000.
        assertEquals("JPY 5000.0", text(screen, R.id.tv_amount));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_total_amount).getVisibility());

        // The toolbar box selects all, then clears all.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        TestSupport.waitFor(() -> toolbarBox() != null);
        toolbarBox().performClick();
        // Selecting all gives 1000 plus 2500 plus 4000, that is 7500.
        TestSupport.waitFor(() -> text(screen, R.id.tv_amount).equals("JPY7500.0"));
        toolbarBox().performClick();
        // The second tap clears all rows, and the total bar hides.
        TestSupport.waitFor(() -> screen.findViewById(R.id.fl_total_amount).getVisibility() == View.GONE);

        longPress(payButton(list, 1));
        longPress(payButton(list, 2));
        // A tap on the total bar pays the selected rows together.
        screen.findViewById(R.id.fl_total_amount).performClick();
        View type = top(PaymentTypeFragment.class).getView();
        assertEquals("JPY 6500.00", text(type, R.id.tv_amount));
        // Rows 1 and 2 give 6500; the VAT shown is 6 percent of that, 390, and the grand total is
        // 6890, both with two decimals.
        assertEquals("JPY 390.00", text(type, R.id.tv_vat));
        assertEquals("JPY 6890.00", text(type, R.id.tv_grand_total));
        // One row per selected order on the payment type screen.
        assertEquals(2, ((RecyclerView) type.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /**
     * Same rule as the navigation check in the profile tests: the first ImageView that is not the
     * ImageButton navigation icon; null until the box is shown.
     */
    private ImageView toolbarBox() {
        android.view.ViewGroup toolbar = drawer.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageView && !(toolbar.getChildAt(i) instanceof ImageButton)) {
                return (ImageView) toolbar.getChildAt(i);
            }
        }
        return null;
    }

    /** Picks a day in the date range box's dialog. */
    private static void pickDate(View box, int year, int month, int day) {
        // Lets earlier UI work finish so the tap opens the date dialog and getLatestDialog returns
        // it.
        ShadowLooper.idleMainLooper();
        box.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, as in DatePickerDialog, so a test passing 2 picks the third
        // month.
        picker.updateDate(year, month, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void chosenRangeFiltersTheListAndDaysShowInLocalTime() {
        // The default zone is JVM-wide, so it is saved here and restored in finally to keep it
        // from leaking into later tests.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            // Order dates are stored without a zone and shown as converted to the device zone, as
            // the asserts below show.
            order(1000).addProperty("OrderDate", "2024-03-05T20:00:00");
            order(2000).addProperty("OrderDate", "2025-01-10T10:00:00");
            RecyclerView list = openPayments();
            View screen = top(PaymentSubFragment.class).getView();
            assertEquals(2, list.getAdapter().getItemCount());
            pickDate(screen.findViewById(R.id.tv_date_from), 2024, 2, 1);
            // The range covers days 1 to 31 of the one month, so only the first order stays.
            pickDate(screen.findViewById(R.id.tv_date_to), 2024, 2, 31);
            TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
            // 20:00 UTC is the next morning in Tokyo.
            assertEquals("06-03-2024", text(row(list, 0), R.id.tv_date));
            payButton(list, 0).performClick();
            RecyclerView rows = top(PaymentTypeFragment.class).getView().findViewById(R.id.recyclerView);
            // The payment type screen shows the same converted day as the list.
            assertEquals("06-03-2024", text(row(rows, 0), R.id.tv_completion_date));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * A later page that comes back empty, or that fails, removes only the loading row; the 10
     * loaded rows stay, and a failed page is requested again on the next scroll.
     */
    @Test
    public void aLaterPageThatComesBackEmptyOrFailsKeepsTheList() throws Exception {
        JsonObject[] orders = new JsonObject[11];
        for (int i = 0; i < 11; i++) {
            orders[i] = order(1000 + i);
        }
        RecyclerView list = openPayments();
        View screen = top(PaymentSubFragment.class).getView();
        // Paid elsewhere meanwhile: page 2 comes back empty.
        synchronized (backend.store) {
            orders[0].addProperty("Paid", true);
            orders[1].addProperty("Paid", true);
        }
        list.scrollBy(0, 10000);
        // 10 rows plus the loading row while page 2 is pending.
        assertEquals(11, list.getAdapter().getItemCount());
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_no_result).getVisibility());

        // Unpaid again and refreshed; now page 2 fails, and a later scroll asks for it again.
        synchronized (backend.store) {
            orders[0].addProperty("Paid", false);
            orders[1].addProperty("Paid", false);
        }
        // Refreshing reloads page 1 with the 10 restored rows, so page 2 is needed again.
        pullToRefresh(screen);
        TestSupport.waitFor(() -> !((SwipeRefreshLayout) screen.findViewById(R.id.rv_swipe_refresh)).isRefreshing());
        // From here every request fails.
        backend.stop();
        for (int i = 0; i < 2; i++) {
            // The list scrolls up and back down, so each pass reaches the end again and asks for
            // page 2 again.
            list.scrollBy(0, -300);
            list.scrollBy(0, 10000);
            assertEquals(11, list.getAdapter().getItemCount());
            TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
            assertEquals(View.VISIBLE, list.getVisibility());
        }
        // Restarted so tearDown has a running server to stop.
        backend = Backend.start(Backend.PORT);
    }

    /**
     * A pull to refresh clears the selection and hides the total, and Pay Now then pays only its
     * own row.
     */
    @Test
    public void refreshDropsTheSelectionAndItsTotal() throws Exception {
        order(1000);
        order(2000);
        RecyclerView list = openPayments();
        View screen = top(PaymentSubFragment.class).getView();
        longPress(payButton(list, 1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_total_amount).getVisibility());
        PaymentSubAdapter adapter = (PaymentSubAdapter) list.getAdapter();
        pullToRefresh(screen);
        // The adapter is kept from before the refresh to show that the reloaded rows are
        // unselected.
        TestSupport.waitFor(() -> adapter.getItemCount() == 2 && !adapter.getItem(1).isSelected);
        assertEquals(View.GONE, screen.findViewById(R.id.fl_total_amount).getVisibility());
        // Pay Now pays its own row again.
        payButton(list, 0).performClick();
        assertEquals("JPY 1000.00", text(top(PaymentTypeFragment.class).getView(), R.id.tv_amount));
    }

    /**
     * The pay answer is held until the payment screen is gone; the success alert must still show.
     */
    @Test
    public void payReplyAfterTheScreenWentStillTellsTheUser() {
        // A card token on the record makes Proceed offer the saved card.
        user.addProperty("CardToken", "tok_4242");
        JsonObject order = order(1000);
        payButton(openPayments(), 0).performClick();
        proceed();
        // The reply waits for the store until the screen is gone.
        synchronized (backend.store) {
            TestSupport.latestAlert().findViewById(R.id.tv_yes).performClick();
            // Leaves the payment screen before the answer arrives.
            drawer.getSupportFragmentManager().popBackStackImmediate();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        confirmPaid();
        assertTrue(paid(order));
    }

    /**
     * With a saved card, Proceed asks to use it; yes pays the one order, and a refresh drops it
     * from the list.
     */
    @Test
    public void savedCardPaysAndTheOrderLeavesTheList() throws Exception {
        user.addProperty("CardToken", "tok_4242");
        JsonObject first = order(1000);
        JsonObject second = order(2000);
        RecyclerView list = openPayments();
        payButton(list, 0).performClick();
        proceed();
        // The confirm alert has its own layout, so the message is read from its decor view.
        assertEquals(drawer.getString(R.string.card_already_added), text(TestSupport.latestAlert().getWindow().getDecorView(), R.id.tv_message));
        TestSupport.latestAlert().findViewById(R.id.tv_yes).performClick();
        confirmPaid();
        assertTrue(paid(first));
        // Only the order that was paid changes.
        assertFalse(paid(second));

        drawer.findViewById(R.id.rb_payments).performClick();
        pullToRefresh(top(PaymentSubFragment.class).getView());
        // After the refresh only the second order is left.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(second.get("ReferenceNo").getAsString(), text(row(list, 0), R.id.tv_rikso));
    }

    /**
     * With Stripe.paid false the new card is declined and nothing is saved; after setting it true,
     * pressing pay again charges and saves the card.
     */
    @Test
    public void newCardIsDeclinedUnlessTheServiceAnswersPaid() {
        JsonObject order = order(1000);
        RecyclerView list = openPayments();
        payButton(list, 0).performClick();
        proceed();
        View card = enterCard("4242 4242 4242 4242", "12/39", "123");
        assertEquals("Card declined: payments are not available in this build.", TestSupport.alertMessage());
        TestSupport.latestAlert().dismiss();
        assertFalse(user.has("CardToken"));
        // The pay button shows the total with VAT: 1000 plus 6 percent is 1060.00.
        assertTrue(text(card, R.id.btn_pay).endsWith("JPY 1060.00"));

        Stripe.paid = true;
        card.findViewById(R.id.btn_pay).performClick();
        confirmPaid();
        assertTrue(paid(order));
        // After the paid answer the token is stored on the user.
        assertEquals("tok_4242", user.get("CardToken").getAsString());
    }

    @Test
    public void incompleteOrInvalidCardIsRefused() {
        // The flag is true, so only local validation can stop these cards.
        Stripe.paid = true;
        order(1000);
        payButton(openPayments(), 0).performClick();
        proceed();
        // A short number, month 13 and a two-digit CVC each mark their field.
        View card = enterCard("4242 4242 42", "13/30", "12");
        assertNotNull(((EditText) card.findViewById(R.id.et_card_number)).getError());
        assertNotNull(((EditText) card.findViewById(R.id.et_card_expiry)).getError());
        assertNotNull(((EditText) card.findViewById(R.id.et_card_cvc)).getError());
        // A full number clears its error, but a past expiry is still refused.
        enterCard("4242424242424242", "01/20", "123");
        assertNull(((EditText) card.findViewById(R.id.et_card_number)).getError());
        assertNotNull(((EditText) card.findViewById(R.id.et_card_expiry)).getError());
        ShadowLooper.idleMainLooper();
        // No payment was tried: no alert, no saved card.
        assertNull(TestSupport.latestAlert());
        assertFalse(user.has("CardToken"));
    }

    /**
     * Uses the newest quotation in the store and opens its dialog through the drawer, as a push
     * about it would; the header shows the quotation id.
     */
    private View quoteDialog(JsonObject order) {
        String id;
        synchronized (backend.store) {
            id = backend.store.quotations.get(backend.store.quotations.size() - 1).get("Id").getAsString();
        }
        drawer.callGetQuote(id);
        TestSupport.waitFor(() -> TestSupport.latestAlert() != null && TestSupport.latestAlert().isShowing());
        View dialog = TestSupport.latestAlert().getWindow().getDecorView();
        assertEquals("For transport request #" + id, text(dialog, R.id.tv_request_no));
        return dialog;
    }

    /**
     * The first accepted quotation is paid by a new card, which gets saved; the second is then
     * paid with the saved card after confirming yes.
     */
    @Test
    public void acceptedQuotationIsPaidByNewThenSavedCard() {
        Stripe.paid = true;
        JsonObject first = order(5000);
        View dialog = quoteDialog(first);
        assertEquals("JPY 5000.0", text(dialog, R.id.tv_price));
        // Raw down and up events are sent to the accept view in place of performClick.
        touch(dialog.findViewById(R.id.tv_accept), MotionEvent.ACTION_DOWN);
        touch(dialog.findViewById(R.id.tv_accept), MotionEvent.ACTION_UP);
        // Accepting opens the payment type screen: 5000 plus 6 percent VAT is 5300.00.
        assertEquals("JPY 5300.00", text(top(PaymentTypeFragment.class).getView(), R.id.tv_grand_total));
        proceed();
        enterCard("4242424242424242", "12/39", "123");
        confirmPaid();
        assertTrue(paid(first));

        // The card is saved now: the next quotation is paid with it.
        JsonObject second = order(3000);
        dialog = quoteDialog(second);
        touch(dialog.findViewById(R.id.tv_accept), MotionEvent.ACTION_DOWN);
        touch(dialog.findViewById(R.id.tv_accept), MotionEvent.ACTION_UP);
        proceed();
        // Yes chooses the saved card.
        TestSupport.latestAlert().findViewById(R.id.tv_yes).performClick();
        confirmPaid();
        assertTrue(paid(second));
    }

    /**
     * Rejecting a quotation sets the order to Cancelled and leaves it unpaid.
     */
    @Test
    public void rejectedQuotationCancelsTheOrder() {
        JsonObject order = order(5000);
        View dialog = quoteDialog(order);
        touch(dialog.findViewById(R.id.tv_reject), MotionEvent.ACTION_DOWN);
        touch(dialog.findViewById(R.id.tv_reject), MotionEvent.ACTION_UP);
        TestSupport.waitFor(() -> status(order).equals("Cancelled"));
        assertFalse(paid(order));
    }

    /**
     * Read under the store's lock because the server changes the status on another thread.
     */
    private String status(JsonObject order) {
        synchronized (backend.store) {
            return order.get("TransportStatus").getAsString();
        }
    }

    /**
     * The first pass accepts the driver request and the order becomes Assigned; the second pass
     * opens the same request again, rejects it, and the order becomes Pending.
     */
    @Test
    public void driverRequestIsAcceptedOrRefused() {
        JsonObject order = order(0);
        order.addProperty("NumberOfUnits", 2);
        order.addProperty("OriginAddress", "USS Tokyo");
        order.addProperty("DestinationAddress", "Yokohama yard");
        for (int step = 0; step < 2; step++) {
            // Opens the request dialog as the drawer would for that order's id.
            drawer.callGetRikso(order.get("RiksoID").getAsString());
            TestSupport.waitFor(() -> TestSupport.latestAlert() != null && TestSupport.latestAlert().isShowing());
            View dialog = TestSupport.latestAlert().getWindow().getDecorView();
            assertEquals(order.get("RiksoID").getAsString(), text(dialog, R.id.tv_order_id));
            assertEquals("2", text(dialog, R.id.tv_units));
            assertEquals("USS Tokyo", text(dialog, R.id.tv_pick_up_location));
            assertEquals("Yokohama yard", text(dialog, R.id.tv_drop_off_location));
            View answer = dialog.findViewById(step == 0 ? R.id.tv_accept : R.id.tv_reject);
            touch(answer, MotionEvent.ACTION_DOWN);
            touch(answer, MotionEvent.ACTION_UP);
            String expected = step == 0 ? "Assigned" : "Pending";
            TestSupport.waitFor(() -> status(order).equals(expected));
        }
    }

    /**
     * The payment screen opened directly shows the Unpaid and Paid tabs and loads the unpaid list
     * with the one priced order.
     */
    @Test
    public void paymentTabsOpenWithTheUnpaidList() {
        order(1000);
        Activities.gotoNextFragment(drawer, PaymentFragment.newInstance());
        View screen = top(PaymentFragment.class).getView();
        TabLayout tabs = screen.findViewById(R.id.result_tabs);
        assertEquals("Unpaid", tabs.getTabAt(0).getText().toString());
        assertEquals("Paid", tabs.getTabAt(1).getText().toString());
        RecyclerView list = screen.findViewById(R.id.addressRecyclerView);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }
}
