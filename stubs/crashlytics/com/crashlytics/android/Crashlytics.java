/*
 * Stand-in for the Crashlytics crash reporter, which is not served by Maven Central:
 * logs through android.util.Log.
 */
package com.crashlytics.android;

import android.util.Log;

/**
 * Both methods only write to Logcat in this stub, unlike Crashlytics, which also keeps the logged
 * exception and the user identifier for its crash reports.
 */
public class Crashlytics {

    public static void logException(Throwable t) {
        Log.e("Crashlytics", "logged exception", t);
    }

    public static void setUserIdentifier(String id) {
        Log.i("Crashlytics", "user identifier: " + id);
    }
}
