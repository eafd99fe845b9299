/*
 * Shows a list of image paths as rounded thumbnails loaded with Glide and reports a tap on a
 * thumbnail with its position and path. The adapter works directly on the list handed to its
 * constructor, so items added, removed or cleared through it change the caller's list as well. A
 * null entry can be appended as a loading placeholder and removed later; removal assumes that
 * placeholder is the last element.
 */
package com.fendaro.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.fendaro.R;
import com.fendaro.interfaces.OnLoadMoreListener;

import java.util.List;

public class CarImagesAdapter extends RecyclerView.Adapter {
    Context mContext;
    ClickListeners clickListener;
    private List<String> dataSet;
    int total_types;
    private boolean isLoading;
    private int visibleThreshold = 2;

    private OnLoadMoreListener mOnLoadMoreListener;

    public CarImagesAdapter(Context context, List<String> data) {
        this.dataSet = data;
        this.mContext = context;
        // Counts only the items present at construction; later additions do not update it.
        total_types = dataSet.size();
    }


    public void addItems(List<String> items) {
        this.dataSet.addAll(items);
        notifyDataSetChanged();
    }

    public List<String> getItems() {
        return dataSet;
    }


    public void removeLoadingItem() {
        // Drops whatever is last, so it must follow addLoadingItem with no other additions in
        // between. On an empty list the index is -1 and remove throws IndexOutOfBoundsException.
        // After the removal, size() equals the dropped item's old index: for example, 5 items
        // become 4 and position 4 is reported as removed.
        dataSet.remove(dataSet.size() - 1);
        notifyItemRemoved(dataSet.size());
    }

    public void addLoadingItem() {
        dataSet.add(null);
        notifyItemInserted(dataSet.size() - 1);
    }

    public void clearItems() {
        // No notify call follows, so the RecyclerView keeps showing the old rows until the caller
        // notifies it.
        dataSet.clear();
    }

    public String getItem(int position) {
        return dataSet.get(position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upload_image_list, parent, false);
        return new ItemTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        String imagePath = dataSet.get(position);
        if (holder instanceof ItemTypeViewHolder) {
            ItemTypeViewHolder itemTypeViewHolder = (ItemTypeViewHolder) holder;
            Glide.with(mContext).load(imagePath).asBitmap()
                    .centerCrop().into(itemTypeViewHolder.ivCarImage);
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the single item type, so one holder class serves all rows.
        return VIEW_TYPE_ITEM;
    }

    public void setClickListener(ClickListeners clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListeners {
        void onItemClick(int position, String id);
    }

    public final int VIEW_TYPE_ITEM = 0;

    class ItemTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RoundedImageView ivCarImage;

        ItemTypeViewHolder(View v) {
            super(v);
            ivCarImage = v.findViewById(R.id.iv_car);
            ivCarImage.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.iv_car:
                    if (clickListener != null)
                        clickListener.onItemClick(getAdapterPosition(), dataSet.get(getAdapterPosition()));
                    break;

            }
        }

    }

}
