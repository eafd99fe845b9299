/*
 * User identity nested in LocationBO, holding a name, a numeric id and an integer user type, read
 * from lowercase keys.
 */
package com.fendaro.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDataBO {
    @Expose
    @SerializedName("userName")
    public String userName;

    @Expose
    @SerializedName("userId")
    public int userId;

    @Expose
    @SerializedName("userType")
    public int userType;
}
