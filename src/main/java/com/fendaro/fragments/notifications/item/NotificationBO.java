/*
 * Holds one notification as Gson reads it from JSON, with each field filled from the capitalized
 * key named in its SerializedName annotation.
 */
package com.fendaro.fragments.notifications.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationBO {
    @Expose
    @SerializedName("RiksoID")
    public int riksoID;
    @Expose
    @SerializedName("Body")
    public String body;
    @Expose
    @SerializedName("CreationDate")
    public String creationDate;
    @Expose
    @SerializedName("Title")
    public String title;
    @Expose
    @SerializedName("Id")
    public String id;

}
