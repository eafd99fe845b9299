/*
 * Shows a paged list of orders in a RecyclerView. Each non-null OrderBO in the shared list becomes
 * a card, and each null entry becomes a spinner row. A scroll listener, installed by the
 * constructor, calls OnLoadMoreListener when the last visible row comes near the end. It then
 * blocks further calls until setLoaded runs, so paging depends on the caller resetting that flag.
 * Card layout depends on the single riksoStatus passed in at construction. Taps on cards, map
 * icons and nested image strips all go to one ClickListeners. A cancel tap passes through a
 * confirmation dialog and a reason dialog before confirmCancel fires.
 */
package com.fendaro.fragments.riksos.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fendaro.R;
import com.fendaro.fragments.riksos.item.OrderBO;
import com.fendaro.interfaces.OnLoadMoreListener;
import com.fendaro.utils.AlertOP;
import com.fendaro.utils.DateTimeOp;
import com.fendaro.utils.EnumUtils;

import java.util.List;

public class RiksosSubAdapter extends RecyclerView.Adapter {

    /**Internal Fields*/
    private String TAG = getClass().getSimpleName();
    private Context mContext;
    private List<OrderBO> itemsList;
    private int total_types;
    /**
     * Holds the reason dialog most recently shown by showDialog so its touch listeners can dismiss
     * it; opening another dialog replaces this reference.
     */
    private AlertDialog alertDialog;
    /**
     * Fixed for the adapter's lifetime, so every card is laid out by the same branch of
     * manageItems.
     */
    private final EnumUtils.RiksoStatus riksoStatus;
    /**
     * View types returned by getItemViewType: any non-null entry is an item, and a null entry is
     * the loading row.
     */
    public final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private String mServerKey;
    private ClickListeners clickListener;

    /**Load More Fields*/
    private boolean isLoading;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Rows from the end at which loading starts: with 20 rows and last visible index 18, 20 <= 18
     * + 2, so onLoadMore fires.
     */
    private int visibleThreshold = 2;

    /**
     * The list reference itself is kept, not copied, so the caller's later changes to it show up
     * here; itemsList must be non-null. The recycler view must already use a LinearLayoutManager,
     * because the cast below fails for any other type.
     */
    public RiksosSubAdapter(Context mContext, List<OrderBO> itemsList, RecyclerView recyclerView, EnumUtils.RiksoStatus riksoStatus) {
        this.mContext = mContext;
        this.itemsList = itemsList;
        this.total_types = itemsList.size();
        this.riksoStatus = riksoStatus;
        this.mServerKey = mContext.getString(R.string.google_directions_key);

        /**Load More Ini*/
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Counts come from the layout manager at each scroll event, so they include a null
                // loading row if one is present.
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();
                // The isLoading guard keeps repeated scroll events within the threshold from
                // requesting the same page again.
                if (!isLoading
                        && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    // Set even when no listener is registered, so a listener set later fires only
                    // after setLoaded resets the flag.
                    isLoading = true;
                }
            }
        });
    }
    /**
     * Must be called after each page is handled, or no further load will ever trigger.
     */
    public void setLoaded() {
        isLoading = false;
    }
    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }
    /**
     * Appends to the end and refreshes every row, not just the new ones.
     */
    public void addItems(List<OrderBO> items) {
        itemsList.addAll(items);
        notifyDataSetChanged();
    }
    public List<OrderBO> getItems() {
        return itemsList;
    }
    /**
     * Removes whatever is last, assuming it is the null from addLoadingItem; on an empty list
     * remove(-1) throws. The size after removal equals the old last index, which is the position
     * reported as removed.
     */
    public void removeLoadingItem() {
        itemsList.remove(itemsList.size() - 1);
        notifyItemRemoved(itemsList.size());
    }
    /**
     * A null entry makes getItemViewType return VIEW_TYPE_LOADING, so the appended row renders as
     * a spinner.
     */
    public void addLoadingItem(){
        itemsList.add(null);
        notifyItemInserted(itemsList.size() - 1);
    }
    /**
     * Does not notify the RecyclerView; the caller must refresh it before the next layout.
     */
    public void clearItems(){
        itemsList.clear();
    }
    /**
     * Returns null for a loading-row position.
     */
    public OrderBO getItem(int postion){
       return itemsList.get(postion);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        View view;
        // getItemViewType only yields 0 or 1, so one of these cases always matches.
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_riksos, parent, false);
                viewHolder = new ItemTypeViewHolder(view);
                break;
            case VIEW_TYPE_LOADING:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
                viewHolder = new LoadingViewHolder(view);
                break;

        }
        return viewHolder;
    }
    @Override
    public int getItemViewType(int position) {
        if(itemsList.get(position) == null)
            return VIEW_TYPE_LOADING;
        else
            return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Null for a loading row, but it is dereferenced only inside the item-holder branch.
        final OrderBO myRiksoItem = itemsList.get(position);

        if(holder instanceof ItemTypeViewHolder){
            ItemTypeViewHolder viewHolder  = (ItemTypeViewHolder)holder;
            // The placeholder shows until the static map image arrives; each bind starts a new
            // request into the recycled image view.
            Glide.with(mContext)
                    .load(myRiksoItem.mapStaticURL)
                    .placeholder(R.drawable.placeholder_map)
                    .into(viewHolder.ivMap);
            // Visibility is set before the text fields, based on riksoStatus and on which picture
            // lists this order has.
            manageItems(viewHolder,myRiksoItem,position);
            viewHolder.rikso.setText(myRiksoItem.referenceNo);
            // A date-only pattern, so the card shows the local day of the order.
            viewHolder.date.setText(changeFormate(myRiksoItem.orderDate,"dd-MM-yyyy"));
            viewHolder.pickUp.setText(myRiksoItem.originAddress);
            viewHolder.dropOff.setText(myRiksoItem.destinationAddress);
            // A missing number plate shows "-" so a recycled row does not keep the previous plate.
            viewHolder.units.setText(myRiksoItem.numberPlate == null ? "-" : myRiksoItem.numberPlate);
            viewHolder.riksoFare.setText("JPY "+myRiksoItem.fare);
        } else if(holder instanceof LoadingViewHolder){
            LoadingViewHolder viewHolder = (LoadingViewHolder)holder;
            viewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * Each of the four branches sets all five toggled views (pickup row, drop-off row, track icon,
     * hold date, cancel button). This keeps a recycled holder from keeping the previous row's
     * visibility. Any other status leaves them as they were.
     */
    private void manageItems(ItemTypeViewHolder viewHolder,OrderBO orderBO,int position) {

        switch (riksoStatus){
            case Pending:
                viewHolder.llpickUp.setVisibility(View.GONE);
                viewHolder.llDropOff.setVisibility(View.GONE);
                viewHolder.ivTrack.setVisibility(View.GONE);
                viewHolder.layoutHoldDate.setVisibility(View.GONE);

                /**show the cancel button only while the transport status is still pending*/
                if(!orderBO.transportStatus.equals("Pending"))
                    viewHolder.mButtonCancel.setVisibility(View.GONE);
                else
                    viewHolder.mButtonCancel.setVisibility(View.VISIBLE);

                break;
            case InProgress:
                /**if pick up driver image available then show the pickup images*/
                if(orderBO.pickupPictureURL != null && !orderBO.pickupPictureURL.isEmpty()){
                    setUpRecycler(viewHolder.rvPickUpImages,orderBO.pickupPictureURL,orderBO,EnumUtils.RiksoImagesType.Pickup,position);
                    viewHolder.llpickUp.setVisibility(View.VISIBLE);
                    viewHolder.ivTrack.setVisibility(View.VISIBLE);
                    viewHolder.tvPickUpDate.setText(changeFormate(orderBO.pickupDate,"dd-MM-yyyy - hh:mm a"));

                } else {
                    viewHolder.llpickUp.setVisibility(View.GONE);
                    viewHolder.ivTrack.setVisibility(View.GONE);
                }

                viewHolder.llDropOff.setVisibility(View.GONE);
                viewHolder.mButtonCancel.setVisibility(View.GONE);
                viewHolder.layoutHoldDate.setVisibility(View.GONE);
                break;
            case OnHold:
                // For held orders the track icon and hold date always show, whatever pictures
                // exist.
                viewHolder.layoutHoldDate.setVisibility(View.VISIBLE);
                viewHolder.ivTrack.setVisibility(View.VISIBLE);
                viewHolder.tvHoldDate.setText(changeFormate(orderBO.holdDate,"dd-MM-yyyy - hh:mm a"));

                /**if pick up driver image available then show the pickup images*/
                if(orderBO.pickupPictureURL != null && !orderBO.pickupPictureURL.isEmpty()){
                    setUpRecycler(viewHolder.rvPickUpImages,orderBO.pickupPictureURL,orderBO,EnumUtils.RiksoImagesType.Pickup,position);
                    viewHolder.llpickUp.setVisibility(View.VISIBLE);
                    viewHolder.tvPickUpDate.setText(changeFormate(orderBO.pickupDate,"dd-MM-yyyy - hh:mm a"));
                } else {
                    viewHolder.llpickUp.setVisibility(View.GONE);
                }

                viewHolder.llDropOff.setVisibility(View.GONE);
                viewHolder.mButtonCancel.setVisibility(View.GONE);
                break;
            case Completed:
                /**if pickup driver image available then show the pickup image*/
                if(orderBO.pickupPictureURL != null && !orderBO.pickupPictureURL.isEmpty()){
                    setUpRecycler(viewHolder.rvPickUpImages,orderBO.pickupPictureURL,orderBO,EnumUtils.RiksoImagesType.Pickup,position);
                    viewHolder.llpickUp.setVisibility(View.VISIBLE);
                    viewHolder.tvPickUpDate.setText(changeFormate(orderBO.pickupDate,"dd-MM-yyyy - hh:mm a"));
                } else {
                    viewHolder.llpickUp.setVisibility(View.GONE);
                }
                /**if DropOff driver image available then show the DropOff image*/
                if(orderBO.dropOffPictureURL != null && !orderBO.dropOffPictureURL.isEmpty()){
                    setUpRecycler(viewHolder.rvDropOffImages,orderBO.dropOffPictureURL,orderBO,EnumUtils.RiksoImagesType.Dropoff,position);
                    viewHolder.llDropOff.setVisibility(View.VISIBLE);
                    viewHolder.tvDropOffDate.setText(changeFormate(orderBO.dropOffTime,"dd-MM-yyyy - hh:mm a"));
                } else {
                    viewHolder.llDropOff.setVisibility(View.GONE);
                }

                viewHolder.mButtonCancel.setVisibility(View.GONE);
                viewHolder.layoutHoldDate.setVisibility(View.GONE);
                viewHolder.ivTrack.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Input must match yyyy-MM-dd'T'HH:mm:ss. It is first shifted from UTC to local time in that
     * pattern, with its time, and then reformatted to the target pattern, so a date-only target
     * shows the local day.
     */
    private String changeFormate(String date,String requiredFormate){
        // Both steps use the same source pattern, so the string handed to oneFormatToAnother keeps
        // the time part even when the target pattern drops it.
        String localDate = DateTimeOp.utcToLocal(date,"yyyy-MM-dd'T'HH:mm:ss");
        return DateTimeOp.oneFormatToAnother(localDate,"yyyy-MM-dd'T'HH:mm:ss",requiredFormate);
    }
    /**
     * Builds a new horizontal layout manager and adapter on every bind, so a recycled holder's
     * strip is fully replaced.
     */
    private void setUpRecycler(RecyclerView rvImages, List<String> imageList, OrderBO orderBO, EnumUtils.RiksoImagesType riksoImagesType, int position){

        rvImages.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        CarsHorizontalAdapter carsHorizontalAdapter = new CarsHorizontalAdapter(mContext,imageList,orderBO,riksoImagesType);
        rvImages.setAdapter(carsHorizontalAdapter);

        // The nested adapter reports the tapped image index, the order and the picture type; they
        // are passed through unchanged.
        carsHorizontalAdapter.setClickListener(new CarsHorizontalAdapter.ClickListeners() {
            @Override
            public void onItemClick(int pos, OrderBO order, EnumUtils.RiksoImagesType mRiksoImagesType) {
                // Checked at tap time, so a listener set after binding still receives image taps.
                if (clickListener != null)
                    clickListener.onClickCarImage(pos, order, mRiksoImagesType);
            }
        });

    }
    /**Provide dialog popups*/
    private void showDialog(Context context, int dialogId, int position) {

        /**asking for confirmation before cancelling the shipment*/
        if (dialogId == R.layout.dialog_custom_design) {
            // First step of cancelling. Yes reopens showDialog with the reason layout and the same
            // row position; No does nothing and the flow ends.
            AlertOP.showCustomDialog(context, context.getString(R.string.cancel_shipment), context.getString(R.string.cancel_shipment_description), new AlertOP.DialogListener() {
                @Override
                public void onClickYes() {
                    showDialog(mContext, R.layout.dialog_reason_cancel, position);
                }

                @Override
                public void onClickNo() {

                }
            });
        }

        /**showing the cancelling dialog shipment reason*/
        if (dialogId == R.layout.dialog_reason_cancel) {

            // builder.show both creates and displays the dialog; the result is stored so the touch
            // handlers below can close it.
            final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
            View view = LayoutInflater.from(context).inflate(dialogId, null);
            builder.setView(view);
            alertDialog = builder.show();

            TextView tvSubmit = view.findViewById(R.id.tv_submit);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            // All three views must exist in dialog_reason_cancel, since the listeners below use
            // them without null checks.
            EditText etReason = view.findViewById(R.id.et_reason);

            /**on touch listener*/
            tvSubmit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // On press, submit is drawn filled and white-on-dark while cancel is reset, so
                    // only the pressed option looks active.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        tvSubmit.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_one_side_stroke_filled));
                        tvCancel.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_one_side_stroke));
                        tvSubmit.setTextColor(context.getResources().getColor(R.color.white));
                        tvCancel.setTextColor(context.getResources().getColor(R.color.black));
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        final String reason = etReason.getText().toString();

                        // Whitespace-only input is rejected: the dialog stays open with an error
                        // on the field. Any non-blank reason is passed on untrimmed.
                        if (reason.trim().isEmpty()) {
                            etReason.setError(context.getString(R.string.error_field_required));
                            etReason.requestFocus();
                        } else {
                            if (clickListener != null)
                                clickListener.confirmCancel(position, reason);

                            // Dismissed after a valid reason even when no listener is set, so the
                            // reason is then dropped.
                            alertDialog.dismiss();
                        }
                    }
                    // Consuming every event means the view's own click handling never runs;
                    // submission happens only in the ACTION_UP branch above.
                    return true;
                }
            });

            /**on touch listener*/
            tvCancel.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Mirror of the submit styling, with cancel drawn as the active option.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        tvCancel.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_one_side_stroke_filled));
                        tvSubmit.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_one_side_stroke));
                        tvCancel.setTextColor(context.getResources().getColor(R.color.white));
                        tvSubmit.setTextColor(context.getResources().getColor(R.color.black));
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Closes without notifying the listener, so the order stays as it was.
                        alertDialog.dismiss();
                    }
                    return true;
                }
            });
        }

    }
    @Override
    public int getItemCount() {
        // Includes the null loading row when present.
        return itemsList.size();
    }

    /**
     * Binds one order card; clicks on four of its views are handled by onClick below.
     */
    class ItemTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView rikso, date, dropOff, pickUp, units, riksoFare, tvHoldDate;
        FrameLayout layoutRoot;
        ImageView ivMap,ivTrack;
        Button mButtonCancel;
        LinearLayout llpickUp, llDropOff, layoutHoldDate;
        RecyclerView rvPickUpImages, rvDropOffImages;
        TextView tvPickUpDate, tvDropOffDate;

        public ItemTypeViewHolder(View itemView) {
            super(itemView);

            layoutRoot = itemView.findViewById(R.id.layout_root);
            ivMap = itemView.findViewById(R.id.iv_map);
            ivTrack = itemView.findViewById(R.id.iv_track);
            rikso = itemView.findViewById(R.id.tv_rikso);
            date = itemView.findViewById(R.id.tv_date);
            dropOff = itemView.findViewById(R.id.tv_drop_off);
            pickUp = itemView.findViewById(R.id.tv_pick_up);
            units = itemView.findViewById(R.id.tv_no_of_units);
            riksoFare = itemView.findViewById(R.id.tv_rikso_fare);
            tvHoldDate = itemView.findViewById(R.id.tv_hold_date);
            mButtonCancel = itemView.findViewById(R.id.btn_cancel);

            llpickUp = itemView.findViewById(R.id.ll_pick_up_pics);
            llDropOff = itemView.findViewById(R.id.ll_drop_off_pics);
            layoutHoldDate = itemView.findViewById(R.id.ll_hold_date);

            rvPickUpImages = itemView.findViewById(R.id.rv_pickup_images);
            rvDropOffImages = itemView.findViewById(R.id.rv_dropoff_images);
            tvPickUpDate = itemView.findViewById(R.id.tv_date_time_pick_up);
            tvDropOffDate = itemView.findViewById(R.id.tv_date_time_drop_off);

            // The row, cancel button, map and track icon share onClick, which branches on the view
            // id.
            layoutRoot.setOnClickListener(this);
            mButtonCancel.setOnClickListener(this);
            ivMap.setOnClickListener(this);
            ivTrack.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // With no listener registered, every tap is ignored, including cancel, so no dialog
            // opens.
            if (clickListener == null)
                return;

            switch (view.getId()) {
                case R.id.layout_root:
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter is
                    // updating, and is passed to the listener as-is.
                    clickListener.onRowClick(getAdapterPosition());
                    break;
                case R.id.btn_cancel:
                    // The position is taken now and carried through both dialogs to confirmCancel;
                    // a list change while the dialogs are open can make it point to a different
                    // order.
                    showDialog(mContext, R.layout.dialog_custom_design, getAdapterPosition());
                    break;
                case R.id.iv_map:
                    clickListener.onClickMap(getAdapterPosition());
                    break;
                // The track icon and the map image both report onClickMap, so the listener cannot
                // tell them apart.
                case R.id.iv_track:
                    clickListener.onClickMap(getAdapterPosition());
                    break;
            }
        }
    }

    /**
     * Callbacks for row, map, image and confirmed-cancel events; every call site checks that a
     * listener is set first.
     */
    public interface ClickListeners {
        void onRowClick(int position);
        void confirmCancel(int position, String reason);
        void onClickCarImage(int pos, OrderBO mOrderBO, EnumUtils.RiksoImagesType mRiksoImagesType);
        void onClickMap(int position);
    }

    public void setClickListener(ClickListeners listener) {
        clickListener = listener;
    }

    /**
     * Holder for the null entries; onBindViewHolder only sets its progress bar to indeterminate.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar1);
        }
    }
    public void removeItem(int position){
        // An index at or past the end is ignored without error; a negative index passes this check
        // and makes remove throw.
        if(itemsList!= null && itemsList.size() > position){
            itemsList.remove(position);
            notifyDataSetChanged();
        }
    }

}
