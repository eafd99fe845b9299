/*
 * Vendor option mapped by Gson from the Title and Id keys.
 */
package com.fendaro.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VendorBO {

    @Expose
    @SerializedName("Title")
    public String title;

    @Expose
    @SerializedName("Id")
    public int id;

}
