/*
 * Dashboard entry pairing a title with a count, read by Gson from the Counts and Title keys and
 * exposed through getters and setters.
 */
package com.fendaro.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashBoardBO {
    @SerializedName("Counts")
    @Expose
    private int Counts;

    @SerializedName("Title")
    @Expose
    private String Title;

    public int getCounts() {
        return Counts;
    }

    public void setCounts(int counts) {
        Counts = counts;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
