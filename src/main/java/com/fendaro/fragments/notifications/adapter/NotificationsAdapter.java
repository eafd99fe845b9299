/*
 * Adapter for the notification list that also drives paging. It keeps the list it is given rather
 * than a copy, and a null entry stands for a loading row, which getItemViewType maps to a progress
 * view. A scroll listener installed in the constructor calls the load-more listener when the last
 * visible row is near the end, then sets isLoading so it does not fire again until setLoaded. Row
 * taps are passed to ClickListeners by adapter position.
 */
package com.fendaro.fragments.notifications.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendaro.R;
import com.fendaro.fragments.notifications.item.NotificationBO;
import com.fendaro.interfaces.OnLoadMoreListener;
import com.fendaro.utils.DateTimeOp;
import com.fendaro.utils.EnumUtils;
import com.fendaro.utils.sharedprefs.UserSharedPreference;

import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter {
    private String TAG = this.getClass().getSimpleName();
    Context mContext;
    private List<NotificationBO> itemsList;
    public final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    ClickListeners clickListener;
    int total_types;
    boolean isDriver;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Set after each load-more trigger and cleared only by setLoaded, so the owner has to call
     * setLoaded after every page, failed or not, for paging to continue.
     */
    private boolean isLoading;
    /**
     * Example: with 15 rows, load-more fires once the row at position 13 or later is visible,
     * since 15 <= 13 + 2.
     */
    private int visibleThreshold = 2;
    private RecyclerView recyclerView;
    String mRiksoIdText;
    String mQuotationIdText;

    public NotificationsAdapter(Context context, List<NotificationBO> responseList, RecyclerView recyclerView) {
        itemsList = responseList;
        mContext = context;
        this.recyclerView = recyclerView;
        total_types = itemsList.size();
        isDriver = UserSharedPreference.readUserType().equals(EnumUtils.UserType.Driver.toString());
        mRiksoIdText = mContext.getString(R.string.rikso_id);
        mQuotationIdText = mContext.getString(R.string.quote_id);

        // Read once here, so the RecyclerView must already hold a LinearLayoutManager when the
        // adapter is created; a layout manager set later is not seen by the listener.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    // Set even when no listener is registered or the listener chooses not to
                    // fetch.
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

    public void addItems(List<NotificationBO> additionalItems) {
        // Appends to the same list object the constructor received; notifyDataSetChanged rebinds
        // every row.
        this.itemsList.addAll(additionalItems);
        notifyDataSetChanged();
    }

    public List<NotificationBO> getItems() {
        return itemsList;
    }

    public void removeLoadingItem() {
        // Removes the last entry, which is the placeholder from addLoadingItem; after removal its
        // old index equals the new size, hence notifyItemRemoved(size).
        this.itemsList.remove(itemsList.size() - 1);
        notifyItemRemoved(itemsList.size());
    }

    public void addLoadingItem() {
        this.itemsList.add(null);
        // The null entry makes getItemViewType return the loading type for this new last position.
        notifyItemInserted(itemsList.size() - 1);
    }

    public void clearItems() {
        // No change is notified here; in the fragment, the addItems call that follows it runs
        // notifyDataSetChanged.
        this.itemsList.clear();
    }

    public NotificationBO getItem(int position) {
        return itemsList.get(position);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {

            case VIEW_TYPE_ITEM:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notifications, parent, false);
                return new ItemTypeViewHolder(itemView);

            case VIEW_TYPE_LOADING:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_loading_item, parent, false);
                return new LoadingViewHolder(view);
        }
        // Only reached for a view type other than the two getItemViewType returns.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return itemsList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // item is null for a loading row and is read only in the item branch.
        NotificationBO item = itemsList.get(position);
        if (holder instanceof ItemTypeViewHolder) {
            ItemTypeViewHolder holder1 = (ItemTypeViewHolder) holder;

            holder1.title.setText(item.title);
            holder1.desc.setText(item.body);

            // The creation date is reparsed from the server's pattern into the display pattern,
            // then shifted from UTC to local time using that display pattern.
            String newDate = DateTimeOp.oneFormatToAnother(item.creationDate, "MM/dd/yyyy hh:mm:ss a", "dd, MM, yyyy  |  hh:mm a");
            holder1.dateTime.setText(DateTimeOp.utcToLocal(newDate, "dd, MM, yyyy  |  hh:mm a"));


        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder holder1 = (LoadingViewHolder) holder;
            holder1.progressBar.setIndeterminate(true);
        }
    }


    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    public void setClickListener(ClickListeners clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListeners {
        void onRowClick(int position);
    }

    class ItemTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title, desc, dateTime;
        ImageView image;
        RelativeLayout rootLayout;

        public ItemTypeViewHolder(View item) {
            super(item);
            rootLayout = item.findViewById(R.id.rl_notification);
            title = item.findViewById(R.id.tv_order_id_label);
            desc = item.findViewById(R.id.tv_description);
            dateTime = item.findViewById(R.id.tv_date_time);
            image = item.findViewById(R.id.iv_order);
            rootLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.rl_notification:
                    if (clickListener != null) {
                        // getAdapterPosition gives the row's current index, even after rows were
                        // inserted or removed above it.
                        clickListener.onRowClick(getAdapterPosition());
                    }
                    break;

                default:
                    break;
            }

        }
    }


    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }


}
