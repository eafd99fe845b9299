/*
 * Shows one order's car details in a dialog, with a strip of thumbnails and a large preview of the
 * selected photo. The order and the image kind come in through the arguments Bundle and are read
 * in onCreate. Once views are bound, setupViews fills the text fields and builds the thumbnail
 * adapter from either the drop-off or the pickup picture URLs. The arrow clicks, thumbnail taps
 * and the initial call all go through selectImage. selectImage keeps currentImage, greys out
 * arrows at either end, and has the adapter call back with the URL that Glide loads into the big
 * image.
 */
package com.fendaro.fragments.riksos.car_details;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fendaro.R;
import com.fendaro.fragments.riksos.item.OrderBO;
import com.fendaro.utils.EnumUtils;

import java.util.List;

public class CarDetailDialogFragment extends DialogFragment {

    private final static String RIKSO_BO = "RiksoBO";
    private final static String IMAGES_TYPE = "RiksoImageType";
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_big_image)
    ImageView ivImageBig;
    @BindView(R.id.iv_close)
    ImageView ibClose;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_images_type)
    TextView tvImagesType;
    @BindView(R.id.tv_car_name)
    TextView tvCarName;
    @BindView(R.id.tv_make)
    TextView tvMake;
    @BindView(R.id.tv_model)
    TextView tvModel;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_chassis_no)
    TextView tvChassisNo;
    private int currentImage;
    /**
     * Read from the arguments in onCreate; when it is null, setupViews leaves every view as the
     * layout defines it and no adapter is built.
     */
    private OrderBO orderBO;
    private boolean isHidden;
    /**
     * Null until setUpRecycler runs; selectImage returns early while it is null.
     */
    private CarDetailImagesAdapter mAdapter;
    /**
     * Captured from the inflater in onCreateView and handed to the adapter and to Glide in the
     * preview callback.
     */
    private Context context;
    private EnumUtils.RiksoImagesType riksoImagesType;

    public CarDetailDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the order as a Parcelable and the image kind as a Serializable so they survive the
     * fragment being recreated; onCreate reads them back under the same keys.
     */
    public static CarDetailDialogFragment newInstance(OrderBO orderBO, EnumUtils.RiksoImagesType riksoImagesType) {
        Bundle args = new Bundle();
        args.putParcelable(RIKSO_BO, orderBO);
        args.putSerializable(IMAGES_TYPE, riksoImagesType);
        CarDetailDialogFragment fragment = new CarDetailDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            orderBO = args.getParcelable(RIKSO_BO);
            // Cast from the generic get; a missing entry leaves the field null, which setupViews
            // treats as the pickup case.
            riksoImagesType = (EnumUtils.RiksoImagesType) args.get(IMAGES_TYPE);
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle bundle) {
        return super.onCreateDialog(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_car_details_dialog, container, false);
        this.context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before setupViews, since every view field it touches is filled by
        // this call.
        ButterKnife.bind(this, view);
        setupViews();
    }

    private void setupViews() {
        if (orderBO != null) {
            tvCarName.setText(orderBO.make + " " + orderBO.model);
            tvMake.setText(orderBO.make);
            tvModel.setText(orderBO.model);
            tvYear.setText(orderBO.year);
            tvChassisNo.setText(orderBO.chassisNumber);
            // Only the drop-off case sets the heading text; for pickup the label keeps whatever
            // text the layout gives it.
            if (riksoImagesType == EnumUtils.RiksoImagesType.Dropoff) {
                tvImagesType.setText(getString(R.string.car_droppoff_pics));
                setUpRecycler(orderBO.dropOffPictureURL);
            } else {
                setUpRecycler(orderBO.pickupPictureURL);
            }
            // Runs after setUpRecycler has registered the listener, so changeImage can show the
            // first photo; with currentImage still 0 this selects index 0.
            selectImage(0);
        }
    }

    @OnClick(R.id.iv_close)
    void onClickClose() {
        dismiss();
    }

    @OnClick(R.id.iv_left)
    void onClickLeftArrow() {
        selectImage(-1);
    }

    @OnClick(R.id.iv_right)
    void onClickRightArrow() {
        selectImage(1);
    }

    /**
     * Takes a step relative to currentImage, not an absolute index; thumbnail taps reset
     * currentImage to 0 first so their position acts as an absolute index. Example with 3 images
     * at index 1: pressing right gives 2, which equals totalItems - 1, so next is disabled and
     * previous enabled.
     */
    private void selectImage(int pos) {
        if (mAdapter == null) {
            return;
        }
        try {
            currentImage = currentImage + pos;
            final int totalItems = mAdapter.getTotalItems();
            // True only for a single image, where both arrows are disabled.
            if (currentImage == 0 && currentImage == totalItems - 1) {
                enableNextBtn(false);
                enablePreviousBtn(false);
            } else if (currentImage == (totalItems - 1)) {
                enableNextBtn(false);
                enablePreviousBtn(true);
            } else if (currentImage == 0) {
                enableNextBtn(true);
                enablePreviousBtn(false);
            } else {
                enableNextBtn(true);
                enablePreviousBtn(true);
            }
            mAdapter.changeImage(currentImage);
            recyclerView.scrollToPosition(currentImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes both the enabled state, which blocks clicks, and the icon, so the arrow also looks
     * inactive.
     */
    void enableNextBtn(boolean enable) {
        ivRight.setEnabled(enable);
        if (enable) {
            ivRight.setImageResource(R.drawable.ic_right_active);
        } else {
            ivRight.setImageResource(R.drawable.ic_right_inactive);
        }
    }

    void enablePreviousBtn(boolean enable) {
        ivLeft.setEnabled(enable);
        if (enable) {
            ivLeft.setImageResource(R.drawable.ic_left_active);
        } else {
            ivLeft.setImageResource(R.drawable.ic_left_inactive);
        }
    }

    private void setUpRecycler(List<String> images) {
        mAdapter = new CarDetailImagesAdapter(context, images);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setClickListener(new CarDetailImagesAdapter.ClickListeners() {
            @Override
            public void onItemClick(int position, String imageUrl) {
                // Zeroing currentImage before calling selectImage turns the relative step into a
                // jump to the tapped position.
                currentImage = 0;
                selectImage(position);
            }

            @Override
            public void onChangeImage(String imageUrl) {
                Glide
                        .with(context)
                        .load(imageUrl)
                        .asBitmap()
                        .placeholder(R.drawable.placeholder_car)
                        .into(ivImageBig);
            }
        });
    }
}
