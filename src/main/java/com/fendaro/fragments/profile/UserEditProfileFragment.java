/*
 * Lets the user review and change stored profile details and upload a new logo. On view creation
 * the views are bound, the preferred-auction-house list and its text watcher are set up, and the
 * fields are filled from the UserBO cached in shared preferences. The toolbar tick runs
 * attemptUpdate, which checks address, phone and fax and posts them to the EditProfile service. A
 * response message containing "Success" rewrites the cached UserBO and, once the alert is
 * dismissed, goes back one fragment. Camera or document-picker results arrive in onActivityResult,
 * which previews the image and passes its file path to callUploadImage for resizing and upload.
 */
package com.fendaro.fragments.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.fendaro.R;
import com.fendaro.activities.Activities;
import com.fendaro.activities.ToolbarFragment;
import com.fendaro.adapters.FrequentAuctionPlacesAdapter;
import com.fendaro.adapters.PreferedAuctionHouseAdapter;
import com.fendaro.interfaces.AsyncResponseCallBack;
import com.fendaro.interfaces.PreferedAuctionHouseInterface;
import com.fendaro.items.AreaOfCoverageBO;
import com.fendaro.items.TaskItem;
import com.fendaro.items.UserBO;
import com.fendaro.tasks.WebServicesIonTask;
import com.fendaro.utils.AlertOP;
import com.fendaro.utils.CaptureAndSelectPhotoDialog;
import com.fendaro.utils.EnumUtils;
import com.fendaro.utils.ImageOP;
import com.fendaro.utils.PermissionUtil;
import com.fendaro.utils.RealPathUtil;
import com.fendaro.utils.WebServiceUtils;
import com.fendaro.utils.sharedprefs.KeysSharedPrefs;
import com.fendaro.utils.sharedprefs.ObjectSharedPreference;
import com.fendaro.utils.sharedprefs.UserSharedPreference;
import com.fendaro.utils.toolbar.MenuItemImgOrStr;
import com.fendaro.utils.toolbar.ToolbarOp;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Screen for editing the user profile: logo, name, email, Address line 1, Address line 2,
 * Phone number and Fax Number, along with frequent pickup auctions, preferred auction houses and expected pickups / month.
 */

public class UserEditProfileFragment extends ToolbarFragment {

    /**
     * Shows the company logo, loaded by Glide from the cached logo URL or from a newly captured or
     * picked image.
     */
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.et_username)
    EditText mETUserName;
    @BindView(R.id.et_email)
    EditText mETEmail;
    @BindView(R.id.et_address1)
    EditText mETAddress1;
    @BindView(R.id.et_address2)
    EditText mETAddress2;
    @BindView(R.id.et_fax)
    EditText mETFax;
    @BindView(R.id.et_phone)
    EditText mETPhone;
    @BindView(R.id.et_expected_pickups_in_month)
    EditText mETExpectedPickUpsInMonth;
    @BindView(R.id.et_frequent_pickup_auction_houses)
    EditText mETFrequentPickUpAuctionHouses;
    @BindView(R.id.et_preferred_auction_houses)
    EditText mETPreferredAuctionHouses;
    /**
     * Lists the preferred auction houses parsed from mETPreferredAuctionHouses; the adapter writes
     * selections back into that field.
     */
    @BindView(R.id.rv_pref_auction_houses)
    RecyclerView rvPreferedAuctionHouses;

    /**
     * Path of the pending camera photo, set in capturePhoto before the camera starts and read in
     * onActivityResult for IMAGE_CAPTURE; it stays empty until a capture is started.
     */
    String filePath = "";
    /**
     * Read by refreshToolbar; while it is true the toolbar is left unchanged.
     */
    private boolean isHidden;
    private AlertDialog frequentAuctionDialog;
    private FrequentAuctionPlacesAdapter frequentAuctionPlacesAdapter;
    private RecyclerView rvFrequentAuctionPlaces;
    /**
     * Receives the first string of the JSON array returned by the picture upload.
     */
    private String mImgURL;
    private ArrayList<String> frequentPickupAuctions = new ArrayList<>();

    private String TAG = getClass().getSimpleName();
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell a
     * camera result from a library result, so the two values must differ.
     */
    public static final int IMAGE_CAPTURE = 101;
    public static final int IMAGE_LIBRARY = 102;
    /**
     * Uri handed to the camera app as EXTRA_OUTPUT: a FileProvider content Uri on Android N and
     * later, a file Uri before that.
     */
    private Uri outputUri;
    /**
     * A file Uri for the same photo whatever the Android version; used for the preview and to
     * derive filePath.
     */
    private Uri outputFileUri;
    /**
     * Captured in onCreateView and used for Glide, toasts, dialogs and web calls, so none of those
     * may run before onCreateView.
     */
    private Context mContext;

    /**
     * Creates a new instance of the edit profile fragment
     *
     * @return Instance of Fragment
     */
    public static UserEditProfileFragment newInstance() {

        // The bundle stays empty because the fragment reads its data from shared preferences, not
        // from arguments.
        Bundle bundle = new Bundle();
        UserEditProfileFragment fragment = new UserEditProfileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_edit_profile, container, false);
        mContext = inflater.getContext();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first: every step below touches bound views, and setupPrefAucRecycler
        // returns early while rvPreferedAuctionHouses is still null.
        ButterKnife.bind(this, view);

        // initViews runs after setTextWatcher, so the watcher lists the stored preferred auction
        // houses under their field.
        setupPrefAucRecycler();
        setTextWatcher();
        initViews();
    }

    /**
     * Initialize views from UserBO
     */
    private void initViews() {

        // If no user is cached under USER_INFO_KEY, every field keeps its layout default.
        UserBO userBO = ObjectSharedPreference.getObject(UserBO.class, KeysSharedPrefs.USER_INFO_KEY);
        if (userBO == null)
            return;

        // Glide decodes the logo asynchronously and centre-crops it to the view; setResource only
        // places the finished bitmap.
        if (userBO.companyLogoUrl != null && !userBO.companyLogoUrl.isEmpty()) {

            Glide.with(mContext)
                    .load(userBO.companyLogoUrl)
                    .asBitmap()
                    .centerCrop()
                    .into(new BitmapImageViewTarget(ivUser) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            ivUser.setImageBitmap(resource);
                        }
                    });

        }

        // Each field is set only when its stored value is non-null and non-empty, so a blank value
        // never overwrites the layout's text or hint.
        if (userBO.name != null && !userBO.name.isEmpty()) {
            mETUserName.setText(userBO.name);
        }
        if (userBO.email != null && !userBO.email.isEmpty()) {
            mETEmail.setText(userBO.email);
        }
        if (userBO.telephone != null && !userBO.telephone.isEmpty()) {
            mETPhone.setText(userBO.telephone);
        }
        if (userBO.fax != null && !userBO.fax.isEmpty()) {
            mETFax.setText(userBO.fax);
        }
        if (userBO.addressLine1 != null && !userBO.addressLine1.isEmpty()) {
            mETAddress1.setText(userBO.addressLine1);
        }
        if (userBO.addressLine2 != null && !userBO.addressLine2.isEmpty()) {
            mETAddress2.setText(userBO.addressLine2);
        }

        if (userBO.frequentPickupDistricts != null && !userBO.frequentPickupDistricts.isEmpty()) {
            mETFrequentPickUpAuctionHouses.setText(userBO.frequentPickupDistricts);
        }

        if (userBO.preferredAuctionHouses != null && !userBO.preferredAuctionHouses.isEmpty()) {
            mETPreferredAuctionHouses.setText(userBO.preferredAuctionHouses);
        }

        // Zero or negative counts are treated as unset and left blank; a stored count of 3 is
        // shown as "3".
        if (userBO.expectedPickups > 0) {
            mETExpectedPickUpsInMonth.setText("" + userBO.expectedPickups);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The grant callback only asks the user to try again, because the action that needed the
        // permission is not re-run here.
        PermissionUtil.onRequestPermissionsResult(getActivity(),
                requestCode,
                permissions,
                grantResults,
                new PermissionUtil.PermissionsCallBack() {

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

    @OnClick(R.id.iv_user)
    @Optional
    void onClickProfilePic() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving the current image and any pending
        // filePath as they are.
        if (resultCode == Activity.RESULT_OK) {
            try {
                switch (requestCode) {
                    case IMAGE_CAPTURE:

                        // The camera has already written to the file chosen in capturePhoto, so
                        // the upload reads filePath and the preview reads outputFileUri.
                        callUploadImage(filePath);

                        ivUser.setBackground(null);
                        Glide.with(mContext)
                                .load(outputFileUri)
                                .asBitmap()
                                .into(ivUser);
                        break;

                    case IMAGE_LIBRARY:

                        // The picker returns a document Uri; RealPathUtil turns it into a file
                        // path for the upload, and a null path makes callUploadImage return
                        // without uploading.
                        Uri selectedImage = data.getData();
                        ivUser.setBackground(null);
                        Glide.with(mContext)
                                .load(selectedImage)
                                .asBitmap()
                                .into(ivUser);

                        String path = RealPathUtil.getPath(mContext, selectedImage);
                        callUploadImage(path);

                        break;

                }
            } catch (Exception e) {
                // Any failure, such as a null data intent on a library result, is only printed and
                // the user sees no message.
                e.printStackTrace();
            }
        }
    }

    /*
     * Opens Bottom sheet to capture or select a photo.
     */
    void showBottomSheet() {
        // The dialog goes through the host activity's fragment manager, so mContext must be an
        // AppCompatActivity or this cast throws.
        CaptureAndSelectPhotoDialog bottomSheetDialog = new CaptureAndSelectPhotoDialog();
        bottomSheetDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "User Bottom Sheet");
    }

    /**
     * Opens the camera to capture a photo into a timestamped file on external storage.
     */
    public void capturePhoto() {
        Calendar cal;
        cal = Calendar.getInstance();

        // Millisecond timestamp keeps each file name distinct, e.g. 1500000000000 gives
        // "FendaRo_1500000000000.jpg".
        String timeStamp = "" + cal.getTimeInMillis();

        // With no camera of any kind the method does nothing: no file, no intent and no message.
        if (hasCamera()) {

            String photoName = "FendaRo_" + timeStamp + ".jpg";
            File cameraDir = Environment.getExternalStorageDirectory();

            File photoFile = new File(cameraDir, photoName);

            // From Android N, passing a file Uri to another app throws FileUriExposedException, so
            // the camera gets a content Uri from the provider whose authority must match the
            // manifest declaration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                outputUri = FileProvider.getUriForFile(mContext, "com.fendaro.provider", photoFile);
            } else {
                outputUri = Uri.fromFile(photoFile);
            }

            outputFileUri = Uri.fromFile(photoFile);
            // filePath is the plain filesystem path (external storage directory plus photo name)
            // that callUploadImage later opens.
            filePath = outputFileUri.getPath();

            Intent cameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);

            // With EXTRA_OUTPUT set the camera saves the full image to that Uri, so
            // onActivityResult reads the file rather than a bitmap from the result intent.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);

            startActivityForResult(cameraIntent, IMAGE_CAPTURE);

        }
    }

    /**
     * Method opens gallery to select an image
     */
    public void choosePhotoVideoFromLibrary() {

        // ACTION_OPEN_DOCUMENT opens the system document picker; EXTRA_MIME_TYPES repeats the
        // image filter for pickers that read it instead of the type.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});

        startActivityForResult(intent, IMAGE_LIBRARY);
    }

    /**
     * Check if device has a camera, front or back
     *
     * @return True - Device has a camera
     */
    private boolean hasCamera() {
        // FEATURE_CAMERA_ANY is true for a front, back or external camera.
        return mContext.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * Text Change listener for Preferred Auction Houses EditText,
     * In case controlled by RecyclerView
     */
    private void setTextWatcher() {
        // EditText Word Change listener
        mETPreferredAuctionHouses.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Text that arrives before the adapter exists only triggers adapter creation; that
                // text is not added to the list.
                if (preferedAuctionHouseAdapter == null) {
                    setupPrefAucRecycler();
                } else {

                    // The list is rebuilt from scratch on every edit: "A, B" clears the adapter
                    // and adds "A" and " B", keeping the leading space because items are not
                    // trimmed.
                    if (!TextUtils.isEmpty(s)) {
                        preferedAuctionHouseAdapter.clearItems();
                        String[] array = s.toString().split(",");
                        for (String item : array) {
                            preferedAuctionHouseAdapter.addItems(item);
                        }
                    } else {
                        preferedAuctionHouseAdapter.clearItems();
                    }
                }
            }
        });
    }

    /**
     * Initialize Adapter & RecyclerView for Preferred Auction House & Set its layout
     */
    private PreferedAuctionHouseAdapter preferedAuctionHouseAdapter;

    /**
     * Creates the adapter once; later calls, including the one from the text watcher, do nothing
     * while it exists.
     */
    void setupPrefAucRecycler() {

        if (rvPreferedAuctionHouses == null)
            return;

        if (preferedAuctionHouseAdapter == null) {

            ArrayList<String> arrayAuctionHouse = new ArrayList<>();

            // Starts with an empty list; entries arrive only through the text watcher.
            preferedAuctionHouseAdapter = new PreferedAuctionHouseAdapter(arrayAuctionHouse, mContext, new PreferedAuctionHouseInterface() {

                @Override
                public void onAreaSelectionChanged(AreaOfCoverageBO areaOfCoverageBO, boolean isSelected) {

                }

                @Override
                public void setSelectedAuctionHouse(ArrayList<String> listItems) {

                    // Selected houses are joined back into the field, which fires the text watcher
                    // and rebuilds the list from the new text.
                    mETPreferredAuctionHouses.setText(getAllAuctionHouses(listItems));
                }
            });


            rvPreferedAuctionHouses.setAdapter(preferedAuctionHouseAdapter);
        }
    }

    /**
     * Get all auction house separated by comma(",")
     *
     * @param listItems array of all Auction Houses
     * @return string containing all separated by comma
     */
    private String getAllAuctionHouses(ArrayList<String> listItems) {

        // Joins with ", " and adds no separator after the last item: ["A", "B", "C"] gives "A, B,
        // C", and an empty list gives "".
        String items = "";

        for (int i = 0; i < listItems.size(); i++) {

            if (i == listItems.size() - 1) {
                items = items + listItems.get(i);
            } else {
                items = items + listItems.get(i) + ", ";
            }
        }

        return items;
    }

    /**
     * Validates the address, phone and fax fields and submits the profile update.
     */
    private void attemptUpdate() {

        // Store values at the time of the update attempt.
        String address1 = mETAddress1.getText().toString();
        String address2 = mETAddress2.getText().toString();
        String phone = mETPhone.getText().toString();
        String fax = mETFax.getText().toString();

        // Fields are checked in screen order, and only the first blank one gets an error and
        // focus; the service is called only when all four are non-blank, while name, email and
        // pickup fields are neither checked nor sent.
        if (isEmpty(address1)) {
            mETAddress1.setError(getString(R.string.error_field_required));
            mETAddress1.requestFocus();
        } else if (isEmpty(address2)) {
            mETAddress2.setError(getString(R.string.error_field_required));
            mETAddress2.requestFocus();
        } else if (isEmpty(phone)) {
            mETPhone.setError(getString(R.string.error_field_required));
            mETPhone.requestFocus();
        } else if (isEmpty(fax)) {
            mETFax.setError(getString(R.string.error_field_required));
            mETFax.requestFocus();
        } else {
            callEditProfileService(address1, address2, phone, fax);
        }
    }

    /**
     * Check if a String is empty or null or whitespace
     *
     * @param text Text to be checked
     * @return True - Is Empty, False, is not empty
     */
    private boolean isEmpty(String text) {
        // Whitespace-only input such as "  " counts as empty.
        return (text == null || text.trim().isEmpty());
    }

    /**
     * Sends the updated address, phone and fax to the EditProfile service
     */
    private void callEditProfileService(final String companyAddress1, final String companyAddress2, final String companyPhone, final String companyFax) {

        // Only the four contact fields go into the body; the stored user token is sent as the
        // Authorization header.
        HashMap<String, Object> postMap = new HashMap<>();

        HashMap<String, Object> headerMap = new HashMap<>();

        postMap.put("Telephone", companyPhone);
        postMap.put("Fax", companyFax);
        postMap.put("AddressLine1", companyAddress1);
        postMap.put("AddressLine2", companyAddress2);

        headerMap.put("Authorization", UserSharedPreference.readUserToken());

        new WebServicesIonTask(
                mContext,
                true,
                "",
                EnumUtils.ServiceName.EditProfile,
                EnumUtils.RequestMethod.POST,
                postMap,
                headerMap,
                new AsyncResponseCallBack() {

                    @Override
                    public void onTaskComplete(TaskItem taskItem) {

                        // A null result ends the callback without any message.
                        if (taskItem == null) {
                            return;
                        }

                        if (taskItem.isError()) {
                            AlertOP.showAlert(mContext, null, WebServiceUtils.getResponseMessage(taskItem));
                        } else {

                            try {
                                if (taskItem.getResponse() == null)
                                    return;

                                String msg = WebServiceUtils.getResponseMessage(taskItem);

                                // Only a response message containing "Success" counts as success;
                                // any other message ends the callback with nothing shown.
                                if (msg.contains("Success")) {

                                    // The cached user is read again at this point, so any other
                                    // fields stored since the screen opened are kept when it is
                                    // saved back.
                                    UserBO user = ObjectSharedPreference.getObject(UserBO.class, KeysSharedPrefs.USER_INFO_KEY);

                                    // On success update the stored user with the new contact details.
                                    if (user != null) {
                                        user.addressLine1 = companyAddress1;
                                        user.addressLine2 = companyAddress2;
                                        user.fax = companyFax;
                                        user.telephone = companyPhone;

                                        // Save in SharedPreference
                                        ObjectSharedPreference.saveObject(user, KeysSharedPrefs.USER_INFO_KEY);
                                    }

                                    AlertOP.showAlert(mContext, getString(R.string.success), getString(R.string.profile_updated_message), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // Goes back one fragment only after the user dismisses
                                            // the success alert.
                                            Activities.goBackFragment(mContext, 1);
                                        }
                                    });
                                }

                            } catch (Exception e) {
                                // Errors while handling a success response are printed and
                                // reported with a generic alert.
                                e.printStackTrace();

                                AlertOP.showAlert(mContext, getString(R.string.alert), getString(R.string.something_went_wrong));
                            }
                        }
                    }
                });
    }

    /**
     * Passes the image file and its path to ImageOP.resizeImage, then posts the file to
     * UploadProfilePicture with the user token.
     */
    private void callUploadImage(String path) {

        if (path == null) {
            return;
        }

        File imageFile = new File(path);

        // File.length() is 0 both for an empty file and for a path that does not exist, so neither
        // case is uploaded.
        if (imageFile.length() <= 0) {

            return;
        }

        ImageOP.resizeImage(imageFile, path);

        HashMap<String, Object> postMap = new HashMap<>();

        HashMap<String, Object> headerMap = new HashMap<>();
        postMap.put("ImagePath", imageFile);
        headerMap.put("Authorization", UserSharedPreference.readUserToken());

        new WebServicesIonTask(
                mContext,
                true,
                "",
                EnumUtils.ServiceName.UploadProfilePicture,
                EnumUtils.RequestMethod.POST,
                true,
                postMap,
                headerMap,
                new AsyncResponseCallBack() {

                    @Override
                    public void onTaskComplete(TaskItem taskItem) {

                        if (taskItem == null) {
                            return;
                        }

                        if (taskItem.isError()) {
                            AlertOP.showAlert(mContext, null, WebServiceUtils.getResponseMessage(taskItem));
                        } else {

                            try {
                                // The response is a JSON array whose first string goes to mImgURL;
                                // an empty array throws from getString(0), and that is only
                                // printed.
                                if (taskItem.getArrayResponse() != null) {

                                    JSONArray mArray = new JSONArray(
                                            taskItem.getArrayResponse());
                                    mImgURL = mArray.getString(0);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    }
                });
    }

    @Override
    public void refreshToolbar() {

        if (!isHidden) {
            Log.i("", "refreshToolbar: ");
            // This tick item is the only caller of attemptUpdate, so it is the screen's sole save
            // trigger.
            final MenuItemImgOrStr submitItem = new MenuItemImgOrStr(R.drawable.ic_tick_black, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    attemptUpdate();
                }
            });

            // The toolbar is rebuilt on the fragment's root view, so getView() must already be
            // non-null when this runs.
            ToolbarOp.refresh(getView(),
                    getActivity(),
                    getString(R.string.edit_profile),
                    null,
                    ToolbarOp.Theme.Light,
                    0,
                    null,
                    submitItem);
        }
    }
}
