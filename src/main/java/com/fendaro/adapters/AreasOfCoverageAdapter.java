/*
 * Shows a list of coverage areas as rows of titles and reports taps on a row through the interface
 * given at construction. The adapter holds the list and the callback. Each holder binds its views
 * with ButterKnife when created. When tapped, a holder looks up its item by adapter position, so
 * the list must not change between layout and tap without a notify call.
 */
package com.fendaro.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendaro.R;
import com.fendaro.interfaces.PreferedAuctionHouseInterface;
import com.fendaro.items.AreaOfCoverageBO;
import com.fendaro.utils.customviews.CustomTextView;

import java.util.ArrayList;

public class AreasOfCoverageAdapter extends RecyclerView.Adapter {
    private PreferedAuctionHouseInterface preferedAuctionHouseInterface;
    private ArrayList<AreaOfCoverageBO> arrayList;
    private Context context;

    public AreasOfCoverageAdapter(ArrayList<AreaOfCoverageBO> arrayList, Context context, PreferedAuctionHouseInterface preferedAuctionHouseInterface) {
        this.arrayList = arrayList;
        this.context = context;
        this.preferedAuctionHouseInterface = preferedAuctionHouseInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.areas_of_coverage_data, viewGroup, false);
        return new AreasOfCoverageAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        AreasOfCoverageAdapterViewHolder viewHolder = (AreasOfCoverageAdapterViewHolder) holder;
        // Only the title is set on bind. The tick image is never changed here, so a recycled row
        // keeps whatever image it already had.
        viewHolder.ctvCoverageName.setText(arrayList.get(i).title);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class AreasOfCoverageAdapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.ivCheckTick)
        ImageView ivCheckTick;
        @BindView(R.id.ctvCoverageName)
        CustomTextView ctvCoverageName;
        @BindView(R.id.ll_areas_of_coverage)
        LinearLayout llAreasOfCoverage;

        public AreasOfCoverageAdapterViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Both the tick and the row container get this listener, and both select the area.
            ivCheckTick.setOnClickListener(this);
            llAreasOfCoverage.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivCheckTick:
                case R.id.ll_areas_of_coverage:
                    // Both clickable views send the row's item with false as the second argument,
                    // whatever is shown on screen. The adapter changes no state itself and leaves
                    // the reaction to the interface.
                    preferedAuctionHouseInterface.onAreaSelectionChanged(arrayList.get(getAdapterPosition()), false);
                    break;
            }
        }
    }
}
