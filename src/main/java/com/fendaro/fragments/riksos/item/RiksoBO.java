/*
 * Holds one record that Gson reads from JSON and that Android passes between components as a
 * Parcelable. Gson fills the public fields by their @SerializedName keys. The protected
 * constructor and writeToParcel must handle the same fields in the same order, because a Parcel is
 * read back by position and not by name. CREATOR rebuilds an instance from a Parcel, and the
 * nested CarInfoBO list is parcelled as a typed list.
 */
package com.fendaro.fragments.riksos.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Plain data holder with public fields and no setters; the JSON key for each field is given by its
 * annotation, not by the Java field name.
 */
public class RiksoBO implements Parcelable {


    @Expose
    @SerializedName("Id")
    public int id;
    @Expose
    @SerializedName("UserId")
    public int userId;
    @Expose
    @SerializedName("NumberOfUnits")
    public int numberOfUnits;
    @Expose
    @SerializedName("PickUpLocation")
    public String pickUpLocation;
    @Expose
    @SerializedName("DropOffLocation")
    public String dropOffLocation;
    @Expose
    @SerializedName("PickUpLatitude")
    public double pickUpLatitude;
    @Expose
    @SerializedName("PickUpLongitude")
    public double pickUpLongitude;

    @Expose
    @SerializedName("DropOffLatitude")
    public double dropOffLatitude;
    @Expose
    @SerializedName("DropOffLongitude")
    public double dropOffLongitude;

    @Expose
    @SerializedName("POSID")
    public int pOSID;
    @Expose
    @SerializedName("Order_ID")
    public int orderID;
    @Expose
    @SerializedName("CompanyName")
    public String companyName;
    @Expose
    @SerializedName("IndividualName")
    public String individualName;

    @Expose
    @SerializedName("AddressForNumberPlate")
    public String addressForNumberPlate;

    @Expose
    @SerializedName("ShipmentDate")
    public String shipmentDate;

    @Expose
    @SerializedName("DropOffDate")
    public String dropOffDate;

    @Expose
    @SerializedName("PickUpDate")
    public String pickUpDate;

    @Expose
    @SerializedName("Status")
    public int status;

    @Expose
    @SerializedName("SubjectForCancel")
    public String subjectForCancel;

    /**
     * The JSON key is FareAmount. The initializer of 0 is the value whenever nothing assigns this
     * field.
     */
    @Expose
    @SerializedName("FareAmount")
    public double riksoFare=0;

    @Expose
    @SerializedName("DriverId")
    public String driverId;

    /**
     * This key is lower case, unlike the others. Gson matches keys case-sensitively by default, so
     * a payload sending "Rating" would leave this at 0.
     */
    @Expose
    @SerializedName("rating")
    public int rating;

    @Expose
    @SerializedName("ReasonForCancel")
    public String reasonForCancel;

    @Expose
    @SerializedName("UserType")
    public int userType;

    @Expose
    @SerializedName("CompanyId")
    public String companyId;




    @Expose
    @SerializedName("CreatedDate")
    public String createdDate;

    @Expose
    @SerializedName("CompletionDate")
    public String completionDate;

    @Expose
    @SerializedName("OnHoldDate")
    public String onHoldDate;

    @Expose
    @SerializedName("StaticPath")
    public String staticPath;

    /**
     * Stays null when the JSON has no such key. writeTypedList and createTypedArrayList keep that
     * null across a Parcel round trip instead of turning it into an empty list.
     */
    @Expose
    @SerializedName("CarInformationResponceModel")
   public List<CarInfoBO> carInfoBOs=null;


    /**
     * Reads values strictly in the order writeToParcel wrote them: ints, strings and doubles are
     * taken by position. A field added, removed or reordered in only one of the two methods shifts
     * every later value.
     */
    protected RiksoBO(Parcel in) {
        id = in.readInt();
        userId = in.readInt();
        numberOfUnits = in.readInt();
        pickUpLocation = in.readString();
        dropOffLocation = in.readString();
        pickUpLatitude = in.readDouble();
        pickUpLongitude = in.readDouble();
        dropOffLatitude = in.readDouble();
        dropOffLongitude = in.readDouble();
        pOSID = in.readInt();
        orderID = in.readInt();
        companyName = in.readString();
        individualName = in.readString();
        addressForNumberPlate = in.readString();
        shipmentDate = in.readString();
        dropOffDate = in.readString();
        pickUpDate = in.readString();
        status = in.readInt();
        subjectForCancel = in.readString();
        riksoFare = in.readDouble();
        driverId = in.readString();
        rating = in.readInt();
        reasonForCancel = in.readString();
        userType = in.readInt();
        companyId = in.readString();
        createdDate = in.readString();
        completionDate = in.readString();
        onHoldDate = in.readString();
        staticPath = in.readString();
        // Needs CarInfoBO to be Parcelable with its own CREATOR; each element is rebuilt through
        // it.
        carInfoBOs = in.createTypedArrayList(CarInfoBO.CREATOR);
    }

    /**
     * Android looks up this static CREATOR field to unparcel RiksoBO objects and arrays.
     */
    public static final Creator<RiksoBO> CREATOR = new Creator<RiksoBO>() {
        @Override
        public RiksoBO createFromParcel(Parcel in) {
            return new RiksoBO(in);
        }

        @Override
        public RiksoBO[] newArray(int size) {
            return new RiksoBO[size];
        }
    };

    /**
     * 0 means the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order here is the contract that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(userId);
        dest.writeInt(numberOfUnits);
        dest.writeString(pickUpLocation);
        dest.writeString(dropOffLocation);
        dest.writeDouble(pickUpLatitude);
        dest.writeDouble(pickUpLongitude);
        dest.writeDouble(dropOffLatitude);
        dest.writeDouble(dropOffLongitude);
        dest.writeInt(pOSID);
        dest.writeInt(orderID);
        dest.writeString(companyName);
        dest.writeString(individualName);
        dest.writeString(addressForNumberPlate);
        dest.writeString(shipmentDate);
        dest.writeString(dropOffDate);
        dest.writeString(pickUpDate);
        dest.writeInt(status);
        dest.writeString(subjectForCancel);
        // The fare sits between subjectForCancel and driverId, the same slot it takes in the
        // constructor.
        dest.writeDouble(riksoFare);
        dest.writeString(driverId);
        dest.writeInt(rating);
        dest.writeString(reasonForCancel);
        dest.writeInt(userType);
        dest.writeString(companyId);
        dest.writeString(createdDate);
        dest.writeString(completionDate);
        dest.writeString(onHoldDate);
        dest.writeString(staticPath);
        dest.writeTypedList(carInfoBOs);
    }
}
