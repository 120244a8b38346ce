/*
 * Plugs app-icon loading into Glide when Glide starts. registerComponents puts AppIconLoader's
 * factory ahead of the other loaders registered for turning an AppIconModel into a Drawable.
 * applyOptions leaves Glide's defaults as they are.
 */
package com.common.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;

/**
 * Registers AppIconLoader with Glide; the manifest names this module.
 */
public class AppIconGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.prepend(AppIconModel.class, Drawable.class, new AppIconLoader.Factory(context));
    }
}
