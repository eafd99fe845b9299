/*
 * Binds each row from its item's stored title and selection. The holder also acts as the checkbox
 * listener and passes changes to the interface given at construction. The adapter never writes the
 * new state back into the item, so what a later bind shows depends on the item's isSelected field.
 */
package com.fendaro.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendaro.R;
import com.fendaro.interfaces.PreferedAuctionHouseInterface;
import com.fendaro.items.AreaOfCoverageBO;
import com.fendaro.utils.sharedprefs.UserSharedPreference;

import java.util.ArrayList;

/**
 * Checkbox list of auction places. Every check change the user makes is forwarded with the item
 * and its new state.
 */
public class FrequentAuctionPlacesAdapter extends RecyclerView.Adapter {
    private PreferedAuctionHouseInterface preferedAuctionHouseInterface;
    private ArrayList<AreaOfCoverageBO> arrayList;
    private Context context;
    private boolean state = false;

    public FrequentAuctionPlacesAdapter(ArrayList<AreaOfCoverageBO> arrayList, Context context, PreferedAuctionHouseInterface preferedAuctionHouseInterface) {
        this.arrayList = arrayList;
        this.context = context;
        this.preferedAuctionHouseInterface = preferedAuctionHouseInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_frequent_auction_places, viewGroup, false);
        return new AreasOfCoverageAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        AreaOfCoverageBO areaOfCoverageBO = arrayList.get(i);
        AreasOfCoverageAdapterViewHolder areasOfCoverageAdapterViewHolder = (AreasOfCoverageAdapterViewHolder) holder;

        // Uses titleJP only when the stored language is exactly "ja" and uses title otherwise. For
        // example, both "en" and "ja-JP" show title.
        areasOfCoverageAdapterViewHolder.cbAuctionPlace.setText(UserSharedPreference.readLanguage().equals("ja") ? areaOfCoverageBO.titleJP : areaOfCoverageBO.title);

        //setting initial state of checkbox, with the listener off so binding reports no change
        areasOfCoverageAdapterViewHolder.cbAuctionPlace.setOnCheckedChangeListener(null);
        // The check must be set on every bind, because a recycled holder still shows the previous
        // row's check.
        areasOfCoverageAdapterViewHolder.cbAuctionPlace.setChecked(areaOfCoverageBO.isSelected);
        areasOfCoverageAdapterViewHolder.cbAuctionPlace.setOnCheckedChangeListener(areasOfCoverageAdapterViewHolder);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class AreasOfCoverageAdapterViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        @BindView(R.id.cb_aution_place)
        CheckBox cbAuctionPlace;


        public AreasOfCoverageAdapterViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Set here and again after each bind, so only the user's taps reach onCheckedChanged.
            cbAuctionPlace.setOnCheckedChangeListener(this);

        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The position is read at the moment of the tap. The item sent is whichever one the
            // holder shows at that moment, paired with the box's new state.
            preferedAuctionHouseInterface.onAreaSelectionChanged(arrayList.get(getAdapterPosition()), isChecked);
        }
    }
}
