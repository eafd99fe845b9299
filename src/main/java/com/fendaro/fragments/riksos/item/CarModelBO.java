/*
 * Holds a car model's id and title from the JSON keys "Id" and "Title"; unlike CarMakeBO, it is
 * not Parcelable.
 */
package com.fendaro.fragments.riksos.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarModelBO {

    @SerializedName("Id")
    @Expose
    public int id;
    @SerializedName("Title")
    @Expose
    public String title;

}
