/*
 * Shows the signed-in user's profile. When the view is created it asks the GetUserDetails service
 * for the user, sending the stored token as the Authorization header. It parses the reply into a
 * UserBO, saves it in shared preferences and then fills the bound views from that saved copy.
 * Because initViews reads only the stored object, refreshToolbar can call it again whenever the
 * fragment becomes visible, and it shows whatever was last saved. The toolbar gets an edit icon
 * that opens UserEditProfileFragment.
 */
package com.fendaro.fragments.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.gson.Gson;
import com.fendaro.R;
import com.fendaro.activities.Activities;
import com.fendaro.activities.ToolbarFragment;
import com.fendaro.interfaces.AsyncResponseCallBack;
import com.fendaro.items.TaskItem;
import com.fendaro.items.UserBO;
import com.fendaro.tasks.WebServicesIonTask;
import com.fendaro.utils.EnumUtils;
import com.fendaro.utils.sharedprefs.KeysSharedPrefs;
import com.fendaro.utils.sharedprefs.ObjectSharedPreference;
import com.fendaro.utils.sharedprefs.UserSharedPreference;
import com.fendaro.utils.toolbar.MenuItemImgOrStr;
import com.fendaro.utils.toolbar.ToolbarOp;

import java.util.HashMap;

import org.json.JSONObject;

public class UserProfileFragment extends ToolbarFragment {

    private static final String KEY_USER = "user";
    /**
     * These view fields are filled by ButterKnife.bind in onViewCreated and set back to null by
     * the generated binding's unbind, so they are only usable between those two calls.
     */
    @BindView(R.id.cv_user)
    CardView mCardViewUser;
    @BindView(R.id.iv_user)
    RoundedImageView mImage;
    @BindView(R.id.iv_upload)
    ImageView ivUploadProfilePic;
    @BindView(R.id.tv_user_name)
    TextView mTextViewUserName;
    @BindView(R.id.tv_email)
    TextView mTextViewEmail;
    @BindView(R.id.tv_profile_type)
    TextView mTextViewProfileType;
    @BindView(R.id.tv_user_total_rikso)
    TextView mTextViewUserTotalRikso;

    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address2)
    TextView tvAddress2;
    @BindView(R.id.tv_phone)
    TextView mTextViewPhone;
    @BindView(R.id.tv_fax)
    TextView mTextViewFax;
    @BindView(R.id.tv_frequent_pickup_auction_houses)
    TextView mTextViewFrequentPickUpAuctionHouses;
    @BindView(R.id.tv_preferred_auction_houses)
    TextView mTextViewPreferredAuctionHouses;
    @BindView(R.id.tv_expected_pickups_in_month)
    TextView mTextViewExpectedPickUpsMonthly;


    /**
     * Taken from the inflater in onCreateView; the drawer lock, the toolbar, the web task and
     * Glide all use it later.
     */
    private Context context;

    private String TAG = this.getClass().getSimpleName();


    /**
     * Mirrors the last value passed to onHiddenChanged; refreshToolbar does nothing while it is
     * true.
     */
    private boolean isHidden = false;

    /**
     * The arguments bundle is empty, so the fragment carries no state from its creator.
     */
    public static UserProfileFragment newInstance() {
        Bundle args = new Bundle();
        UserProfileFragment fragment = new UserProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_profile, container, false);
        // Captured here because onViewCreated runs after this and needs the context for the
        // drawer, the toolbar and the request.
        context = inflater.getContext();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before callGetUserDetails, because its callback ends in initViews,
        // which writes to the bound views.
        ButterKnife.bind(this, view);
        Activities.lockDrawer(context, false);
        ToolbarOp.showToolbar(getView(), context);

        // The result arrives later through the callback; until then the views keep their layout
        // defaults.
        callGetUserDetails();
    }


    private void callGetUserDetails() {

        // make params
        HashMap<String, Object> params = new HashMap<>();

        // add header
        HashMap<String, Object> header = new HashMap<>();
        // The token is re-read from preferences on every call, so a newly stored token is used on
        // the next request.
        header.put("Authorization", UserSharedPreference.readUserToken());

        // A GET with an empty parameter map; the reply comes back through onTaskComplete below.
        new WebServicesIonTask(context, true, "",
                EnumUtils.ServiceName.GetUserDetails, EnumUtils.RequestMethod.GET,
                params,
                header,
                new AsyncResponseCallBack() {
                    @Override
                    public void onTaskComplete(TaskItem taskItem) {
                        try {
                            if (taskItem != null) {
                                // An error result or a null body saves nothing and leaves the
                                // screen as it was.
                                if (!taskItem.isError() && taskItem.getResponse() != null) {
                                    // The body must be a JSON object; any other text makes
                                    // JSONObject throw, and the catch below takes that case.
                                    JSONObject jsonObj = new JSONObject(taskItem.getResponse());
                                    UserBO user = new Gson().fromJson(jsonObj.toString(), UserBO.class);

                                    if (user != null) {

                                        // Saving must come first, because initViews reads the user
                                        // back from preferences and not from this local variable.
                                        ObjectSharedPreference.saveObject(user, KeysSharedPrefs.USER_INFO_KEY);
                                        initViews();
                                    }
                                }
                            }

                        } catch (Exception e) {
                            // Parse or save failures are only printed, and the screen keeps its
                            // earlier content.
                            e.printStackTrace();
                        }
                    }
                }
        );

    }

    /**
     * Fills the views from the UserBO stored under USER_INFO_KEY, whether it came from the last
     * response or was saved earlier.
     */
    private void initViews() {

        UserBO user = ObjectSharedPreference.getObject(UserBO.class, KeysSharedPrefs.USER_INFO_KEY);

        // Nothing is stored yet, so every view stays as it is.
        if (user == null) return;


        // profile pic

        if (user.companyLogoUrl != null && !user.companyLogoUrl.isEmpty()) {
            // A non-empty logo URL shows the rounded image and hides the upload icon until the
            // load finishes or fails.
            ivUploadProfilePic.setVisibility(View.GONE);
            mImage.setVisibility(View.VISIBLE);

            // Glide decodes the logo as a bitmap, center-crops it and delivers it to the target
            // below.
            Glide.with(context).load(user.companyLogoUrl).asBitmap().centerCrop().
                    into(new BitmapImageViewTarget(mImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Overridden to put the decoded bitmap straight into the rounded view.
                            mImage.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // On a failed load the upload icon is shown again and the rounded
                            // image hidden, the same state as having no URL.
                            super.onLoadFailed(e, errorDrawable);
                            ivUploadProfilePic.setVisibility(View.VISIBLE);
                            mImage.setVisibility(View.GONE);

                        }
                    });

        } else {
            // A null or empty URL gives the upload icon.
            ivUploadProfilePic.setVisibility(View.VISIBLE);
            mImage.setVisibility(View.GONE);
        }


        // Each text field below is set only when its value is non-null and non-empty; otherwise
        // the view keeps whatever text it already had.
        if (user.name != null && !user.name.isEmpty()) {
            mTextViewUserName.setText(user.name);
        }

        if (user.email != null && !user.email.isEmpty()) {
            mTextViewEmail.setText(user.email);
        }

        if (user.telephone != null && !user.telephone.isEmpty()) {
            mTextViewPhone.setText(user.telephone);
        }

        if (user.fax != null && !user.fax.isEmpty()) {
            mTextViewFax.setText(user.fax);
        }


        if (user.addressLine1 != null && !user.addressLine1.isEmpty()) {
            tvAddress.setText(user.addressLine1);

        }

        if (user.addressLine2 != null && !user.addressLine2.isEmpty()) {
            tvAddress2.setText(user.addressLine2);
        }


        if (user.frequentPickupDistricts != null && !user.frequentPickupDistricts.isEmpty()) {
            mTextViewFrequentPickUpAuctionHouses.setText(user.frequentPickupDistricts);
        }

        if (user.preferredAuctionHouses != null && !user.preferredAuctionHouses.isEmpty()) {
            mTextViewPreferredAuctionHouses.setText(user.preferredAuctionHouses);
        }
        // Zero or a negative count leaves the view untouched; for example 3 is shown as "3".
        if (user.expectedPickups > 0) {
            mTextViewExpectedPickUpsMonthly.setText("" + user.expectedPickups);
        }

        // Unlike the fields above, the total is always written, so 0 is shown as "0".
        mTextViewUserTotalRikso.setText("" + user.totalRikso);
    }


    //--------------------------------------------------------------------------------------------
    //***********************************       Toolbar        ***********************************
    //--------------------------------------------------------------------------------------------
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored before refreshToolbar, which reads it to decide whether to act.
        isHidden = hidden;

        refreshToolbar();
    }

    @Override
    public void refreshToolbar() {
        // While visible, the stored user is re-read so that any user object saved since the last
        // fill is shown.
        if (!isHidden) {

            // initiate view
            initViews();

            //++++++++++++++++++++++ Toolbar ++++++++++++++++++++++
            MenuItemImgOrStr editItem = new MenuItemImgOrStr(R.drawable.ic_edit_black, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the edit icon opens the edit screen through the Activities helper.
                    Activities.gotoNextFragment(context, UserEditProfileFragment.newInstance());
                }
            });


            // Puts the profile title, the light theme and the edit item on the toolbar.
            ToolbarOp.refresh(getView(), getActivity(),
                    getString(R.string.profile), null,
                    ToolbarOp.Theme.Light,
                    0,
                    null,
                    editItem
            );

        }

    }
}
