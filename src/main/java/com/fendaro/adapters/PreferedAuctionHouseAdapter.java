package com.fendaro.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendaro.R;
import com.fendaro.interfaces.PreferedAuctionHouseInterface;

import java.util.ArrayList;

/**
 * Preferred auction houses, one row each with a remove control. Only a removal by the user is
 * reported back; clearItems and addItems stay silent because the caller rebuilds the list from its
 * own text watcher.
 */
public class PreferedAuctionHouseAdapter extends RecyclerView.Adapter {
    private ArrayList<String> arrayList;
    private Context context;
    private PreferedAuctionHouseInterface preferedAuctionHouseInterface;

    public PreferedAuctionHouseAdapter(ArrayList<String> arrayList, Context context, PreferedAuctionHouseInterface preferedAuctionHouseInterface) {
        this.arrayList = arrayList;
        this.context = context;
        this.preferedAuctionHouseInterface = preferedAuctionHouseInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_prefered_auction_house, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        ((ItemViewHolder) holder).tvName.setText(arrayList.get(i));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void clearItems() {
        arrayList.clear();
        notifyDataSetChanged();
    }

    /**
     * Callers pass the pieces of a ", "-joined text, so the spaces around a name are dropped and a
     * blank piece adds no row.
     */
    public void addItems(String item) {
        String name = item.trim();
        if (!name.isEmpty()) {
            arrayList.add(name);
            notifyDataSetChanged();
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvName;

        ItemViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_auction_house);
            view.findViewById(R.id.tv_remove).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A second tap before the list is laid out again has no position.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            arrayList.remove(position);
            notifyDataSetChanged();
            // A copy, since the caller's watcher clears and refills this adapter's list.
            preferedAuctionHouseInterface.setSelectedAuctionHouse(new ArrayList<>(arrayList));
        }
    }
}
