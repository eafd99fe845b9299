/*
 * Coverage area read from the JSON keys Id, Title and TitleJP; isSelected carries no Gson
 * annotations.
 */
package com.fendaro.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AreaOfCoverageBO {
    @Expose
    @SerializedName("Id")
    public int id;

    @Expose
    @SerializedName("Title")
    public String title;

    @Expose
    @SerializedName("TitleJP")
    public String titleJP;

    public boolean isSelected;
}
