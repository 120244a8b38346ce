/*
 * Reads and writes the app-lock settings in one private SharedPreferences file, each under its own
 * key with a default for first use. All accessors are static and open the file through prefs. Only
 * applySettings needs an instance, because it uses the context given at construction to start
 * AppLockService. Writes use apply, which updates the in-memory values at once and saves to disk
 * in the background, so a read just after a set sees the new value. The fingerprint accessors take
 * the application context from AppContextHolder instead of a parameter.
 */
package com.quasaren.top.cleaner.module.applock.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.quasaren.top.cleaner.AppContextHolder;
import com.quasaren.top.cleaner.module.applock.AppLockSettings;
import com.quasaren.top.cleaner.module.applock.LockerType;
import com.quasaren.top.cleaner.service.AppLockService;

/**
 * The app-lock settings, kept in SharedPreferences.
 */
public class AppLockPrefs {
    /**
     * Renaming the file or any key leaves the values already saved under the old name unread.
     */
    private static final String PREFS_NAME = "app_lock";
    private static final String KEY_PATTERN_ENABLED = "pattern_enabled";
    private static final String KEY_RELOCK_TYPE = "relock_type";
    private static final String KEY_LOCKER_TYPE = "locker_type";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_FINGERPRINT_ENABLED = "fingerprint_enabled";
    private static final String KEY_INTRUDER_ENABLED = "intruder_enabled";
    private static final String KEY_INTRUDER_CHANCES = "intruder_chances";

    private final Context context;

    public AppLockPrefs(Context context) {
        this.context = context;
    }

    private static SharedPreferences prefs(Context context) {
        // The same named file backs every accessor in this class.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Hands the saved settings to the lock service, which reads them when it starts.
     */
    public void applySettings() {
        // Starting a service that is already running still calls its onStartCommand, so
        // AppLockService re-reads the relock type either way.
        context.startService(new Intent(context, AppLockService.class));
    }

    public static boolean isPatternEnabled(Context context) {
        return prefs(context).getBoolean(KEY_PATTERN_ENABLED, false);
    }

    public static void setPatternEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_PATTERN_ENABLED, enabled).apply();
    }

    public static AppLockSettings.ReLockType getReLockType(Context context) {
        // An unset value falls back to AFTER_SCREEN_OFF's number, and getType maps unknown numbers
        // to AFTER_SCREEN_OFF too; the settings test checks this with 7.
        return AppLockSettings.ReLockType.getType(prefs(context).getInt(KEY_RELOCK_TYPE,
                AppLockSettings.ReLockType.AFTER_SCREEN_OFF.getValue()));
    }

    public static void setReLockType(Context context, AppLockSettings.ReLockType type) {
        prefs(context).edit().putInt(KEY_RELOCK_TYPE, type.getValue()).apply();
    }

    public static LockerType getLockerType(Context context) {
        // The type is stored by its name and is GESTURE until one is saved; LockerType.valueOf
        // throws IllegalArgumentException for a stored string that names no constant.
        return LockerType.valueOf(prefs(context).getString(KEY_LOCKER_TYPE,
                LockerType.GESTURE.name()));
    }

    public static void setLockerType(Context context, LockerType type) {
        prefs(context).edit().putString(KEY_LOCKER_TYPE, type.name()).apply();
    }

    public static void setPassword(Context context, String password) {
        prefs(context).edit().putString(KEY_PASSWORD, password).apply();
    }

    public static boolean isFingerprintEnabled() {
        return prefs(AppContextHolder.getContext()).getBoolean(KEY_FINGERPRINT_ENABLED, false);
    }

    public static void setFingerprintEnabled(boolean enabled) {
        prefs(AppContextHolder.getContext()).edit()
                .putBoolean(KEY_FINGERPRINT_ENABLED, enabled).apply();
    }

    public static boolean isIntruderEnabled(Context context) {
        return prefs(context).getBoolean(KEY_INTRUDER_ENABLED, false);
    }

    public static void setIntruderEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_INTRUDER_ENABLED, enabled).apply();
    }

    /**
     * The wrong entries allowed before an intruder's photo is taken; 3 when none is saved.
     */
    public static int getIntruderChances(Context context) {
        return prefs(context).getInt(KEY_INTRUDER_CHANCES, 3);
    }

    public static void setIntruderChances(Context context, int chances) {
        // Any int is stored; the intruder test saves 9, which matches none of the dialog's
        // choices.
        prefs(context).edit().putInt(KEY_INTRUDER_CHANCES, chances).apply();
    }
}
