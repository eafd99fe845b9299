/*
 * Shows one order's details in a toolbar fragment, taking the order either as a parcelled object
 * or as an id that is fetched from the server. Arguments are read in onCreate. Each time
 * refreshToolbar runs while the fragment is visible, showOrLoad either fills the views at once or
 * loads the order by id and fills them when the reply arrives. The order's transportStatus then
 * decides which extras appear: a track icon and tappable map, the picture strips, and a bottom
 * button that either starts a two-step cancellation posted to the server or opens the rating
 * screen. Server success and the rating flow leave the screen through goBackAndSelectTab, which
 * sets a shared static tab index before going back.
 */
package com.fendaro.fragments.riksos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.fendaro.Constants;
import com.fendaro.R;
import com.fendaro.activities.Activities;
import com.fendaro.activities.MapActivity;
import com.fendaro.activities.ToolbarFragment;
import com.fendaro.databinding.FragmentRiksosDetailBinding;
import com.fendaro.fragments.RateRiksoFragment;
import com.fendaro.fragments.full_screen_images.ImagesViewPager;
import com.fendaro.fragments.riksos.adapter.CarsHorizontalAdapter;
import com.fendaro.fragments.riksos.item.OrderBO;
import com.fendaro.interfaces.AsyncResponseCallBack;
import com.fendaro.items.TaskItem;
import com.fendaro.tasks.WebServicesIonTask;
import com.fendaro.utils.AlertOP;
import com.fendaro.utils.DateTimeOp;
import com.fendaro.utils.EnumUtils;
import com.fendaro.utils.WebServiceUtils;
import com.fendaro.utils.fullscreen_images.FullScreenImage;
import com.fendaro.utils.sharedprefs.UserSharedPreference;
import com.fendaro.utils.toolbar.MenuItem;
import com.fendaro.utils.toolbar.ToolbarOp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Views are reached two ways: the order model through data binding, and the fields below through
 * ButterKnife on the same root view.
 */
public class RiksosDetailFragment extends ToolbarFragment {

    /**
     * Argument keys; RIKSO_BO is also the intent extra key for the JSON order passed to
     * MapActivity.
     */
    private static final String RIKSO_BO = "RiksoBO";
    private static final String RIKSO_ID = "RiksoId";
    /**
     * The order being shown; null until an argument supplies it or callGetRiksoById decodes it,
     * and every view-filling method reads it.
     */
    private OrderBO riksoBO;
    private String TAG = getClass().getSimpleName();
    private Context context;
    private FragmentRiksosDetailBinding bindings;
    @BindView(R.id.iv_map)
    ImageView ivMap;
    @BindView(R.id.iv_track)
    ImageView ivTrack;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_pick_date)
    TextView tvPickDate;
    @BindView(R.id.tv_delivery_date)
    TextView tvDeliveryDate;
    @BindView(R.id.tv_co_doc)
    TextView tvCarryOutDoc;
    @BindView(R.id.tv_date_time_pick_up)
    TextView tvDatePickUp;
    @BindView(R.id.tv_date_time_drop_off)
    TextView tvDateDropOff;
    @BindView(R.id.rv_pickup_images)
    RecyclerView rvPickUp;
    @BindView(R.id.rv_dropoff_images)
    RecyclerView rvDropOff;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.ll_pick_up_pics)
    LinearLayout layoutPickupImages;
    @BindView(R.id.ll_drop_off_pics)
    LinearLayout layoutDropOffImages;
    /**
     * The reason dialog, kept so its submit and cancel touch handlers can dismiss it.
     */
    private AlertDialog ad;
    /**
     * Mirrors onHiddenChanged; while true, refreshToolbar skips loading and server error alerts
     * are not shown.
     */
    private boolean isHidden = false;
    /**
     * Id to fetch when no order object was passed; Bundle.getInt gives 0 when the key is absent.
     */
    private int riksoId;
    private String title = "";
    private TextView mTVGallery;
    private TextView mTVCamera;
    private TextView mTVYes;
    private TextView mTVNo;

    public RiksosDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use when the full order is already at hand, so no request is made on display.
     */
    public static RiksosDetailFragment newInstance(OrderBO riksoBO) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(RIKSO_BO, riksoBO);

        RiksosDetailFragment fragment = new RiksosDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Use when only the id is known; the order is then requested from the server when the fragment
     * next refreshes while visible.
     */
    public static RiksosDetailFragment newInstance(int riksoId) {
        Bundle bundle = new Bundle();
        bundle.putInt(RIKSO_ID, riksoId);

        RiksosDetailFragment fragment = new RiksosDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both keys are read whichever factory was used; a missing parcel leaves riksoBO null,
        // which is how showOrLoad chooses between filling and fetching.
        Bundle bundle = getArguments();
        if (bundle != null) {
            riksoBO = bundle.getParcelable(RIKSO_BO);
            riksoId = bundle.getInt(RIKSO_ID);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = inflater.getContext();
        // The same inflated root is used for data binding and ButterKnife, so both refer to one
        // view tree; context is kept for the later Glide, dialog and request calls.
        bindings = DataBindingUtil.inflate(inflater, R.layout.fragment_riksos_detail, container, false);

        View mView = bindings.getRoot();
        ButterKnife.bind(this, mView);

        return mView;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Activities.lockDrawer(context, false);

    }

    /**
     * Called from refreshToolbar. With an order in hand it refills the views; otherwise it starts
     * the fetch, whose callback sets riksoBO and calls setupData, so later refreshes skip the
     * request.
     */
    void showOrLoad() {
        if (riksoBO != null) setupData();
        else {
            callGetRiksoById();
        }
    }

    private void setupData() {
        // Hands the order to the layout's data binding for the fields it shows itself; the rest
        // are set by hand below.
        bindings.setOrder(riksoBO);

        // The static map image loads asynchronously, with the placeholder shown until it arrives.
        Glide.with(context)
                .load(riksoBO.mapStaticURL)
                .placeholder(R.drawable.placeholder_map)
                .into(ivMap);

        // The document row shows a prompt rather than the document itself; onClickDoc applies the
        // same null-or-empty test before opening it.
        tvCarryOutDoc.setText(getDocumentName(riksoBO.carryOutDocument));
        // The three order dates show only the day; the two picture timestamps below keep the time
        // as well.
        tvDate.setText(changeFormate(riksoBO.orderDate, "dd-MM-yyyy"));
        tvPickDate.setText(changeFormate(riksoBO.pickupDate, "dd-MM-yyyy"));
        tvDeliveryDate.setText(changeFormate(riksoBO.deliveryDate, "dd-MM-yyyy"));
        tvDatePickUp.setText(changeFormate(riksoBO.pickupPictureTime, "dd-MM-yyyy - hh:mm a"));
        tvDateDropOff.setText(changeFormate(riksoBO.dropOffTime, "dd-MM-yyyy - hh:mm a"));

        // Pickup pictures appear as soon as any exist, while drop-off pictures appear only for
        // Completed orders; manageViews runs last so it can hide what was shown here.
        if (riksoBO.pickupPictureURL != null && !riksoBO.pickupPictureURL.isEmpty()) {
            setUpRecycler(rvPickUp, riksoBO.pickupPictureURL, riksoBO, EnumUtils.RiksoImagesType.Pickup);
            layoutPickupImages.setVisibility(View.VISIBLE);
        }

        manageViews();
    }

    /**
     * Returns a label, not a file name: not_available for a null or empty document, tap_to_view
     * otherwise.
     */
    private String getDocumentName(String document) {
        String notAvailable = getString(R.string.not_available);
        if (document == null || document.isEmpty()) return notAvailable;
        return getString(R.string.tap_to_view);
    }

    private void manageViews() {
        // transportStatus must be non-null, since switching on a null String throws
        // NullPointerException; statuses other than the four listed change nothing here.
        switch (riksoBO.transportStatus) {
            case "En Route":
                ivTrack.setVisibility(View.VISIBLE);
                break;
            // Pending hides both picture strips, even a pickup strip setupData has just shown, and
            // always leaves the cancel button visible.
            case "Pending":
                layoutPickupImages.setVisibility(View.GONE);
                layoutDropOffImages.setVisibility(View.GONE);

                if (!riksoBO.transportStatus.equals("Pending")) {
                    btnCancel.setVisibility(View.GONE);
                } else btnCancel.setVisibility(View.VISIBLE);
                break;
            case "Hold":
                ivTrack.setVisibility(View.VISIBLE);
                break;
            // A rating of 0 or less counts as unrated, so the same button is relabelled
            // rate_rikso; onClickCancel tells its two uses apart by this text.
            case "Completed":
                if (riksoBO.rating <= 0) {
                    btnCancel.setText(getString(R.string.rate_rikso));
                    btnCancel.setVisibility(View.VISIBLE);
                }

                if (riksoBO.dropOffPictureURL != null && !riksoBO.dropOffPictureURL.isEmpty()) {
                    setUpRecycler(rvDropOff, riksoBO.dropOffPictureURL, riksoBO, EnumUtils.RiksoImagesType.Dropoff);
                    layoutDropOffImages.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * The server timestamp, in the pattern yyyy-MM-dd'T'HH:mm:ss, is first shifted from UTC to
     * local time with its time kept, and then reformatted to outPutFormat, so a date-only pattern
     * shows the local day. For example, "dd-MM-yyyy - hh:mm a" gives a 12-hour time with an AM/PM
     * marker.
     */
    private String changeFormate(String date, String outPutFormat) {
        return DateTimeOp.oneFormatToAnother(DateTimeOp.utcToLocal(date,
                "yyyy-MM-dd'T'HH:mm:ss"),
                "yyyy-MM-dd'T'HH:mm:ss", outPutFormat);
    }

    private void setUpRecycler(RecyclerView recyclerView, List<String> list, OrderBO order,
                               EnumUtils.RiksoImagesType imagesType) {
        CarsHorizontalAdapter adapter = new CarsHorizontalAdapter(context, list, order, imagesType);

        recyclerView.setAdapter(adapter);
        // The handler reads the list from the clicked order by image type rather than from list,
        // and opens the viewer at the tapped position only when that list is non-empty.
        adapter.setClickListener((position, clickedOrder, clickedType) -> {
            List<String> images = new ArrayList<>();

            if (clickedType == EnumUtils.RiksoImagesType.Pickup)
                images = clickedOrder.pickupPictureURL;
            else images = clickedOrder.dropOffPictureURL;

            if (!images.isEmpty())
                showFullScreenImages(position, (ArrayList<String>) images);
        });
    }

    @OnClick(R.id.btn_cancel)
    void onClickCancel() {

        // The label decides the action: rate_rikso opens the rating screen for this order, and
        // anything else starts cancellation at the confirmation step (layout id 0).
        if (btnCancel.getText().equals(getString(R.string.rate_rikso)))
            Activities.gotoNextFragment(context,RateRiksoFragment.newInstance(riksoBO));
        else
            showDialog(context, 0);
    }

    @OnClick(R.id.iv_map)
    void onClickMap() {
        // The map responds only for En Route and Hold, the same statuses that show the track icon;
        // gotoMap repeats the check.
        if (riksoBO != null && (riksoBO.transportStatus.equals("En Route") ||
                riksoBO.transportStatus.equals("Hold")))
            gotoMap();
    }

    @OnClick(R.id.layout_document)
    void onClickDoc() {
        if (riksoBO != null && riksoBO.carryOutDocument != null && !riksoBO.carryOutDocument.isEmpty())
            showImageDialog();
    }

    /**
     * Opens the carry-out document full screen as a dialog fragment; callers make sure
     * carryOutDocument is non-empty first.
     */
    public void showImageDialog() {
        FullScreenImage newFragment = FullScreenImage.newInstance(riksoBO.carryOutDocument);
        newFragment.setStyle(DialogFragment.STYLE_NORMAL,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        newFragment.show(getFragmentManager(), "MyDialogFragment");
    }

    /**
     * Opens a full-screen pager over list, starting at index selected.
     */
    public void showFullScreenImages(int selected, ArrayList<String> list) {
        ImagesViewPager newFragment = ImagesViewPager.newInstance(selected, list);
        newFragment.setStyle(DialogFragment.STYLE_NORMAL,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        newFragment.show(getFragmentManager(), "FullScreenImages");
    }

    private void gotoMap() {
        if (riksoBO.transportStatus.equals("En Route") ||
                riksoBO.transportStatus.equals("Hold")) {
            Intent mapActivity = new Intent(context, MapActivity.class);
            // The order travels to MapActivity as Gson JSON under the RIKSO_BO key.
            mapActivity.putExtra(RIKSO_BO, new Gson().toJson(riksoBO));
            mapActivity.putExtra("PageTitle", getString(R.string.rikso));
            startActivity(mapActivity);
        }
    }

    /**
     * Runs twice for one cancellation: with layoutId 0 it shows the yes/no confirmation, whose yes
     * handler calls back with dialog_reason_cancel to show the reason form. No is a no-op.
     */
    private void showDialog(Context context, int layoutId) {
        if (layoutId == 0) {
            AlertOP.showCustomDialog(context, context.getString(R.string.cancel_shipment),
                    context.getString(R.string.cancel_shipment_description), new AlertOP.DialogListener() {
                @Override
                public void onClickYes() {
                    showDialog(context, R.layout.dialog_reason_cancel);
                }

                @Override
                public void onClickNo() {

                }
            });
        }
        if (layoutId == R.layout.dialog_reason_cancel) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(context, R.style.AlertDialogTheme);

            View view = LayoutInflater.from(context).inflate(layoutId, null);

            builder.setView(view);
            // builder.show() returns the dialog, which is stored in ad so both touch handlers
            // below can close it.
            ad = builder.show();

            TextView tvSubmit = view.findViewById(R.id.tv_submit);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            EditText etReason = view.findViewById(R.id.et_reason);

            // ACTION_DOWN moves the highlight to submit. On ACTION_UP an empty or whitespace-only
            // reason shows a field error and keeps the dialog open, while any other reason is sent
            // untrimmed and the dialog closes before the reply. Returning true consumes every
            // event.
            tvSubmit.setOnTouchListener((view1, motionEvent) -> {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    tvSubmit.setBackground(ContextCompat.getDrawable(context,
                            R.drawable.bg_one_side_stroke_filled));
                    tvCancel.setBackground(ContextCompat.getDrawable(context,
                            R.drawable.bg_one_side_stroke));
                    tvSubmit.setTextColor(context.getResources().getColor(R.color.white));
                    tvCancel.setTextColor(context.getResources().getColor(R.color.black));
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (etReason.getText().toString().trim().isEmpty()) {
                        etReason.setError(context.getString(R.string.error_field_required));
                        etReason.requestFocus();
                    } else {
                        callCancelRikso(riksoBO.riksoId, etReason.getText().toString());
                        ad.dismiss();
                    }
                }
                return true;
            });
            // Mirror of the submit handler: highlight on press, close without sending on release.
            tvCancel.setOnTouchListener((view1, motionEvent) -> {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    tvCancel.setBackground(ContextCompat.getDrawable(context,
                            R.drawable.bg_one_side_stroke_filled));
                    tvSubmit.setBackground(ContextCompat.getDrawable(context,
                            R.drawable.bg_one_side_stroke));
                    tvCancel.setTextColor(context.getResources().getColor(R.color.white));
                    tvSubmit.setTextColor(context.getResources().getColor(R.color.black));
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    ad.dismiss();
                }
                return true;
            });
        }
    }


    /**
     * Posts the order id and the reason, with the stored user token as the Authorization header.
     */
    private void callCancelRikso(int riksoId, String reason) {

        HashMap<String, Object> dataHash = new HashMap<>();
        HashMap<String, Object> headersHash = new HashMap<>();

        dataHash.put("RiksoID", riksoId);
        dataHash.put("CancellationReason", reason);
        headersHash.put("Authorization", UserSharedPreference.readUserToken());

        new WebServicesIonTask(context, true, "", EnumUtils.ServiceName.CancelRikso, EnumUtils.RequestMethod.POST, dataHash, headersHash, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {
                // A null task item does nothing. Errors alert only while the fragment is visible,
                // and success with any non-null response leaves the screen asking for tab index 0.
                if (taskItem != null) {
                    if (taskItem.isError()) {
                        if (!isHidden) {
                            AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(taskItem));
                        }
                    } else {
                        try {
                            if (taskItem.getResponse() != null) {
                                goBackAndSelectTab(0);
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
     * Fetches the order for riksoId by GET and fills the screen from the first element of the
     * returned array.
     */
    private void callGetRiksoById() {
        HashMap<String, Object> dataHash = new HashMap<String, Object>();
        HashMap<String, Object> headersHash = new HashMap<String, Object>();
        dataHash.put("RiksoID", riksoId);
        headersHash.put("Authorization", UserSharedPreference.readUserToken());
        new WebServicesIonTask(context, true, "", EnumUtils.ServiceName.GetOrderByRiksoID,
                EnumUtils.RequestMethod.GET, dataHash, headersHash, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {
                if (taskItem != null) {
                    if (taskItem.isError()) {
                        // No alert while hidden or when the message is null or empty.
                        if ( !isHidden && WebServiceUtils.getResponseMessage(taskItem) != null && !WebServiceUtils.getResponseMessage(taskItem).isEmpty()) {
                            AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(taskItem));
                        }
                    } else {
                        try {
                            if (taskItem.getArrayResponse() != null) {
                                JSONArray array = new JSONArray(taskItem.getArrayResponse());
                                Gson gson = new Gson();
                                // Only element 0 is used; an empty array makes getJSONObject throw
                                // JSONException, which the catch below logs, leaving the views
                                // unfilled.
                                riksoBO = gson.fromJson(array.getJSONObject(0).toString(), OrderBO.class);
                                setupData();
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
     * Stores index in the static Constants.REFRESH_FRAGMENT before going back one step, so it is
     * already set when the earlier screen can read it.
     */
    void goBackAndSelectTab(int index) {
        Constants.REFRESH_FRAGMENT = index;
        Activities.goBackFragment(context, 1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Records visibility for the alert and reload checks, then refreshes, so showing the
        // fragment again reloads the data and the toolbar.
        this.isHidden = hidden;
        refreshToolbar();
    }

    @Override
    public void refreshToolbar() {
        // Back from a rating (RateRiksoFragment sets the flag): return to the reloaded Completed tab.
        if (Constants.GO_TO_COMPLETE_TAB) {
            // The flag is cleared before going back so it fires only once.
            Constants.GO_TO_COMPLETE_TAB = false;
            goBackAndSelectTab(3);
            return;
        }
        // Only a visible fragment reloads its data and resets the toolbar title.
        if (!isHidden) {
            showOrLoad();
            ToolbarOp.refresh(getView(), getActivity(), getString(R.string.my_rikso), null, ToolbarOp.Theme.Light, 0, null, (MenuItem) null);
        }
    }
}
