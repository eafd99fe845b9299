/*
 * Shows a bottom-sheet dialog offering two photo choices, taking a new photo or picking one from
 * the library, and hands the choice to the hosting screen. When the dialog is built, setupDialog
 * inflates the layout, finds the two option views, attaches click listeners, makes the sheet
 * container transparent, and registers a callback so that swiping the sheet hidden dismisses the
 * dialog. A tap calls capturePhoto or choosePhotoVideoFromLibrary on the host if it is a
 * DrawerActivity or SignupActivity, then dismisses. initViews must run before setListeners,
 * because the listeners are set on the views it finds.
 */
package com.fendaro.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fendaro.R;
import com.fendaro.activities.DrawerActivity;
import com.fendaro.activities.SignupActivity;

public class CaptureAndSelectPhotoDialog extends BottomSheetDialogFragment implements
        View.OnClickListener {
    private static final String ARG_PARAM1 = "conversationBO";
    /**
     * Both views stay null until initViews runs inside setupDialog.
     */
    private TextView tv_take_photo, tv_photo_gallery;

    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so this
     * one must stay.
     */
    public CaptureAndSelectPhotoDialog() {
        // Required empty public constructor
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }


    /**
     * Attached to the sheet's behavior in setupDialog; if it is never attached, a sheet swiped
     * hidden leaves the dialog open.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // the dialog goes away once the sheet is swiped hidden
            switch (newState) {
                // Every other state, such as expanded or collapsed, is ignored.
                case BottomSheetBehavior.STATE_HIDDEN:
                    dismiss();
                    break;
            }
        }

        // Slide progress is not used.
        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    /**
     * Runs while the dialog is being created, before it is shown, so the view and listeners are
     * ready at first display.
     */
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        getArguments();

        //initializing and to set the view
        View view = View.inflate(getContext(), R.layout.capture_select_image_video_dialog, null);
        // The content view must be set first, because its parent only becomes the dialog's sheet
        // container once it is attached.
        dialog.setContentView(view);
        initViews(view);
        setListeners();


        // The parent is the sheet container inside the dialog's CoordinatorLayout, which is why
        // its layout params can be cast to CoordinatorLayout.LayoutParams.
        ViewGroup rlMainSheet = (ViewGroup) view.getParent();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)
                rlMainSheet.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        // A transparent container lets only the inflated layout's own background show.
        rlMainSheet.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
        // The callback is attached only when the behavior is a BottomSheetBehavior, which also
        // rules out null.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetCallback);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getDialog().getWindow();
            // The window may be null, so the translucent-status flag is added only when it exists.
            if (window != null)
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    private void setListeners() {
        tv_take_photo.setOnClickListener(this);
        tv_photo_gallery.setOnClickListener(this);
    }

    private void initViews(View view) {
        tv_take_photo = view.findViewById(R.id.tv_take_photo);
        tv_photo_gallery = view.findViewById(R.id.tv_photo_gallery);
    }

    @Override
    public void onClick(View view) {
        // While attached, the context is the host activity, so the instanceof checks pick which
        // screen receives the action.
        Context context = getContext();
        switch (view.getId()) {
            case R.id.tv_photo_gallery:
                // Any host other than these two activities gets no call, but the dialog is still
                // dismissed below.
                if (context instanceof DrawerActivity) {
                    ((DrawerActivity) getActivity())
                            .choosePhotoVideoFromLibrary();
                } else if (context instanceof SignupActivity) {
                    ((SignupActivity) context).choosePhotoVideoFromLibrary();
                }
                // The dialog is dismissed after the host is called, so the host runs before the
                // sheet closes.
                dismiss();
                break;

            case R.id.tv_take_photo:
                if (context instanceof DrawerActivity) {
                    ((DrawerActivity) getActivity()).capturePhoto();
                } else if (context instanceof SignupActivity) {
                    ((SignupActivity) context).capturePhoto();
                }
                dismiss();
                break;
        }
    }
}
