/*
 * Adapter for the horizontal thumbnail list of car photos, one URL per row. Each row loads its URL
 * with Glide and is drawn fully opaque with a border when its position equals selectedIndex, and
 * half transparent otherwise. changeImage sets that index, reports the chosen URL to the
 * registered ClickListeners and redraws every row. Tapping a row reports its position and URL
 * through onItemClick, and the listener decides whether to call changeImage in return.
 */
package com.fendaro.fragments.riksos.car_details;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.fendaro.R;
import com.fendaro.interfaces.OnLoadMoreListener;

import java.util.List;

public class CarDetailImagesAdapter extends RecyclerView.Adapter {

    public final int VIEW_TYPE_ITEM = 0;
    /**
     * The caller's list itself is kept, not a copy, so addItems and the loading helpers change the
     * same list the caller holds.
     */
    private List<String> dataSet;
    Context mContext;
    /**
     * Counted once in the constructor; later additions or removals do not change it.
     */
    int total_types;
    private int visibleThreshold = 2;
    private int selectedIndex;
    private boolean isLoading;
    private OnLoadMoreListener mOnLoadMoreListener;
    ClickListeners clickListener;

    public void addItems(List<String> items) {
        this.dataSet.addAll(items);
        notifyDataSetChanged();
    }

    public List<String> getItems() {
        return dataSet;
    }

    public int getTotalItems() {
        return this.dataSet.size();
    }

    /**
     * Removes the last entry, meant to be the null added by addLoadingItem; after removal the old
     * last index equals size(), which is what notifyItemRemoved receives.
     */
    public void removeLoadingItem() {
        dataSet.remove(dataSet.size() - 1);
        notifyItemRemoved(dataSet.size());
    }

    public void addLoadingItem() {
        // A null entry stands for a loading row; onBindViewHolder would hand that null to Glide as
        // the URL.
        dataSet.add(null);
        notifyItemInserted(dataSet.size() - 1);
    }

    public void clearItems() {
        dataSet.clear();
    }

    public String getItem(int position) {
        return dataSet.get(position);
    }


    public CarDetailImagesAdapter(Context mContext, List<String> dataSet) {
        this.dataSet = dataSet;
        this.mContext = mContext;
        // total_types records the size at construction; a null dataSet would throw here.
        total_types = this.dataSet.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_detail_dialog, parent, false);
        return new ItemTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String imageUrl = dataSet.get(position);
        if (holder instanceof ItemTypeViewHolder) {
            ItemTypeViewHolder holder1 = (ItemTypeViewHolder) holder;
            Glide
                    .with(mContext)
                    .load(imageUrl)
                    .asBitmap()
                    .placeholder(R.drawable.placeholder_car)
                    .into(holder1.ivCarImage);

            // Opacity and border mark the selected thumbnail; the else branch resets them, which
            // matters because recycled holders keep the state from their last binding.
            if (position == selectedIndex) {
                holder1.tvCarPart.setAlpha(1f);
                holder1.ivCarImage.setAlpha(1f);
                holder1.ivCarImage.setBorderWidth(2);
            } else {
                holder1.tvCarPart.setAlpha(0.5f);
                holder1.ivCarImage.setAlpha(0.5f);
                holder1.ivCarImage.setBorderWidth(0);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Does nothing, not even storing the index, until a listener is set; an index outside the list
     * makes dataSet.get throw.
     */
    public void changeImage(int pos) {
        if (clickListener != null) {
            selectedIndex = pos;
            clickListener.onChangeImage(dataSet.get(selectedIndex));
            // Redraws every row rather than just the old and new selection, so the highlight moves
            // in one step.
            notifyDataSetChanged();
        }
    }

    class ItemTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout layoutRoot;
        RoundedImageView ivCarImage;
        TextView tvCarPart;

        ItemTypeViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            ivCarImage = itemView.findViewById(R.id.iv_car_part);
            tvCarPart = itemView.findViewById(R.id.tv_car_part);
            layoutRoot.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is NO_POSITION while the row is being removed or rebound;
            // skipping it avoids reading dataSet with -1.
            if (v.getId() == R.id.layout_root && clickListener != null
                    && getAdapterPosition() != RecyclerView.NO_POSITION) {
                clickListener.onItemClick(getAdapterPosition(), dataSet.get(getAdapterPosition()));
            }
        }
    }

    /**
     * onItemClick reports a tap on a row; onChangeImage reports the URL that became selected
     * through changeImage.
     */
    public interface ClickListeners {
        void onItemClick(int position, String imageUrl);

        void onChangeImage(String imageUrl);
    }

    public void setClickListener(ClickListeners pListener) {
        this.clickListener = pListener;

    }

}
