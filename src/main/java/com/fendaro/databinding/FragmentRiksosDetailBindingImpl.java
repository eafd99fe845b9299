/*
 * Fills in the order binding for fragment_riksos_detail. A static table gives each id-bearing view
 * a slot index, and the public constructor asks mapBindings for a 66-slot array. The private
 * constructor then casts each slot into the base-class fields. A two-bit dirty mask, guarded by
 * synchronized(this), records whether the order changed (0x1) or everything must refresh (0x2).
 * setOrder and invalidateAll set bits and request a rebind, and executeBindings later snapshots
 * and clears the mask. It then copies eleven String fields of the order into eleven text views.
 */
package com.fendaro.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fendaro.R;

/**
 * Concrete binding created by DataBindingUtil for this layout; it tracks no observable fields,
 * only the single order variable.
 */
public class FragmentRiksosDetailBindingImpl extends FragmentRiksosDetailBinding  {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to slot indexes in the bindings array; views that carry binding
     * expressions are not listed here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-bearing views start at slot 12: slot 0 is the root and slots 1 to 11 are the text
        // views with expressions, which mapBindings finds through their binding tags.
        sViewsWithIds.put(R.id.iv_map, 12);
        sViewsWithIds.put(R.id.iv_track, 13);
        sViewsWithIds.put(R.id.ll_rikso_details, 14);
        sViewsWithIds.put(R.id.iv_order, 15);
        sViewsWithIds.put(R.id.tv_order_id_label, 16);
        sViewsWithIds.put(R.id.iv_calendar, 17);
        sViewsWithIds.put(R.id.tv_date_label, 18);
        sViewsWithIds.put(R.id.tv_date, 19);
        sViewsWithIds.put(R.id.view_1, 20);
        sViewsWithIds.put(R.id.ll_drop_pick, 21);
        sViewsWithIds.put(R.id.iv_make, 22);
        sViewsWithIds.put(R.id.tv_make_label, 23);
        sViewsWithIds.put(R.id.iv_model, 24);
        sViewsWithIds.put(R.id.tv_model_label, 25);
        sViewsWithIds.put(R.id.view_line_2, 26);
        sViewsWithIds.put(R.id.iv_chassis, 27);
        sViewsWithIds.put(R.id.tv_chassis_label, 28);
        sViewsWithIds.put(R.id.iv_car_no, 29);
        sViewsWithIds.put(R.id.tv_car_no_label, 30);
        sViewsWithIds.put(R.id.view_line_3, 31);
        sViewsWithIds.put(R.id.iv_vendor, 32);
        sViewsWithIds.put(R.id.tv_vendor_label, 33);
        sViewsWithIds.put(R.id.iv_pos, 34);
        sViewsWithIds.put(R.id.tv_pos_label, 35);
        sViewsWithIds.put(R.id.iv_pickup, 36);
        sViewsWithIds.put(R.id.tv_pick_up_label, 37);
        sViewsWithIds.put(R.id.iv_drop_off, 38);
        sViewsWithIds.put(R.id.tv_drop_off_label, 39);
        sViewsWithIds.put(R.id.layout_document, 40);
        sViewsWithIds.put(R.id.iv_co_doc, 41);
        sViewsWithIds.put(R.id.tv_co_doc_label, 42);
        sViewsWithIds.put(R.id.tv_co_doc, 43);
        sViewsWithIds.put(R.id.iv_pickup_name, 44);
        sViewsWithIds.put(R.id.tv_pickup_name_label, 45);
        sViewsWithIds.put(R.id.iv_drop_off_name, 46);
        sViewsWithIds.put(R.id.tv_drop_off_name_label, 47);
        sViewsWithIds.put(R.id.iv_pick_date, 48);
        sViewsWithIds.put(R.id.tv_pick_date_label, 49);
        sViewsWithIds.put(R.id.tv_pick_date, 50);
        sViewsWithIds.put(R.id.iv_delivery_date, 51);
        sViewsWithIds.put(R.id.tv_delivery_date_label, 52);
        sViewsWithIds.put(R.id.tv_delivery_date, 53);
        sViewsWithIds.put(R.id.rl_driver, 54);
        sViewsWithIds.put(R.id.iv_profile_driver, 55);
        sViewsWithIds.put(R.id.tv_driver_name, 56);
        sViewsWithIds.put(R.id.rating_bar, 57);
        sViewsWithIds.put(R.id.view_line_4, 58);
        sViewsWithIds.put(R.id.ll_pick_up_pics, 59);
        sViewsWithIds.put(R.id.tv_date_time_pick_up, 60);
        sViewsWithIds.put(R.id.rv_pickup_images, 61);
        sViewsWithIds.put(R.id.ll_drop_off_pics, 62);
        sViewsWithIds.put(R.id.tv_date_time_drop_off, 63);
        sViewsWithIds.put(R.id.rv_dropoff_images, 64);
        // Slot 65 is the highest index, which is why the constructor asks for an array of 66
        // entries.
        sViewsWithIds.put(R.id.btn_cancel, 65);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentRiksosDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 66 must equal the highest slot plus one; a smaller value would make the slot
        // 65 lookup fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 66, sIncludes, sViewsWithIds));
    }
    private FragmentRiksosDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero tells the base class there are no observable local fields, which is consistent
        // with onFieldChange always returning false. Each cast is matched to its slot: for
        // example, btnCancel comes from slot 65, which the static table assigns to
        // R.id.btn_cancel.
        super(bindingComponent, root, 0
            , (com.fendaro.utils.customviews.CustomButton) bindings[65]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[34]
            , (com.github.siyamed.shapeimageview.CircularImageView) bindings[55]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[62]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RatingBar) bindings[57]
            , (android.widget.RelativeLayout) bindings[54]
            , (android.support.v7.widget.RecyclerView) bindings[64]
            , (android.support.v7.widget.RecyclerView) bindings[61]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[5]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[30]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[4]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[28]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[43]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[42]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[19]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[18]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[63]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[60]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[53]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[52]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[56]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[9]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[39]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[11]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[47]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[2]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[23]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[3]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[25]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[16]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[50]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[49]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[8]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[37]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[10]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[45]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[7]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[35]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[1]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[6]
            , (com.fendaro.utils.customviews.CustomTextView) bindings[33]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[58]
            );
        // The root RelativeLayout occupies slot 0 and gets its own field, since the base class
        // exposes no root field of that type.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tags on the root and the eleven expression-bearing text views now
        // that they have been found, leaving their tags free for other use.
        this.mboundView0.setTag(null);
        this.tvCarNo.setTag(null);
        this.tvChassis.setTag(null);
        this.tvDropOff.setTag(null);
        this.tvDropOffName.setTag(null);
        this.tvMake.setTag(null);
        this.tvModel.setTag(null);
        this.tvPickUp.setTag(null);
        this.tvPickupName.setTag(null);
        this.tvPos.setTag(null);
        this.tvRikso.setTag(null);
        this.tvVendor.setTag(null);
        // Ties this binding to the root view so DataBindingUtil can later find it from that view.
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones and overwrites it with
        // 0x2, so the first executeBindings fills every text view even if setOrder is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping any pending order bit because 0x2 alone
                // already makes executeBindings refresh everything.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it immediately, so several invalidations
        // before the next frame cost one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from setOrder or invalidateAll, means the views lag behind the
            // current order.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 1 is recognised; any other id returns false and leaves the binding
        // untouched.
        boolean variableSet = true;
        // 1 is the binding id of the "order" variable
        if (1 == variableId) {
            // The cast throws ClassCastException if a non-null object of another type is passed
            // for id 1.
            setOrder((com.fendaro.fragments.riksos.item.OrderBO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrder(@Nullable com.fendaro.fragments.riksos.item.OrderBO Order) {
        // The field is written outside the lock; only the dirty mask is protected by it.
        this.mOrder = Order;
        synchronized(this) {
            // ORs bit 0x1 so an already pending 0x2 from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property-change listeners that binding id 1, the order, changed, before
        // the rebind is queued.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no change in a watched object ever schedules a rebind; only
        // setOrder and invalidateAll do.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed in one locked step, so a setOrder arriving during the text
        // updates sets a fresh bit and gets a new pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String orderModel = null;
        java.lang.String orderReferenceNo = null;
        java.lang.String orderVendor = null;
        java.lang.String orderDestinationName = null;
        java.lang.String orderOriginAddress = null;
        java.lang.String orderMake = null;
        java.lang.String orderOriginName = null;
        // Read once into a local so every text view in this pass comes from the same order even if
        // setOrder replaces mOrder meanwhile.
        com.fendaro.fragments.riksos.item.OrderBO order = mOrder;
        java.lang.String orderOriginPOS = null;
        java.lang.String orderLotNo = null;
        java.lang.String orderChassisNumber = null;
        java.lang.String orderDestinationAddress = null;

        // The mask 0x3 covers both bits: after only setOrder the snapshot is 0x1, and 0x1 & 0x3 =
        // 1 is non-zero, so the values are read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null order every local stays null, so the text views below are given null
                // text and show nothing.
                if (order != null) {
                    // read order.model
                    orderModel = order.model;
                    // read order.referenceNo
                    orderReferenceNo = order.referenceNo;
                    // read order.vendor
                    orderVendor = order.vendor;
                    // read order.destinationName
                    orderDestinationName = order.destinationName;
                    // read order.originAddress
                    orderOriginAddress = order.originAddress;
                    // read order.make
                    orderMake = order.make;
                    // read order.originName
                    orderOriginName = order.originName;
                    // read order.originPOS
                    orderOriginPOS = order.originPOS;
                    // read order.lotNo
                    orderLotNo = order.lotNo;
                    // read order.chassisNumber
                    orderChassisNumber = order.chassisNumber;
                    // read order.destinationAddress
                    orderDestinationAddress = order.destinationAddress;
                }
        }
        // The same test as above, so the views are written exactly when the values were just read.
        if ((dirtyFlags & 0x3L) != 0) {

            // The pairing follows the code, not the view names: lotNo goes to tvCarNo,
            // originAddress to tvPickUp, destinationAddress to tvDropOff and referenceNo to
            // tvRikso.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarNo, orderLotNo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvChassis, orderChassisNumber);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDropOff, orderDestinationAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDropOffName, orderDestinationName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMake, orderMake);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvModel, orderModel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPickUp, orderOriginAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPickupName, orderOriginName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPos, orderOriginPOS);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRikso, orderReferenceNo);
            // tvVendor is the last of the eleven writes; the label views and the remaining views
            // are never touched by a rebind.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvVendor, orderVendor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): order
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
