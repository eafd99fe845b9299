/*
 * Connects the views of the fragment_riksos_detail layout to one OrderBO order object. The class
 * keeps a final reference to each view with an id in the layout, plus the bindable order field
 * mOrder. Its static inflate and bind factories pass the layout resource to DataBindingUtil, which
 * builds the concrete subclass. That subclass stores the views through the protected constructor
 * and implements setOrder. Callers inflate or bind first, then call setOrder so the order's text
 * fields reach the views.
 */
package com.fendaro.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.fendaro.R;
import com.fendaro.fragments.riksos.item.OrderBO;
import com.fendaro.utils.customviews.CustomButton;
import com.fendaro.utils.customviews.CustomTextView;

/**
 * Abstract because setOrder and the rebinding logic live in the concrete subclass. Callers hold
 * this type and can reach every view field directly, with no findViewById lookups.
 */
public abstract class FragmentRiksosDetailBinding extends ViewDataBinding {
  /**
   * Every public view field below is final and assigned exactly once, in the protected
   * constructor, from the object the subclass resolved out of the inflated hierarchy.
   */
  @NonNull
  public final CustomButton btnCancel;

  @NonNull
  public final ImageView ivCalendar;

  @NonNull
  public final ImageView ivCarNo;

  @NonNull
  public final ImageView ivChassis;

  @NonNull
  public final ImageView ivCoDoc;

  @NonNull
  public final ImageView ivDeliveryDate;

  @NonNull
  public final ImageView ivDropOff;

  @NonNull
  public final ImageView ivDropOffName;

  @NonNull
  public final ImageView ivMake;

  @NonNull
  public final ImageView ivMap;

  @NonNull
  public final ImageView ivModel;

  @NonNull
  public final ImageView ivOrder;

  @NonNull
  public final ImageView ivPickDate;

  @NonNull
  public final ImageView ivPickup;

  @NonNull
  public final ImageView ivPickupName;

  @NonNull
  public final ImageView ivPos;

  /**
   * The only view field whose type comes from the external shape-image-view library rather than
   * the Android framework or the app's custom views.
   */
  @NonNull
  public final CircularImageView ivProfileDriver;

  @NonNull
  public final ImageView ivTrack;

  @NonNull
  public final ImageView ivVendor;

  /**
   * Container views such as this one are exposed so callers can toggle visibility or add children;
   * no order data is written into them here.
   */
  @NonNull
  public final RelativeLayout layoutDocument;

  @NonNull
  public final LinearLayout llDropOffPics;

  @NonNull
  public final LinearLayout llDropPick;

  @NonNull
  public final LinearLayout llPickUpPics;

  @NonNull
  public final LinearLayout llRiksoDetails;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final RelativeLayout rlDriver;

  /**
   * The two RecyclerViews get no adapter or layout manager in this class, so the owning fragment
   * must attach both before any images appear.
   */
  @NonNull
  public final RecyclerView rvDropoffImages;

  @NonNull
  public final RecyclerView rvPickupImages;

  /**
   * Value text views such as this one are paired with a matching Label view; in the subclass only
   * the value views receive order data, and the labels keep their layout text.
   */
  @NonNull
  public final CustomTextView tvCarNo;

  @NonNull
  public final CustomTextView tvCarNoLabel;

  @NonNull
  public final CustomTextView tvChassis;

  @NonNull
  public final CustomTextView tvChassisLabel;

  @NonNull
  public final CustomTextView tvCoDoc;

  @NonNull
  public final CustomTextView tvCoDocLabel;

  @NonNull
  public final CustomTextView tvDate;

  @NonNull
  public final CustomTextView tvDateLabel;

  @NonNull
  public final CustomTextView tvDateTimeDropOff;

  @NonNull
  public final CustomTextView tvDateTimePickUp;

  @NonNull
  public final CustomTextView tvDeliveryDate;

  @NonNull
  public final CustomTextView tvDeliveryDateLabel;

  @NonNull
  public final CustomTextView tvDriverName;

  @NonNull
  public final CustomTextView tvDropOff;

  @NonNull
  public final CustomTextView tvDropOffLabel;

  @NonNull
  public final CustomTextView tvDropOffName;

  @NonNull
  public final CustomTextView tvDropOffNameLabel;

  @NonNull
  public final CustomTextView tvMake;

  @NonNull
  public final CustomTextView tvMakeLabel;

  @NonNull
  public final CustomTextView tvModel;

  @NonNull
  public final CustomTextView tvModelLabel;

  @NonNull
  public final CustomTextView tvOrderIdLabel;

  @NonNull
  public final CustomTextView tvPickDate;

  @NonNull
  public final CustomTextView tvPickDateLabel;

  @NonNull
  public final CustomTextView tvPickUp;

  @NonNull
  public final CustomTextView tvPickUpLabel;

  @NonNull
  public final CustomTextView tvPickupName;

  @NonNull
  public final CustomTextView tvPickupNameLabel;

  @NonNull
  public final CustomTextView tvPos;

  @NonNull
  public final CustomTextView tvPosLabel;

  @NonNull
  public final CustomTextView tvRikso;

  @NonNull
  public final CustomTextView tvVendor;

  @NonNull
  public final CustomTextView tvVendorLabel;

  @NonNull
  public final View view1;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  @NonNull
  public final View viewLine4;

  /**
   * Holds the last order handed to setOrder and is null until then; the subclass writes it and
   * reads it when it rebinds.
   */
  @Bindable
  protected OrderBO mOrder;

  /**
   * Parameters arrive in the same order as the field declarations, and the subclass passes them
   * positionally, so adding or reordering a view means changing both constructors together.
   */
  protected FragmentRiksosDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CustomButton btnCancel, ImageView ivCalendar, ImageView ivCarNo,
      ImageView ivChassis, ImageView ivCoDoc, ImageView ivDeliveryDate, ImageView ivDropOff,
      ImageView ivDropOffName, ImageView ivMake, ImageView ivMap, ImageView ivModel,
      ImageView ivOrder, ImageView ivPickDate, ImageView ivPickup, ImageView ivPickupName,
      ImageView ivPos, CircularImageView ivProfileDriver, ImageView ivTrack, ImageView ivVendor,
      RelativeLayout layoutDocument, LinearLayout llDropOffPics, LinearLayout llDropPick,
      LinearLayout llPickUpPics, LinearLayout llRiksoDetails, RatingBar ratingBar,
      RelativeLayout rlDriver, RecyclerView rvDropoffImages, RecyclerView rvPickupImages,
      CustomTextView tvCarNo, CustomTextView tvCarNoLabel, CustomTextView tvChassis,
      CustomTextView tvChassisLabel, CustomTextView tvCoDoc, CustomTextView tvCoDocLabel,
      CustomTextView tvDate, CustomTextView tvDateLabel, CustomTextView tvDateTimeDropOff,
      CustomTextView tvDateTimePickUp, CustomTextView tvDeliveryDate,
      CustomTextView tvDeliveryDateLabel, CustomTextView tvDriverName, CustomTextView tvDropOff,
      CustomTextView tvDropOffLabel, CustomTextView tvDropOffName, CustomTextView tvDropOffNameLabel,
      CustomTextView tvMake, CustomTextView tvMakeLabel, CustomTextView tvModel,
      CustomTextView tvModelLabel, CustomTextView tvOrderIdLabel, CustomTextView tvPickDate,
      CustomTextView tvPickDateLabel, CustomTextView tvPickUp, CustomTextView tvPickUpLabel,
      CustomTextView tvPickupName, CustomTextView tvPickupNameLabel, CustomTextView tvPos,
      CustomTextView tvPosLabel, CustomTextView tvRikso, CustomTextView tvVendor,
      CustomTextView tvVendorLabel, View view1, View viewLine2, View viewLine3, View viewLine4) {
    // Must run first, because the base class records the component, root and observable-field
    // count before any view reference is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.ivCalendar = ivCalendar;
    this.ivCarNo = ivCarNo;
    this.ivChassis = ivChassis;
    this.ivCoDoc = ivCoDoc;
    this.ivDeliveryDate = ivDeliveryDate;
    this.ivDropOff = ivDropOff;
    this.ivDropOffName = ivDropOffName;
    this.ivMake = ivMake;
    this.ivMap = ivMap;
    this.ivModel = ivModel;
    this.ivOrder = ivOrder;
    this.ivPickDate = ivPickDate;
    this.ivPickup = ivPickup;
    this.ivPickupName = ivPickupName;
    this.ivPos = ivPos;
    this.ivProfileDriver = ivProfileDriver;
    this.ivTrack = ivTrack;
    this.ivVendor = ivVendor;
    this.layoutDocument = layoutDocument;
    this.llDropOffPics = llDropOffPics;
    this.llDropPick = llDropPick;
    this.llPickUpPics = llPickUpPics;
    this.llRiksoDetails = llRiksoDetails;
    this.ratingBar = ratingBar;
    this.rlDriver = rlDriver;
    this.rvDropoffImages = rvDropoffImages;
    this.rvPickupImages = rvPickupImages;
    this.tvCarNo = tvCarNo;
    this.tvCarNoLabel = tvCarNoLabel;
    this.tvChassis = tvChassis;
    this.tvChassisLabel = tvChassisLabel;
    this.tvCoDoc = tvCoDoc;
    this.tvCoDocLabel = tvCoDocLabel;
    this.tvDate = tvDate;
    this.tvDateLabel = tvDateLabel;
    this.tvDateTimeDropOff = tvDateTimeDropOff;
    this.tvDateTimePickUp = tvDateTimePickUp;
    this.tvDeliveryDate = tvDeliveryDate;
    this.tvDeliveryDateLabel = tvDeliveryDateLabel;
    this.tvDriverName = tvDriverName;
    this.tvDropOff = tvDropOff;
    this.tvDropOffLabel = tvDropOffLabel;
    this.tvDropOffName = tvDropOffName;
    this.tvDropOffNameLabel = tvDropOffNameLabel;
    this.tvMake = tvMake;
    this.tvMakeLabel = tvMakeLabel;
    this.tvModel = tvModel;
    this.tvModelLabel = tvModelLabel;
    this.tvOrderIdLabel = tvOrderIdLabel;
    this.tvPickDate = tvPickDate;
    this.tvPickDateLabel = tvPickDateLabel;
    this.tvPickUp = tvPickUp;
    this.tvPickUpLabel = tvPickUpLabel;
    this.tvPickupName = tvPickupName;
    this.tvPickupNameLabel = tvPickupNameLabel;
    this.tvPos = tvPos;
    this.tvPosLabel = tvPosLabel;
    this.tvRikso = tvRikso;
    this.tvVendor = tvVendor;
    this.tvVendorLabel = tvVendorLabel;
    this.view1 = view1;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
    this.viewLine4 = viewLine4;
  }

  /**
   * Implementations store the order, mark it dirty and schedule a rebind; passing null is allowed
   * and blanks the bound text views.
   */
  public abstract void setOrder(@Nullable OrderBO order);

  /**
   * Returns the current bindable value, or null if setOrder has not been called yet or was last
   * called with null.
   */
  @Nullable
  public OrderBO getOrder() {
    return mOrder;
  }

  /**
   * Inflates against an optional parent with the default binding component; when attachToRoot is
   * true the new hierarchy is added to root.
   */
  @NonNull
  public static FragmentRiksosDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to whatever component DataBindingUtil has registered as the default, which may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRiksosDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The explicit type argument makes DataBindingUtil return this binding type without a cast;
    // the layout must be fragment_riksos_detail or the result will not be this class.
    return DataBindingUtil.<FragmentRiksosDetailBinding>inflate(inflater, R.layout.fragment_riksos_detail, root, attachToRoot, component);
  }

  /**
   * A shortcut for creating the hierarchy without a parent, for example when the caller adds the
   * root view somewhere itself.
   */
  @NonNull
  public static FragmentRiksosDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRiksosDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passing a null parent with attachToRoot false means the root view is returned detached, and
    // it does not get layout params built from a parent.
    return DataBindingUtil.<FragmentRiksosDetailBinding>inflate(inflater, R.layout.fragment_riksos_detail, null, false, component);
  }

  /**
   * Wraps a view that is already inflated from fragment_riksos_detail, using the default
   * component.
   */
  public static FragmentRiksosDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentRiksosDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Goes through ViewDataBinding.bind with the layout id and casts the result, so passing a view
    // inflated from a different layout fails there rather than here.
    return (FragmentRiksosDetailBinding)bind(component, view, R.layout.fragment_riksos_detail);
  }
}
