/*
 * Shows payment rows in a RecyclerView with the same null-placeholder and scroll-triggered
 * load-more scheme as PaymentSubAdapter, but with a different row layout and no pay-now button. A
 * null entry in the shared list becomes a spinner row, and other entries are bound into
 * item_payment_type views. The scroll listener added in the constructor requests more data once,
 * then waits for setLoaded before asking again. Callers therefore add a loading row, fetch, remove
 * it, append the items and then call setLoaded. Only row taps are reported, through ClickListeners
 * with the adapter position.
 */
package com.fendaro.fragments.payment.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendaro.R;
import com.fendaro.fragments.payment.PaymentBO;
import com.fendaro.interfaces.OnLoadMoreListener;
import com.fendaro.utils.DateTimeOp;
import com.fendaro.utils.EnumUtils;

import java.util.List;

public class PaymentTypeAdapter extends RecyclerView.Adapter {

    private String TAG = this.getClass().getSimpleName();
    public final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private EnumUtils.PaymentStatus paymentTab;

    private OnLoadMoreListener mOnLoadMoreListener;

    private boolean isLoading;
    private int visibleThreshold = 2;

    /**
     * Held by reference, so the caller's list and this adapter share every change.
     */
    private List<PaymentBO> itemsList;
    Context mContext;
    int total_types;
    PaymentTypeAdapter.ClickListeners clickListener;
    public boolean isMultiSelectionEnabled;
    private ItemTypeViewHolder viewHolder;

    private RecyclerView recyclerView;

    public PaymentTypeAdapter(Context context, List<PaymentBO> orderList, RecyclerView recyclerView) {
        this.itemsList = orderList;
        this.mContext = context;
        this.recyclerView = recyclerView;
        this.total_types = itemsList.size();
        this.paymentTab = paymentTab;

        // Requires a LinearLayoutManager already set on the RecyclerView. Another manager fails
        // the cast, and the scroll callback dereferences this value.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Example: with 10 rows and row 8 last visible, 10 <= 8 + 2 triggers a request.
                // With row 7 last visible, 10 <= 9 is false.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    // Set whether or not a listener exists, which blocks further requests until
                    // setLoaded.
                    isLoading = true;
                }
            }
        });
    }

    public void setLoaded() {
        isLoading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    public void addItems(List<PaymentBO> items) {
        itemsList.addAll(items);
        // Redraws every row, because the appended range is not reported.
        notifyDataSetChanged();
    }

    public List<PaymentBO> getItems() {
        return itemsList;
    }

    public void removeLoadingItem() {
        // Drops the last element unconditionally, so it must follow addLoadingItem with nothing
        // appended since. An empty list throws.
        itemsList.remove(itemsList.size() - 1);
        // After the removal, size() is the former index of the placeholder.
        notifyItemRemoved(itemsList.size());
    }

    public void addLoadingItem() {
        // The null entry is the marker that getItemViewType maps to the loading layout.
        itemsList.add(null);
        notifyItemInserted(itemsList.size() - 1);
    }

    public void clearItems() {
        // RecyclerView is not notified, so the caller must refresh the view afterwards.
        this.itemsList.clear();
    }

    public PaymentBO getItem(int index) {
        // Returns null at the position of a loading placeholder.
        return itemsList.get(index);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View itemRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_type, parent, false);
                return new ItemTypeViewHolder(itemRootView);
            case VIEW_TYPE_LOADING:
                View loadingRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
                return new LoadingViewHolder(loadingRootView);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return itemsList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        PaymentBO paymentBO = itemsList.get(position);

        // Placeholders have no payment data to show.
        if (paymentBO == null)
            return;

        if (holder instanceof ItemTypeViewHolder) {
            viewHolder = (ItemTypeViewHolder) holder;

            // Prefixes the reference number with the reference label and " # ".
            viewHolder.rikso.setText(mContext.getString(R.string.reference) + " # " + paymentBO.referenceNo);
            // Converts the UTC order date to local time, then reparses it with the same pattern to
            // print day-month-year, as changeFormate does in PaymentSubAdapter.
            viewHolder.tvCompletionDate.setText(DateTimeOp.oneFormatToAnother(DateTimeOp.utcToLocal(paymentBO.orderDate, "yyyy-MM-dd'T'HH:mm:ss"), "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy"));
            viewHolder.tvMake.setText(paymentBO.make);
            viewHolder.tvModel.setText(paymentBO.model);
            viewHolder.tvChassis.setText(paymentBO.chassisNumber + "");
            viewHolder.tvStatus.setText(paymentBO.transportStatus);
            viewHolder.tvFare.setText(mContext.getString(R.string.currency) + " " + paymentBO.riksoFare);

        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    //-- Items view holders here ----------------------------------------------------------------//

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    class ItemTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        FrameLayout layoutRoot;
        TextView rikso;
        TextView tvCompletionDate;
        TextView tvMake;
        TextView tvModel;
        TextView tvChassis;
        TextView tvStatus;
        TextView tvFare;

        public ItemTypeViewHolder(View itemView) {
            super(itemView);

            layoutRoot = itemView.findViewById(R.id.layout_root);

            // These view ids come from item_payment_type. This mapping alone decides which
            // PaymentBO value is shown in which view.
            rikso = itemView.findViewById(R.id.tv_id);
            tvMake = itemView.findViewById(R.id.tv_drop_off);
            tvModel = itemView.findViewById(R.id.tv_pick_up);
            tvChassis = itemView.findViewById(R.id.tv_no_of_units);
            tvCompletionDate = itemView.findViewById(R.id.tv_completion_date);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvFare = itemView.findViewById(R.id.tv_fare);

            // Only the row root is clickable, so onClick checks for that single id.
            layoutRoot.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener == null)
                return;

            if (view.getId() == R.id.layout_root) {
                // The position may be RecyclerView.NO_POSITION (-1) while the row is being
                // removed, and it is passed on as is.
                clickListener.onRowClick(getAdapterPosition());
            }
        }
    }

    //-- Loading view holders here --------------------------------------------------------------//

    class LoadingViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);

            progressBar = itemView.findViewById(R.id.progressBar1);
        }
    }

    /**
     * INTERFACE ITEM CLICK LISTENER
     */
    public interface ClickListeners {
        void onRowClick(int position);
    }

    /**
     * With no listener set, row taps are ignored.
     */
    public void setClickListener(PaymentTypeAdapter.ClickListeners clickListener) {
        this.clickListener = clickListener;
    }
}
