/*
 * Binds RiksoRequestFragment's location labels, car count, scroll view, input fields, submit
 * button and car-info list from a source view. It also sends taps on the plus icon to onClickPlus.
 * Every lookup is required, so a missing id or a view of the wrong class makes the constructor
 * throw before the fragment can use any field. unbind nulls each bound field, removes the plus
 * listener and marks the binding cleared, so it may run only once.
 */
package com.fendaro.fragments.riksos.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendaro.R;
import com.fendaro.utils.customviews.CustomEditText;
import com.fendaro.utils.customviews.CustomTextView;

public class RiksoRequestFragment_ViewBinding implements Unbinder {
    private RiksoRequestFragment target;

    /**
     * Reference to the plus icon, kept only so unbind can detach its click listener.
     */
    private View view2131296581;

    @UiThread
    public RiksoRequestFragment_ViewBinding(final RiksoRequestFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup casts to the field's declared class, so the layout must use exactly these
        // view types.
        target.tvPickupLoc = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_locations, "field 'tvPickupLoc'", TextView.class);
        target.tvDropLoc = Utils.findRequiredViewAsType(source, R.id.tv_drop_off_locations, "field 'tvDropLoc'", TextView.class);
        target.tvTotalCars = Utils.findRequiredViewAsType(source, R.id.tv_total_cars, "field 'tvTotalCars'", TextView.class);
        target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
        // The layout views must be instances of the app's CustomTextView, not plain TextView, or
        // the cast fails.
        target.tvPickLocLabel = Utils.findRequiredViewAsType(source, R.id.tvLabelPickupLoc, "field 'tvPickLocLabel'", CustomTextView.class);
        target.tvDropLocLabel = Utils.findRequiredViewAsType(source, R.id.tvLabelDropLoc, "field 'tvDropLocLabel'", CustomTextView.class);
        // Input fields are cast to CustomEditText, so the layout must declare that class for each
        // of them.
        target.etPosId = Utils.findRequiredViewAsType(source, R.id.cetPosId, "field 'etPosId'", CustomEditText.class);
        target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompany'", CustomEditText.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.cetAddress, "field 'etAddress'", CustomEditText.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        target.etShipmentDate = Utils.findRequiredViewAsType(source, R.id.et_shipment_date, "field 'etShipmentDate'", CustomEditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvAddCarInfoViews, "field 'recyclerView'", RecyclerView.class);
        // The plus icon is not stored on the fragment; it is looked up only to attach the click
        // handler, hence the description names a method and no field.
        view = Utils.findRequiredView(source, R.id.iv_plus, "method 'onClickPlus'");
        view2131296581 = view;
        // The debouncing listener filters rapid repeat taps before they call onClickPlus.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPlus();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RiksoRequestFragment target = this.target;
        // Guards against unbinding twice; the target is nulled next, so a repeat call lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPickupLoc = null;
        target.tvDropLoc = null;
        target.tvTotalCars = null;
        target.nsv = null;
        target.tvPickLocLabel = null;
        target.tvDropLocLabel = null;
        target.etPosId = null;
        target.etCompany = null;
        target.etAddress = null;
        target.btnSubmit = null;
        target.etShipmentDate = null;
        target.recyclerView = null;

        // Removing the listener drops the icon's hold on the fragment through the anonymous class.
        view2131296581.setOnClickListener(null);
        view2131296581 = null;
    }
}
