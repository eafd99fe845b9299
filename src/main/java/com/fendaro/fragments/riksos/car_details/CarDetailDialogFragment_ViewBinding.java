/*
 * Wires the dialog fragment's annotated fields and click methods to the views in its inflated
 * layout. The constructor looks up each view by id, casts it into the target's field, and attaches
 * debounced listeners to the close, left and right arrows that call the matching fragment methods.
 * It keeps its own references to those three clickable views so that unbind can detach their
 * listeners after it has nulled all the target's view fields.
 */
package com.fendaro.fragments.riksos.car_details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendaro.R;

public class CarDetailDialogFragment_ViewBinding implements Unbinder {
    private CarDetailDialogFragment target;

    /**
     * Held only so unbind can clear the click listeners; the target's own fields are nulled first
     * and could not be used for that.
     */
    private View closeViewRef;
    private View leftViewRef;
    private View rightViewRef;

    @UiThread
    public CarDetailDialogFragment_ViewBinding(final CarDetailDialogFragment target, View source) {
        this.target = target;

        // Required lookups fail at once when the id is missing or of the wrong type; the
        // description string names the field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ivImageBig = Utils.findRequiredViewAsType(source, R.id.iv_big_image, "field 'ivImageBig'", ImageView.class);
        View view;
        // Looked up as a plain View first because it serves both as the ibClose field and as the
        // source of onClickClose.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ibClose' and method 'onClickClose'");

        target.ibClose = Utils.castView(view, R.id.iv_close, "field 'ibClose'", ImageView.class);
        closeViewRef = view;
        // DebouncingOnClickListener drops further clicks that arrive right after one has been
        // handled, so a double tap runs onClickClose only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose();
            }
        });
        // The left and right arrows are wired the same way; the fragment disables them at the ends
        // of the list, which also stops these listeners from firing.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClickLeftArrow'");

        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        leftViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLeftArrow();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClickRightArrow'");

        target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
        rightViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRightArrow();
            }
        });

        target.tvImagesType = Utils.findRequiredViewAsType(source, R.id.tv_images_type, "field 'tvImagesType'", TextView.class);
        target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
        target.tvMake = Utils.findRequiredViewAsType(source, R.id.tv_make, "field 'tvMake'", TextView.class);
        target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
        target.tvChassisNo = Utils.findRequiredViewAsType(source, R.id.tv_chassis_no, "field 'tvChassisNo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local and nulls the field first, so a second unbind call hits the
        // guard and throws instead of clearing twice.
        CarDetailDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.ivImageBig = null;
        target.ibClose = null;
        target.ivLeft = null;
        target.ivRight = null;
        target.tvImagesType = null;
        target.tvCarName = null;
        target.tvMake = null;
        target.tvModel = null;
        target.tvYear = null;
        target.tvChassisNo = null;

        // Detaching listeners drops their references to the fragment, so views kept alive
        // elsewhere do not keep it alive too.
        closeViewRef.setOnClickListener(null);
        closeViewRef = null;
        leftViewRef.setOnClickListener(null);
        leftViewRef = null;
        rightViewRef.setOnClickListener(null);
        rightViewRef = null;
    }
}
