package com.fendaro.utils;

import android.content.Context;
import android.provider.Settings;

import com.fendaro.utils.sharedprefs.KeysSharedPrefs;
import com.fendaro.utils.sharedprefs.SharedPref;

public class Utils {

    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The push registration id that the messaging service stored, "" until one was received.
     */
    public static String getFCMRegID() {
        return SharedPref.read(KeysSharedPrefs.FCM_REG_ID, "");
    }
}
