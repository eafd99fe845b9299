/*
 * Feeds payment rows into a RecyclerView that loads more data as the user nears the end of the
 * list. A null entry in the shared list marks a loading row, which getItemViewType maps to a
 * spinner layout; every other entry becomes a payment row whose pay-now button is styled by its
 * selection state. The scroll listener added in the constructor calls the load-more listener once,
 * then stays silent until setLoaded is called. The caller is therefore expected to add a loading
 * row, fetch, remove that row, add the new items and then call setLoaded. Row taps, pay-now taps
 * and long presses are passed out through ClickListeners with the row's adapter position.
 */
package com.fendaro.fragments.payment.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendaro.R;
import com.fendaro.fragments.payment.PaymentBO;
import com.fendaro.interfaces.OnLoadMoreListener;
import com.fendaro.utils.ColorOp;
import com.fendaro.utils.DateTimeOp;
import com.fendaro.utils.EnumUtils;

import java.util.List;

public class PaymentSubAdapter extends RecyclerView.Adapter {

    private String TAG = this.getClass().getSimpleName();
    public final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private final EnumUtils.PaymentStatus paymentTab;

    private OnLoadMoreListener mOnLoadMoreListener;

    private boolean isLoading;
    /**
     * How close to the end the last visible row may be before more data is requested; the scroll
     * check below adds it to the last visible position.
     */
    private int visibleThreshold = 2;

    /**
     * Held by reference, so the caller's list and this adapter see the same additions and
     * removals.
     */
    private List<PaymentBO> itemsList;
    Context mContext;
    int total_types;
    PaymentSubAdapter.ClickListeners clickListener;
    public boolean isMultiSelectionEnabled;
    /**
     * Overwritten on every bind with the holder bound last, so it holds no per-row state.
     */
    private ItemTypeViewHolder viewHolder;

    private RecyclerView recyclerView;

    public PaymentSubAdapter(Context context, List<PaymentBO> orderList, RecyclerView recyclerView, EnumUtils.PaymentStatus paymentTab) {
        this.itemsList = orderList;
        this.mContext = context;
        this.recyclerView = recyclerView;
        this.total_types = itemsList.size();
        this.paymentTab = paymentTab;

        // The RecyclerView must already have a LinearLayoutManager. The cast fails for any other
        // manager, and the scroll callback dereferences this value.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Example: with 20 rows and row 18 last visible, 20 <= 18 + 2 holds and a load is
                // requested. With row 17 last visible, 20 <= 19 is false and nothing happens.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    // Set even when no listener is registered, so no further request fires until
                    // setLoaded clears it.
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
        // Redraws every row, because the appended range is not reported to RecyclerView.
        notifyDataSetChanged();
    }

    public List<PaymentBO> getItems() {
        return itemsList;
    }

    public void removeLoadingItem() {
        // Removes the last element whatever it holds, so this must follow addLoadingItem with
        // nothing appended in between. On an empty list it throws IndexOutOfBoundsException.
        itemsList.remove(itemsList.size() - 1);
        // After the removal, size() equals the index the placeholder occupied, which is the
        // position RecyclerView is told was removed.
        notifyItemRemoved(itemsList.size());
    }

    public void addLoadingItem() {
        // This null is the loading placeholder that getItemViewType turns into a spinner row.
        itemsList.add(null);
        notifyItemInserted(itemsList.size() - 1);
    }

    public void clearItems() {
        // RecyclerView is not notified here, so the caller must issue a notify call before the
        // list is read again.
        this.itemsList.clear();
    }

    public PaymentBO getItem(int index) {
        // Returns null when index points at the loading placeholder.
        return itemsList.get(index);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View itemRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment, parent, false);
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

        // Loading placeholders carry no data to bind.
        if (paymentBO == null)
            return;

        if (holder instanceof ItemTypeViewHolder) {
            viewHolder = (ItemTypeViewHolder) holder;
            // Styles the button before the text is filled. The styling is reapplied on every bind
            // because holders are recycled between rows.
            manageItems(viewHolder, paymentBO);

            // Concatenation yields a String, so setText takes the value as text whatever the
            // field's type.
            viewHolder.rikso.setText(paymentBO.referenceNo + "");
            viewHolder.date.setText(changeFormate(paymentBO.orderDate));
            viewHolder.tvMake.setText(paymentBO.make);
            viewHolder.tvModel.setText(paymentBO.model);
            viewHolder.tvChassis.setText(paymentBO.chassisNumber + "");
            viewHolder.tvStatus.setText(paymentBO.transportStatus);
            // Shows the currency string, a space, and then the fare.
            viewHolder.tvFare.setText(mContext.getString(R.string.currency) + " " + paymentBO.riksoFare);

        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }


    private void manageItems(ItemTypeViewHolder holder, PaymentBO paymentBO) {

        // Reset first so that a recycled holder does not keep the label or state of the row it
        // showed before.
        holder.btnPayNow.setEnabled(true);
        holder.btnPayNow.setText(mContext.getString(R.string.pay_now));

        if (paymentBO.isSelected) {
            // Set when any selected row is bound, and never cleared in this class. Its value is
            // handed to onClickPayNow on each pay-now tap.
            isMultiSelectionEnabled = true;
            holder.btnPayNow.setTextColor(ColorOp.getColor(mContext, R.color.white));
            holder.btnPayNow.setBackgroundColor(ColorOp.getColor(mContext, R.color.app_blue));
        } else {
            holder.btnPayNow.setTextColor(ColorOp.getColor(mContext, R.color.app_blue));
            // Unselected rows get blue text on a bordered background, the reverse of the filled
            // blue used for selected rows.
            holder.btnPayNow.setBackgroundResource(R.drawable.borders_blue);
        }
    }


    /**
     * The UTC date and time are first turned into local time, then reformatted to
     * day-month-year, so the shown day is the local one.
     */
    private String changeFormate(String dateUtc) {
        String inputFormat = "yyyy-MM-dd'T'HH:mm:ss";
        dateUtc = DateTimeOp.utcToLocal(dateUtc, inputFormat);

        String outputFormat = "dd-MM-yyyy";
        // The local value is parsed with the same input pattern, so utcToLocal is relied on to
        // return it in that pattern.
        dateUtc = DateTimeOp.oneFormatToAnother(dateUtc, inputFormat, outputFormat);

        return dateUtc;
    }

    //-- Items view holders here ----------------------------------------------------------------//

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    class ItemTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        FrameLayout layoutRoot;

        TextView tvDueDateLabel, tvDueDate;
        TextView tvCompletionDate;
        Button btnPayNow;

        TextView rikso;
        TextView date;
        TextView tvMake;
        TextView tvModel;
        TextView tvChassis;
        TextView tvStatus;
        TextView tvFare;

        public ItemTypeViewHolder(View itemView) {
            super(itemView);

            layoutRoot = itemView.findViewById(R.id.layout_root);

                    rikso = itemView.findViewById(R.id.tv_rikso);
                    date = itemView.findViewById(R.id.tv_date);
                    tvMake = itemView.findViewById(R.id.tv_make);
                    tvModel = itemView.findViewById(R.id.tv_model);
                    tvChassis = itemView.findViewById(R.id.tv_chassis);
                    tvStatus = itemView.findViewById(R.id.tv_status);
                    tvFare = itemView.findViewById(R.id.tv_rikso_fare);


            btnPayNow = itemView.findViewById(R.id.btn_pay_now);

            // The row and the button share one onClick method, which tells them apart by view id.
            layoutRoot.setOnClickListener(this);
            btnPayNow.setOnClickListener(this);

            btnPayNow.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (clickListener != null)
                        clickListener.onLongClickPayNow(getAdapterPosition());
                    // Consumed, so releasing the press does not also click and undo the selection.
                    return true;
                }
            });
        }

        @Override
        public void onClick(View view) {
            if (clickListener == null)
                return;

            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed, and listeners receive that value unchanged.
            int id = view.getId();

            switch (id) {
                case R.id.layout_root:
                    clickListener.onRowClick(getAdapterPosition());
                    break;

                case R.id.btn_pay_now:
                    // Passes the adapter-wide flag rather than the tapped row's own selection
                    // state.
                    clickListener.onClickPayNow(getAdapterPosition(), isMultiSelectionEnabled);
                    break;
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

        void onClickPayNow(int position, boolean isMultiSelectionEnabled);

        void onLongClickPayNow(int position);
    }

    /**
     * Without a listener, taps and long presses on rows do nothing.
     */
    public void setClickListener(PaymentSubAdapter.ClickListeners clickListener) {
        this.clickListener = clickListener;
    }
}
