/*
 * Reports one coverage area's selection change and passes the selected auction houses as strings.
 */
package com.fendaro.interfaces;

import com.fendaro.items.AreaOfCoverageBO;

import java.util.ArrayList;

public interface PreferedAuctionHouseInterface {
    public void onAreaSelectionChanged(AreaOfCoverageBO areaOfCoverageBO,boolean isSelected);
    public void setSelectedAuctionHouse(ArrayList<String> auctionHouses);
}
