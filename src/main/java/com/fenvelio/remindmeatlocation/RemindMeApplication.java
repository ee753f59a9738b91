package com.fenvelio.remindmeatlocation;

import android.app.Application;
import android.content.Context;

/**
 * The app's start. Keeps the application context for Preferences and LocationProvider, whose
 * callers pass no Context.
 */
public class RemindMeApplication extends Application {

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }
}
