/*
 * Request body that Gson turns into JSON, using the @SerializedName keys for the field names. It
 * carries pickup, origin, destination and vendor data plus a list of car details, and it is never
 * parcelled.
 */
package com.fendaro.fragments.riksos.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fendaro.items.CarDetailsBO;

import java.util.List;

public class RiksoRequestBO {


    @Expose
    @SerializedName("NumberplateAddress")
    public String numberplateAddress;
    @Expose
    @SerializedName("PickupDate")
    public String pickupDate;
    @Expose
    @SerializedName("Comments")
    public String comments;
    @Expose
    @SerializedName("OriginId")
    public int originId;
    @Expose
    @SerializedName("DestinationId")
    public int destinationId;

    @Expose
    @SerializedName("OriginPOS")
    public String originPOS;
    @Expose
    @SerializedName("PurchaseVendorId")
    public int purchaseVendorId;
    @Expose
    @SerializedName("TransportModeId")
    public int transportModeId;

    /**
     * Left null unless the caller sets it. With Gson's default settings, null fields are left out
     * of the output rather than written as null.
     */
    @Expose
    @SerializedName("CarDetails")
    public List<CarDetailsBO> carDetails=null;



}
