/*
 * Shows a searchable list of titled items, marks one row at a time as chosen and reports the
 * chosen item to a listener. A snapshot taken at construction is the source for filtering, and the
 * displayed list is rebuilt from it on each filter. The selected index always refers to the
 * displayed list, because clicks set it from there and every filter resets it.
 */
package com.fendaro.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendaro.R;
import com.fendaro.fragments.riksos.item.SearchBO;

import java.util.ArrayList;
import java.util.List;

public class GeneralSearchAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<SearchBO> dataList;
    private List<SearchBO> dataListCopy;
    private SelectionListner listner;
    private int mSelectedIndex = RecyclerView.NO_POSITION;

    public GeneralSearchAdapter(Context context, List<SearchBO> list, SelectionListner listner) {
        this.dataList = list;
        this.context = context;
        this.listner = listner;

        // Copies only the items present now, so items added to the caller's list later never
        // appear in filter results.
        dataListCopy = new ArrayList<SearchBO>(dataList);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_list, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        SearchBO item = dataList.get(i);
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        viewHolder.tvTitle.setText(item.title);
        // Only the row at the selected index gets the active checkbox icon, drawn at the start of
        // the title. Every other row gets the inactive icon.
        int draw = i == mSelectedIndex ? R.drawable.ic_active_cb : R.drawable.ic_inactive_cb;
        viewHolder.tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(draw, 0, 0, 0);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public SearchBO getItem(int pos) {
        return dataList.get(pos);
    }

    // case-insensitive title filter over the original list; empty text restores all items
    public void filter(String text) {
        // Clearing empties the list object currently displayed, which at first is the one passed
        // to the constructor.
        dataList.clear();
        // The chosen index belongs to the old list, so no row is drawn as chosen after filtering.
        mSelectedIndex = RecyclerView.NO_POSITION;
        if (text.isEmpty()) {
            // The reference is replaced here, so later filters clear this new copy instead of the
            // original list.
            dataList = new ArrayList<SearchBO>(dataListCopy);
        } else {
            for (SearchBO item : dataListCopy) {
                // Both sides are lowercased, so "TO" matches the titles "Tokyo" and "Kyoto" but
                // not "Osaka".
                if (item.title.toLowerCase().contains(text.toLowerCase())) {
                    dataList.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }


    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTitle;

        ItemViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_title:
                    if (listner != null) {
                        // A selection is recorded only when a listener exists. The full refresh
                        // then repaints both the old chosen row and the new one.
                        mSelectedIndex = getAdapterPosition();
                        SearchBO searchBO = dataList.get(getAdapterPosition());
                        if (searchBO != null) listner.onSelect(searchBO);
                        notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    public interface SelectionListner {
        void onSelect(SearchBO item);
    }
}
