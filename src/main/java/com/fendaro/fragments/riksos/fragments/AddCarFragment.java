/*
 * An Android fragment form for entering or editing one car's details: lot number, chassis, number
 * plate, picture count, make, model, year, color, a drivable flag and an optional gate paper
 * document. The arguments carry a list index and the list of makes. If the index points into the
 * shared Constants.CAR_INFO_LIST, that entry pre-fills the form, and network calls load colors and
 * the make's models so that stored ids can be shown as titles. Make, model, color and year are
 * chosen through search or picker dialogs that set both the label and the stored id. The gate
 * paper is taken with the camera or picked from storage after permission checks, then uploaded,
 * and the returned string is kept in imgURL. Done validates the form and then either replaces the
 * entry at the index or appends a new one.
 */
package com.fendaro.fragments.riksos.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendaro.Constants;
import com.fendaro.R;
import com.fendaro.activities.Activities;
import com.fendaro.activities.ToolbarFragment;
import com.fendaro.fragments.riksos.item.SearchBO;
import com.fendaro.interfaces.AsyncResponseCallBack;
import com.fendaro.items.CarDetailsBO;
import com.fendaro.items.TaskItem;
import com.fendaro.tasks.WebServicesIonTask;
import com.fendaro.utils.AlertOP;
import com.fendaro.utils.CaptureAndSelectPhotoDialog;
import com.fendaro.utils.EnumUtils;
import com.fendaro.utils.MarshMallowPermission;
import com.fendaro.utils.RealPathUtil;
import com.fendaro.utils.WebServiceUtils;
import com.fendaro.utils.customviews.CustomEditText;
import com.fendaro.utils.sharedprefs.UserSharedPreference;
import com.fendaro.utils.toolbar.MenuItem;
import com.fendaro.utils.toolbar.ToolbarOp;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnDateSetListener so the fragment itself receives the auction paid date picked in the
 * DatePickerDialog it opens.
 */
public class AddCarFragment extends ToolbarFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * The two *_REQUEST_CODE values identify permission requests and are matched in
     * onRequestPermissionsResult. IMAGE_CAPTURE and IMAGE_LIBRARY identify activity results and
     * are matched in onActivityResult.
     */
    public static final int CHOOSE_PHOTO_REQUEST_CODE = 204;
    public static final int IMAGE_CAPTURE = 101;
    public static final int IMAGE_CAPTURE_REQUEST_CODE = 202;
    public static final int IMAGE_LIBRARY = 102;

    @BindView(R.id.et_chassis_id)
    CustomEditText etChassisId;
    @BindView(R.id.tv_chassis)
    TextView tvChassis;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_model)
    TextView tvModel;
    @BindView(R.id.tv_make)
    TextView tvMake;
    @BindView(R.id.et_lot_no)
    EditText etLotNo;
    @BindView(R.id.tv_color)
    TextView tvColor;
    @BindView(R.id.et_no_plate)
    CustomEditText etNoPlateCarInfo;
    @BindView(R.id.et_no_of_pics)
    CustomEditText etNoOfPics;
    @BindView(R.id.cb_gate_paper)
    AppCompatCheckBox cbGatePaper;
    @BindView(R.id.btn_browse_gate_paper)
    Button btnBrowse;
    @BindView(R.id.tv_gate_paper)
    TextView tvGatePaper;
    @BindView(R.id.cb_drivable)
    CheckBox cbDrivable;
    @BindView(R.id.fl_drivable)
    FrameLayout layoutDrivable;
    @BindView(R.id.et_auction_paid_date)
    EditText etAuctionPaidDate;


    private String TAG = getClass().getSimpleName();

    private Uri outputFileUri;
    /**
     * -1 means a new car that will be appended. A value from the arguments selects the
     * CAR_INFO_LIST entry to pre-fill and overwrite.
     */
    int index = -1;
    private Uri outputUri;
    /**
     * Filesystem path the camera writes to. It is set in capturePhoto and uploaded when the
     * IMAGE_CAPTURE result arrives.
     */
    String filePath = "";
    /**
     * Kept current by onHiddenChanged. While true, network error alerts and toolbar refreshes are
     * suppressed.
     */
    private boolean isHidden;
    /**
     * Taken from the inflater in onCreateView, so it is null before the view is created. Dialogs,
     * toasts and web tasks all use it.
     */
    private Context context;
    /**
     * carMakeList comes from the arguments. The model and color lists are filled by network
     * responses, and a null or empty list makes the matching dialog fetch instead of showing.
     */
    private List<SearchBO> carMakeList;
    private List<SearchBO> carModelList;
    private List<SearchBO> carColorList;

    private static String INDEX = "Index";
    private static String CAR_MAKE = "CarMake";
    /**
     * Ids of the current selections, written into the saved CarDetailsBO. They are 0 until
     * something is chosen or loaded, and modelID goes back to 0 when the make changes.
     */
    private int makeID;
    private int modelID;
    private int colorID;

    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * An empty value means no gate paper has been uploaded. Saving is refused while the gate paper
     * box is checked and this is empty.
     */
    private String imgURL = "";

    public AddCarFragment() {
        // Required empty public constructor
    }

    /**
     * The list is cast to ArrayList, so callers must pass an ArrayList, or null, of Parcelable
     * SearchBO items. Any other List type makes the cast throw.
     */
    public static AddCarFragment newInstance(int pos, List<SearchBO> carMakeList) {
        Bundle args = new Bundle();
        args.putInt(INDEX, pos);
        args.putParcelableArrayList(CAR_MAKE, (ArrayList<? extends Parcelable>) carMakeList);

        AddCarFragment fragment = new AddCarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, index stays -1 and carMakeList stays null, so the form opens empty
        // and the make dialog has nothing to show.
        if (getArguments() != null) {
            index = getArguments().getInt(INDEX);
            carMakeList = getArguments().getParcelableArrayList(CAR_MAKE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_car_info, container, false);
        context = inflater.getContext();
        return v;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before showExistingData, because that method writes into the bound
        // views.
        ButterKnife.bind(this, view);
        showExistingData();

    }

    private void showExistingData() {

        // The range check means a stale or negative index just leaves the form blank instead of
        // throwing.
        if (index >= 0 && Constants.CAR_INFO_LIST.size() > index) {
            CarDetailsBO info = Constants.CAR_INFO_LIST.get(index);

            if (info != null) {

                // The ids are copied first because the model and color callbacks compare list
                // items against modelID and colorID to find the titles to display.
                makeID = info.makeId;
                modelID = info.modelId;
                colorID = info.colorId;

                etLotNo.setText(info.lotNumber);
                tvYear.setText(info.year);
                etChassisId.setText(info.chassisNumber);
                etNoPlateCarInfo.setText(info.numberplate);
                // Appending "" turns the int into text. setText with a bare int would treat it as
                // a string resource id.
                etNoOfPics.setText(info.pictureCount + "");
                cbDrivable.setChecked(info.isDrivable);

                // The uploaded gate paper is kept, so saving again needs no new upload.
                if (info.carryOutDocumentURL != null && !info.carryOutDocumentURL.isEmpty()) {
                    // Checking the box programmatically still fires onCheckChanged, which enables
                    // the browse button.
                    cbGatePaper.setChecked(true);
                    imgURL = info.carryOutDocumentURL;

                }


                // getSelectedMake also starts the model fetch for this make, and that callback
                // fills tvModel once modelID matches.
                tvMake.setText(getSelectedMake(info.makeId));

                // The callback shows the stored color's title. If colorID is 0 or less, it opens
                // the color dialog as soon as the list arrives.
                callColorAPI();
            }
        }
    }

    /**
     * Starts the model request as a side effect, then searches the make list linearly for a
     * matching id. When there is no list or no match, it returns the "select" string resource.
     */
    private String getSelectedMake(int makeId) {

        callModelByMakeAPI(makeId);
        if (carMakeList != null && !carMakeList.isEmpty()) {
            for (SearchBO makes : carMakeList) {
                if (makes.id == makeId) {
                    return makes.title;
                }
            }
        }
        return getString(R.string.select);

    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        // DatePicker months are zero-based. Day 5 with month index 2 produces "5-3-" followed by
        // the year, with no zero padding.
        int monthOfYear = month + 1;
        String date = "" + dayOfMonth + "-" + monthOfYear + "-" + year;
        etAuctionPaidDate.setText(date);
    }

    @OnClick(R.id.et_auction_paid_date)
    void onClickDate() {

        // The picker opens on the current date in the device's default time zone.
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                this, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    @OnClick(R.id.fl_drivable)
    void onClickCheckBox() {
        // performClick toggles the checkbox and fires its listeners, so the whole frame acts as a
        // larger tap target.
        cbDrivable.performClick();
    }

    @OnClick(R.id.tv_chassis)
    void onClickChassis() {
        etChassisId.requestFocus();
    }

    @OnClick(R.id.tv_year)
    void onClickYear() {
        showYearDialog();
    }

    @OnClick(R.id.tv_color)
    void onClickColor() {
        showColorDialog();
    }

    @OnClick(R.id.tv_make)
    void onClickMake() {
        showMakeDialog();
    }

    @OnClick(R.id.tv_model)
    void onClickModel() {
        showModelDialog();
    }

    @OnClick(R.id.btn_done)
    void onClickDone() {
        validateFields();
    }

    @OnClick(R.id.btn_browse_gate_paper)
    void onClickBrowse() {

        // The bottom-sheet dialog is attached to the activity's fragment manager. Taking or
        // choosing the photo is left to capturePhoto or choosePhotoVideoFromLibrary.
        CaptureAndSelectPhotoDialog aliSelectPhotoDialog = new CaptureAndSelectPhotoDialog();
        aliSelectPhotoDialog.show(getActivity().getSupportFragmentManager(), "User Bottom Sheet");
    }

    @OnCheckedChanged(R.id.cb_gate_paper)
    void onCheckChanged(CompoundButton v, boolean yes) {

        // The browse button is usable only while the gate paper box is checked. At alpha 0.7 it
        // looks disabled.
        btnBrowse.setEnabled(yes);
        btnBrowse.setAlpha(yes ? 1f : .7f);
    }

    /**
     * When permissions are missing, this only asks for them. onRequestPermissionsResult calls it
     * again once the first permission is granted. The photo name is "RIKSO_" plus the current time
     * in milliseconds plus ".jpg", in the external storage root.
     */
    public void capturePhoto() {
        MarshMallowPermission permission = new MarshMallowPermission(getActivity());
        if (!permission.checkPermissionForExternalStorageAndCamera(context, PERMISSIONS)) {
            permission.requestPermissionForExternalStorageAndCamera(IMAGE_CAPTURE_REQUEST_CODE, getActivity(), PERMISSIONS);
        } else {
            java.util.Calendar cal = java.util.Calendar.getInstance();
            String photoName = "" + cal.getTimeInMillis();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (hasCamera()) {
                photoName = "RIKSO_" + photoName + ".jpg";
                File photo = new File(Environment.getExternalStorageDirectory(), photoName);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    outputUri = FileProvider.getUriForFile(context, "com.fendaro.provider", photo);
                } else {
                    outputUri = Uri.fromFile(photo);
                }
                outputFileUri = Uri.fromFile(photo);
                filePath = outputFileUri.getPath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);

                startActivityForResult(intent, IMAGE_CAPTURE);
            }
        }
    }

    public void choosePhotoVideoFromLibrary() {
        MarshMallowPermission permission = new MarshMallowPermission(getActivity());
        if (permission.checkPermissionForExternalStorageAndCamera(context, PERMISSIONS)) {
            // show a gallery intent
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            String[] mimeTypes = {"image/*", "application/pdf"};
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            startActivityForResult(intent, IMAGE_LIBRARY);
        } else {
            permission.requestPermissionForExternalStorageAndCamera(CHOOSE_PHOTO_REQUEST_CODE, getActivity(), PERMISSIONS);
        }
    }

    private boolean hasCamera() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CHOOSE_PHOTO_REQUEST_CODE:

                // permission was granted, yay! Do the
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    choosePhotoVideoFromLibrary();
                } else {
                    Toast.makeText(context, R.string.camera_permission_not_granted, Toast.LENGTH_SHORT).show();
                }
                break;

            case IMAGE_CAPTURE_REQUEST_CODE:

                // permission was granted, yay! Do the
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    capturePhoto();

                } else {
                    Toast.makeText(context, R.string.camera_permission_not_granted, Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so nothing is uploaded and imgURL keeps its
        // previous value.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case IMAGE_LIBRARY:
                    try {
                        // RealPathUtil turns the returned content URI into a file path. A null
                        // intent or null URI throws here, and the exception is only printed.
                        String path = RealPathUtil.getPath(context, data.getData());
                        callUploadImage(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case IMAGE_CAPTURE:
                    try {
                        // filePath lives only in this fragment instance. If it is still empty,
                        // callUploadImage sees a zero-length file and returns.
                        callUploadImage(filePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * First the four text fields are checked, and all of them get error marks. Then the selections
     * are checked one at a time with alerts, then the gate paper, and only then is the car saved.
     * Any exception is only logged, so a failure leaves the form open without any message.
     */
    private void validateFields() {

        try {
            String lotNo = etLotNo.getText().toString();
            String noOfPics = this.etNoOfPics.getText().toString();
            // Empty, non-numeric or overlong text counts as 0, which marks the field below.
            int noOfPicsVal = noOfPics.matches("\\d{1,9}") ? Integer.parseInt(noOfPics) : 0;

            String make = tvMake.getText().toString();
            String model = tvModel.getText().toString();
            String color = tvColor.getText().toString();
            String year = tvYear.getText().toString();
            String chassis = etChassisId.getText().toString();
            String noPlates = etNoPlateCarInfo.getText().toString();

            View focusView = null;
            boolean cancel = false;

            // "12" parses to 12 and passes. "0", "abc" or ten digits all become 0, so the field is
            // marked.
            if (noOfPicsVal <= 0) {
                focusView = etNoOfPics;
                etNoOfPics.setError(getResources().getString(R.string.error_field_required));
                cancel = true;
            }

            if (TextUtils.isEmpty(noPlates)) {
                focusView = etNoPlateCarInfo;
                etNoPlateCarInfo.setError(getResources().getString(R.string.error_number_plate));
                cancel = true;
            }

            if (TextUtils.isEmpty(chassis)) {
                focusView = etChassisId;
                etChassisId.setError(getResources().getString(R.string.error_chassis_id));
                cancel = true;
            }

            if (TextUtils.isEmpty(lotNo)) {
                focusView = etLotNo;
                etLotNo.setError(getResources().getString(R.string.error_field_required));
                cancel = true;
            }

            // Each check that sets cancel also sets focusView, so it is never null here. The last
            // check that fails wins, so the lot number field takes focus before the picture count.
            if (cancel) {
                // There was an error; focus a form field with an error.
                focusView.requestFocus();
            } else {

                if (TextUtils.isEmpty(make)) {
                    AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.please_select_make));

                } else if (TextUtils.isEmpty(model)) {
                    AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.please_select_model));

                } else if (TextUtils.isEmpty(year)) {
                    AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.please_select_year));

                } else if (TextUtils.isEmpty(color)) {
                    AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.please_select_color));

                } else {
                    // The box being checked and no upload having finished blocks saving.
                    // Unchecking the box skips this check.
                    if (cbGatePaper.isChecked() && imgURL.isEmpty()) {
                        AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.please_upload_gate_paper));

                    } else {
                        // A fresh object is built, so fields of the old entry that are not set
                        // here are not carried over.
                        CarDetailsBO info = new CarDetailsBO();
                        info.lotNumber = lotNo;
                        info.makeId = makeID;
                        info.modelId = modelID;
                        info.colorId = colorID;
                        info.modelName = model;
                        info.year = year;
                        info.chassisNumber = chassis;
                        info.pictureCount = noOfPicsVal;
                        info.numberplate = noPlates;
                        info.isDrivable = cbDrivable.isChecked();

                        // Unchecking the box saves the car without the document URL, even when an
                        // earlier upload set imgURL.
                        if (cbGatePaper.isChecked()) {
                            info.carryOutDocumentURL = imgURL;
                        }

                        // If the list shrank after the index was given, the car is appended
                        // instead of replacing an entry.
                        if (index >= 0 && Constants.CAR_INFO_LIST.size() > index) {
                            Constants.CAR_INFO_LIST.set(index, info);
                        } else {
                            Constants.CAR_INFO_LIST.add(info);
                        }
                        Activities.goBackFragment(context, 1);
                    }

                }
            }
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
    }

    public void showColorDialog() {
        // When no colors are loaded yet, this fetches them. If no color is selected, the callback
        // reopens this dialog, so one tap still ends in a picker.
        if (carColorList == null || carColorList.isEmpty()) {
            callColorAPI();

        } else {
            // A null selection, such as a dismissed dialog, changes nothing.
            AlertOP.showSearchDialog(context, getString(R.string.select_color), carColorList, new AlertOP.SearchLisener() {
                @Override
                public void onItemSelected(SearchBO selected) {

                    if (selected == null)
                        return;

                    tvColor.setText(selected.title);
                    tvColor.setError(null);
                    colorID = selected.id;

                }
            });
        }
    }

    public void showMakeDialog() {
        // The make list comes only from the arguments, so with no list this tap does nothing.
        if (carMakeList == null || carMakeList.isEmpty()) {
            // nothing to choose from

        } else {
            AlertOP.showSearchDialog(context, getString(R.string.select_make), carMakeList, new AlertOP.SearchLisener() {
                @Override
                public void onItemSelected(SearchBO selected) {

                    if (selected == null)
                        return;

                    tvMake.setText(selected.title);
                    tvMake.setError(null);
                    makeID = selected.id;
                    // The old make's models no longer apply; the next model tap fetches this make's.
                    carModelList = null;
                    // modelID must be reset together with the label, or a model id from the old
                    // make would be saved under the new make.
                    modelID = 0;
                    tvModel.setText("");
                }
            });
        }
    }

    public void showModelDialog() {
        // With no models loaded, this only fetches them for makeID, which is 0 if no make is
        // chosen. The callback does not open the dialog, so the user has to tap again.
        if (carModelList == null || carModelList.isEmpty()) {
            callModelByMakeAPI(makeID);

        } else {
            AlertOP.showSearchDialog(context, getString(R.string.select_model), carModelList, new AlertOP.SearchLisener() {
                @Override
                public void onItemSelected(SearchBO selected) {

                    if (selected == null)
                        return;

                    tvModel.setText(selected.title);
                    tvModel.setError(null);
                    modelID = selected.id;
                }
            });
        }
    }

    public void showYearDialog() {

        // A fixed list of ten years. The picker's which value indexes into this array.
        final String[] years = {"2010", "2011", "2012", "2013", "2014", "2015", "2016", "2017", "2018", "2019"};

        AlertOP.showPickerDialog(context, getString(R.string.select_year), years, new AlertOP.NumberPickerListener() {
            @Override
            public void onClickYes(String year, int which) {

                // The text comes from years[which], not from the year string passed in, so the
                // label always matches the array entry.
                tvYear.setText(years[which]);
            }

            @Override
            public void onClickNo() {

            }
        });
    }

    /**
     * Task for get all the color
     */
    private void callColorAPI() {
        //Request parameters & headers
        HashMap<String, Object> parameters = new HashMap<>();
        HashMap<String, Object> headers = new HashMap<>();
        // Every request sends the stored user token as the Authorization header.
        headers.put("Authorization", UserSharedPreference.readUserToken());

        new WebServicesIonTask(context, true, "", EnumUtils.ServiceName.GetAllColor, EnumUtils.RequestMethod.GET, parameters, headers, new AsyncResponseCallBack() {

            @Override
            public void onTaskComplete(TaskItem output) {
                if (output != null) {
                    if (output.isError()) {
                        if (!isHidden) {
                            AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(output));
                        }
                    } else {
                        try {
                            if (output.getArrayResponse() != null) {
                                Gson gson = new Gson();
                                // Gson reads the array response into SearchBO items through a
                                // TypeToken, because a plain List.class would lose the element
                                // type.
                                carColorList = gson.fromJson(output.getArrayResponse(),
                                        new TypeToken<List<SearchBO>>() {
                                        }.getType());

                                // The loop does not stop at a match, so if ids repeat, the last
                                // matching title is the one shown.
                                for (int i = 0; i < carColorList.size(); i++) {
                                    if (colorID > 0 && carColorList.get(i).id == colorID) {
                                        tvColor.setText(carColorList.get(i).title);
                                    }
                                }

                                // In edit mode with no stored color, or after a tap with no list,
                                // this opens the picker as soon as the data arrives.
                                if (colorID <= 0) {
                                    showColorDialog();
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
     * Task for get all the models of a make
     */
    private void callModelByMakeAPI(int makeID) {
        //Request parameters & headers
        HashMap<String, Object> parameters = new HashMap<>();
        HashMap<String, Object> headers = new HashMap<>();
        // The make id is sent as a request parameter, and the response replaces carModelList
        // completely.
        parameters.put("makeId", makeID);
        headers.put("Authorization", UserSharedPreference.readUserToken());

        new WebServicesIonTask(context, true, "", EnumUtils.ServiceName.GetAllModelByMakeId, EnumUtils.RequestMethod.GET, parameters, headers, new AsyncResponseCallBack() {

            @Override
            public void onTaskComplete(TaskItem output) {
                if (output != null) {
                    if (output.isError()) {
                        if (!isHidden) {
                            AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(output));
                        }
                    } else {
                        try {
                            if (output.getArrayResponse() != null) {
                                Gson gson = new Gson();
                                carModelList = gson.fromJson(output.getArrayResponse(),
                                        new TypeToken<List<SearchBO>>() {
                                        }.getType());

                                // An empty result shows a toast and leaves the list empty, so the
                                // next model tap fetches again.
                                if (carModelList != null && carModelList.isEmpty()) {
                                    Toast.makeText(context, "No model found.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // A null result from Gson makes size() throw here. The catch below
                                // then shows the same "No model found." toast.
                                for (int i = 0; i < carModelList.size(); i++) {
                                    if (modelID > 0 && carModelList.get(i).id == modelID) {
                                        tvModel.setText(carModelList.get(i).title);
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "No model found.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        });
    }

    private void callUploadImage(String path) {

        // A null path, or a file that is missing or empty, ends the upload silently. File.length
        // returns 0 in both of those cases.
        if (path == null)
            return;

        File imgFile = new File(path);
        if (imgFile.length() <= 0)
            return;
        //Request parameters & headers
        HashMap<String, Object> parameters = new HashMap<>();
        HashMap<String, Object> headers = new HashMap<>();

        // The File object itself goes in as the "ImagePath" parameter for the POST.
        parameters.put("ImagePath", imgFile);
        headers.put("Authorization", UserSharedPreference.readUserToken());

        new WebServicesIonTask(context, true, "", EnumUtils.ServiceName.UploadCarryOutDocument, EnumUtils.RequestMethod.POST, true, parameters, headers, new AsyncResponseCallBack() {

            @Override
            public void onTaskComplete(TaskItem output) {
                if (output != null) {
                    if (output.isError()) {
                        if (!isHidden) {
                            AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(output));
                        }
                    } else {
                        try {
                            if (output.getStringResponse() != null) {
                                // Only a successful response replaces imgURL. Errors leave any
                                // earlier upload in place.
                                imgURL = output.getStringResponse();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // isHidden has to be updated before refreshToolbar, because refreshToolbar reads it.
        this.isHidden = hidden;
        refreshToolbar();
    }

    @Override
    public void refreshToolbar() {
        // The toolbar is redrawn only while the fragment is visible, with the car info title and
        // no menu items.
        if (!isHidden)
            ToolbarOp.refresh(getView(), getActivity(),
                    getString(R.string.car_info), null, ToolbarOp.Theme.Light, 0, null, (MenuItem) null);
    }

}
