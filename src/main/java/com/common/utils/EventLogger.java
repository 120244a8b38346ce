package com.common.utils;

import android.content.Context;
import android.util.Log;

/**
 * Writes events to the Android log; no analytics service is wired.
 */
public class EventLogger {
    private static final String TAG = "EventLogger";

    public static void logEvent(Context context, String event) {
        Log.i(TAG, event);
    }
}
