package com.quasaren.top.cleaner;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps its context for code that has none of its own.
 */
public class AppContextHolder extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
