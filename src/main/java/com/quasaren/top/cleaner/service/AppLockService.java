/*
 * Runs as a started service that cannot be bound. It re-reads the relock type from AppLockPrefs on
 * every start command, so each AppLockPrefs.applySettings call refreshes it. The package sets
 * group apps by the kind of data they hold. The lock-list tests expect a recommended app from each
 * set to get that set's own row description.
 */
package com.quasaren.top.cleaner.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quasaren.top.cleaner.module.applock.AppLockSettings;
import com.quasaren.top.cleaner.module.applock.util.AppLockPrefs;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The lock service. This module holds only its start, which takes up the saved settings, and the
 * recommended-app sets that the lock lists describe; the locking itself lives elsewhere.
 */
public class AppLockService extends Service {
    /**
     * Built once when the class loads; each set is checked by package name.
     */
    public static final Set<String> INSTALL_APPS = setOf("com.android.packageinstaller",
            "com.google.android.packageinstaller", "com.android.vending");
    public static final Set<String> SETTINGS_APPS = setOf("com.android.settings");
    public static final Set<String> PERSONAL_INFO_APPS = setOf("com.android.contacts",
            "com.google.android.contacts", "com.android.dialer", "com.google.android.dialer",
            "com.android.mms", "com.google.android.apps.messaging");
    public static final Set<String> EMAIL_APPS = setOf("com.android.email",
            "com.google.android.gm");
    public static final Set<String> BROWSER_APPS = setOf("com.android.browser",
            "com.android.chrome");
    public static final Set<String> PHOTO_APPS = setOf("com.android.gallery3d",
            "com.google.android.apps.photos");

    private AppLockSettings.ReLockType reLockType;

    private static Set<String> setOf(String... packages) {
        return new HashSet<>(Arrays.asList(packages));
    }

    /**
     * Because START_STICKY is returned, Android may restart the service after killing it, and that
     * restart runs this method again, so the stored type is read afresh.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        reLockType = AppLockPrefs.getReLockType(this);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only ever started.
        return null;
    }
}
