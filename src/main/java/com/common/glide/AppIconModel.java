package com.common.glide;

/**
 * A Glide model for an installed app's icon, named by its package; AppIconLoader loads it.
 */
public class AppIconModel {
    private final String packageName;

    public AppIconModel(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AppIconModel && packageName.equals(((AppIconModel) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }
}
