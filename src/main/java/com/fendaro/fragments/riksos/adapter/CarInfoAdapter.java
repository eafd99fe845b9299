/*
 * Backs a vertical list of cars that loads more as the user scrolls. The constructor installs a
 * scroll listener that asks the registered OnLoadMoreListener for more data once the end comes
 * near, then blocks further requests until setLoaded is called. While a page loads, the caller
 * appends a null placeholder with addLoadingItem, which getItemViewType maps to a progress-bar
 * row. The caller removes it with removeLoadingItem before adding the new cars through addItems.
 * Car rows show the plate and report delete and edit taps to the ClickListeners by adapter
 * position.
 */
package com.fendaro.fragments.riksos.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendaro.R;
import com.fendaro.interfaces.OnLoadMoreListener;
import com.fendaro.items.CarDetailsBO;

import java.util.List;

public class CarInfoAdapter extends RecyclerView.Adapter {


    /**
     * View types: a null list entry is shown as a loading row, and any other entry as a car row.
     */
    private final int VIEW_TYPE_LOADING = 1;
    public final int VIEW_TYPE_ITEM = 0;
    ClickListeners clickListener;
    int total_types;
    Context mContext;
    private String TAG = this.getClass().getSimpleName();
    private List<CarDetailsBO> itemsList;
    /**
     * True from the moment a load is requested until setLoaded is called; while it is true,
     * scrolling requests no further pages.
     */
    private boolean isLoading;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * How many rows from the end the last visible row may be before the next page is requested.
     */
    private int visibleThreshold = 2;
    private RecyclerView recyclerView;

    public CarInfoAdapter(final Context context, List<CarDetailsBO> itemsList, RecyclerView recyclerView) {
        this.itemsList = itemsList;
        this.mContext = context;
        this.recyclerView = recyclerView;
        // The cast requires that the RecyclerView already has a LinearLayoutManager attached when
        // the adapter is built; the manager is captured once here and used on every scroll.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Fires when the last visible index plus the threshold reaches the item count:
                // with 10 items and row 8 visible, 10 <= 8 + 2 fires, but with row 7 visible, 10
                // <= 9 does not.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {

                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    // Set even when no listener is registered, so nothing is requested again until
                    // setLoaded is called.
                    isLoading = true;
                }

            }
        });

    }

    /**
     * Must be called by the loader after each page arrives, or the scroll listener never asks for
     * more again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * Appends to the same list object passed to the constructor and rebinds every row.
     */
    public void addItems(List<CarDetailsBO> items) {
        this.itemsList.addAll(items);
        notifyDataSetChanged();
    }

    public List<CarDetailsBO> getItems() {
        return itemsList;
    }

    /**
     * Removes whatever entry is last, so it should only follow addLoadingItem; on an empty list
     * remove(-1) throws. The notified position is the index the placeholder had before removal.
     */
    public void removeLoadingItem() {
        itemsList.remove(itemsList.size() - 1);
        notifyItemRemoved(itemsList.size());
    }

    public void addLoadingItem() {
        itemsList.add(null);
        notifyItemInserted(itemsList.size() - 1);
    }

    /**
     * Only the backing list is emptied; no change notification is sent here.
     */
    public void clearItems() {
        itemsList.clear();
    }

    public CarDetailsBO getItem(int position) {
        return itemsList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_car_info, viewGroup, false);
                return new ItemTypeViewHolder(itemView);
            case VIEW_TYPE_LOADING:
                View loadingView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_loading_item, viewGroup, false);
                return new LoadingViewHolder(loadingView);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return itemsList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // For a loading row this entry is null and is left unused.
        CarDetailsBO object = itemsList.get(position);
        if (viewHolder instanceof ItemTypeViewHolder) {
            ItemTypeViewHolder type1ViewHolder = ((ItemTypeViewHolder) viewHolder);
            // With a null or empty plate the title goes back to the layout's text, so a recycled row
            // does not keep a previous car's plate.
            if (object.numberplate != null && !object.numberplate.isEmpty()) {
                type1ViewHolder.tvTitle.setText(mContext.getString(R.string.car_no) + " " + object.numberplate);
            } else {
                type1ViewHolder.tvTitle.setText(R.string.car_info);
            }
            type1ViewHolder.ivDelete.setVisibility(View.VISIBLE);

        } else if (viewHolder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
            // The bar spins with no set progress until the placeholder row is removed.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }


    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /**
     * Positions at or past the end are ignored; a valid removal rebinds all rows instead of
     * notifying the single removed position.
     */
    public void removeItem(int position) {
        if (itemsList != null && itemsList.size() > position) {
            itemsList.remove(position);
            this.notifyDataSetChanged();
        }
    }

    public void setClickListener(ClickListeners itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public interface ClickListeners {
        void onClickDelete(int postion);

        void onClickEdit(int position);

    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Car row whose delete and edit icons share one click handler that dispatches on the tapped
     * view's id.
     */
    class ItemTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivDelete, ivEdit;
        TextView tvTitle;
        FrameLayout layoutRoot;

        public ItemTypeViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            ivDelete = itemView.findViewById(R.id.ivDeleteIcon);
            ivEdit = itemView.findViewById(R.id.iv_edit);
            tvTitle = itemView.findViewById(R.id.title);
            ivDelete.setOnClickListener(this);
            ivEdit.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (CarInfoAdapter.this.clickListener != null) {
                switch (view.getId()) {
                    case R.id.ivDeleteIcon:
                        // getAdapterPosition gives the row's current position, so the reported
                        // index matches the list even after earlier rows were removed.
                        CarInfoAdapter.this.clickListener.onClickDelete(getAdapterPosition());
                        break;
                    case R.id.iv_edit:
                        CarInfoAdapter.this.clickListener.onClickEdit(getAdapterPosition());
                        break;
                }
            }
        }
    }
}
