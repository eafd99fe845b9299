/*
 * Collects and submits a transport order for one or more cars. The user picks a pickup location
 * from the auction-house list and a drop-off from the yard list, then a vendor, a shipment date
 * and a position id, and adds cars on a separate car screen. The pickup, drop-off, vendor and make
 * lists are fetched only when first needed, through authenticated GET calls on WebServicesIonTask,
 * and are then cached in fields so later taps open the search dialog straight away. Cars are kept
 * in the shared static Constants.CAR_INFO_LIST: the car screen fills it, and this fragment shows
 * it again whenever its toolbar is refreshed. Submitting runs validateData, then a confirmation
 * dialog, then an Ion call that sends a RiksoRequestBO as JSON, and a success reply leads to a
 * dialog that returns to the previous screen.
 */
package com.fendaro.fragments.riksos.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.fendaro.Constants;
import com.fendaro.R;
import com.fendaro.activities.Activities;
import com.fendaro.activities.ToolbarFragment;
import com.fendaro.fragments.riksos.adapter.CarInfoAdapter;
import com.fendaro.fragments.riksos.item.RiksoRequestBO;
import com.fendaro.fragments.riksos.item.SearchBO;
import com.fendaro.interfaces.AsyncResponseCallBack;
import com.fendaro.items.CarDetailsBO;
import com.fendaro.items.TaskItem;
import com.fendaro.items.UserBO;
import com.fendaro.tasks.WebServicesIonTask;
import com.fendaro.utils.AlertOP;
import com.fendaro.utils.DateTimeOp;
import com.fendaro.utils.EnumUtils;
import com.fendaro.utils.KeyboardOp;
import com.fendaro.utils.WebServiceUtils;
import com.fendaro.utils.customviews.CustomEditText;
import com.fendaro.utils.customviews.CustomTextView;
import com.fendaro.utils.sharedprefs.KeysSharedPrefs;
import com.fendaro.utils.sharedprefs.ObjectSharedPreference;
import com.fendaro.utils.sharedprefs.UserSharedPreference;
import com.fendaro.utils.toolbar.MenuItem;
import com.fendaro.utils.toolbar.ToolbarOp;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as its own click listener for the form fields and as the date-set listener for the
 * shipment-date picker, so both kinds of callback land in methods of this class.
 */
public class RiksoRequestFragment extends ToolbarFragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * Request codes that onActivityResult tells apart; the place picker starts its activity under
     * REQUEST_CODE_AUTOCOMPLETE.
     */
    private static final int REQUEST_CODE = 100;
    private static final int BROWSE_BUTTON = 200;
    private static final int REQUEST_CODE_AUTOCOMPLETE = 300;
    private String TAG = getClass().getSimpleName();

    /**
     * Attaches an empty argument bundle; the fragment takes all of its input from the user and
     * from the web calls.
     */
    public static RiksoRequestFragment newInstance() {
        RiksoRequestFragment fragment = new RiksoRequestFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set from the inflater in onCreateView and used for every dialog, toast, resource lookup and
     * web call, so none of these may run before the view is created.
     */
    private Context context;
    @BindView(R.id.tv_pick_up_locations)
    TextView tvPickupLoc;
    @BindView(R.id.tv_drop_off_locations)
    TextView tvDropLoc;
    @BindView(R.id.tv_total_cars)
    TextView tvTotalCars;
    @BindView(R.id.cetPosId)
    CustomEditText etPosId;
    @BindView(R.id.et_company_name)
    CustomEditText etCompany;
    @BindView(R.id.cetAddress)
    CustomEditText etAddress;
    @BindView(R.id.et_shipment_date)
    CustomEditText etShipmentDate;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.rvAddCarInfoViews)
    RecyclerView recyclerView;
    @BindView(R.id.tvLabelPickupLoc)
    CustomTextView tvPickLocLabel;
    @BindView(R.id.tvLabelDropLoc)
    CustomTextView tvDropLocLabel;
    @BindView(R.id.nsv)
    NestedScrollView nsv;

    /**
     * Progress dialog shown only while the order is being submitted.
     */
    private ProgressDialog mDialog;

    /**
     * Built once in setupDatePickerDialog and reopened on each tap of the shipment-date field; the
     * chosen date comes back through onDateSet.
     */
    private DatePickerDialog datePickerDialog;
    private Calendar myCalendar;
    private CarInfoAdapter mAdapter;
    private DatePickerDialog.OnDateSetListener date;

    /**
     * Mirrors onHiddenChanged. While true, refreshToolbar does nothing and failed list calls show
     * no alert.
     */
    private boolean isHidden = false;
    /**
     * Tells which field a chosen location fills. selectLocation and openGooglePlaceDialog set it
     * before a dialog or picker opens, and showSelectedLocation or showNewSelectedLocation read it
     * when the choice comes back.
     */
    private boolean isPickupLoc = true;

    private AutocompleteFilter mAutocompleteFilter;
    /**
     * Coordinates of the chosen pickup and drop-off, kept as strings; the submitted order carries
     * locFromId and locToId rather than these.
     */
    private String mLatPick, mLngPick, mLatDrop, mLngDrop;
    /**
     * Caches filled by the vendor, auction-house and yard calls; a null or empty cache makes the
     * next tap fetch again.
     */
    List<SearchBO> listVendors;
    List<SearchBO> locationListFrom;
    List<SearchBO> locationListTo;
    /**
     * Ids of the chosen origin, destination and vendor, placed in the order as they stand. They
     * are 0 until a list item is picked, and a place-picker choice does not change them.
     */
    private int locFromId;
    private int locToId;
    private int vendorId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife fills the @BindView fields from this layout, so those fields can be used
        // from onViewCreated onward.
        View view = inflater.inflate(R.layout.fragment_riskos_request, container, false);
        ButterKnife.bind(this, view);
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All four setup steps touch bound views or need context, so they must run after
        // onCreateView has bound the layout.
        setupListeners();
        setupDatePickerDialog();
        setUpCarInfo();
        setUpProgressDialog();

        date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            }
        };

        // Limits place-picker suggestions to the "JP" country code together with a fixed type
        // filter; openGooglePlaceDialog reads this filter.
        mAutocompleteFilter = new AutocompleteFilter.Builder()
                .setTypeFilter(1005)
                .setCountry("JP").build();
        // Fills in the number-plate address from the stored user, so the address check in
        // validateData can pass without any typing.
        showDefaultAddress();
    }

    private void showDefaultAddress() {
        // When no user object is saved, the address field keeps whatever the layout gave it.
        UserBO mUser = ObjectSharedPreference.getObject(UserBO.class, KeysSharedPrefs.USER_INFO_KEY);
        if (mUser != null) {
            etAddress.setText(mUser.numberPlateAddress);
        }
    }

    /**
     * Built once and reused for each submit; it is not cancelable, so it stays up until the reply
     * callback cancels it.
     */
    private void setUpProgressDialog() {
        mDialog = new ProgressDialog(context);
        mDialog.setTitle(getString(R.string.please_wait) + "");
        mDialog.setMessage(getString(R.string.loading));
        mDialog.setCancelable(false);
    }

    private void setUpCarInfo() {
        // Prefetches the make list without opening anything (-2), then starts a fresh shared car
        // list for this request.
        callMakeAPI(-2);
        Constants.CAR_INFO_LIST = new ArrayList<>();
        // setUpRecycler returns early for an empty list, so the adapter is really created later,
        // on the first toolbar refresh after a car has been added.
        setUpRecycler(Constants.CAR_INFO_LIST);
    }

    @OnClick(R.id.tvPlus)
    void onClickPlus() {
        // -1 asks the car screen for a new car; a row's edit passes its own position instead.
        gotoCarInfo(-1);
    }

    /**
     * Opens the car screen for a position with the cached make list. If the prefetch has not
     * delivered yet, it fetches the makes, and because pos is -1 or more the callback then opens
     * the screen.
     */
    void gotoCarInfo(int position) {
        if (carMakeList != null && !carMakeList.isEmpty()) {
            Activities.gotoNextFragment(context, AddCarFragment.newInstance(position, carMakeList));
        } else {
            callMakeAPI(position);
        }
    }

    /**
     * Sends taps on these views to onClick; the plus button and each row's edit and delete use
     * their own handlers.
     */
    private void setupListeners() {
        tvPickupLoc.setOnClickListener(this);
        tvDropLoc.setOnClickListener(this);
        tvTotalCars.setOnClickListener(this);
        etShipmentDate.setOnClickListener(this);
        etCompany.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    /**
     * Remembers which field is being chosen, then shows the cached list or fetches it: auction
     * houses for pickup, yards for drop-off. Each fetch callback opens the same dialog once the
     * data arrives.
     */
    void selectLocation(boolean isPickLoc) {
        isPickupLoc = isPickLoc;
        if (isPickupLoc) {
            if (locationListFrom != null && !locationListFrom.isEmpty()) {
                showLocationsDialog(locationListFrom);
            } else {
                callAllAuctionHouseAPI();
            }
        } else {
            if (locationListTo != null && !locationListTo.isEmpty()) {
                showLocationsDialog(locationListTo);
            } else {
                callAllYardsAPI();
            }
        }
    }

    void showVendorsDialog() {
        // A null result leaves the company text and vendorId unchanged.
        AlertOP.showSearchDialog(context, getString(R.string.select_auction_house), listVendors, bo -> {
            if (bo == null) {
                return;
            }
            etCompany.setText(bo.title);
            vendorId = bo.id;
        });
    }

    /**
     * Copies the title, coordinates and id of the chosen list item into the pickup or drop-off
     * slots, as isPickupLoc selects.
     */
    private void showSelectedLocation(SearchBO bo) {
        if (isPickupLoc) {
            this.tvPickupLoc.setText(bo.title);
            mLatPick = bo.latitude;
            mLngPick = bo.longitude;
            locFromId = bo.id;
        } else {
            tvDropLoc.setText(bo.title);
            mLatDrop = bo.latitude;
            mLngDrop = bo.longitude;
            locToId = bo.id;
        }
    }

    /**
     * Handles a place-picker result by setting the address text and coordinates only; the location
     * ids stay as they were. A null place changes nothing.
     */
    private void showNewSelectedLocation(Place place) {
        if (place != null) {
            LatLng latLng = place.getLatLng();
            String adress = (String) place.getAddress();
            if (isPickupLoc) {
                tvPickupLoc.setText(adress);
                // The coordinates are turned into strings by concatenation, so a latitude of 35.68
                // is stored as "35.68".
                mLatPick = "" + latLng.latitude;
                mLngPick = "" + latLng.longitude;

            } else {
                tvDropLoc.setText(adress);
                mLatDrop = "" + latLng.latitude;
                mLngDrop = "" + latLng.longitude;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_pick_up_locations:
                selectLocation(true);
                break;

            case R.id.tv_drop_off_locations:
                selectLocation(false);
                break;

            case R.id.tv_total_cars:
                showTotalCarsDialog(context);
                break;

            case R.id.et_shipment_date:
                datePickerDialog.show();
                break;

            case R.id.et_company_name:
                // The first tap fetches vendors, and the callback opens the dialog; later taps use
                // the cache and skip the network.
                if (listVendors != null && !listVendors.isEmpty()) {
                    showVendorsDialog();
                } else {
                    callCustomerPurchaseVendorAPI();
                }
                break;

            case R.id.btn_submit:
                KeyboardOp.hide(context);
                validateData();
                break;
        }
    }

    /**
     * Always called with the shared car list. An empty list is skipped; the first non-empty call
     * creates the layout manager, the adapter and the row listeners; later calls only notify the
     * adapter.
     */
    private void setUpRecycler(List<CarDetailsBO> carInfoList) {
        if (carInfoList.isEmpty()) {
            return;
        }
        // Both checks are needed: if the RecyclerView has no adapter even though mAdapter is set,
        // the adapter is built again and attached.
        if (mAdapter != null && recyclerView.getAdapter() != null) {
            mAdapter.notifyDataSetChanged();
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            mAdapter = new CarInfoAdapter(context, carInfoList, recyclerView);
            recyclerView.setAdapter(mAdapter);
            setListeners();
        }
    }

    /**
     * Row callbacks. Delete removes the car at that position from the shared list, and edit
     * reopens the car screen for the same position through gotoCarInfo.
     */
    private void setListeners() {
        mAdapter.setClickListener(new CarInfoAdapter.ClickListeners() {
            @Override
            public void onClickDelete(int position) {
                // The position must be below both the adapter count and the list size. For
                // example, with 3 cars, position 2 removes the last one, while a stale position 3
                // fails the checks and nothing happens.
                if (mAdapter != null && mAdapter.getItemCount() > position) {
                    if (Constants.CAR_INFO_LIST.size() > position) {
                        Constants.CAR_INFO_LIST.remove(position);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onClickEdit(int position) {
                gotoCarInfo(position);
            }
        });
    }

    /**
     * Only the place-picker result updates the form, and resultCode is not checked. Any exception
     * while reading a result is logged, and the fields stay as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case REQUEST_CODE:
                try {
                    File f = new File(data.getData().getPath());
                    String file_name = f.getName();


                } catch (Exception e) {
                    Log.i(TAG, e.toString());
                }
                break;
            case REQUEST_CODE_AUTOCOMPLETE:
                try {
                    Place mPlace = PlaceAutocomplete.getPlace(context, data);
                    showNewSelectedLocation(mPlace);
                } catch (Exception e) {
                    Log.i(TAG, e.toString());
                }
                break;
        }
    }

    /**
     * Refreshes the toolbar and the car list whenever the fragment is shown again, which is how
     * cars added on the car screen show up here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        refreshToolbar();
    }

    /**
     * Does nothing while hidden. Otherwise it shows the shared car list again and resets the
     * toolbar to the light theme with a back icon that pops one fragment.
     */
    @Override
    public void refreshToolbar() {
        if (!isHidden) {

            setUpRecycler(Constants.CAR_INFO_LIST);
            ToolbarOp.refresh(getView(), getActivity(), getString(R.string.rikso_request), null,
                    ToolbarOp.Theme.Light, R.drawable.ic_back_notifications, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Activities.goBackFragment(context, 1);
                        }
                    }, (MenuItem) null);
        }
    }


    /**
     * Replaces the shared car list so that a later request screen starts with no cars, even before
     * its own setUpCarInfo runs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        Constants.CAR_INFO_LIST = new ArrayList<>();
    }

    /**
     * Clears old errors, then checks the address, company and position id. Each failure sets its
     * own error and overwrites focusView, so the position id gets focus if it fails, then the
     * company, then the address. Only when all three pass are the pickup, drop-off, shipment date
     * and car list checked, one at a time.
     */
    private void validateData() {

        boolean cancel = false;
        View focusView = null;

        tvPickupLoc.setError(null);
        tvDropLoc.setError(null);
        tvTotalCars.setError(null);
        etPosId.setError(null);
        etCompany.setError(null);
        etAddress.setError(null);
        etShipmentDate.setError(null);

        try {

            String pickLoc = tvPickupLoc.getText().toString();
            String dropLoc = tvDropLoc.getText().toString();
            String posId = etPosId.getText().toString();
            String crnin = etCompany.getText().toString();
            String address = etAddress.getText().toString();
            String shipmentdate = etShipmentDate.getText().toString();

            if (TextUtils.isEmpty(address.trim())) {
                etAddress.setError(getResources().getString(R.string.error_address));
                focusView = etAddress;
                cancel = true;
            }

            if (TextUtils.isEmpty(crnin)) {
                etCompany.setError(getResources().getString(R.string.error_cnin));
                focusView = etCompany;
                cancel = true;
            }

            if (TextUtils.isEmpty(posId.trim())) {
                etPosId.setError(getResources().getString(R.string.error_pos_id));
                focusView = etPosId;
                cancel = true;
            }

            if (cancel) {
                focusView.requestFocus();
            } else {

                // Only the first missing item is reported in an alert, so the user fixes these one
                // per submit attempt.
                if (TextUtils.isEmpty(tvPickupLoc.getText().toString())) {
                    AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.please_select_pick_loc));

                } else if (TextUtils.isEmpty(tvDropLoc.getText().toString())) {
                    AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.please_select_drop_loc));

                } else if (TextUtils.isEmpty(etShipmentDate.getText().toString().trim())) {
                    AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.please_select_shipment_date));

                } else if (Constants.CAR_INFO_LIST.isEmpty()) {
                    AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.please_add_car_info));

                } else {

                    // The pickup and drop-off texts are passed on to the dialog, but the request
                    // itself sends their ids from the fields.
                    showRiksoRequestConfirmationDialog(pickLoc, dropLoc, posId, crnin, address, shipmentdate);

                }
            }
        } catch (Exception e) {
            // Any exception during validation is logged, and the submit tap goes no further.
            Log.i(TAG, e.toString());
        }
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // DatePicker months start at zero, so month + 1 is written: day 5 with month index 2
        // becomes "5-3-" followed by the year. Day and month are not zero-padded.
        // callJSON_BasedRequestRiksos later parses this text with the dd-MM-yyyy pattern.
        String selectedDate = day + "-" + (month + 1) + "-" + year;
        etShipmentDate.setText(selectedDate);
    }

    /**
     * Shared by the confirmation and return-home dialogs, and holds whichever one was shown last;
     * the delayed check in showReturnHomeDialog reads it.
     */
    private AlertDialog ad;

    /**
     * Shows a non-cancelable yes/no dialog. Touch listeners stand in for clicks: a press
     * highlights the touched button and clears the other, and a release dismisses the dialog and,
     * for yes, starts the submit. Returning true consumes every event on these buttons.
     */
    public void showRiksoRequestConfirmationDialog(String pickLoc, String dropLoc, String posId, String crnin, String address, String shipmentdate) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_submit_rikso_request, null);
        dialogBuilder.setView(view);
        dialogBuilder.setCancelable(false);
        ad = dialogBuilder.show();

        TextView tvYes = view.findViewById(R.id.tv_yes);
        TextView tvNo = view.findViewById(R.id.tv_no);

        tvYes.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.findViewById(R.id.tv_yes).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_one_side_stroke_filled));
                    view.findViewById(R.id.tv_no).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_one_side_stroke));
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ad.dismiss();
                    // Only posId, address and the date are passed on; the ids, the vendor and the
                    // cars are read from fields and the shared list.
                    callJSON_BasedRequestRiksos(posId, address, shipmentdate);
                }
                return true;
            }
        });
        tvNo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.findViewById(R.id.tv_no).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_one_side_stroke_filled));
                    view.findViewById(R.id.tv_yes).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_one_side_stroke));
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ad.dismiss();
                }
                return true;
            }
        });
    }

    /**
     * Shown after a successful submit. Pressing OK, or waiting 8 seconds, dismisses it and pops
     * one fragment.
     */
    public void showReturnHomeDialog(Context context) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        dialogBuilder.setCancelable(false);

        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_return_home, null);
        TextView description = view.findViewById(R.id.tv_description);
        TextView ok = view.findViewById(R.id.tv_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
                Activities.goBackFragment(context, 1);
            }
        });
        dialogBuilder.setView(view);
        ad = dialogBuilder.show();

        // Closes the dialog automatically unless the user already confirmed it
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After OK the dialog is already dismissed, so isShowing is false and the fragment
                // is not popped a second time.
                if (ad != null && ad.isShowing()) {
                    ad.dismiss();
                    Activities.goBackFragment(context, 1);
                }

            }
        }, 8000);


    }

    /**
     * Opens the place-picker overlay with the country filter. Its result comes back through
     * onActivityResult under REQUEST_CODE_AUTOCOMPLETE and fills whichever field isPickupLoc
     * names; a failure to build or start it is only printed.
     */
    private void openGooglePlaceDialog(boolean isPickup) {
        isPickupLoc = isPickup;
        Intent intent;
        try {

            intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY)
                    .setFilter(mAutocompleteFilter).build(getActivity());

            startActivityForResult(intent, REQUEST_CODE_AUTOCOMPLETE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the picker on today's date.
     */
    private void setupDatePickerDialog() {
        final Calendar curCal = Calendar.getInstance();
        final int curYear = curCal.get(Calendar.YEAR);
        final int curMonth = curCal.get(Calendar.MONTH);
        final int curDate = curCal.get(Calendar.DATE);

        datePickerDialog = new DatePickerDialog(context, this, curYear, curMonth, curDate);
        // The minimum is set ten seconds before now, which still allows today but no earlier day.
        datePickerDialog.getDatePicker().setMinDate(new Date().getTime() - 10000);

    }

    /**
     * Pickup and drop-off lists share this dialog and title; the chosen item goes to the slot that
     * isPickupLoc names.
     */
    public void showLocationsDialog(List<SearchBO> locationList) {

        AlertOP.showSearchDialog(context, getString(R.string.select_yard), locationList, bo -> showSelectedLocation(bo));
    }


    /**
     * A NumberPicker whose values 0 to 9 index carCounts, so value 1 shows and writes "02".
     * Blocking descendant focus keeps the keyboard from editing the picker. The count is only
     * displayed and is not part of the submitted order.
     */
    public void showTotalCarsDialog(Context context) {

        final String carCounts[] = {"01", "02", "03", "04 ", "05", "06", "07 ", "08", "09", "10"};

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        alertDialog.setTitle("Total Cars");
        LayoutInflater inflater = LayoutInflater.from(context);
        View convertView = inflater.inflate(R.layout.yeardialog, null);
        alertDialog.setView(convertView);
        final NumberPicker nopicker = convertView.findViewById(R.id.numberPicker1);
        nopicker.setMinValue(0);
        nopicker.setMaxValue(carCounts.length - 1);
        nopicker.setDisplayedValues(carCounts);
        nopicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg) {

                String count = carCounts[nopicker.getValue()];
                tvTotalCars.setText(count);
                tvTotalCars.setError(null);
            }

        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }

    /**
     * Make list handed to the car screen. It starts empty, and gotoCarInfo keeps fetching until
     * the make call has stored a non-empty list.
     */
    private List<SearchBO> carMakeList = new ArrayList<>();

    /**
     * Fetches the makes with the stored token; pos is carried into the callback only to decide
     * whether to open the car screen. Errors raise an alert only while the fragment is visible. A
     * null array or a parse failure leaves the previous list in place.
     */
    private void callMakeAPI(int pos) {

        HashMap<String, Object> requestBody = new HashMap<>();
        HashMap<String, Object> header = new HashMap<>();
        header.put("Authorization", UserSharedPreference.readUserToken());

        new WebServicesIonTask(context, true, "", EnumUtils.ServiceName.GetAllMake, EnumUtils.RequestMethod.GET, requestBody, header, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {

                if (taskItem != null) {

                    if (taskItem.isError()) {

                        if (!isHidden) {

                            AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(taskItem));
                        }
                    } else {
                        try {

                            if (taskItem.getArrayResponse() != null) {
                                Gson json = new Gson();
                                carMakeList = json.fromJson(taskItem.getArrayResponse(), new TypeToken<List<SearchBO>>() {
                                }.getType());

                                // -2 means the list was only prefetched; -1 (the plus button) or a
                                // car's position opens the car screen that was asked for.
                                if (pos >= -1) Activities.gotoNextFragment(context, AddCarFragment.newInstance(pos, carMakeList));
                            }


                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }


    /**
     * Fetches the auction houses used for pickup. On success it caches them and opens the location
     * dialog, or shows a toast when the list is empty; errors raise an alert only while the
     * fragment is visible.
     */
    private void callAllAuctionHouseAPI() {

        HashMap<String, Object> requestBody = new HashMap<>();
        HashMap<String, Object> header = new HashMap<>();
        header.put("Authorization", UserSharedPreference.readUserToken());

        new WebServicesIonTask(context, true, "", EnumUtils.ServiceName.GetAllAuctionHouse, EnumUtils.RequestMethod.GET, requestBody, header, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {

                if (taskItem != null) {

                    if (taskItem.isError()) {

                        if (!isHidden) {

                            AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(taskItem));
                        }
                    } else {
                        try {

                            if (taskItem.getArrayResponse() != null) {
                                Gson gson = new Gson();
                                // If parsing throws, locationListFrom keeps its old value, and the
                                // failure is only printed.
                                locationListFrom = gson.fromJson(taskItem.getArrayResponse(), new TypeToken<List<SearchBO>>() {
                                }.getType());

                                if (locationListFrom != null && !locationListFrom.isEmpty()) {
                                    showLocationsDialog(locationListFrom);
                                } else {
                                    Toast.makeText(context, "No Auction House found", Toast.LENGTH_SHORT).show();
                                }
                            }

                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }


    /**
     * Fetches the yards used for drop-off, caching and showing them the same way as the
     * auction-house call; an empty list shows a toast instead of a dialog.
     */
    private void callAllYardsAPI() {

        HashMap<String, Object> requestBody = new HashMap<>();
        HashMap<String, Object> header = new HashMap<>();
        header.put("Authorization", UserSharedPreference.readUserToken());

        new WebServicesIonTask(context, true, "", EnumUtils.ServiceName.GetAllYard, EnumUtils.RequestMethod.GET, requestBody, header, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {

                if (taskItem != null) {

                    if (taskItem.isError()) {

                        if (!isHidden) {

                            AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(taskItem));
                        }
                    } else {
                        try {

                            if (taskItem.getArrayResponse() != null) {
                                Gson json = new Gson();
                                locationListTo = json.fromJson(taskItem.getArrayResponse(), new TypeToken<List<SearchBO>>() {
                                }.getType());

                                if (locationListTo != null && !locationListTo.isEmpty()) {
                                    showLocationsDialog(locationListTo);
                                } else {
                                    Toast.makeText(context, "No Yard found", Toast.LENGTH_SHORT).show();
                                }
                            }


                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the purchase vendors for the company field. The callback caches them and opens the
     * vendor dialog, or shows a toast when none come back.
     */
    private void callCustomerPurchaseVendorAPI() {

        HashMap<String, Object> requestBody = new HashMap<>();
        HashMap<String, Object> header = new HashMap<>();
        header.put("Authorization", UserSharedPreference.readUserToken());

        new WebServicesIonTask(context, true, "", EnumUtils.ServiceName.GetCustomerPurchaseVendor, EnumUtils.RequestMethod.GET, requestBody, header, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {

                if (taskItem != null) {

                    if (taskItem.isError()) {

                        if (!isHidden) {

                            AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(taskItem));
                        }
                    } else {
                        try {

                            if (taskItem.getArrayResponse() != null) {
                                Gson gson = new Gson();
                                listVendors = gson.fromJson(taskItem.getArrayResponse(), new TypeToken<List<SearchBO>>() {
                                }.getType());

                                if (listVendors != null && !listVendors.isEmpty()) {
                                    showVendorsDialog();
                                } else {
                                    Toast.makeText(context, "Vendor not found", Toast.LENGTH_SHORT).show();
                                }
                            }

                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the URL from the live or QA base string; any other domain leaves the base empty. It
     * then fills a RiksoRequestBO from the fields and the shared car list and sends it as a JSON
     * body with the stored token, reporting success or failure in a dialog.
     */
    private void callJSON_BasedRequestRiksos(String posId, String address, String
            shipmentDate) {

        String baseUrl = "";
        if (Constants.appDomain == EnumUtils.AppDomain.LIVE) {
            baseUrl = context.getResources().getString(R.string.base_url_live);

        } else if (Constants.appDomain == EnumUtils.AppDomain.QA) {
            baseUrl = context.getResources().getString(R.string.base_url_qa);
        }

        String serviceName = EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.AddOrder);
        String apiUrl = baseUrl + serviceName;

        RiksoRequestBO obj = new RiksoRequestBO();

        obj.transportModeId = 1;
        obj.originPOS = posId;
        obj.purchaseVendorId = vendorId;
        obj.originId = locFromId;
        obj.destinationId = locToId;
        obj.comments = "";
        obj.numberplateAddress = address;
        // Turns the day-month-year text from onDateSet into the yyyy-MM-dd'T'HH:mm:ss'Z' pattern,
        // where T and Z are literal characters.
        obj.pickupDate = DateTimeOp.oneFormatToAnother(shipmentDate, "dd-MM-yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        // The shared list is attached as it stands, so the body carries every car added on this
        // screen.
        obj.carDetails = Constants.CAR_INFO_LIST;

        // Shown here and also handed to Ion's progressDialog; the callback cancels it whatever the
        // outcome.
        mDialog.show();

        Ion.with(context).load(apiUrl).setHeader("Authorization", UserSharedPreference.readUserToken()).progressDialog(mDialog).setJsonPojoBody(obj).asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject jsonObject) {

                // Closed first, so the alert or the return-home dialog that follows appears on its
                // own.
                mDialog.cancel();
                if (jsonObject != null) {
                    // get(...).toString() gives the JSON form of the value, quotes included, so
                    // the check is a case-insensitive substring match and the alert shows the raw
                    // JSON text. A reply without a Message is shown as a failure.
                    String msg = jsonObject.has("Message") ? jsonObject.get("Message").toString()
                            : getString(R.string.something_went_wrong);
                    if (msg != null && msg.toLowerCase().contains("success")) {
                        showReturnHomeDialog(context);

                    } else {
                        AlertOP.showAlert(context, getString(R.string.alert), msg);
                    }
                } else {
                    // Reached whenever no JSON object came back; the exception e is not inspected.
                    AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.something_went_wrong));
                }
            }
        });
    }


}
