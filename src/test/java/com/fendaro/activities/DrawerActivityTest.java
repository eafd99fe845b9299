package com.fendaro.activities;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.fendaro.App;
import com.fendaro.R;
import com.fendaro.TestSupport;
import com.fendaro.fragments.UserDashBoardFragment;
import com.fendaro.fragments.company.AboutUsFragment;
import com.fendaro.fragments.contact.ContactFragment;
import com.fendaro.fragments.notifications.NotificationsFragment;
import com.fendaro.fragments.payment.PaymentSubFragment;
import com.fendaro.fragments.profile.UserProfileFragment;
import com.fendaro.fragments.riksos.MyRiksosFragment;
import com.fendaro.fragments.settings.SettingsFragment;
import com.fendaro.services.MessagingService;
import com.fendaro.utils.customviews.CustomTextView;
import com.fendaro.utils.sharedprefs.UserSharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerActivityTest {

    private Backend backend;
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(Backend.PORT);
        // The password is not used here; signIn gives a token straight from the store instead.
        user = TestSupport.addUser(backend, "sales@motors.jp", "secret1");
        // Writes the same preferences the login screen writes, so the activity treats the user as
        // logged in.
        TestSupport.signIn(backend, user);
        // A fixed device id lets the push test check that the registration sent to the server
        // carries "device-7".
        Settings.Secure.putString(App.context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
    }

    @After
    public void tearDown() {
        // Stopped after every test so the next setUp can bind Backend.PORT again.
        backend.stop();
    }

    private static ActivityController<DrawerActivity> start(Intent intent) {
        // setup takes the activity through create, start, resume and visible, and the idle then
        // commits the fragment transactions these steps posted.
        ActivityController<DrawerActivity> controller = Robolectric.buildActivity(DrawerActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** The screens drawn in the content area. */
    private static List<Fragment> shown(DrawerActivity activity) {
        // Pending transactions are committed first, otherwise a just-clicked screen would not be
        // in the list yet.
        ShadowLooper.idleMainLooper();
        List<Fragment> shown = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Hidden or detached fragments can stay in the manager's list; only visible ones
            // count, so a size of one proves no other screen shows through.
            if (fragment.isVisible()) {
                shown.add(fragment);
            }
        }
        return shown;
    }

    /**
     * The title is taken from the first CustomTextView in the toolbar; a null result makes the
     * title assertion fail.
     */
    private static String title(DrawerActivity activity) {
        ShadowLooper.idleMainLooper();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof CustomTextView) {
                return ((TextView) toolbar.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    private static void assertScreen(DrawerActivity activity, Class<?> screen, int title) {
        List<Fragment> shown = shown(activity);
        assertEquals(1, shown.size());
        assertEquals(screen, shown.get(0).getClass());
        // Requires a ColorDrawable background with full alpha, so a screen cannot be transparent
        // over another; any other background type fails with a ClassCastException.
        assertEquals(0xff, ((ColorDrawable) shown.get(0).getView().getBackground()).getAlpha());
        assertEquals(activity.getString(title), title(activity));
    }

    private static void answerYes(DrawerActivity activity) {
        // latestAlert skips the request loader, so this waits for the real confirmation dialog
        // before pressing its yes view.
        TestSupport.waitFor(() -> TestSupport.latestAlert() != null && TestSupport.latestAlert().isShowing());
        TestSupport.latestAlert().findViewById(R.id.tv_yes).performClick();
    }

    @Test
    public void eachDrawerItemShowsItsScreenAloneWithItsTitle() {
        DrawerActivity activity = start(null).get();
        assertScreen(activity, UserDashBoardFragment.class, R.string.home);
        // Each row holds the drawer item, the screen class it must show and the title string;
        // notifications appears again after home to check that a screen can be reopened after
        // going back home.
        Object[][] items = {
                {R.id.rb_notifications, NotificationsFragment.class, R.string.notifications},
                {R.id.rb_profile, UserProfileFragment.class, R.string.profile},
                {R.id.rb_my_riksos, MyRiksosFragment.class, R.string.my_rikso},
                {R.id.rb_payments, PaymentSubFragment.class, R.string.payments},
                {R.id.rb_contact, ContactFragment.class, R.string.contact},
                {R.id.rb_company, AboutUsFragment.class, R.string.about_us},
                {R.id.rb_settings, SettingsFragment.class, R.string.title_settings},
                {R.id.rb_home, UserDashBoardFragment.class, R.string.home},
                {R.id.rb_notifications, NotificationsFragment.class, R.string.notifications},
        };
        for (Object[] item : items) {
            activity.findViewById((Integer) item[0]).performClick();
            assertScreen(activity, (Class<?>) item[1], (Integer) item[2]);
        }
        // The drawer header is a second way into the profile screen.
        activity.findViewById(R.id.ll_drawer_header).performClick();
        assertScreen(activity, UserProfileFragment.class, R.string.profile);
    }

    @Test
    public void backClosesTheDrawerThenPopsThenReturnsHomeThenLeaves() {
        DrawerActivity activity = start(null).get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation so the drawer is fully open before back is pressed.
        drawer.openDrawer(Gravity.LEFT, false);
        activity.onBackPressed();
        // 50 steps of 20 ms advance the clock by one second, and computeScroll on each step moves
        // the closing slide forward until the drawer is shut.
        for (int frame = 0; frame < 50; frame++) { // the frames that slide the drawer shut
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        assertScreen(activity, UserDashBoardFragment.class, R.string.home);

        // The pending tile on the dashboard opens the My Riksos screen, so a back press there has
        // a screen to pop.
        activity.findViewById(R.id.rl_pending).performClick();
        assertEquals(activity.getString(R.string.my_rikso), title(activity));
        // Lets the new screen's delayed main-looper work run before back is pressed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.onBackPressed();
        assertScreen(activity, UserDashBoardFragment.class, R.string.home);

        activity.findViewById(R.id.rb_notifications).performClick();
        ShadowLooper.idleMainLooper();
        // From a drawer screen, back goes to home rather than closing the activity.
        activity.onBackPressed();
        assertScreen(activity, UserDashBoardFragment.class, R.string.home);
        assertFalse(activity.isFinishing());
        // A back press on home with the drawer closed is the one that finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void languageItemRestartsTheScreenInTheOtherLanguage() {
        DrawerActivity activity = start(null).get();
        activity.findViewById(R.id.tv_language).performClick();
        // Confirming the switch stores the new language and starts DrawerActivity again rather
        // than updating the open screen.
        answerYes(activity);
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrawerActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("ja", UserSharedPreference.readLanguage());
        // The restart intent is built into a new activity, and its toolbar title and drawer labels
        // must come from the Japanese strings.
        DrawerActivity restarted = start(restart).get();
        assertEquals("ホーム", title(restarted));
        assertEquals("お知らせ", ((TextView) restarted.findViewById(R.id.rb_notifications)).getText().toString());
    }

    @Test
    public void logOutReleasesTheDeviceClearsTheSessionAndOpensLogin() {
        // Read before logout so the test can check that this exact token is removed from the
        // server's store.
        String token = UserSharedPreference.readUserToken();
        DrawerActivity activity = start(null).get();
        // Waits until the device registration has reached the server; otherwise logout could run
        // before there is a device to release.
        TestSupport.waitFor(() -> user.has("Device"));
        activity.findViewById(R.id.tv_logout).performClick();
        answerYes(activity);
        // Logout is asynchronous, so the test waits for the activity to finish before checking the
        // session and the store.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserSharedPreference.readIsUserLoggedIn());
        assertEquals("", UserSharedPreference.readUserToken());
        assertFalse(backend.store.tokens.containsKey(token));
        assertFalse(user.has("Device"));
    }

    @Test
    public void companyShowsTheServersDetails() {
        DrawerActivity activity = start(null).get();
        activity.findViewById(R.id.rb_company).performClick();
        ShadowLooper.idleMainLooper();
        TextView name = activity.findViewById(R.id.tv_company_name);
        TestSupport.waitFor(() -> name.getText().length() > 0);
        assertEquals("Kanto Auto Transport Co., Ltd.", name.getText().toString());
        assertEquals("info@kanto-transport.example", ((TextView) activity.findViewById(R.id.tv_company_email)).getText().toString());
        assertEquals("+81 3-1234-5678", ((TextView) activity.findViewById(R.id.tv_company_telephone)).getText().toString());
    }

    @Test
    public void pushRegistersTheDeviceSubscribesAndATappedNotificationOpensNotifications() throws Exception {
        MessagingService service = Robolectric.setupService(MessagingService.class);
        // Stores the first push token before the activity exists, so the drawer's start-up
        // registration can pick it up.
        service.onNewToken("fcm-1");
        // LocalBroadcastManager has no public count of receivers, so its private map is read
        // through reflection to get a baseline before the activity registers its receiver.
        Field field = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        field.setAccessible(true);
        Map<?, ?> receivers = (Map<?, ?>) field.get(LocalBroadcastManager.getInstance(App.context));
        int receiversBefore = receivers.size(); // other tests' screens stay registered
        ActivityController<DrawerActivity> controller = start(null);
        TestSupport.waitFor(() -> user.has("Device"));
        JsonObject device = user.getAsJsonObject("Device");
        // The registration must send the stored push token as AuthToken and the fixed ANDROID_ID
        // as UniversalDeviceID.
        assertEquals("fcm-1", device.get("AuthToken").getAsString());
        assertEquals("device-7", device.get("UniversalDeviceID").getAsString());

        // Empties the recorded topics so the next assertion sees only what the second token
        // causes.
        FirebaseMessaging.getInstance().getSubscribedTopics().clear();
        service.onNewToken("fcm-2");
        ShadowLooper.idleMainLooper();
        // A token refresh while the drawer is open must end with exactly one subscribed topic,
        // global.
        assertEquals(Collections.singleton("global"), FirebaseMessaging.getInstance().getSubscribedTopics());

        Map<String, String> data = new HashMap<>();
        data.put("title", "Quotation");
        data.put("message", "RK-00001 is priced at JPY 15000");
        // A data-only message with title and message must post exactly one notification.
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) App.context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        // Sending the notification's pending intent records the tap intent as the application's
        // next started activity, which is then delivered to the running activity as a new intent.
        posted.get(0).contentIntent.send();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Quotation", tap.getStringExtra("title"));
        controller.newIntent(tap);
        assertScreen(controller.get(), NotificationsFragment.class, R.string.notifications);

        // Taking the activity through pause, stop and destroy must unregister its receiver, so the
        // count returns to the baseline.
        controller.pause().stop().destroy();
        assertEquals(receiversBefore, receivers.size()); // the activity's receiver is released
    }

    @Test
    public void aRecreatedDrawerShowsItsSelectionAloneAndAScreenCanBeRemoved() {
        ActivityController<DrawerActivity> controller = start(null);
        controller.get().findViewById(R.id.rb_notifications).performClick();
        ShadowLooper.idleMainLooper();
        // Recreating restores the selected notifications screen, and assertScreen checks it is not
        // shown alongside a restored home screen.
        DrawerActivity activity = controller.recreate().get();
        assertScreen(activity, NotificationsFragment.class, R.string.notifications);
        activity.findViewById(R.id.rb_home).performClick();
        assertScreen(activity, UserDashBoardFragment.class, R.string.home);

        Fragment home = shown(activity).get(0);
        // removeFragment must take the screen out of the fragment manager, not merely hide it.
        activity.removeFragment(home);
        ShadowLooper.idleMainLooper();
        assertFalse(home.isAdded());
    }
}
