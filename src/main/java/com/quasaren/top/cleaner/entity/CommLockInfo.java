/*
 * Value for one app row. All five fields are final and are set once in the constructor, then only
 * read back. appInfo may be null: the lock-list test builds a row with no ApplicationInfo and
 * still expects it to be described as a third-party app.
 */
package com.quasaren.top.cleaner.entity;

import android.content.pm.ApplicationInfo;

/**
 * An app in the lock lists: its package, label, whether it is locked and whether it is
 * recommended for locking.
 */
public class CommLockInfo {
    private final String packageName;
    private final String appName;
    /**
     * In the list tests, this flag sets the row's checkbox and its lock drawable.
     */
    private final boolean locked;
    private final boolean recommendLockApp;
    private final ApplicationInfo appInfo;

    public CommLockInfo(String packageName, String appName, boolean locked,
                        boolean recommendLockApp, ApplicationInfo appInfo) {
        this.packageName = packageName;
        this.appName = appName;
        this.locked = locked;
        this.recommendLockApp = recommendLockApp;
        this.appInfo = appInfo;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isRecommendLockApp() {
        return recommendLockApp;
    }

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }
}
