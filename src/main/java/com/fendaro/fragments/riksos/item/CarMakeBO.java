/*
 * Pairs a car make's numeric id with its title, read by Gson from the keys "Id" and "Title" and
 * passed between components as a Parcelable whose constructor reads both fields in the order
 * writeToParcel writes them.
 */
package com.fendaro.fragments.riksos.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarMakeBO implements Parcelable {

    public static final Creator<CarMakeBO> CREATOR = new Creator<CarMakeBO>() {
        @Override
        public CarMakeBO createFromParcel(Parcel in) {
            return new CarMakeBO(in);
        }

        @Override
        public CarMakeBO[] newArray(int size) {
            return new CarMakeBO[size];
        }
    };
    @SerializedName("Id")
    @Expose
    public int carMakeID;
    @SerializedName("Title")
    @Expose
    public String carMakeName;

    /**
     * The int must be read before the string, mirroring writeToParcel.
     */
    protected CarMakeBO(Parcel in) {
        carMakeID = in.readInt();
        carMakeName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(carMakeID);
        dest.writeString(carMakeName);
    }
}
