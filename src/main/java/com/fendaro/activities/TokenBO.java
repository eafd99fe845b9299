package com.fendaro.activities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "Token" object of a user returned by the server.
 */
public class TokenBO {
    @Expose
    @SerializedName("AccessToken")
    public String accessToken;
}
