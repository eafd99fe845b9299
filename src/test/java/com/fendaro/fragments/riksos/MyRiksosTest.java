/*
 * Robolectric tests that drive the My riksos screens of DrawerActivity against a local Backend on
 * a fixed port. Each test seeds the backend store with orders of a chosen status and date, opens
 * the drawer, navigates to the four-tab list or the detail screen, and checks rows, dialogs and
 * the stored orders. The helpers settle and TestSupport.waitFor poll a condition; settle also
 * advances the main looper between polls. The screen helpers read the drawer field, so drawer() or
 * an explicit build must come first, and myRiksos() must follow each navigation that shows the
 * list. setUp signs a fresh user in before each test, and tearDown drains the looper, stops the
 * backend and restores the time zone.
 */
package com.fendaro.fragments.riksos;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fendaro.R;
import com.fendaro.TestSupport;
import com.fendaro.activities.Activities;
import com.fendaro.activities.DrawerActivity;
import com.fendaro.activities.MapActivity;
import com.fendaro.fragments.RateRiksoFragment;
import com.fendaro.fragments.riksos.adapter.RiksosSubAdapter;
import com.fendaro.fragments.riksos.fragments.MyRiksosSubFragment;
import com.fendaro.utils.EnumUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyRiksosTest {

    /**
     * Replaced when a test restarts the server, so tearDown always stops the current instance.
     */
    private Backend backend;
    /**
     * The signed-in account; its "Id" is the owner that order() passes to the store.
     */
    private JsonObject user;
    /**
     * Set by drawer() or directly by a test; clickDrawer, myRiksos and detail all read it.
     */
    private DrawerActivity drawer;
    /**
     * Captured when the test instance is built, before westOfUtc can change it, so tearDown can
     * put the default back for later tests.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(Backend.PORT);
        user = TestSupport.addUser(backend, "sales@motors.jp", "secret1");
        TestSupport.signIn(backend, user);
    }

    @After
    public void tearDown() {
        // Runs what is still queued, such as ButterKnife's re-enabling of clicks.
        ShadowLooper.idleMainLooper();
        backend.stop();
        TimeZone.setDefault(zone);
    }

    /** A user west of UTC, where an order at 10:00 UTC is still on the same day. */
    private static void westOfUtc() {
        // In June New York is UTC-4, so 10:00 UTC is 06:00 on the same day and the row still reads
        // 15-06-2024.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
    }

    /** Scrolls to the end of the first page and waits until the next one is asked for. */
    private static void nextPage(RecyclerView list) {
        // An array so the anonymous observer can set it. It turns true on any inserted range after
        // registration, whatever that range holds.
        boolean[] asked = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                asked[0] = true;
            }
        });
        // Starting from the top with one settle step means the scroll to position 9 moves the list
        // to the last row of a ten-row first page.
        list.scrollToPosition(0);
        settle(() -> true);
        list.scrollToPosition(9);
        settle(() -> asked[0]);
    }

    /** An order with what the screens show, put in the status directly. */
    private JsonObject order(String status, String date) {
        // The store record is kept and returned, and later asserts read status changes back from
        // this same object, so tests hold on to it.
        JsonObject order = backend.store.newOrder(user.get("Id").getAsInt());
        order.addProperty("OrderDate", date);
        order.addProperty("OriginName", "USS Tokyo");
        order.addProperty("OriginAddress", "2-1 Tokai, Ota, Tokyo");
        order.addProperty("DestinationName", "Daikoku Yard");
        order.addProperty("DestinationAddress", "1-1 Daikoku, Yokohama");
        order.addProperty("Make", "Toyota");
        order.addProperty("Model", "Prius");
        order.addProperty("ChassisNumber", "ZVW30-1234567");
        order.addProperty("LotNo", "5521");
        order.addProperty("Vendor", "USS");
        order.addProperty("OriginPOS", "POS-7");
        order.addProperty("PickupDate", date);
        order.addProperty("DeliveryDate", date);
        order.addProperty("PickupLatitude", 35.58);
        order.addProperty("PickupLongitude", 139.75);
        order.addProperty("DropOffLatitude", 35.47);
        order.addProperty("DropOffLongitude", 139.68);
        order.addProperty("CarryOutDocument", "http://127.0.0.1:8089/files/doc.jpg");
        JsonArray pickup = new JsonArray();
        pickup.add("http://127.0.0.1:8089/files/p1.jpg");
        pickup.add("http://127.0.0.1:8089/files/p2.jpg");
        order.add("PickupPictureURL", pickup);
        // A deep copy gives drop-off its own array with the same two URLs; the detail test expects
        // two drop-off images.
        order.add("DropOffPictureURL", pickup.deepCopy());
        // Set last. The status decides the tab (Pending, En Route, Hold or Completed) and the
        // actions the detail screen offers.
        order.addProperty("TransportStatus", status);
        return order;
    }

    private static String status(JsonObject order) {
        return order.get("TransportStatus").getAsString();
    }

    private static int id(JsonObject order) {
        // RiksoID is assigned by the store; it is the id the drawer and
        // RiksosDetailFragment.newInstance take.
        return order.get("RiksoID").getAsInt();
    }

    /** Waits, letting the clock run so views are laid out. */
    private static void settle(BooleanSupplier condition) {
        // Each poll advances the main looper 50 ms and then checks. A condition that is always
        // true is used elsewhere only to let the clock run a step.
        TestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    private DrawerActivity drawer() {
        // setup() takes the activity through create, start and resume, and the result is kept in
        // the field for the other helpers.
        drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        settle(() -> true);
        return drawer;
    }

    private MyRiksosFragment myRiksos() {
        settle(() -> Activities.getCurrentFragment(drawer) instanceof MyRiksosFragment);
        MyRiksosFragment riksos = (MyRiksosFragment) Activities.getCurrentFragment(drawer);
        // Index 0 to 3 are the Pending, En Route, Hold and Completed tabs. Their views exist only
        // after their fragments are created.
        settle(() -> {
            for (int i = 0; i < 4; i++) {
                if (riksos.adapter.getItem(i).getView() == null) return false;
            }
            return true;
        });
        // Each tab loads its first page as it is made; the clock is held until those answers are
        // in, so that the selected tab's reload a second after showing does not overlap them.
        TestSupport.waitFor(() -> {
            for (int i = 0; i < 4; i++) {
                View tab = riksos.adapter.getItem(i).getView();
                if (((SwipeRefreshLayout) tab.findViewById(R.id.rv_swipe_refresh)).isRefreshing()) return false;
            }
            return true;
        });
        // Moves the clock past the one-second reload, so callers see the list after that reload.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        return riksos;
    }

    /** The tab's list once it is loaded and shows count rows. */
    private RecyclerView tab(MyRiksosFragment riksos, int index, int count) {
        View view = riksos.adapter.getItem(index).getView();
        RecyclerView list = view.findViewById(R.id.addressRecyclerView);
        SwipeRefreshLayout refresh = view.findViewById(R.id.rv_swipe_refresh);
        // All five checks are needed. A refresh flag that is off alone could come before the
        // adapter is set, and a child count above zero confirms layout has run.
        settle(() -> !refresh.isRefreshing() && list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
        return list;
    }

    private static String reference(RecyclerView list, int position) {
        // referenceNo comes from the row model in the adapter, not from the text shown.
        return ((RiksosSubAdapter) list.getAdapter()).getItem(position).referenceNo;
    }

    private static View row(RecyclerView list, int position, int id) {
        // Rows exist as view holders only once scrolled into view and laid out, so this waits for
        // the holder before looking up the child view.
        list.scrollToPosition(position);
        settle(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void touch(View view) {
        // A raw down then up at the view's origin, both at time zero, rather than performClick.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Answers yes to "cancel shipment?", then gives the reason. */
    private void confirmCancel(String reason) {
        // Needs a cancel button to have just been pressed, so the newest alert is the yes/no
        // question.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.findViewById(R.id.tv_yes).performClick();
        // The reason dialog is recognised only as a different latest alert than the question.
        settle(() -> ShadowAlertDialog.getLatestAlertDialog() != ask);
        AlertDialog reasonDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) reasonDialog.findViewById(R.id.et_reason)).setText(reason);
        touch(reasonDialog.findViewById(R.id.tv_submit));
    }

    private void clickDrawer(int id) {
        // Used with rb_my_riksos, rl_pending and rl_completed, each of which leads to
        // MyRiksosFragment.
        drawer.findViewById(id).performClick();
    }

    private RiksosDetailFragment detail() {
        settle(() -> Activities.getCurrentFragment(drawer) instanceof RiksosDetailFragment);
        RiksosDetailFragment detail = (RiksosDetailFragment) Activities.getCurrentFragment(drawer);
        // Waits until the fragment is bound and the order has loaded, shown by a non-empty
        // reference number.
        settle(() -> detail.btnCancel != null && ((TextView) detail.getView().findViewById(R.id.tv_rikso)).length() > 0);
        return detail;
    }

    @Test
    public void tabsListTheirOrdersMovedOnThroughStatusUpdates() {
        // Makes the date row check below hold for a 10:00 UTC order.
        westOfUtc();
        // All five start Pending, so the status moves below come through the drawer's update call
        // rather than the store.
        JsonObject pending = order("Pending", "2024-06-15T10:00:00");
        JsonObject enRoute = order("Pending", "2024-06-15T10:00:00");
        JsonObject hold = order("Pending", "2024-06-15T10:00:00");
        JsonObject completed = order("Pending", "2024-06-15T10:00:00");
        JsonObject cancelled = order("Pending", "2024-06-15T10:00:00");
        drawer();
        drawer.callUpdateRiksoStatus(id(enRoute), EnumUtils.RiksoStatus.InProgress);
        drawer.callUpdateRiksoStatus(id(hold), EnumUtils.RiksoStatus.OnHold);
        drawer.callUpdateRiksoStatus(id(completed), EnumUtils.RiksoStatus.Completed);
        drawer.callUpdateRiksoStatus(id(cancelled), EnumUtils.RiksoStatus.Cancelled);
        // Concatenation checks all four stored statuses in one condition; they read "En Route" and
        // "Hold" rather than the enum names.
        settle(() -> (status(enRoute) + status(hold) + status(completed) + status(cancelled))
                .equals("En RouteHoldCompletedCancelled"));

        clickDrawer(R.id.rb_my_riksos);
        MyRiksosFragment riksos = myRiksos();
        // The cancelled order is in no tab, so each of the four tabs holds exactly one row, in the
        // tab order.
        JsonObject[] expected = {pending, enRoute, hold, completed};
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i].get("ReferenceNo").getAsString(), reference(tab(riksos, i, 1), 0));
        }
        // Dates show as day-month-year with two-digit day and month.
        assertEquals("15-06-2024", ((TextView) row(tab(riksos, 0, 1), 0, R.id.tv_date)).getText().toString());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilAllAreShown() {
        // Twelve orders give a first page of ten and a second page of two.
        for (int i = 0; i < 12; i++) {
            order("Pending", "2024-06-15T10:00:00");
        }
        drawer();
        clickDrawer(R.id.rl_pending);
        MyRiksosFragment riksos = myRiksos();
        // The first load stops at ten rows, and reaching row 9 asks for the remaining two.
        RecyclerView list = tab(riksos, 0, 10);
        list.scrollToPosition(9);
        tab(riksos, 0, 12);
        // All TotalRecords are shown: the end asks for no further page.
        list.scrollToPosition(11);
        // Half a second gives any further request time to arrive. The count must stay at twelve.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void aLaterPageThatComesBackEmptyOrFailsKeepsTheRowsShown() throws Exception {
        JsonObject[] orders = new JsonObject[12];
        for (int i = 0; i < 12; i++) {
            orders[i] = order("Pending", "2024-06-15T10:00:00");
        }
        drawer();
        clickDrawer(R.id.rl_pending);
        MyRiksosFragment riksos = myRiksos();
        RecyclerView list = tab(riksos, 0, 10);
        // The last two left Pending meanwhile, so the second page is empty.
        backend.store.setStatus(orders[10], "En Route");
        backend.store.setStatus(orders[11], "En Route");
        nextPage(list);
        tab(riksos, 0, 10);

        // Back in Pending and reloaded; now the second page fails.
        backend.store.setStatus(orders[10], "Pending");
        backend.store.setStatus(orders[11], "Pending");
        ((MyRiksosSubFragment) riksos.adapter.getItem(0)).tabChangedNowCallAPI(0);
        tab(riksos, 0, 10);
        // With the server down, the second page's request fails, and the ten rows must stay.
        backend.stop();
        nextPage(list);
        tab(riksos, 0, 10);
        // Restarted on the same port so tearDown stops a running server.
        backend = Backend.start(Backend.PORT);
    }

    @Test
    public void leavingMyRiksosWithinASecondOfOpeningIt() {
        ActivityController<DrawerActivity> controller = Robolectric.buildActivity(DrawerActivity.class).setup();
        drawer = controller.get();
        settle(() -> true);
        clickDrawer(R.id.rb_my_riksos);
        settle(() -> Activities.getCurrentFragment(drawer) instanceof MyRiksosFragment);
        // Tears the activity down while the tab's one-second reload is still queued.
        controller.pause().stop().destroy();
        // The tab's delayed reload comes after the screen is gone.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void completedTabFiltersByItsDatesAndShowsNoResultWhenEmpty() {
        // An older completed order that the from date below filters out.
        order("Completed", "2023-03-10T10:00:00");
        JsonObject recent = order("Completed", "2024-06-15T10:00:00");
        drawer();
        clickDrawer(R.id.rl_completed);
        MyRiksosFragment riksos = myRiksos();
        View tab = riksos.adapter.getItem(3).getView();
        // Before any filter, both completed orders are listed.
        tab(riksos, 3, 2);

        tab.findViewById(R.id.tv_date_from).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so this is 1 January 2024, shown unpadded as 2024-1-1.
        picker.updateDate(2024, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(recent.get("ReferenceNo").getAsString(), reference(tab(riksos, 3, 1), 0));
        assertEquals("2024-1-1", ((TextView) tab.findViewById(R.id.tv_date_from)).getText().toString());

        tab.findViewById(R.id.tv_date_to).performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 2 is March: from 1 January to 1 March 2024 matches neither the 2023 order nor the
        // June 2024 one.
        picker.updateDate(2024, 2, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView noResult = tab.findViewById(R.id.tv_no_result);
        settle(() -> noResult.getVisibility() == View.VISIBLE);
        // An empty result hides the list as INVISIBLE, not GONE, while the no-result text shows.
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.addressRecyclerView).getVisibility());
    }

    @Test
    public void pendingOrdersAreCancelledFromTheirRowAndFromTheirDetail() {
        JsonObject moved = order("Pending", "2024-06-15T10:00:00");
        JsonObject fromRow = order("Pending", "2024-06-15T10:00:00");
        JsonObject fromDetail = order("Pending", "2024-06-15T10:00:00");
        drawer();
        clickDrawer(R.id.rb_my_riksos);
        MyRiksosFragment riksos = myRiksos();
        // Rows follow creation order: moved, fromRow, fromDetail.
        RecyclerView list = tab(riksos, 0, 3);

        // A blank reason is refused on the screen.
        row(list, 1, R.id.btn_cancel).performClick();
        // Two spaces count as blank, so the field shows an error and the reason dialog stays until
        // dismissed.
        confirmCancel("  ");
        assertTrue(((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.et_reason)).getError() != null);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // The server refuses an order that has left Pending meanwhile; its row stays.
        backend.store.setStatus(moved, "En Route");
        row(list, 0, R.id.btn_cancel).performClick();
        confirmCancel("Wrong car");
        assertEquals("Only a pending rikso can be cancelled.", TestSupport.alertMessage());
        TestSupport.latestAlert().dismiss();
        assertEquals(3, list.getAdapter().getItemCount());

        row(list, 1, R.id.btn_cancel).performClick();
        confirmCancel("Wrong car");
        // After this cancel fromDetail moves up to position 1, which the next step opens.
        settle(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Cancelled", status(fromRow));
        assertEquals("Wrong car", fromRow.get("CancellationReason").getAsString());

        row(list, 1, R.id.layout_root).performClick();
        RiksosDetailFragment detail = detail();
        assertEquals(fromDetail.get("ReferenceNo").getAsString(), ((TextView) detail.getView().findViewById(R.id.tv_rikso)).getText().toString());
        detail.ivMap.performClick();
        settle(() -> true);
        // For a Pending order the map icon starts no activity.
        assertNull(shadowOf(drawer).getNextStartedActivity());
        assertEquals(View.VISIBLE, detail.btnCancel.getVisibility());
        detail.btnCancel.performClick();
        confirmCancel("Late");
        // A successful cancel from the detail returns to the list, which myRiksos waits for.
        myRiksos();
        assertEquals("Cancelled", status(fromDetail));
        assertEquals("Late", fromDetail.get("CancellationReason").getAsString());
    }

    @Test
    public void detailByIdFillsItsFieldsThroughTheBinding() {
        westOfUtc();
        JsonObject order = order("Completed", "2024-06-15T10:00:00");
        // An order owned by a second user, which the signed-in user must not be able to open.
        JsonObject other = backend.store.newOrder(TestSupport.addUser(backend, "x@y.jp", "secret2").get("Id").getAsInt());
        drawer();
        Activities.gotoNextFragment(drawer, RiksosDetailFragment.newInstance(id(order)));
        View view = detail().getView();
        // Matched by index with texts below. tv_car_no shows LotNo, and tv_co_doc shows the
        // tap_to_view label rather than the document URL.
        int[] ids = {R.id.tv_rikso, R.id.tv_make, R.id.tv_model, R.id.tv_chassis, R.id.tv_car_no, R.id.tv_vendor,
                R.id.tv_pos, R.id.tv_pick_up, R.id.tv_drop_off, R.id.tv_pickup_name, R.id.tv_drop_off_name,
                R.id.tv_date, R.id.tv_co_doc};
        String[] texts = {order.get("ReferenceNo").getAsString(), "Toyota", "Prius", "ZVW30-1234567", "5521", "USS",
                "POS-7", "2-1 Tokai, Ota, Tokyo", "1-1 Daikoku, Yokohama", "USS Tokyo", "Daikoku Yard",
                "15-06-2024", drawer.getString(R.string.tap_to_view)};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], ((TextView) view.findViewById(ids[i])).getText().toString());
        }

        Activities.gotoNextFragment(drawer, RiksosDetailFragment.newInstance(id(other)));
        // Loading another user's order shows an alert naming its id.
        assertEquals("No rikso " + id(other), TestSupport.alertMessage());
        TestSupport.latestAlert().dismiss();
        // Its document row opens nothing, as no order was loaded.
        Activities.getCurrentFragment(drawer).getView().findViewById(R.id.layout_document).performClick();
        assertNull(drawer.getSupportFragmentManager().findFragmentByTag("MyDialogFragment"));
    }

    @Test
    public void documentAndPhotosOpenFullScreen() {
        // A rating is set on this completed order before it is opened.
        order("Completed", "2024-06-15T10:00:00").addProperty("Rating", 4);
        drawer();
        clickDrawer(R.id.rl_completed);
        row(tab(myRiksos(), 3, 1), 0, R.id.layout_root).performClick();
        RiksosDetailFragment detail = detail();

        detail.getView().findViewById(R.id.layout_document).performClick();
        settle(() -> drawer.getSupportFragmentManager().findFragmentByTag("MyDialogFragment") != null);
        // The carry-out document opens in a dialog fragment tagged MyDialogFragment.
        assertTrue(((DialogFragment) drawer.getSupportFragmentManager().findFragmentByTag("MyDialogFragment")).getDialog().isShowing());

        settle(() -> detail.rvDropOff.getChildCount() == 2);
        // Pressing the second of the two drop-off images opens the pager on that image.
        detail.rvDropOff.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_car).performClick();
        settle(() -> drawer.getSupportFragmentManager().findFragmentByTag("FullScreenImages") != null);
        DialogFragment images = (DialogFragment) drawer.getSupportFragmentManager().findFragmentByTag("FullScreenImages");
        settle(() -> images.getView() != null);
        ViewPager pager = images.getView().findViewById(R.id.vp_images);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager holds both pictures and starts at the one pressed, index 1.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void enRouteOrderOpensTheMapWithItsPositions() throws Exception {
        JsonObject order = order("En Route", "2024-06-15T10:00:00");
        drawer();
        Activities.gotoNextFragment(drawer, RiksosDetailFragment.newInstance(id(order)));
        RiksosDetailFragment detail = detail();
        // An En Route order shows the track icon, and its map icon starts MapActivity.
        assertEquals(View.VISIBLE, detail.ivTrack.getVisibility());
        detail.ivMap.performClick();
        Intent intent = shadowOf(drawer).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());

        // Built from the started intent, so the map screen gets the order's data from it.
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        assertEquals(drawer.getString(R.string.rikso), ((TextView) map.findViewById(R.id.tv_title)).getText().toString());
        // Reads the map view's private "map" field, then that object's "markers" list, by name
        // through reflection.
        Field field = map.findViewById(R.id.map_view).getClass().getDeclaredField("map");
        field.setAccessible(true);
        Object googleMap = field.get(map.findViewById(R.id.map_view));
        field = googleMap.getClass().getDeclaredField("markers");
        field.setAccessible(true);
        List<?> markers = (List<?>) field.get(googleMap);
        assertEquals(2, markers.size());
        // Marker 1 is at the drop-off latitude that order() sets, 35.47.
        assertEquals(35.47, ((com.google.android.gms.maps.model.MarkerOptions) markers.get(1)).getPosition().latitude, 1e-9);
    }

    @Test
    public void ratingACompletedOrderKeepsItAndHidesTheRateButton() {
        JsonObject order = order("Completed", "2024-06-15T10:00:00");
        drawer();
        clickDrawer(R.id.rl_completed);
        row(tab(myRiksos(), 3, 1), 0, R.id.layout_root).performClick();
        RiksosDetailFragment detail = detail();
        // For an unrated Completed order the same button is shown as the rate action.
        assertEquals(View.VISIBLE, detail.btnCancel.getVisibility());
        assertEquals(drawer.getString(R.string.rate_rikso), detail.btnCancel.getText().toString());

        detail.btnCancel.performClick();
        settle(() -> Activities.getCurrentFragment(drawer) instanceof RateRiksoFragment);
        View rate = Activities.getCurrentFragment(drawer).getView();
        ((RatingBar) rate.findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) rate.findViewById(R.id.et_comment)).setText("Careful driver");
        rate.findViewById(R.id.btn_submit).performClick();
        // Submitting the rating returns to the list.
        MyRiksosFragment riksos = myRiksos();
        assertEquals(4, order.get("Rating").getAsInt());
        assertEquals("Careful driver", order.get("Comments").getAsString());

        RecyclerView list = tab(riksos, 3, 1);
        // Waits until the Completed tab is selected and its reloaded row carries rating 4.
        settle(() -> riksos.pager.getCurrentItem() == 3 && ((RiksosSubAdapter) list.getAdapter()).getItem(0).rating == 4);
        row(list, 0, R.id.layout_root).performClick();
        // Once the order is rated, the detail hides the rate button completely.
        assertEquals(View.GONE, detail().btnCancel.getVisibility());
    }
}
