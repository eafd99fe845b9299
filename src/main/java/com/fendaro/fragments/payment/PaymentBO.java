/*
 * Holds one unpaid order read from JSON by Gson and passed between screens as a Parcelable. The
 * JSON keys come from the SerializedName annotations, and the Parcel carries the same eight values
 * in a fixed order. isSelected is screen state kept on the object while rows are chosen for
 * payment.
 */
package com.fendaro.fragments.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentBO implements Parcelable {

    @Expose
    @SerializedName("RiksoId")
    public int riksoId;
    @Expose
    @SerializedName("ReferenceNo")
    public String referenceNo;
    @Expose
    @SerializedName("OrderDate")
    public String orderDate;
    @Expose
    @SerializedName("ChassisNumber")
    public String chassisNumber;
    @Expose
    @SerializedName("Make")
    public String make;
    @Expose
    @SerializedName("Model")
    public String model;
    @Expose
    @SerializedName("TransportStatus")
    public String transportStatus;
    @Expose
    @SerializedName("RiksoFare")
    public double riksoFare;

    /**
     * Not written to the Parcel, so a copy rebuilt from one always starts unselected.
     */
    public boolean isSelected;

    /**
     * Reads in exactly the order writeToParcel writes: one int, six strings, one double. Adding or
     * moving a field means changing both methods together, or every later value is read into the
     * wrong field.
     */
    protected PaymentBO(Parcel in) {
        riksoId = in.readInt();
        referenceNo = in.readString();
        orderDate = in.readString();
        chassisNumber = in.readString();
        make = in.readString();
        model = in.readString();
        transportStatus = in.readString();
        riksoFare = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(riksoId);
        dest.writeString(referenceNo);
        dest.writeString(orderDate);
        dest.writeString(chassisNumber);
        dest.writeString(make);
        dest.writeString(model);
        dest.writeString(transportStatus);
        dest.writeDouble(riksoFare);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentBO> CREATOR = new Creator<PaymentBO>() {
        @Override
        public PaymentBO createFromParcel(Parcel in) {
            return new PaymentBO(in);
        }

        @Override
        public PaymentBO[] newArray(int size) {
            return new PaymentBO[size];
        }
    };
}
