package com.fendaro;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context that the preference helpers read.
 */
public class App extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
