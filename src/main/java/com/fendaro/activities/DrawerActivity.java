/*
 * Hosts a navigation drawer whose radio-button entries swap top-level screens inside the
 * content_dashboard container, adding most screens once and then showing the chosen one while
 * hiding the rest; a back-stack API lets screens push and pop deeper fragments on top. A drawer
 * tap fires onCheckedChanged to pick the screen and onClick to close the drawer. Notification
 * intents, the header, Back and changeModule reach screens by checking a radio button. Quote and
 * rikso request dialogs, loaded by id from web services, lead to accept or cancel calls, and each
 * call sends the stored user token. It also switches language by restarting, logs out after
 * unregistering the device, ties a local push receiver to onResume and onPause, and checks
 * location permission and settings.
 */
package com.fendaro.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.fendaro.Constants;
import com.fendaro.R;
import com.fendaro.fragments.UserDashBoardFragment;
import com.fendaro.fragments.company.AboutUsFragment;
import com.fendaro.fragments.contact.ContactFragment;
import com.fendaro.fragments.home.HomeDriverFragment;
import com.fendaro.fragments.notifications.NotificationsFragment;
import com.fendaro.fragments.payment.PaymentSubFragment;
import com.fendaro.fragments.payment.PaymentTypeFragment;
import com.fendaro.fragments.profile.UserEditProfileFragment;
import com.fendaro.fragments.profile.UserProfileFragment;
import com.fendaro.fragments.riksos.MyRiksosFragment;
import com.fendaro.fragments.riksos.fragments.AddCarFragment;
import com.fendaro.fragments.riksos.fragments.RiksoRequestFragment;
import com.fendaro.fragments.riksos.item.RiksoBO;
import com.fendaro.fragments.settings.ChangePasswordFragment;
import com.fendaro.fragments.settings.SettingsFragment;
import com.fendaro.interfaces.AsyncResponseCallBack;
import com.fendaro.items.QuoteBO;
import com.fendaro.items.SavePaymentBO;
import com.fendaro.items.TaskItem;
import com.fendaro.items.TransactionBO;
import com.fendaro.items.UserBO;
import com.fendaro.tasks.WebServicesIonTask;
import com.fendaro.utils.AlertOP;
import com.fendaro.utils.CommonServices;
import com.fendaro.utils.EnumUtils;
import com.fendaro.utils.LocaleManager;
import com.fendaro.utils.PermissionUtil;
import com.fendaro.utils.Utils;
import com.fendaro.utils.WebServiceUtils;
import com.fendaro.utils.sharedprefs.KeysSharedPrefs;
import com.fendaro.utils.sharedprefs.ObjectSharedPreference;
import com.fendaro.utils.sharedprefs.UserSharedPreference;
import com.fendaro.utils.toolbar.ToolbarOp;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own listener for both checked changes and clicks of the drawer entries;
 * setDrawerMenuListener decides which views get which listener.
 */
public class DrawerActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	private static final String TAG = "DrawerActivity";
	/**
	 * The home dashboard. It is added in onCreate and swapped for a new instance on each Home
	 * selection, and no shown code sets it back to null, which the Home case relies on when it
	 * removes the old instance.
	 */
	private UserDashBoardFragment userDashBoardFragment = null;
	private UserProfileFragment userProfileFragment = null;
	/**
	 * Set to this activity in onCreate and used as the context for dialogs, web calls and
	 * navigation.
	 */
	private Context context;
	private RadioButton rbHome, rbNotifications, rbProfile, rbMyRiksos, rbPayments, rbMyOrders, rbContact, rbCompany, rbSettings;
	private TextView tvLanguage;
	/**
	 * The support fragment manager, cached in onCreate; the back-stack helpers, getCurrentFragment
	 * and isHomeHidden all go through it.
	 */
	private FragmentManager fm;
	private TextView tvProgress, tvUserName, tvComplete;
	private RoundedImageView imageView;
	private ProgressBar progressBar;
	private RelativeLayout rlHeader, layoutMenu;
	private DrawerLayout drawer;
	/**
	 * Reassigned to a new instance on every My Riksos selection, so it refers only to the latest
	 * one.
	 */
	private MyRiksosFragment myRiksosFragment;
	private SettingsFragment settingsFragment;
	private AboutUsFragment aboutUsFragment;
	private NotificationsFragment notificationsFragment;
	private PaymentSubFragment paymentFragment;
	private ContactFragment contactFragment;
	/**
	 * Tab chosen by changeModuleAndTab, stored just before it checks the My Orders entry.
	 */
	private EnumUtils.RiksoStatus mOrdersTab;
	private BroadcastReceiver mRegistrationBroadcastReceiver;
	private ServiceConnection mServiceConnection = null;
	/**
	 * Request code passed to startResolutionForResult when the system location settings dialog is
	 * shown.
	 */
	private static final int REQUEST_CHECK_SETTINGS = 1;
	/**
	 * These three are filled in on each run of checkLocationSettings.
	 */
	private SettingsClient mSettingsClient;
	private LocationRequest mLocationRequest;
	private LocationSettingsRequest mLocationSettingsRequest;

	@Override
	protected void attachBaseContext(Context newBase) {
		// Every instance, including the one started by changeLanguage, gets its base context from
		// LocaleManager.setLocale, so a language change takes effect by building a new activity.
		super.attachBaseContext(LocaleManager.setLocale(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Screens are not restored: the restored drawer selection opens its screen again, so every
		// screen shown stays tracked by the fields below.
		super.onCreate(null);
		setContentView(R.layout.activity_dashboard);
		context = this;
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Cached before any helper that uses fm can run.
		fm = getSupportFragmentManager();
		drawer = findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
						R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.setDrawerListener(toggle);
		toggle.syncState();
		// The header comes before the menu. The header's click handler refers to rbProfile, which
		// is only found in setDrawerMenuListener; this works because clicks can only arrive after
		// onCreate finishes.
		setNavigationHeader();
		setDrawerMenuListener();
		// Must follow setDrawerMenuListener, since it changes the visibility of the radio buttons
		// found there.
		hideRadioButtons();

		if (userDashBoardFragment == null) {
			userDashBoardFragment = UserDashBoardFragment.newInstance();
			// The dashboard is added without a back-stack entry, so it stays as the base screen
			// and Back never pops it.
			getSupportFragmentManager()
							.beginTransaction()
							.add(R.id.content_dashboard, userDashBoardFragment)
							.commit();
		}

		registerPushNotifications();
		// Runs last because it may click rbNotifications, which needs the listeners set above; an
		// activity launched from a notification therefore opens the notifications screen at once.
		redirectOnNotificationClick(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// When the activity is already running, a new notification intent arrives here instead of
		// in onCreate and takes the same redirect.
		redirectOnNotificationClick(intent);
	}

	/**
	 * Any extras with a non-empty "title" count as a notification tap. performClick on a
	 * RadioButton can only check it, never uncheck it. An unchecked entry therefore fires
	 * onCheckedChanged to show the screen and onClick to close the drawer; if the entry is already
	 * checked, only the drawer closes.
	 */
	private void redirectOnNotificationClick(Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			String title = bundle.getString("title");
			if (title != null && !title.isEmpty()) {
				rbNotifications.performClick();
			}
		}
	}

	/**
	 * The receiver is only built here; it is registered in onResume and unregistered in onPause.
	 * "registrationComplete" subscribes to the "global" topic, and "pushNotification" only reads the
	 * message. The registration ID is then saved for the stored user on every onCreate.
	 */
	private void registerPushNotifications() {
		mRegistrationBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// checking for type intent filter
				if (intent.getAction().equals("registrationComplete")) {
					// Subscribing happens each time a registrationComplete broadcast arrives while
					// the activity is resumed, because the receiver is only registered between
					// onResume and onPause.
					FirebaseMessaging.getInstance().subscribeToTopic("global");
				} else if (intent.getAction().equals("pushNotification")) {
					// new push notification is received
					String message = intent.getStringExtra("message");
				}
			}
		};
		UserBO userBO = ObjectSharedPreference.getObject(UserBO.class, KeysSharedPrefs.USER_INFO_KEY);
		CommonServices.callSaveRegID(context, userBO);
	}

	@Override
	protected void onResume() {
		// One receiver is registered twice, once for each action; the single unregisterReceiver
		// call in onPause drops both registrations.
		super.onResume();
		// register registration complete receiver
		LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
						new IntentFilter("registrationComplete"));
		// register new push message receiver
		// by doing this, the activity will be notified each time a new message arrives
		LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
						new IntentFilter("pushNotification"));
	}

	@Override
	protected void onPause() {
		// Registered again in onResume.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
		super.onPause();
	}


	/**
	 * Finds the header views, fills them from the stored user, and makes a header tap open the
	 * profile through rbProfile so that the normal checked-change path shows it.
	 */
	private void setNavigationHeader() {
		rlHeader = findViewById(R.id.ll_drawer_header);
		imageView = findViewById(R.id.imv_user);
		progressBar = findViewById(R.id.progress);
		tvUserName = findViewById(R.id.tv_user_name);
		tvProgress = findViewById(R.id.tv_progress);
		tvComplete = findViewById(R.id.tv_complete);
		populateUserData();
		rlHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setChecked only notifies listeners when the state actually changes, so nothing
				// is re-added when the profile is already selected; the drawer closes either way.
				if (!rbProfile.isChecked()) {
					rbProfile.setChecked(true);
				}
				closeDrawers();
			}
		});
	}

	/**
	 * Public so other screens can refresh the header after the stored user changes. With no stored
	 * user the header keeps whatever it already shows. Glide loads the logo URL as a bitmap and
	 * shows the placeholder while loading, and tvComplete receives the role text.
	 */
	public void populateUserData() {
		UserBO userBO = ObjectSharedPreference.getObject(UserBO.class, KeysSharedPrefs.USER_INFO_KEY);
		if (userBO != null) {
			Glide.with(this).load(userBO.companyLogoUrl).asBitmap().placeholder(R.drawable.placeholder_user).into(imageView);
			tvUserName.setText(userBO.name);
			tvComplete.setText(userBO.role);
		}
	}

	/**
	 * Each of the nine drawer entries gets two listeners: onCheckedChanged switches the screen and
	 * onClick closes the drawer. tvLanguage only gets the click listener, which opens the language
	 * dialog. tvLogout has its own listener, which asks before logging out.
	 */
	private void setDrawerMenuListener() {
		rbHome = findViewById(R.id.rb_home);
		rbNotifications = findViewById(R.id.rb_notifications);
		rbProfile = findViewById(R.id.rb_profile);
		rbMyRiksos = findViewById(R.id.rb_my_riksos);
		rbPayments = findViewById(R.id.rb_payments);
		rbMyOrders = findViewById(R.id.rb_my_orders);
		rbContact = findViewById(R.id.rb_contact);
		rbCompany = findViewById(R.id.rb_company);
		rbSettings = findViewById(R.id.rb_settings);
		TextView tvLogout = findViewById(R.id.tv_logout);
		tvLanguage = findViewById(R.id.tv_language);

		tvLogout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logoutUser();
			}
		});

		rbHome.setOnCheckedChangeListener(this);
		rbNotifications.setOnCheckedChangeListener(this);
		rbProfile.setOnCheckedChangeListener(this);
		rbMyRiksos.setOnCheckedChangeListener(this);
		rbPayments.setOnCheckedChangeListener(this);
		rbMyOrders.setOnCheckedChangeListener(this);
		rbContact.setOnCheckedChangeListener(this);
		rbCompany.setOnCheckedChangeListener(this);
		rbSettings.setOnCheckedChangeListener(this);

		rbHome.setOnClickListener(this);
		rbNotifications.setOnClickListener(this);
		rbProfile.setOnClickListener(this);
		rbMyRiksos.setOnClickListener(this);
		rbPayments.setOnClickListener(this);
		rbMyOrders.setOnClickListener(this);
		rbContact.setOnClickListener(this);
		rbCompany.setOnClickListener(this);
		tvLanguage.setOnClickListener(this);
		rbSettings.setOnClickListener(this);
	}

	/**
	 * Only the isChecked == true half of a change acts; a button being unchecked passes through
	 * its case and does nothing. Most screens are created and added once, then shown again on
	 * later selections, and hideOtherFragments then hides every other tracked screen. Example:
	 * choosing Settings twice adds SettingsFragment the first time and only shows it the second
	 * time.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.rb_notifications:
				if (isChecked) {
					if (notificationsFragment == null) {
						notificationsFragment = NotificationsFragment.newInstance();
						getSupportFragmentManager().beginTransaction().add(R.id.content_dashboard, notificationsFragment).commit();
					} else {
						getSupportFragmentManager().beginTransaction().show(notificationsFragment).commit();
					}
					hideOtherFragments(notificationsFragment);
				}
				break;
			case R.id.rb_profile:
				if (isChecked) {
					if (userProfileFragment == null) {
						userProfileFragment = new UserProfileFragment();
						getSupportFragmentManager().beginTransaction().add(R.id.content_dashboard, userProfileFragment).commit();
					} else {
						getSupportFragmentManager().beginTransaction().show(userProfileFragment).commit();
					}
					hideOtherFragments(userProfileFragment);
				}
				break;
			case R.id.rb_my_riksos:
				if (isChecked) {
					// A new instance with argument 0 is created and added on each selection,
					// unlike the entries that reuse their fragment.
					myRiksosFragment = MyRiksosFragment.newInstance(0);
					getSupportFragmentManager().beginTransaction().add(R.id.content_dashboard, myRiksosFragment).commit();
					hideOtherFragments(myRiksosFragment);
				}
				break;
			case R.id.rb_payments:
				if (isChecked) {
					if (paymentFragment == null) {
						paymentFragment = new PaymentSubFragment();
						getSupportFragmentManager().beginTransaction().add(R.id.content_dashboard, paymentFragment).commit();
					} else {
						getSupportFragmentManager().beginTransaction().show(paymentFragment).commit();
					}
					hideOtherFragments(paymentFragment);
				}
				break;
			case R.id.rb_home:
				if (isChecked) {
					// Replaces the dashboard with a fresh instance on every selection of Home.
					UserDashBoardFragment oldHome = userDashBoardFragment;
					userDashBoardFragment = UserDashBoardFragment.newInstance();
					// Removing the old dashboard and adding the new one in the same transaction
					// makes the swap commit as a single step.
					getSupportFragmentManager().beginTransaction().remove(oldHome).add(R.id.content_dashboard, userDashBoardFragment).commit();
					hideOtherFragments(userDashBoardFragment);
				}
				break;
			case R.id.rb_contact:
				if (isChecked) {
					if (contactFragment == null) {
						contactFragment = ContactFragment.newInstance();
						getSupportFragmentManager().beginTransaction().add(R.id.content_dashboard, contactFragment).commit();
					} else {
						getSupportFragmentManager().beginTransaction().show(contactFragment).commit();
					}
					hideOtherFragments(contactFragment);
				}
				break;
			case R.id.rb_company:
				if (isChecked) {
					if (aboutUsFragment == null) {
						aboutUsFragment = AboutUsFragment.newInstance();
						getSupportFragmentManager().beginTransaction().add(R.id.content_dashboard, aboutUsFragment).commit();
					} else {
						getSupportFragmentManager().beginTransaction().show(aboutUsFragment).commit();
					}
					hideOtherFragments(aboutUsFragment);
				}
				break;
			case R.id.rb_settings:
				if (isChecked) {
					if (settingsFragment == null) {
						settingsFragment = SettingsFragment.newInstance();
						getSupportFragmentManager().beginTransaction().add(R.id.content_dashboard, settingsFragment).commit();
					} else {
						getSupportFragmentManager().beginTransaction().show(settingsFragment).commit();
					}
					hideOtherFragments(settingsFragment);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Every drawer click closes the drawer except the language entry, which first asks for
	 * confirmation. Declining closes the drawer; confirming restarts the activity in the other
	 * language.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_language) {
			AlertOP.showCustomDialog(context, getString(R.string.alert), getString(R.string.are_you_sure_change_lang), new AlertOP.DialogListener() {
				@Override
				public void onClickYes() {
					// Toggles between two codes: a stored "ja" becomes "en", and any other stored
					// value becomes "ja".
					String newLanguage = UserSharedPreference.readLanguage()
									.equals("ja") ? "en" : "ja";
					changeLanguage(newLanguage);
				}

				@Override
				public void onClickNo() {
					closeDrawers();
				}
			});
		} else {
			closeDrawers();
		}
	}

	/**
	 * Shows Contact, Company, My Riksos and Payments, and takes My Orders out of the layout with
	 * GONE, so it takes no space in the drawer.
	 */
	private void hideRadioButtons() {
		rbContact.setVisibility(View.VISIBLE);
		rbCompany.setVisibility(View.VISIBLE);
		rbMyRiksos.setVisibility(View.VISIBLE);
		rbPayments.setVisibility(View.VISIBLE);
		rbMyOrders.setVisibility(View.GONE);
	}

	/**
	 * Shows a non-cancelable dialog for a rikso request, so only Accept or Reject can close it. On
	 * press, each button fills its own background and whitens its text, while the other button
	 * returns to an outline and black text. On release, the button dismisses the dialog and sends
	 * the answer: Accept sends the Assigned status for the rikso id, and Reject passes the id as
	 * text to the driver-cancel call.
	 */
	public void showRiksoRequestDialog(final RiksoBO riksoBO) {
		AlertDialog.Builder alertConfirm = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
		alertConfirm.setCancelable(false);

		View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_new_rikso_request, null);
		alertConfirm.setView(dialogView);

		final AlertDialog dialog = alertConfirm.show();

		TextView tvOrderId = dialogView.findViewById(R.id.tv_order_id);
		TextView tvUnits = dialogView.findViewById(R.id.tv_units);
		TextView tvPickUpLocation = dialogView.findViewById(R.id.tv_pick_up_location);
		TextView tvDropOffLocation = dialogView.findViewById(R.id.tv_drop_off_location);
		final TextView mTextViewAccept = dialogView.findViewById(R.id.tv_accept);
		final TextView mTextViewReject = dialogView.findViewById(R.id.tv_reject);

		// The id is an int; concatenating it with "" makes it text, because setText given an int
		// would look it up as a string resource id.
		tvOrderId.setText(riksoBO.id + "");
		tvUnits.setText(riksoBO.numberOfUnits + "");
		tvPickUpLocation.setText(riksoBO.pickUpLocation);
		tvDropOffLocation.setText(riksoBO.dropOffLocation);

		mTextViewAccept.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					dialogView.findViewById(R.id.tv_accept).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_one_side_stroke_filled));
					dialogView.findViewById(R.id.tv_reject).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_one_side_stroke));
					mTextViewAccept.setTextColor(getResources().getColor(R.color.white));
					mTextViewReject.setTextColor(getResources().getColor(R.color.black));
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					dialog.dismiss();
					callUpdateRiksoStatus(riksoBO.id, EnumUtils.RiksoStatus.Assigned);
				}
				// Returning true consumes the whole gesture, so this view keeps receiving moves
				// and the release even if the finger slides off it, and no click listener runs.
				return true;
			}
		});

		mTextViewReject.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					dialogView.findViewById(R.id.tv_reject).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_one_side_stroke_filled));
					dialogView.findViewById(R.id.tv_accept).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_one_side_stroke));
					mTextViewReject.setTextColor(getResources().getColor(R.color.white));
					mTextViewAccept.setTextColor(getResources().getColor(R.color.black));
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					dialog.dismiss();
					callCancelDriverRikso(riksoBO.id + "");
				}
				return true;
			}
		});
	}

	/**
	 * Uses the same non-cancelable dialog and touch handling as showRiksoRequestDialog, but for a
	 * price quote. Accept hands the quote to acceptQuotation; Reject calls callCancelQuotation
	 * with a flag of 1 and loading set to true.
	 */
	public void showQuotationDialog(final QuoteBO quoteBO) {
		AlertDialog.Builder alertConfirm = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
		alertConfirm.setCancelable(false);

		View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_new_quote, null);
		alertConfirm.setView(dialogView);

		final AlertDialog dialog = alertConfirm.show();

		TextView tvRequestNo = dialogView.findViewById(R.id.tv_request_no);
		TextView tvPrice = dialogView.findViewById(R.id.tv_price);
		final TextView mTextViewAccept = dialogView.findViewById(R.id.tv_accept);
		final TextView mTextViewReject = dialogView.findViewById(R.id.tv_reject);

		tvRequestNo.setText(getString(R.string.for_transport_req, quoteBO.id));
		// Example: with a currency string "C" and a fare of "1200", the price line reads "C 1200".
		tvPrice.setText(getString(R.string.currency) + " " + quoteBO.riksoFare);

		mTextViewAccept.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					dialogView.findViewById(R.id.tv_accept).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_one_side_stroke_filled));
					dialogView.findViewById(R.id.tv_reject).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_one_side_stroke));
					mTextViewAccept.setTextColor(getResources().getColor(R.color.white));
					mTextViewReject.setTextColor(getResources().getColor(R.color.black));
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					dialog.dismiss();
					acceptQuotation(quoteBO);
				}
				return true;
			}
		});

		mTextViewReject.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					dialogView.findViewById(R.id.tv_reject).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_one_side_stroke_filled));
					dialogView.findViewById(R.id.tv_accept).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_one_side_stroke));
					mTextViewReject.setTextColor(getResources().getColor(R.color.white));
					mTextViewAccept.setTextColor(getResources().getColor(R.color.black));
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					dialog.dismiss();
					callCancelQuotation(quoteBO.id, quoteBO.riksoId, quoteBO.companyId, 1, true);
				}
				return true;
			}
		});
	}

	/**
	 * Stores the quote in the static Constants.QUOTE_BO, then opens the payment type screen using
	 * the rikso id and fare parsed from strings. A parse failure, such as a riksoId of "12a" or a
	 * non-numeric fare, is caught and printed. In that case no screen opens, although QUOTE_BO has
	 * already been set.
	 */
	private void acceptQuotation(QuoteBO quoteBO) {
		try {
			Constants.QUOTE_BO = quoteBO;

			TransactionBO transactionBO = new TransactionBO();
			transactionBO.setPaymentID("0");
			transactionBO.setRiksoId(quoteBO.riksoId);
			transactionBO.quotationId = quoteBO.id;

			SavePaymentBO savePaymentBO = new SavePaymentBO();
			savePaymentBO.riksoIds.add(Integer.parseInt(quoteBO.riksoId));
			Activities.gotoNextFragment(context, PaymentTypeFragment.newInstance(savePaymentBO, null, Double.parseDouble(quoteBO.riksoFare), true));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each hide is its own committed transaction; a screen that has not been opened yet is still
	 * null and is skipped.
	 */
	private void hideFragment(Fragment fragment) {
		if (fragment != null) {
			getSupportFragmentManager().beginTransaction().hide(fragment).commit();
		}
	}

	/**
	 * Each branch hides every tracked screen except the one passed in, so after the caller adds or
	 * shows it, that one is the only tracked screen left visible. UserEditProfileFragment is not
	 * one of the eight tracked fields, so its branch hides all eight. Any other type hides
	 * nothing.
	 */
	private void hideOtherFragments(Fragment fragment) {
		if (fragment instanceof UserDashBoardFragment) {
			hideFragment(userProfileFragment);
			hideFragment(myRiksosFragment);
			hideFragment(settingsFragment);
			hideFragment(aboutUsFragment);
			hideFragment(notificationsFragment);
			hideFragment(contactFragment);
			hideFragment(paymentFragment);
		} else if (fragment instanceof UserProfileFragment) {
			hideFragment(userDashBoardFragment);
			hideFragment(myRiksosFragment);
			hideFragment(settingsFragment);
			hideFragment(aboutUsFragment);
			hideFragment(notificationsFragment);
			hideFragment(contactFragment);
			hideFragment(paymentFragment);
		} else if (fragment instanceof MyRiksosFragment) {
			hideFragment(userDashBoardFragment);
			hideFragment(userProfileFragment);
			hideFragment(settingsFragment);
			hideFragment(aboutUsFragment);
			hideFragment(notificationsFragment);
			hideFragment(contactFragment);
			hideFragment(paymentFragment);
		} else if (fragment instanceof PaymentSubFragment) {
			hideFragment(userDashBoardFragment);
			hideFragment(userProfileFragment);
			hideFragment(settingsFragment);
			hideFragment(aboutUsFragment);
			hideFragment(notificationsFragment);
			hideFragment(contactFragment);
			hideFragment(myRiksosFragment);
		} else if (fragment instanceof SettingsFragment) {
			hideFragment(userDashBoardFragment);
			hideFragment(userProfileFragment);
			hideFragment(myRiksosFragment);
			hideFragment(aboutUsFragment);
			hideFragment(notificationsFragment);
			hideFragment(contactFragment);
			hideFragment(paymentFragment);
		} else if (fragment instanceof AboutUsFragment) {
			hideFragment(userDashBoardFragment);
			hideFragment(userProfileFragment);
			hideFragment(myRiksosFragment);
			hideFragment(settingsFragment);
			hideFragment(notificationsFragment);
			hideFragment(contactFragment);
			hideFragment(paymentFragment);
		} else if (fragment instanceof NotificationsFragment) {
			hideFragment(userDashBoardFragment);
			hideFragment(userProfileFragment);
			hideFragment(myRiksosFragment);
			hideFragment(settingsFragment);
			hideFragment(aboutUsFragment);
			hideFragment(contactFragment);
			hideFragment(paymentFragment);
		} else if (fragment instanceof ContactFragment) {
			hideFragment(userDashBoardFragment);
			hideFragment(userProfileFragment);
			hideFragment(myRiksosFragment);
			hideFragment(settingsFragment);
			hideFragment(aboutUsFragment);
			hideFragment(notificationsFragment);
			hideFragment(paymentFragment);
		} else if (fragment instanceof UserEditProfileFragment) {
			hideFragment(userDashBoardFragment);
			hideFragment(userProfileFragment);
			hideFragment(myRiksosFragment);
			hideFragment(settingsFragment);
			hideFragment(aboutUsFragment);
			hideFragment(notificationsFragment);
			hideFragment(contactFragment);
			hideFragment(paymentFragment);
		}
	}

	/**
	 * Back first closes an open drawer. With back-stack entries, it pops the top one; when that
	 * top fragment is the change password or rikso request screen, it first sets
	 * CHANGE_PASSWORD_ENABLED or SUBMIT_RIKSO_ENABLED back to true, and for change password it
	 * also shows the toolbar again. With an empty stack, it returns to Home if the dashboard is
	 * hidden; otherwise the default handling finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
				// The top fragment is read before super.onBackPressed pops it, since the flags
				// belong to the screen being left.
				Fragment fragment = getCurrentFragment();
				if (fragment instanceof ChangePasswordFragment) {
					Constants.CHANGE_PASSWORD_ENABLED = true;
					ToolbarOp.showToolbar(findViewById(R.id.toolbar), context);
					super.onBackPressed();
				} else if (fragment instanceof RiksoRequestFragment) {
					Constants.SUBMIT_RIKSO_ENABLED = true;
					super.onBackPressed();
				} else {
					super.onBackPressed();
				}
			} else {
				// Returns to Home only when the dashboard is hidden.
				if (isHomeHidden(this)) {
					openHomeFragment();
				} else
					super.onBackPressed();
			}
		}
	}

	// The manager also holds headless fragments (Glide's), so the dashboard is looked for
	public boolean isHomeHidden(Activity activity) {
		// Returns the isHidden field of the first UserDashBoardFragment in the manager's list, or
		// false when the list holds none.
		List<Fragment> fragmentList = fm.getFragments();
		if (fragmentList.size() > 0) {
			for (Fragment fragment : fragmentList) {
				if (fragment instanceof UserDashBoardFragment) {
					return ((UserDashBoardFragment) fragment).isHidden;
				}
			}
		}
		return false;
	}

	/**
	 * Checking rbHome runs the Home case of onCheckedChanged. If Home is already checked,
	 * setChecked changes nothing and no new dashboard is made.
	 */
	public void openHomeFragment() {
		rbHome.setChecked(true);
	}


	/**
	 * Runs the My Riksos case of onCheckedChanged, but only when that entry is not already
	 * checked.
	 */
	public void openMyRiksoFragment() {
		rbMyRiksos.setChecked(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dashboard, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * A failure, such as drawer still being null before onCreate, is printed instead of thrown;
	 * the other drawer helpers below do the same.
	 */
	public void openLeftDrawer() {
		try {
			drawer.openDrawer(Gravity.LEFT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Close Opened Drawers
	public void closeDrawers() {
		try {
			drawer.closeDrawers();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * LOCK_MODE_LOCKED_CLOSED keeps the left drawer closed and stops the user from swiping it
	 * open; unlockDrawer restores both.
	 */
	public void lockDrawer() {
		try {
			drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void unlockDrawer() {
		try {
			drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Remove Past Fragments
	public void goBackFragmentWithAnimation(int fragmentCount) {
		try {
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.setCustomAnimations(R.anim.slide_out_to_left,
							R.anim.slide_out_to_right,
							R.anim.slide_out_to_left,
							R.anim.slide_out_to_right);
			if (fragmentCount > 0) {
				for (int i = 0; i < fragmentCount; i++) {
					fm.popBackStack();
				}
			}
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * findFragmentById returns the most recently added fragment in content_dashboard, whether
	 * hidden or not, so after gotoNextFragment it returns the pushed screen.
	 */
	public Fragment getCurrentFragment() {
		return fm.findFragmentById(R.id.content_dashboard);
	}


	/**
	 * Scans the manager's list in order and returns the first visible fragment, or null when none
	 * is visible; headless fragments have no view, so they are never visible and are passed over.
	 */
	public Fragment getVisibleFragment(Activity activity) {
		Fragment mFragment = null;
		List<Fragment> fragmentList = fm.getFragments();
		if (fragmentList != null && fragmentList.size() > 0) {
			for (Fragment f : fragmentList) {
				if (f != null && f.isVisible()) {
					mFragment = f;
					break;
				}
			}
		}
		return mFragment;
	}

	// Remove All Fragments
	public void removeAllFragments() {
		try {
			fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Remove All Fragments
	public void removeAllFragmentsImmediate() {
		try {
			fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	// Navigate to Next Fragment
	public void gotoNextFragment(Fragment fragment) {
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_from_right,
						R.anim.slide_out_to_left,
						R.anim.slide_in_from_left,
						R.anim.slide_out_to_right);
		transaction.add(R.id.content_dashboard, fragment);
		transaction.addToBackStack("");
		transaction.commitAllowingStateLoss();
	}

	// Navigate to Next Fragment
	public void gotoNextFragmentNoAnimation(Fragment fragment) {
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.setCustomAnimations(0, 0);
		transaction.add(R.id.content_dashboard, fragment);
		transaction.addToBackStack("");
		transaction.commit();
	}


	// Remove Past Fragments
	public void goBackFragment(int fragmentCount) {
		try {
			if (fragmentCount > 0) {
				for (int i = 0; i < fragmentCount; i++) {
					fm.popBackStack();
				}
			}

		} catch (Exception e) {
			// stop popping on failure
		}
	}

	/**
	 * Pushes with animation resources chosen by the caller for enter, exit, pop enter and pop
	 * exit; a commit failure is printed and nothing is pushed.
	 */
	public void gotoNextFragmentWithAnimation(Fragment fragment, int enter, int exit, int pop_enter, int pop_out) {
		try {
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.setCustomAnimations(enter,
							exit,
							pop_enter,
							pop_out);
			transaction.add(R.id.content_dashboard, fragment);
			transaction.addToBackStack("");
			transaction.commit();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Skip Fragment
	public void gotoSkipFragment(Fragment fragment) {
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_from_right,
						R.anim.slide_out_to_left,
						R.anim.slide_in_from_left,
						R.anim.slide_out_to_right);
		transaction.add(R.id.content_dashboard, fragment);
		transaction.commit();
	}

	// remove fragments
	public void removeFragment(Fragment fragment) {
		try {
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.remove(fragment);
			transaction.commit();
			fm.popBackStack();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// language changing
	void changeLanguage(String newLanguage) {
		LocaleManager.setNewLocale(context, newLanguage);
		Intent intent = new Intent(context, DrawerActivity.class);
		//Immediate Restart
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	/**
	 * Asks for confirmation first. Yes unregisters the device on the server, and the logout itself
	 * happens in that call's callback.
	 */
	private void logoutUser() {
		AlertOP.showCustomDialog(context, getString(R.string.logout), getString(R.string.logout_alert_message), new AlertOP.DialogListener() {
			@Override
			public void onClickYes() {
				callMarkDeviceAsInActive(context, UserSharedPreference.readUserID());
			}

			@Override
			public void onClickNo() {
				closeDrawers();
			}
		});
	}

	/**
	 * Clears the online and logged-in flags, blanks the token and overwrites the stored user with
	 * an empty UserBO. It then opens LoginActivity in a cleared task, so Back cannot return here.
	 */
	public void logoutAndGotoLogin() {
		UserSharedPreference.saveIsUserOnline(false);
		UserSharedPreference.saveIsUserLoggedIn(false);
		UserSharedPreference.saveUserToken("");
		ObjectSharedPreference.saveObject(new UserBO(), KeysSharedPrefs.USER_INFO_KEY);
		Intent goToLogin = new Intent(this, LoginActivity.class);
		goToLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(goToLogin);
		finish();
	}

	/**
	 * Passes the request on when the current fragment is the edit-profile or add-car screen; any
	 * other current fragment gets nothing.
	 */
	public void capturePhoto() {
		Fragment fragment = getCurrentFragment();
		if (fragment instanceof UserEditProfileFragment) {
			((UserEditProfileFragment) fragment).capturePhoto();
		}
		if (fragment instanceof AddCarFragment) {
			((AddCarFragment) fragment).capturePhoto();
		}
	}

	/**
	 * Routed to the current fragment the same way as capturePhoto.
	 */
	public void choosePhotoVideoFromLibrary() {
		Fragment fragment = getCurrentFragment();
		if (fragment instanceof UserEditProfileFragment) {
			((UserEditProfileFragment) fragment).choosePhotoVideoFromLibrary();
		}
		if (fragment instanceof AddCarFragment) {
			((AddCarFragment) fragment).choosePhotoVideoFromLibrary();
		}
	}

	/**
	 * Clears the back stack, then selects the module's drawer entry. Because the pops are queued,
	 * the transactions of the selection are queued after them. Modules without a case get only the
	 * clearing.
	 */
	public void changeModule(EnumUtils.Modules module) {
		removeAllFragments();
		switch (module) {
			case ProfileFragment:
				openProfileFragment();
				break;
			case HomeFragment:
				openHomeFragment();
				break;
			case MyRiksoFragment:
				openMyRiksoFragment();
				break;
		}
	}

	/**
	 * Only MyOrdersFragment acts: it stores the tab in mOrdersTab and then checks rbMyOrders.
	 */
	public void changeModuleAndTab(EnumUtils.Modules module, EnumUtils.RiksoStatus tab) {
		removeAllFragments();
		switch (module) {
			case MyOrdersFragment:
				mOrdersTab = tab;
				rbMyOrders.setChecked(true);
				break;
		}
	}

	/**
	 * Shows the toolbar, then adds or shows the profile screen and hides the others, as the
	 * profile entry does, but leaves rbProfile's checked state unchanged.
	 */
	private void openProfileFragment() {
		ToolbarOp.showToolbar(findViewById(R.id.toolbar), context);
		if (userProfileFragment == null) {
			userProfileFragment = UserProfileFragment.newInstance();
			getSupportFragmentManager().beginTransaction().add(R.id.content_dashboard, userProfileFragment).commit();
		} else {
			getSupportFragmentManager().beginTransaction().show(userProfileFragment).commit();
		}
		hideOtherFragments(userProfileFragment);
	}

	/**
	 * Unregisters this device for the user, with UserType 0 and the device id from Utils. Any
	 * non-null result, success or error, leads to logoutAndGotoLogin; a null result leaves the
	 * user logged in.
	 */
	public void callMarkDeviceAsInActive(final Context context, int userId) {
		HashMap<String, Object> params = new HashMap<>();
		HashMap<String, Object> headers = new HashMap<>();
		params.put("UserId", userId);
		params.put("UserType", 0);
		params.put("DeviceId", Utils.getDeviceID(context));
		headers.put("Authorization", UserSharedPreference.readUserToken());

		new WebServicesIonTask(
			context, true, "",
						EnumUtils.ServiceName.UnRegisterAccountDevice,
						EnumUtils.RequestMethod.POST,
						params,
						headers,
						new AsyncResponseCallBack() {
							@Override
							public void onTaskComplete(TaskItem taskItem) {
								if (taskItem != null) {
									logoutAndGotoLogin();
								}
							}
						}
		);
	}

	/**
	 * Loads a quote by id. On a successful non-null response, it parses the text first as a JSON
	 * object and then with Gson into QuoteBO, then shows the quote dialog. A response that is not
	 * a JSON object throws, is caught and printed, and no dialog appears.
	 */
	public void callGetQuote(String quotationId) {
		HashMap<String, Object> params = new HashMap<>();
		HashMap<String, Object> headers = new HashMap<>();
		params.put("Id", quotationId);
		headers.put("Authorization", UserSharedPreference.readUserToken());

		new WebServicesIonTask(
			context, true, "",
						EnumUtils.ServiceName.GetQuotationById,
						EnumUtils.RequestMethod.GET,
						params,
						headers,
						new AsyncResponseCallBack() {
							@Override
							public void onTaskComplete(TaskItem taskItem) {
								if (taskItem != null) {
									if (!taskItem.isError()) {
										try {
											String response = taskItem.getResponse();
											if (response != null) {
												JSONObject jsonObject = new JSONObject(taskItem.getResponse());
												QuoteBO quoteBO = new Gson().fromJson(jsonObject.toString(), QuoteBO.class);
												if (quoteBO != null) {
													showQuotationDialog(quoteBO);
												}
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							}
						}
		);
	}

	/**
	 * Follows the same flow as callGetQuote, but for a rikso order, and ends in
	 * showRiksoRequestDialog.
	 */
	public void callGetRikso(String riksoId) {
		HashMap<String, Object> params = new HashMap<>();
		HashMap<String, Object> headers = new HashMap<>();
		params.put("Id", riksoId);
		headers.put("Authorization", UserSharedPreference.readUserToken());

		new WebServicesIonTask(
			context, true, "",
						EnumUtils.ServiceName.GetOrderByRiksoID,
						EnumUtils.RequestMethod.GET,
						params,
						headers,
						new AsyncResponseCallBack() {
							@Override
							public void onTaskComplete(TaskItem taskItem) {
								if (taskItem != null) {
									if (!taskItem.isError()) {
										try {
											String response = taskItem.getResponse();
											if (response != null) {
												JSONObject jsonObject = new JSONObject(taskItem.getResponse());
												RiksoBO riksoBO = new Gson().fromJson(jsonObject.toString(), RiksoBO.class);
												if (riksoBO != null) {
													showRiksoRequestDialog(riksoBO);
												}
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							}
						}
		);
	}

	/**
	 * Status is sent as the enum's ordinal, so the number sent depends on the declaration order in
	 * EnumUtils.RiksoStatus; reordering its constants changes what the server receives. An error
	 * shows the server message in an alert, and success changes nothing here.
	 */
	public void callUpdateRiksoStatus(int riksoId, final EnumUtils.RiksoStatus status) {
		HashMap<String, Object> params = new HashMap<>();
		HashMap<String, Object> headers = new HashMap<>();
		params.put("riksoId", riksoId);
		params.put("Status", status.ordinal());
		headers.put("Authorization", UserSharedPreference.readUserToken());

		new WebServicesIonTask(
			context, true, "",
						EnumUtils.ServiceName.RiksoStatusUpdate,
						EnumUtils.RequestMethod.GET,
						params,
						headers,
						new AsyncResponseCallBack() {
							@Override
							public void onTaskComplete(TaskItem taskItem) {
								if (taskItem != null) {
									if (taskItem.isError()) {
										AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(taskItem));
									} else {
										try {
											taskItem.getResponse();
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							}
						}
		);
	}

	/**
	 * The request carries the rikso id alone. isLoading is passed straight through to the task,
	 * and an error shows the server message in an alert.
	 */
	public void callCancelQuotation(String quoteId, String riksoId, String companyId, int flag, boolean isLoading) {
		HashMap<String, Object> params = new HashMap<>();
		HashMap<String, Object> headers = new HashMap<>();
		params.put("RiksoId", riksoId);
		headers.put("Authorization", UserSharedPreference.readUserToken());

		new WebServicesIonTask(
			context, isLoading, "",
						EnumUtils.ServiceName.RiksoCancel,
						EnumUtils.RequestMethod.GET,
						params,
						headers,
						new AsyncResponseCallBack() {
							@Override
							public void onTaskComplete(TaskItem taskItem) {
								if (taskItem != null) {
									if (taskItem.isError()) {
										AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(taskItem));
									} else {
										try {
											taskItem.getResponse();
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							}
						}
		);
	}


	/**
	 * Sends the rikso id as text to the driver-cancel service; an error shows the server message
	 * in an alert.
	 */
	public void callCancelDriverRikso(String riksoId) {
		HashMap<String, Object> params = new HashMap<>();
		HashMap<String, Object> headers = new HashMap<>();
		params.put("RiksoId", riksoId);
		headers.put("Authorization", UserSharedPreference.readUserToken());

		new WebServicesIonTask(
			context, true, "",
						EnumUtils.ServiceName.DriverCancelRiksoRequest,
						EnumUtils.RequestMethod.GET,
						params,
						headers,
						new AsyncResponseCallBack() {
							@Override
							public void onTaskComplete(TaskItem taskItem) {
								if (taskItem != null) {
									if (taskItem.isError()) {
										AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(taskItem));
									} else {
										try {
											taskItem.getResponse();
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							}
						}
		);
	}

	/** Marks the given notifications as seen */
	private void callNotificationSeenAPI(String notificationIds) {
		HashMap<String, Object> params = new HashMap<>();
		HashMap<String, Object> headers = new HashMap<>();
		// The ids are sent as a single string under unSeenNotificationIds; the response is not
		// used to change any state here.
		params.put("unSeenNotificationIds", notificationIds);
		headers.put("Authorization", UserSharedPreference.readUserToken());

		new WebServicesIonTask(
			context, true, "",
						EnumUtils.ServiceName.MarkNotificationSeen,
						EnumUtils.RequestMethod.GET,
						params,
						headers,
						new AsyncResponseCallBack() {
							@Override
							public void onTaskComplete(TaskItem taskItem) {
								if (taskItem != null) {
									if (!taskItem.isError()) {
										try {
											String response = taskItem.getResponse();
											if (response != null) {
												taskItem.getServiceStatusMessage().equals("Success");
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							}
						}
		);
	}

	/**
	 * Intervals are in milliseconds: updates are wanted every 10 seconds but may arrive as often
	 * as every 5 seconds, at high accuracy.
	 */
	private void createLocationRequest() {
		mLocationRequest = new LocationRequest();
		mLocationRequest.setInterval(10000);
		mLocationRequest.setFastestInterval(5000);
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	}

	/**
	 * Asks the settings client whether the device settings meet this request, and success does
	 * nothing here. On failure, RESOLUTION_REQUIRED shows the system dialog for changing settings
	 * with REQUEST_CHECK_SETTINGS. SETTINGS_CHANGE_UNAVAILABLE logs the message and shows it in a
	 * toast. Any other status is ignored.
	 */
	private void checkLocationSettings() {
		createLocationRequest();

		LocationSettingsRequest.Builder builder =
						new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
		mLocationSettingsRequest = builder.build();

		mSettingsClient = LocationServices.getSettingsClient(this);
		mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
						.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
							@Override
							public void onSuccess(LocationSettingsResponse locationSettingsResponse) {

							}
						})
						.addOnFailureListener(this, new OnFailureListener() {
							@Override
							public void onFailure(@NonNull Exception e) {
								int statusCode = ((ApiException) e).getStatusCode();
								switch (statusCode) {
									case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
										Log.i(TAG, "Location settings are not satisfied. Attempting to upgrade location settings ");
										try {
											ResolvableApiException rae = (ResolvableApiException) e;
											// The resolution is started from this activity, so its
											// result returns to this activity under request code
											// 1.
											rae.startResolutionForResult(DrawerActivity.this, REQUEST_CHECK_SETTINGS);
										} catch (IntentSender.SendIntentException sie) {
											Log.i(TAG, "PendingIntent unable to execute request.");
										}
										break;
									case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
										String errorMessage = "Location settings are inadequate, and cannot be fixed here. Fix in Settings.";
										Log.e(TAG, errorMessage);
										Toast.makeText(DrawerActivity.this, errorMessage, Toast.LENGTH_LONG).show();
								}
							}
						});
	}

	/**
	 * Below Android 6.0, location permission is granted at install time, so the settings check
	 * runs directly. From 6.0 on, the check runs only when
	 * PermissionUtil.checkAndRequestPermissions returns true.
	 */
	private void checkAndRequestPermissions() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (PermissionUtil.checkAndRequestPermissions(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
				checkLocationSettings();
			}
		} else {
			checkLocationSettings();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
																				 @NonNull int[] grantResults) {
		// When the container's top fragment is UserDashBoardFragment, HomeDriverFragment or
		// AddCarFragment, the result goes to it. Otherwise a grant here starts the location settings check.
		Fragment fragment = getCurrentFragment();
		// The matching fragment receives the result through a direct method call, and the activity
		// takes no further action on it.
		if (getCurrentFragment() instanceof UserDashBoardFragment) {
			((UserDashBoardFragment) fragment).onRequestPermissionsResult(requestCode, permissions, grantResults);
		} else if (getCurrentFragment() instanceof HomeDriverFragment) {
			((HomeDriverFragment) fragment).onRequestPermissionsResult(requestCode, permissions, grantResults);
		} else if (getCurrentFragment() instanceof AddCarFragment) {
			((AddCarFragment) fragment).onRequestPermissionsResult(requestCode, permissions, grantResults);
		} else {
			// A grant starts the location settings check; a denial shows a toast pointing the user
			// to the system settings.
			PermissionUtil.onRequestPermissionsResult(DrawerActivity.this, requestCode, permissions, grantResults, new PermissionUtil.PermissionsCallBack() {
				@Override
				public void permissionsGranted() {
					checkLocationSettings();
				}

				@Override
				public void permissionsDenied() {
					Toast.makeText(DrawerActivity.this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
				}
			});
		}
	}
}
