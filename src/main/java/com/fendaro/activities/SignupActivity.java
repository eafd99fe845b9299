/*
 * Runs a company sign-up form. It collects company and contact details, a logo, an expected pickup
 * count, preferred auction houses typed as comma-separated text, and frequent pickup districts
 * chosen from a list fetched from the server, then posts them all as one registration request. The
 * logo is uploaded as soon as it is captured or picked, and the URL that comes back is kept in
 * mImgURL, which attemptSignUp requires before it registers. District choices collect in
 * mAuctionPlacesSelected while the dialog is open and are turned into display text and the id
 * string mAuctionPlacesIds when Done is pressed. Terms acceptance is a flag set only from the
 * terms dialog's checkbox.
 */
package com.fendaro.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendaro.R;
import com.fendaro.adapters.FrequentAuctionPlacesAdapter;
import com.fendaro.adapters.PreferedAuctionHouseAdapter;
import com.fendaro.interfaces.AsyncResponseCallBack;
import com.fendaro.interfaces.PreferedAuctionHouseInterface;
import com.fendaro.items.AreaOfCoverageBO;
import com.fendaro.items.TaskItem;
import com.fendaro.tasks.WebServicesIonTask;
import com.fendaro.utils.AlertOP;
import com.fendaro.utils.CaptureAndSelectPhotoDialog;
import com.fendaro.utils.EnumUtils;
import com.fendaro.utils.ImageOP;
import com.fendaro.utils.LocaleManager;
import com.fendaro.utils.PermissionUtil;
import com.fendaro.utils.RealPathUtil;
import com.fendaro.utils.WebServiceUtils;
import com.fendaro.utils.sharedprefs.UserSharedPreference;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class SignupActivity extends AppCompatActivity{
    /**
     * Request codes for the camera and document-picker intents; onActivityResult dispatches on
     * them, so the two values must stay distinct.
     */
    public static final int IMAGE_CAPTURE = 101;
    public static final int IMAGE_LIBRARY = 102;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.tv_freq_pickups)
    TextView tvFrequentPickups;
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.btn_sign_up)
    Button btnSignUp;
    @BindView(R.id.tv_terms_conditions)
    TextView tvTerms;
    @BindView(R.id.rv_pref_auction_houses)
    RecyclerView rvPrefAuction;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.et_company_email)
    EditText etCompanyEmail;
    @BindView(R.id.et_company_address)
    EditText etCompanyAddress;
    @BindView(R.id.et_company_address2)
    EditText etCompanyAddress2;
    @BindView(R.id.et_company_phone)
    EditText etCompanyPhone;
    @BindView(R.id.et_company_fax)
    EditText etCompanyFax;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_expected_pickups)
    EditText etExpectedPickups;
    @BindView(R.id.et_pref_auction_houses)
    EditText etPrefAucHouses;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPass;

    /**
     * The activity itself, kept so anonymous listeners and callbacks can reach it as a Context.
     */
    private SignupActivity mContext;
    /**
     * URL of the uploaded logo, set only by a successful upload response; attemptSignUp refuses to
     * register while it is null or empty.
     */
    private String mImgURL;
    /**
     * Comma-joined ids of the selected districts, such as "3,7"; rebuilt each time Done is pressed
     * and null until then, which isEmpty treats as missing.
     */
    private String mAuctionPlacesIds;
    private PreferedAuctionHouseAdapter preferedAuctionHouseAdapter;
    private FrequentAuctionPlacesAdapter frequentAuctionPlacesAdapter;
    /**
     * District list from the server; null means it has not been fetched yet, which makes
     * showFrequentAuctionDialog fetch it first.
     */
    private ArrayList<AreaOfCoverageBO> mAuctionPlacesList;
    private RecyclerView rvFrequentAuctionPlaces;
    private boolean cbTermsChecked;
    /**
     * Local path of the file the camera is told to write to; set in capturePhoto and read when the
     * capture result arrives.
     */
    String filePath = "";
    /**
     * URI handed to the camera app: a FileProvider content URI from Android N on, a file URI
     * before that; outputFileUri below is always the file URI, used for the path and the preview.
     */
    private Uri outputUri;
    private Uri outputFileUri;
    /**
     * Selections outlive a single dialog opening because this field is kept on the activity;
     * entries are added on check and removed by id on uncheck.
     */
    private ArrayList<AreaOfCoverageBO> mAuctionPlacesSelected = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context before any resources load, so every string this screen reads
        // follows the locale LocaleManager returns.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // Binding must come before the calls below, all of which touch bound views; the watcher
        // installed last can count on the adapter that setupPrefAucRecycler has just created.
        ButterKnife.bind(this);
        mContext = this;
        setCustomToolbar();
        initViews();
        setupPrefAucRecycler();
        setTextWatcher();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // The callbacks only show a toast, so after a grant the user has to tap again; nothing
            // resumes the action that needed the permission.
            PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults, new PermissionUtil.PermissionsCallBack() {
                @Override
                public void permissionsGranted() {
                    Toast.makeText(mContext, "Persmissions granted. Try again.", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void permissionsDenied() {
                    Toast.makeText(mContext, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                }
            });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving the current image and mImgURL
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMAGE_CAPTURE:
                    try {
                        // The camera wrote into the file named by EXTRA_OUTPUT, so the upload
                        // reads filePath and the result intent is not used.
                        callUploadImage(filePath);
                        ivUser.setBackground(null);
                        Glide.with(mContext).load(outputFileUri).asBitmap().into(ivUser);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    break;
                case IMAGE_LIBRARY:
                    try {
                        // The picker returns a content URI. Glide can show it directly, but the
                        // upload needs a filesystem path from RealPathUtil; if that path is null
                        // the preview still changes while callUploadImage returns without
                        // uploading.
                        Uri selectedImageUri = data.getData();

                        ivUser.setBackground(null);
                        Glide.with(mContext).load(selectedImageUri).asBitmap().into(ivUser);
                        callUploadImage(RealPathUtil.getPath(mContext, selectedImageUri));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @OnClick(R.id.et_expected_pickups)
    void onClickExpPickUps() {
        // Number picker built with a bound of 20; the chosen value's text goes into the field, and
        // attemptSignUp later rejects an empty value or "0".
        AlertOP.showPickerDialog(mContext, getString(R.string.select_expected_pickups), 20,
                new AlertOP.NumberPickerListener() {
                    @Override
                    public void onClickYes(String value, int position) {
                        etExpectedPickups.setText(value);
                    }

                    @Override
                    public void onClickNo() {

                    }
                });
    }

    @OnClick(R.id.tv_freq_pickups)
    void onClickFrequentPickups() {
        showFrequentAuctionDialog();
    }

    @OnClick(R.id.tv_terms_conditions)
    void onTermsClick() {
        // Full-screen dialog whose checkbox starts at the stored flag, so reopening it shows the
        // earlier choice.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_terms);
        dialog.show();
        final CheckBox cbTerms = dialog.findViewById(R.id.cb_terms);
        cbTerms.setChecked(this.cbTermsChecked);
        // Any toggle, check or uncheck, both records the new state and closes the dialog.
        cbTerms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dialog.dismiss();
                cbTermsChecked = isChecked;
            }
        });
    }

    @OnClick(R.id.btn_sign_up)
    void onClickSignUp() {
        attemptSignUp();
    }

    @Optional
    @OnClick(R.id.iv_user)
    void onClickProfilePic() {
        // From API 23 permissions are granted at run time; when checkAndRequestPermissions returns
        // false the sheet is not shown, and the result arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtil.checkAndRequestPermissions(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showBottomSheet();
            }
        } else {
            showBottomSheet();
        }
    }

    void showBottomSheet() {
        new CaptureAndSelectPhotoDialog().show(getSupportFragmentManager(), "User Bottom Sheet");
    }

    public void capturePhoto() {
        // A millisecond timestamp in the name keeps each capture from overwriting an earlier one.
        String currentTimeStamp = "" + Calendar.getInstance().getTimeInMillis();

        String fileName = "";
        // On a device without a camera the method does nothing.
        if (hasCamera()) {

            fileName = "FendaRo_" + currentTimeStamp + ".jpg";
            File photo = new File(Environment.getExternalStorageDirectory(), fileName);

            // From Android N a file URI passed to another app fails, so a FileProvider content URI
            // is used; its authority string must match the provider declared for the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                outputUri = FileProvider.getUriForFile(mContext, "com.fendaro.provider", photo);
            } else {
                outputUri = Uri.fromFile(photo);
            }
            // Built as a file URI on every version, because the upload needs a plain filesystem
            // path and getPath on a content URI would not give one.
            outputFileUri = Uri.fromFile(photo);
            filePath = outputFileUri.getPath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            startActivityForResult(intent, IMAGE_CAPTURE);
        }
    }

    public void choosePhotoVideoFromLibrary() {
        // ACTION_OPEN_DOCUMENT with an image type and a matching MIME extra limits the picker to
        // images.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
        startActivityForResult(intent, IMAGE_LIBRARY);
    }

    private boolean hasCamera() {
        // FEATURE_CAMERA_ANY is true for a front, back or external camera.
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    private void setCustomToolbar() {
        setSupportActionBar(toolbar);
        // Toolbar has no getter for its title view, so its children are scanned for the TextView
        // whose text equals the current title; this matches the title in place before setTitle
        // further down changes it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface titleFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold_2.ttf");
                if (tv.getText().equals(toolbar.getTitle())) {
                    tv.setTypeface(titleFont);
                    tv.setTextColor(getResources().getColor(R.color.white));
                    break;
                }
            }
        }

        // getSupportActionBar is non-null here because setSupportActionBar ran at the top of this
        // method.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.sign_up);
        toolbar.setNavigationIcon(R.drawable.up_backarrow);
    }

    private void setTextWatcher() {
        // Touching the scroll area clears focus from every field; returning false lets the scroll
        // view still handle the touch.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                clearFocus();
                return false;
            }
        });


        etPrefAucHouses.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field's text drives the list: each change clears the adapter and adds one
                // item per piece split on "," only, so "A, B" yields "A" and " B". If the adapter
                // is missing it is created, but the current text is not added.
                if (preferedAuctionHouseAdapter != null) {
                    if (!TextUtils.isEmpty(s)) {
                        preferedAuctionHouseAdapter.clearItems();
                        for (String str : s.toString().split(",")) {
                            preferedAuctionHouseAdapter.addItems(str);
                        }
                    } else {
                        preferedAuctionHouseAdapter.clearItems();
                    }
                } else {
                    setupPrefAucRecycler();
                }
            }
        });
    }

    void setupPrefAucRecycler() {
        // Creates the adapter once with an empty list; later calls do nothing while an adapter
        // exists.
        if (rvPrefAuction != null) {
            if (preferedAuctionHouseAdapter == null) {
                ArrayList<String> auctionHouseList = new ArrayList<>();
                preferedAuctionHouseAdapter = new PreferedAuctionHouseAdapter(auctionHouseList, this,
                        new PreferedAuctionHouseInterface() {
                            @Override
                            public void setSelectedAuctionHouse(ArrayList<String> auctionHouseList) {
                                // The adapter reports its whole list; it is joined with ", " and
                                // written to the field, which runs the text watcher again and
                                // rebuilds the list from that text.
                                etPrefAucHouses.setText(getAllAuctionHouses(auctionHouseList));
                            }
                            @Override
                            public void onAreaSelectionChanged(AreaOfCoverageBO item, boolean isChecked) {

                            }
                        });
                rvPrefAuction.setAdapter(preferedAuctionHouseAdapter);
            }

        }
    }

    private void showFrequentAuctionDialog() {
        // First tap fetches the districts and returns; the fetch callback calls this method again
        // once the list is loaded. If the fetch fails the list stays null and the next tap
        // retries.
        if (mAuctionPlacesList == null) {
            callGetAllDistricts();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.rv_prferred_auction_pick_up_locations, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        rvFrequentAuctionPlaces = dialogView.findViewById(R.id.rv_frequent_auction_places);
        // Done builds both strings in the order items were selected. For ids 3 and 7 titled
        // "North" and "South", with a language other than "ja", it gives "North, South" and "3,7"
        // once the trailing ", " and "," are cut. With nothing selected both end up empty, and
        // attemptSignUp then asks for a frequent pickup. Closing the dialog any other way leaves
        // mAuctionPlacesIds as it was.
        dialogView.findViewById(R.id.btn_done).setOnClickListener(v -> {
            String str = "";
            mAuctionPlacesIds = "";
            for (AreaOfCoverageBO item : mAuctionPlacesSelected) {
                str = str + (UserSharedPreference.readLanguage().equals(
                        "ja") ? item.titleJP : item.title) + ", ";
                mAuctionPlacesIds = mAuctionPlacesIds + item.id + ",";
            }
            if (!str.isEmpty()) {
                str = str.substring(0, str.length() - 2);
                mAuctionPlacesIds = mAuctionPlacesIds.substring(0, mAuctionPlacesIds.length() - 1);
            }
            tvFrequentPickups.setText(str);
            dialog.dismiss();
        });
        rvFrequentAuctionPlaces.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is built on each opening over the same list objects, so isSelected flags
        // set below carry across openings.
        frequentAuctionPlacesAdapter = new FrequentAuctionPlacesAdapter(mAuctionPlacesList, this, new PreferedAuctionHouseInterface() {
            @Override
            public void setSelectedAuctionHouse(ArrayList<String> auctionHouseList) {
            }

            @Override
            public void onAreaSelectionChanged(AreaOfCoverageBO item, boolean isChecked) {
                // A checked item is added only if not already present; an unchecked one is removed
                // by matching id rather than by object.
                if (isChecked) {
                    if (!mAuctionPlacesSelected.contains(item)) {
                        mAuctionPlacesSelected.add(item);
                        item.isSelected = true;
                    }
                } else {
                    for (int i = 0; i < mAuctionPlacesSelected.size(); i++) {
                        if (mAuctionPlacesSelected.get(i).id == item.id) {
                            mAuctionPlacesSelected.remove(i);
                            item.isSelected = false;
                        }
                    }
                }
            }
        });
        rvFrequentAuctionPlaces.setAdapter(frequentAuctionPlacesAdapter);
        dialog.show();
    }

    /**
     * Joins with ", " and no trailing separator: ["A","B","C"] gives "A, B, C", and an empty list
     * gives "".
     */
    private String getAllAuctionHouses(ArrayList<String> auctionHouseList) {
        String allAuctionHouses = "";
        for (int i = 0; i < auctionHouseList.size(); i++) {
            if (i == auctionHouseList.size() - 1) {
                allAuctionHouses = allAuctionHouses + auctionHouseList.get(i);
            } else {
                allAuctionHouses = allAuctionHouses.concat(auctionHouseList.get(i) + ", ");
            }
        }
        return allAuctionHouses;
    }

    private void initViews() {
        String tapHere = getResources().getString(R.string.tap_here);
        String accept = getResources().getString(R.string.accept);
        String termsConditions = getResources().getString(R.string.terms_conditions);
        // Only the accept word is coloured: start skips tapHere plus one space, so if tapHere has
        // 8 characters the span runs from 9 to 9 plus the length of accept.
        String termsText = tapHere + " " + accept + " " + termsConditions;
        // BufferType.SPANNABLE is what makes the cast of getText to Spannable below valid.
        tvTerms.setText(termsText, TextView.BufferType.SPANNABLE);
        Spannable spannable = (Spannable) tvTerms.getText();
        int start = tapHere.length() + 1;
        int end = start + accept.length();
        spannable.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.blue_theme)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    void clearFocus() {
        etCompanyName.clearFocus();
        etCompanyEmail.clearFocus();
        etCompanyAddress.clearFocus();
        etCompanyAddress2.clearFocus();
        etCompanyPhone.clearFocus();
        etCompanyFax.clearFocus();
        etName.clearFocus();
        etEmail.clearFocus();
        etPhone.clearFocus();
        etExpectedPickups.clearFocus();
        etPrefAucHouses.clearFocus();
        tvFrequentPickups.clearFocus();
        etPassword.clearFocus();
        etConfirmPass.clearFocus();
    }

    private void attemptSignUp() {
        String companyName = etCompanyName.getText().toString();
        String companyEmail = etCompanyEmail.getText().toString();
        String companyAddress1 = etCompanyAddress.getText().toString();
        String companyAddress2 = etCompanyAddress2.getText().toString();
        String companyPhone = etCompanyPhone.getText().toString();
        String companyFax = etCompanyFax.getText().toString();
        String name = etName.getText().toString();
        String email = etEmail.getText().toString();
        String phone = etPhone.getText().toString();
        String expPickups = etExpectedPickups.getText().toString();
        String prefAucHouses = etPrefAucHouses.getText().toString();
        String password = etPassword.getText().toString();
        String confirmPass = etConfirmPass.getText().toString();
        if (isEmpty(companyName)) {
            etCompanyName.setError(getString(R.string.error_field_required));
            etCompanyName.requestFocus();
        } else if (isEmpty(companyEmail)) {
            etCompanyEmail.setError(getString(R.string.error_field_required));
            etCompanyEmail.requestFocus();
        } else if (!isEmailValid(companyEmail)) {
            etCompanyEmail.setError(getString(R.string.error_invalid_email));
            etCompanyEmail.requestFocus();
        } else if (isEmpty(companyAddress1)) {
            etCompanyAddress.setError(getString(R.string.error_field_required));
            etCompanyAddress.requestFocus();
        } else if (isEmpty(companyPhone)) {
            etCompanyPhone.setError(getString(R.string.error_field_required));
            etCompanyPhone.requestFocus();
        } else if (isEmpty(companyFax)) {
            etCompanyFax.setError(getString(R.string.error_field_required));
            etCompanyFax.requestFocus();
        } else if (isEmpty(name)) {
            etName.setError(getString(R.string.error_field_required));
            etName.requestFocus();
        } else if (isEmpty(email)) {
            etEmail.setError(getString(R.string.error_field_required));
            etEmail.requestFocus();
        } else if (!isEmailValid(email)) {
            etEmail.setError(getString(R.string.error_invalid_email));
            etEmail.requestFocus();
        } else if (isEmpty(phone)) {
            etPhone.setError(getString(R.string.error_field_required));
            etPhone.requestFocus();
        } else if (isEmpty(prefAucHouses)) {
            etPrefAucHouses.setError(getString(R.string.error_field_required));
            etPrefAucHouses.requestFocus();
        } else if (isEmpty(password)) {
            etPassword.setError(getString(R.string.error_field_required));
            etPassword.requestFocus();
        } else if (password.length() < 6) {
            etPassword.setError(getString(R.string.error_invalid_password));
            etPassword.requestFocus();
        }else if (!password.equals(confirmPass)) {
            etConfirmPass.setError(getString(R.string.error_password_not_matched));
            etConfirmPass.requestFocus();
        } else if (isEmpty(expPickups) || expPickups.equals("0")) {
            AlertOP.showAlert(this, getString(R.string.alert), getString(R.string.select_expected_pickups));
        } else if (isEmpty(mAuctionPlacesIds)) {
            AlertOP.showAlert(this, getString(R.string.alert), getString(R.string.select_frequent_pickup));
        } else if (!cbTermsChecked) {
            AlertOP.showAlert(this, getString(R.string.alert), getString(R.string.please_accept_terms_conditions));
        } else {
            // The logo is checked only after everything else passes; the upload is asynchronous,
            // so tapping before its response returns shows this alert.
            if (mImgURL == null || mImgURL.isEmpty()) {
                AlertOP.showAlert(this, getString(R.string.alert), getString(R.string.please_upload_company_logo));
                return;
            }
            callRegisterService(companyName,companyEmail,
                    companyAddress1,companyAddress2,companyPhone,
                    companyFax,name,email,phone,expPickups,prefAucHouses,mAuctionPlacesIds,password);
        }
    }

    private void callRegisterService(String companyName,String companyEmail,
                                    String companyAddress1, String companyAddress2, String companyPhone,
                                    String companyFax, String name, String email, String phone,
                                    final String expPickups, String prefAucHouses,String freqPickups,
                                    String password) {
        // The already-compared password is sent as both Password and ConfirmPassword; the company
        // email is the account email, and the contact email goes separately. Headers are empty.
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> headers = new HashMap<>();
        params.put("CompanyName", companyName);
        params.put("Email", companyEmail);
        params.put("Password", password);
        params.put("ConfirmPassword", password);
        params.put("Telephone", companyPhone);
        params.put("Fax", companyFax);
        params.put("AddressLine1", companyAddress1);
        params.put("AddressLine2", companyAddress2);
        params.put("ExpectedPickups", expPickups);
        params.put("FrequentPickupDistricts", freqPickups);
        params.put("PreferredAuctionHouses", prefAucHouses);
        params.put("ContactPersonName",name);
        params.put("ContactPersonMobile",phone);
        params.put("ContactPersonEmail",email);
        params.put("CompanyLogoURL",mImgURL);
        new WebServicesIonTask(SignupActivity.this, true, "", EnumUtils.ServiceName.Register,
                EnumUtils.RequestMethod.POST, params, headers, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem result) {
                // A null result is ignored silently. On success the verify-email dialog names the
                // company email and its button leaves the screen; an exception in that path marks
                // the user as logged out and shows a generic error.
                if (result != null) {
                    if (result.isError()) {
                        String responseMessage = WebServiceUtils.getResponseMessage(result);
                        AlertOP.showAlert(SignupActivity.this, null, responseMessage);
                    } else {
                        try {
                            if (result.getResponse() != null) {
                                AlertOP.showAlert(SignupActivity.this.mContext,
                                        getString(R.string.verify_your_email),
                                        getString(R.string.verify_email_message,companyEmail),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                onBackPressed();
                                            }
                                        });

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            UserSharedPreference.saveIsUserLoggedIn(false);
                            AlertOP.showAlert(SignupActivity.this, getString(R.string.alert),
                                    getString(R.string.something_went_wrong));
                        }
                    }
                }
            }
        });
    }

    private void callUploadImage(String imagePath) {
        // A null path or a file of zero length, which is also what a missing file reports, skips
        // the upload silently and leaves mImgURL unchanged.
        if (imagePath == null) {
            return;
        }

        File file = new File(imagePath);
        if (file.length() <= 0) {
            return;
        }
        // The resize is given the file and its own path before upload, and the File itself is sent
        // under the ImagePath key.
        ImageOP.resizeImage(file, imagePath);
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> headers = new HashMap<>();
        params.put("ImagePath", file);
        new WebServicesIonTask(mContext, true, "", EnumUtils.ServiceName.UploadProfilePicture,
                EnumUtils.RequestMethod.POST, true, params, headers, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem result) {
                if (result != null) {

                    if (result.isError()) {
                        String responseMessage = WebServiceUtils.getResponseMessage(result);
                        AlertOP.showAlert(mContext, null, responseMessage);
                    } else {
                        try {
                            if (result.getStringResponse() != null) {
                                // Overwrites any earlier URL, so the latest successful upload is
                                // the logo that gets registered.
                                mImgURL = result.getStringResponse();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });
    }

    private void callGetAllDistricts() {
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> headers = new HashMap<>();
        // GET with no parameters; on success the JSON array is parsed into AreaOfCoverageBO
        // objects and the dialog is opened. A parse exception leaves the list null, so the next
        // tap fetches again.
        new WebServicesIonTask(mContext, true, "", EnumUtils.ServiceName.GetAllDistricts,
                EnumUtils.RequestMethod.GET, true, params, headers, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem result) {
                if (result != null) {
                    if (result.isError()) {
                        String responseMessage = WebServiceUtils.getResponseMessage(result);
                        AlertOP.showAlert(mContext, null, responseMessage);
                    } else {
                        try {
                            if (result.getArrayResponse() != null) {
                                Gson gson = new Gson();
                                mAuctionPlacesList = gson.fromJson(result.getArrayResponse(),
                                        new TypeToken<List<AreaOfCoverageBO>>() {
                                        }.getType());
                                showFrequentAuctionDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });
    }

    public void setListenerToRootView() {
        // Runs on every global layout pass of the window and logs whether the keyboard looks open.
        ivUser.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (keyboardShown(ivUser.getRootView())) {
                    Log.d("keyboard", "keyboard UP");
                } else {
                    Log.d("keyboard", "keyboard Down");
                }
            }
        });
    }

    // The soft keyboard is taken as shown when it hides more than 100dp of the root view.
    private boolean keyboardShown(View rootView) {

        // The 100 dp threshold is turned into pixels by density: at density 2.0 it is 200 px, so a
        // root bottom of 1920 with a visible bottom of 1200 (difference 720) counts as shown.
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }

    private boolean isEmpty(String str) {
        // Whitespace-only text such as "   " counts as empty.
        return str == null || str.trim().isEmpty();
    }

    /**
     * Static so it needs no instance; a null input gives false rather than reaching the matcher.
     */
    public static boolean isEmailValid(CharSequence email) {
        if (email == null) {
            return false;
        }
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }
}
