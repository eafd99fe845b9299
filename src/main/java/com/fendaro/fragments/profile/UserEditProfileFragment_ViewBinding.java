/*
 * Connects UserEditProfileFragment to its layout; ButterKnife.bind finds this class by its name
 * suffix. The constructor looks up each required view by id, checks its type, assigns it to the
 * matching fragment field and attaches a debounced click handler to the logo that calls
 * onClickProfilePic. unbind nulls those fields, detaches the handler and throws if called a second
 * time.
 */
package com.fendaro.fragments.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendaro.R;

public class UserEditProfileFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which marks the binding as released.
     */
    private UserEditProfileFragment target;

    /**
     * Kept so unbind can remove the click listener from the logo view.
     */
    private View ivUserView;

    @UiThread
    public UserEditProfileFragment_ViewBinding(final UserEditProfileFragment target, View source) {

        this.target = target;

        View view;

        // findRequiredView throws if R.id.iv_user is missing from the layout, naming the field in
        // the message.
        view = Utils.findRequiredView(source, R.id.iv_user, "field 'ivUser'");
        target.ivUser = Utils.castView(view, R.id.iv_user, "field 'ivUser'", ImageView.class);
        ivUserView = view;
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a quick double tap calls onClickProfilePic once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickProfilePic();
            }
        });

        // Each lookup fails at once if its id is absent or the view is not of the given type.
        target.mETUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mETUserName'", EditText.class);
        target.mETEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mETEmail'", EditText.class);
        target.mETAddress1 = Utils.findRequiredViewAsType(source, R.id.et_address1, "field 'mETAddress1'", EditText.class);
        target.mETAddress2 = Utils.findRequiredViewAsType(source, R.id.et_address2, "field 'mETAddress2'", EditText.class);
        target.mETFax = Utils.findRequiredViewAsType(source, R.id.et_fax, "field 'mETFax'", EditText.class);
        target.mETPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mETPhone'", EditText.class);
        target.mETExpectedPickUpsInMonth = Utils.findRequiredViewAsType(source, R.id.et_expected_pickups_in_month, "field 'mETExpectedPickUpsInMonth'", EditText.class);
        target.mETFrequentPickUpAuctionHouses = Utils.findRequiredViewAsType(source, R.id.et_frequent_pickup_auction_houses, "field 'mETFrequentPickUpAuctionHouses'", EditText.class);
        target.mETPreferredAuctionHouses = Utils.findRequiredViewAsType(source, R.id.et_preferred_auction_houses, "field 'mETPreferredAuctionHouses'", EditText.class);
        target.rvPreferedAuctionHouses = Utils.findRequiredViewAsType(source, R.id.rv_pref_auction_houses, "field 'rvPreferedAuctionHouses'", RecyclerView.class);

    }

    /*
     * (non-Javadoc)
     *
     * @see butterknife.Unbinder#unbind()
     */
    @CallSuper
    @Override
    public void unbind() {

        final UserEditProfileFragment target = this.target;
        // A second unbind throws instead of clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUser = null;
        target.mETUserName = null;
        target.mETEmail = null;
        target.mETAddress1 = null;
        target.mETAddress2 = null;
        target.mETFax = null;
        target.mETPhone = null;
        target.mETExpectedPickUpsInMonth = null;
        target.mETFrequentPickUpAuctionHouses = null;
        target.mETPreferredAuctionHouses = null;
        target.rvPreferedAuctionHouses = null;

        // Detaching the listener removes the logo view's reference back to the fragment, which the
        // anonymous listener holds.
        ivUserView.setOnClickListener(null);
        ivUserView = null;
    }
}
