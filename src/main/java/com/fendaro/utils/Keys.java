package com.fendaro.utils;

/**
 * Parameter keys with a special meaning for WebServicesIonTask.
 */
public class Keys {
    /** The value under this key is sent as the raw request body. */
    public static String Body = "Body";
}
