/*
 * Connects the fragment's annotated fields to the views of its layout. The constructor looks up
 * each id in the source view, casts it to the field's type and assigns it. unbind sets every field
 * to null again and may run only once per binding.
 */
package com.fendaro.fragments.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.fendaro.R;

public class UserProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null in unbind, which is how a second unbind is detected.
   */
  private UserProfileFragment target;

  @UiThread
  public UserProfileFragment_ViewBinding(UserProfileFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails with an error that names the field if the id is
    // missing from the layout or has the wrong view type. That means each of these ids must exist
    // in fragment_user_profile.
    target.mCardViewUser = Utils.findRequiredViewAsType(source, R.id.cv_user, "field 'mCardViewUser'", CardView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mImage'", RoundedImageView.class);
    target.ivUploadProfilePic = Utils.findRequiredViewAsType(source, R.id.iv_upload, "field 'ivUploadProfilePic'", ImageView.class);
    target.mTextViewUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTextViewUserName'", TextView.class);
    target.mTextViewEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTextViewEmail'", TextView.class);
    target.mTextViewProfileType = Utils.findRequiredViewAsType(source, R.id.tv_profile_type, "field 'mTextViewProfileType'", TextView.class);
    target.mTextViewUserTotalRikso = Utils.findRequiredViewAsType(source, R.id.tv_user_total_rikso, "field 'mTextViewUserTotalRikso'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAddress2 = Utils.findRequiredViewAsType(source, R.id.tv_address2, "field 'tvAddress2'", TextView.class);
    target.mTextViewPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTextViewPhone'", TextView.class);
    target.mTextViewFax = Utils.findRequiredViewAsType(source, R.id.tv_fax, "field 'mTextViewFax'", TextView.class);
    target.mTextViewFrequentPickUpAuctionHouses = Utils.findRequiredViewAsType(source, R.id.tv_frequent_pickup_auction_houses, "field 'mTextViewFrequentPickUpAuctionHouses'", TextView.class);
    target.mTextViewPreferredAuctionHouses = Utils.findRequiredViewAsType(source, R.id.tv_preferred_auction_houses, "field 'mTextViewPreferredAuctionHouses'", TextView.class);
    target.mTextViewExpectedPickUpsMonthly = Utils.findRequiredViewAsType(source, R.id.tv_expected_pickups_in_month, "field 'mTextViewExpectedPickUpsMonthly'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfileFragment target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so even if clearing stopped part
    // way, a later unbind would still be refused.
    this.target = null;

    // After this, every bound field on the fragment is null, so code touching the views after
    // unbind would hit null references.
    target.mCardViewUser = null;
    target.mImage = null;
    target.ivUploadProfilePic = null;
    target.mTextViewUserName = null;
    target.mTextViewEmail = null;
    target.mTextViewProfileType = null;
    target.mTextViewUserTotalRikso = null;
    target.tvAddress = null;
    target.tvAddress2 = null;
    target.mTextViewPhone = null;
    target.mTextViewFax = null;
    target.mTextViewFrequentPickUpAuctionHouses = null;
    target.mTextViewPreferredAuctionHouses = null;
    target.mTextViewExpectedPickUpsMonthly = null;
  }
}
