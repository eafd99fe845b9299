/*
 * Shows one ride order for rating and sends the chosen star rating and comment to the RateRikso
 * web service. newInstance puts the OrderBO into the arguments and onCreate reads it back.
 * onCreateView captures the Context, and onViewCreated binds the views and fills them, so these
 * must run in that order. A successful submit sets Constants.GO_TO_COMPLETE_TAB and goes back one
 * fragment. The isHidden flag, updated by onHiddenChanged, stops toolbar refreshes and error
 * alerts while the fragment is hidden.
 */
package com.fendaro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.GoogleMap;
import com.fendaro.Constants;
import com.fendaro.R;
import com.fendaro.activities.Activities;
import com.fendaro.activities.ToolbarFragment;
import com.fendaro.fragments.riksos.item.OrderBO;
import com.fendaro.interfaces.AsyncResponseCallBack;
import com.fendaro.items.TaskItem;
import com.fendaro.tasks.WebServicesIonTask;
import com.fendaro.utils.AlertOP;
import com.fendaro.utils.EnumUtils;
import com.fendaro.utils.WebServiceUtils;
import com.fendaro.utils.sharedprefs.UserSharedPreference;
import com.fendaro.utils.toolbar.MenuItem;
import com.fendaro.utils.toolbar.ToolbarOp;

import java.util.HashMap;

public class RateRiksoFragment extends ToolbarFragment {

    private String TAG = getClass().getSimpleName();

    /**
     * Set only in onCreateView from the inflater. Glide, alerts, navigation and the web task all
     * use it, so it is null before the view exists.
     */
    private Context context;
    /**
     * Argument key shared by newInstance and onCreate; the two must match for the order to survive
     * recreation.
     */
    private static final String RIKSO = "RiksoID";
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.et_comment)
    EditText etComment;

    @BindView(R.id.tv_rikso_id)
    TextView tvRiksoId;
    @BindView(R.id.tv_pickup_loc)
    TextView tvPickupLoc;
    @BindView(R.id.tv_dropoff_loc)
    TextView tvDropOffLoc;
    @BindView(R.id.tv_fare)
    TextView tvFare;
    @BindView(R.id.iv_map)
    ImageView ivMap;

    private boolean isHidden = false;

    /**
     * Stays 0 when no order was passed in, and onSubmitClick then does nothing. It is only ever
     * set from mRikso, so a positive value also means mRikso is non-null.
     */
    int riksoId = 0;


    private OrderBO mRikso;
    private GoogleMap mGoogleMap;

    public RateRiksoFragment() {
    }

    /**
     * The order travels as a Parcelable in the arguments bundle, so the system can restore it when
     * it recreates the fragment.
     */
    public static RateRiksoFragment newInstance(OrderBO rikso) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(RIKSO, rikso);
        RateRiksoFragment fragment = new RateRiksoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mRikso = getArguments().getParcelable(RIKSO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rate_rikso, container, false);
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setDataOnView, which writes to the bound view fields.
        ButterKnife.bind(this, view);
        setDataOnView();
    }

    private void setDataOnView() {
        // Any exception while filling the views is printed and swallowed, so the rating listener
        // below is still installed.
        try {
            if (mRikso != null) {
                riksoId = mRikso.riksoId;
                Glide.with(context).load(mRikso.mapStaticURL).placeholder(R.drawable.placeholder_map).into(ivMap);
                // Concatenating with an empty string turns the int into text; for example, 42
                // becomes "42".
                tvRiksoId.setText("" + riksoId);
                tvPickupLoc.setText(mRikso.originAddress);
                tvDropOffLoc.setText(mRikso.destinationAddress);
                // Shown as the currency string, a space, then the fare value.
                tvFare.setText(getString(R.string.currency) + " " + mRikso.fare);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The rating can't go below one star
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Dragging below one star, for example to 0.5, snaps back to 1, so a submitted
                // rating is at least 1.
                if (v < 1) {
                    ratingBar.setRating(1);
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
        refreshToolbar();
    }

    @Override
    public void refreshToolbar() {
        // Rebuilds the toolbar only while visible. Its back icon sets RATE_RIKSO_ENABLED and pops
        // one fragment without rating.
        if (!isHidden) {
            ToolbarOp.refresh(getView(), getActivity(), getString(R.string.rate_your_rikso),
                    null,
                    ToolbarOp.Theme.Light,
                    R.drawable.ic_back_notifications,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Constants.RATE_RIKSO_ENABLED = true;
                            Activities.goBackFragment(context, 1);
                        }
                    },
                    (MenuItem) null
            );
        }
    }

    @OnClick(R.id.btn_submit)
    void onSubmitClick() {
        // Submitting without a loaded order is ignored.
        if (riksoId > 0) {
            String comment = etComment.getText().toString();
            float rating = ratingBar.getRating();
            // The float cast truncates, so a 3.5-star rating is sent as 3.
            callRateAPI((int) rating, comment);
        }
    }

    private void callRateAPI(int rating, String comment) {
        HashMap<String, Object> hashMapRawParams = new HashMap<>();
        HashMap<String, Object> hashMapRawHeaders = new HashMap<>();

        hashMapRawParams.put("Rating", rating);
        // Reads mRikso directly; the riksoId guard in onSubmitClick ensures mRikso is set.
        hashMapRawParams.put("RiksoID", mRikso.riksoId);
        hashMapRawParams.put("Comments", comment);

        // The Authorization header carries the stored user token.
        hashMapRawHeaders.put("Authorization", UserSharedPreference.readUserToken());

        new WebServicesIonTask(context, true, "", EnumUtils.ServiceName.RateRikso, EnumUtils.RequestMethod.POST, hashMapRawParams, hashMapRawHeaders,
                new AsyncResponseCallBack() {
                    @Override
                    public void onTaskComplete(TaskItem output) {
                        if (output != null) {
                            // When the call fails, the server message is shown only if the
                            // fragment is visible, and the success path is skipped.
                            if (output.isError()) {
                                if (!isHidden) {
                                    AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(output));
                                }
                                return;
                            }
                            try {
                                // Navigation happens only when there is a response. The flag is
                                // set before going back, so the previous screen can read it.
                                if (output.getResponse() != null) {
                                    Constants.GO_TO_COMPLETE_TAB = true;
                                    Activities.goBackFragment(context, 1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
