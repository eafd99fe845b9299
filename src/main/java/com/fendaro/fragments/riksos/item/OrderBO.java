/*
 * Carries one transport order as Gson reads it from JSON. It includes origin and destination
 * names, addresses and POS codes, the car's details, status, user and driver ids, rating, several
 * time strings, pickup and drop-off coordinates, fare and picture URL lists. It is Parcelable, and
 * every field is written and read back in one fixed order. Any field added or moved must change
 * both writeToParcel and the parcel constructor at the same spot.
 */
package com.fendaro.fragments.riksos.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderBO implements Parcelable {

    /**
     * Builds instances through the protected parcel constructor and allocates typed arrays.
     */
    public static final Creator<OrderBO> CREATOR = new Creator<OrderBO>() {
        @Override
        public OrderBO createFromParcel(Parcel in) {
            return new OrderBO(in);
        }

        @Override
        public OrderBO[] newArray(int size) {
            return new OrderBO[size];
        }
    };
    /**
     * Gson matches keys by exact case, so this must stay "RiksoID" even though CarInfoBO uses
     * "RiksoId".
     */
    @SerializedName("RiksoID")
    @Expose
    public int riksoId;
    @SerializedName("ReferenceNo")
    @Expose
    public String referenceNo;
    @SerializedName("OrderDate")
    @Expose
    public String orderDate;
    @SerializedName("OriginName")
    @Expose
    public String originName;
    @SerializedName("OriginAddress")
    @Expose
    public String originAddress;
    @SerializedName("DestinationName")
    @Expose
    public String destinationName;
    @SerializedName("DestinationAddress")
    @Expose
    public String destinationAddress;
    /**
     * The lowercase "year" string is separate from the int carYear under "CarYear"; both are kept
     * and parceled.
     */
    @SerializedName("year")
    @Expose
    public String year;
    @SerializedName("ChassisNumber")
    @Expose
    public String chassisNumber;
    /**
     * Here make and model are text, whereas CarInfoBO stores them as numeric ids.
     */
    @SerializedName("Make")
    @Expose
    public String make;
    @SerializedName("Model")
    @Expose
    public String model;
    @SerializedName("TransportStatus")
    @Expose
    public String transportStatus;
    @SerializedName("UserID")
    @Expose
    public int userID;
    @SerializedName("DriverID")
    @Expose
    public int driverId;
    @SerializedName("CarYear")
    @Expose
    public int carYear;
    @SerializedName("Rating")
    @Expose
    public int rating;
    @SerializedName("NumberPlate")
    @Expose
    public String numberPlate;
    @SerializedName("DropOffTime")
    @Expose
    public String dropOffTime;
    @SerializedName("DeliveryDate")
    @Expose
    public String deliveryDate;
    @SerializedName("HoldDate")
    @Expose
    public String holdDate;
    @SerializedName("PickupPictureTime")
    @Expose
    public String pickupPictureTime;
    /**
     * Coordinates are primitive doubles, so a key missing from the JSON leaves 0.0.
     */
    @SerializedName("PickupLatitude")
    @Expose
    public double pickupLatitude;
    @SerializedName("PickupLongitude")
    @Expose
    public double pickupLongitude;
    @SerializedName("DropOffLatitude")
    @Expose
    public double dropOffLatitude;
    @SerializedName("DropOffLongitude")
    @Expose
    public double dropOffLongitude;
    /**
     * The Java name fare maps to the JSON key "RiksoFare".
     */
    @SerializedName("RiksoFare")
    @Expose
    public double fare;
    @SerializedName("LotNo")
    @Expose
    public String lotNo;
    @SerializedName("Vendor")
    @Expose
    public String vendor;
    @SerializedName("OriginPOS")
    @Expose
    public String originPOS;
    @SerializedName("DestinationPOS")
    @Expose
    public String destinationPOS;
    @SerializedName("PickupDate")
    @Expose
    public String pickupDate;
    /**
     * Stays null unless the JSON supplies an array.
     */
    @SerializedName("PickupPictureURL")
    @Expose
    public List<String> pickupPictureURL = null;
    @SerializedName("DropOffPictureURL")
    @Expose
    public List<String> dropOffPictureURL = null;
    @SerializedName("MapStaticURL")
    @Expose
    public String mapStaticURL;
    @SerializedName("CarryOutDocument")
    @Expose
    public String carryOutDocument;

    /**
     * Each read mirrors writeToParcel in the same position and type: ints, strings and doubles
     * interleave, so a single swap corrupts every later field.
     */
    protected OrderBO(Parcel in) {
        riksoId = in.readInt();
        referenceNo = in.readString();
        orderDate = in.readString();
        originName = in.readString();
        originAddress = in.readString();
        destinationName = in.readString();
        destinationAddress = in.readString();
        year = in.readString();
        chassisNumber = in.readString();
        make = in.readString();
        model = in.readString();
        transportStatus = in.readString();
        userID = in.readInt();
        driverId = in.readInt();
        carYear = in.readInt();
        rating = in.readInt();
        numberPlate = in.readString();
        dropOffTime = in.readString();
        deliveryDate = in.readString();
        holdDate = in.readString();
        pickupPictureTime = in.readString();
        pickupLatitude = in.readDouble();
        pickupLongitude = in.readDouble();
        dropOffLatitude = in.readDouble();
        dropOffLongitude = in.readDouble();
        fare = in.readDouble();
        lotNo = in.readString();
        vendor = in.readString();
        originPOS = in.readString();
        destinationPOS = in.readString();
        pickupDate = in.readString();
        // createStringArrayList returns a new list, or null when writeStringList was given null.
        pickupPictureURL = in.createStringArrayList();
        dropOffPictureURL = in.createStringArrayList();
        mapStaticURL = in.readString();
        carryOutDocument = in.readString();
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(riksoId);
        dest.writeString(referenceNo);
        dest.writeString(orderDate);
        dest.writeString(originName);
        dest.writeString(originAddress);
        dest.writeString(destinationName);
        dest.writeString(destinationAddress);
        dest.writeString(year);
        dest.writeString(chassisNumber);
        dest.writeString(make);
        dest.writeString(model);
        dest.writeString(transportStatus);
        dest.writeInt(userID);
        dest.writeInt(driverId);
        dest.writeInt(carYear);
        dest.writeInt(rating);
        dest.writeString(numberPlate);
        dest.writeString(dropOffTime);
        dest.writeString(deliveryDate);
        dest.writeString(holdDate);
        dest.writeString(pickupPictureTime);
        // The doubles are written after the time strings and before lotNo, matching the reads in
        // the constructor.
        dest.writeDouble(pickupLatitude);
        dest.writeDouble(pickupLongitude);
        dest.writeDouble(dropOffLatitude);
        dest.writeDouble(dropOffLongitude);
        dest.writeDouble(fare);
        dest.writeString(lotNo);
        dest.writeString(vendor);
        dest.writeString(originPOS);
        dest.writeString(destinationPOS);
        dest.writeString(pickupDate);
        // A null list is written as a marker that createStringArrayList turns back into null, so
        // null and empty lists stay distinct.
        dest.writeStringList(pickupPictureURL);
        dest.writeStringList(dropOffPictureURL);
        dest.writeString(mapStaticURL);
        dest.writeString(carryOutDocument);
    }
}
