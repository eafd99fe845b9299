package com.fendaro.utils.sharedprefs;

import com.google.gson.Gson;

/**
 * Stores objects as Gson JSON strings in the default preferences.
 */
public class ObjectSharedPreference {


    /**
     * method to store an object in shared preferences
     *
     * @param obj any object
     * @param key key of object
     */
    public static void saveObject(Object obj, String key) {


        String json = new Gson().toJson(obj);
        SharedPref.save(key, json);

    }

    /**
     * method to get object from shared preferences
     *
     * @param cls Object Class
     * @param key key of object
     */
    public static <T> T getObject(Class<T> cls, String key) {
        // A missing key yields "". Gson parses empty input to null, so callers get null rather
        // than an exception.
        String value = SharedPref.read(key, "");
        T object = null;
        if (value != null) {
            object = new Gson().fromJson(value, cls);
        }

        return object;
    }


}
