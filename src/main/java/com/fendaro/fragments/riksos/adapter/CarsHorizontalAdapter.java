/*
 * Shows a horizontal strip of images, loading each string in the list with Glide into a
 * centre-cropped image view. Each image tap goes to the registered ClickListeners together with
 * the OrderBO and image type supplied at construction, which are the same for every position.
 * There is one row layout and one view type. The loading-item helpers only add or remove a
 * trailing null entry in the shared list.
 */
package com.fendaro.fragments.riksos.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fendaro.R;
import com.fendaro.fragments.riksos.item.OrderBO;
import com.fendaro.interfaces.OnLoadMoreListener;
import com.fendaro.utils.EnumUtils;

import java.util.List;

public class CarsHorizontalAdapter extends RecyclerView.Adapter {
    public final int VIEW_TYPE_ITEM = 0;
    ClickListeners clickListener;
    private List<String> dataSet;
    private Context mContext;
    private int total_types;
    private boolean isLoading;
    private OnLoadMoreListener mOnLoadMoreListener;
    private int visibleThreshold = 2;
    private OrderBO orderBO;
    EnumUtils.RiksoImagesType imagesType;

    public CarsHorizontalAdapter(Context context, List<String> data,
                                 OrderBO orderBO,
                                 EnumUtils.RiksoImagesType mImagesType) {
        this.dataSet = data;
        this.mContext = context;
        // Holds the list size at construction only; later additions and removals do not change it.
        total_types = dataSet.size();
        imagesType = mImagesType;
        this.orderBO = orderBO;
    }

    public List<String> getItems() {
        return dataSet;
    }

    public void removeLoadingItem() {
        dataSet.remove(dataSet.size() - 1);
        // Removes the last entry, whatever it is, and notifies the index it occupied; on an empty
        // list remove(-1) throws.
        notifyItemRemoved(dataSet.size());
    }

    public void addLoadingItem() {
        dataSet.add(null);
        notifyItemInserted(dataSet.size() - 1);
    }

    public void clearItems() {
        // No change notification is sent here.
        dataSet.clear();
    }

    public String getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_images, parent, false);
        return new ItemTypeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemTypeViewHolder) {
            ItemTypeViewHolder itemTypeViewHolder = (((ItemTypeViewHolder) holder));
            // Loading into the holder's image view replaces any request still attached from a
            // recycled row; asBitmap decodes the source as a still bitmap.
            Glide.with(mContext).
                    load(dataSet.get(position)).
                    asBitmap().
                    centerCrop().into(itemTypeViewHolder.ivCarImage);
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public void setClickListener(ClickListeners itemClickListener) {
        this.clickListener = itemClickListener;
    }


    @Override
    public int getItemViewType(int position) {
        // Every position uses the single image layout, including any null entry added by
        // addLoadingItem.
        return VIEW_TYPE_ITEM;
    }

    public interface ClickListeners {
        void onItemClick(int position, OrderBO orderBO,
                         EnumUtils.RiksoImagesType imagesType);

    }

    class ItemTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivCarImage;
        TextView tvCarName;

        ItemTypeViewHolder(View itemView) {
            super(itemView);
            ivCarImage = itemView.findViewById(R.id.iv_car);
            tvCarName = itemView.findViewById(R.id.tv_car_name);
            // Only the image listens for taps; the name text view is looked up but never bound.
            ivCarImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_car) {
                if (clickListener != null) {
                    // The position is the holder's current adapter position, while orderBO and
                    // imagesType come from the constructor rather than from the tapped item.
                    CarsHorizontalAdapter.this.clickListener.onItemClick(this.getAdapterPosition(),
                            orderBO, imagesType);
                }
            }
        }
    }
}
