/*
 * Search result item that Gson fills from JSON keys Id, Title, Latitude and Longitude. It can also
 * be passed through a Parcel, with the constructor reading the four values in the order
 * writeToParcel writes them.
 */
package com.fendaro.fragments.riksos.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchBO implements Parcelable {


    @Expose
    @SerializedName("Id")
    public int id;

    @Expose
    @SerializedName("Title")
    public String title;

    /**
     * Coordinates are kept as strings exactly as the JSON gives them, so callers must parse them
     * before any numeric use.
     */
    @Expose
    @SerializedName("Latitude")
    public String latitude;


    @Expose
    @SerializedName("Longitude")
    public String longitude;


    /**
     * Reads id, title, latitude, longitude in the same order writeToParcel writes them.
     */
    protected SearchBO(Parcel in) {
        id = in.readInt();
        title = in.readString();
        latitude = in.readString();
        longitude = in.readString();
    }

    public static final Creator<SearchBO> CREATOR = new Creator<SearchBO>() {
        @Override
        public SearchBO createFromParcel(Parcel in) {
            return new SearchBO(in);
        }

        @Override
        public SearchBO[] newArray(int size) {
            return new SearchBO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(latitude);
        dest.writeString(longitude);
    }
}
