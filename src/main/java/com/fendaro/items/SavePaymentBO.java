/*
 * Payment request body listing Rikso ids, serialized by Gson under RiksoIds. Both constructors
 * start with an empty list, so riksoIds is non-null unless Gson or a caller replaces it.
 */
package com.fendaro.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SavePaymentBO implements Parcelable {

    @Expose
    @SerializedName("RiksoIds")
    public List<Integer> riksoIds;

    public SavePaymentBO() {
        riksoIds = new ArrayList<>();
    }

    protected SavePaymentBO(Parcel in) {
        riksoIds = new ArrayList<>();
    }

    /**
     * Parcelable factory; newArray returns an array of the requested size filled with nulls.
     */
    public static final Creator<SavePaymentBO> CREATOR = new Creator<SavePaymentBO>() {
        @Override
        public SavePaymentBO createFromParcel(Parcel in) {
            return new SavePaymentBO(in);
        }

        @Override
        public SavePaymentBO[] newArray(int size) {
            return new SavePaymentBO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }
}
