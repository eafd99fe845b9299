/*
 * User profile mapped by Gson from capitalized JSON keys, holding contact and address details,
 * counts, a rating, a role, notification and email-verification flags, a password string and a
 * nested TokenBO.
 */
package com.fendaro.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fendaro.activities.TokenBO;

public class UserBO {
    @Expose
    @SerializedName("TotalRikso")
    public int totalRikso;

    @Expose
    @SerializedName("AddressLine1")
    public String addressLine1;

    @Expose
    @SerializedName("AddressLine2")
    public String addressLine2;

    @Expose
    @SerializedName("CompanyLogo")
    public String companyLogoUrl;

    @Expose
    @SerializedName("Email")
    public String email;

    @Expose
    @SerializedName("ExpectedPickups")
    public int expectedPickups;

    @Expose
    @SerializedName("Fax")
    public String fax;

    @Expose
    @SerializedName("FrequentPickupDistricts")
    public String frequentPickupDistricts;

    @Expose
    @SerializedName("Id")
    public int id;

    @Expose
    @SerializedName("IsEmailVerified")
    public boolean isEmailVerified;

    /**
     * The server's notification setting as a primitive boolean, false when the key is absent.
     */
    @Expose
    @SerializedName("IsNotificationOn")
    public boolean isNotificationOn;

    @Expose
    @SerializedName("Name")
    public String name;

    @Expose
    @SerializedName("NumberPlateAddress")
    public String numberPlateAddress;

    @Expose
    @SerializedName("Password")
    public String password;

    /**
     * Preferred auction houses arrive as a single string, not a list, as do frequent pickup
     * districts.
     */
    @Expose
    @SerializedName("PreferredAuctionHouses")
    public String preferredAuctionHouses;

    /**
     * The field rating reads the JSON key Ratings.
     */
    @Expose
    @SerializedName("Ratings")
    public float rating;

    @Expose
    @SerializedName("Role")
    public String role;

    @Expose
    @SerializedName("Telephone")
    public String telephone;

    @Expose
    @SerializedName("Token")
    public TokenBO token;

}
