/*
 * Turns an AppIconModel into the Drawable that the PackageManager reports as that package's icon.
 * Glide asks Factory for a loader, and the loader's buildLoadData pairs a cache key made from the
 * model with a Fetcher. The Fetcher's loadData looks the icon up inside the call and reports
 * either the icon or the lookup failure to Glide's callback. The key wraps the model, whose
 * equality rests only on the package name, so two requests for one package share a key.
 */
package com.common.glide;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Loads an AppIconModel as the PackageManager's icon for that package.
 */
public class AppIconLoader implements ModelLoader<AppIconModel, Drawable> {
    private final Context context;

    AppIconLoader(Context context) {
        this.context = context;
    }

    @Override
    public LoadData<Drawable> buildLoadData(AppIconModel model, int width, int height,
                                            Options options) {
        // The key depends only on the model; width, height and options play no part in choosing
        // the icon.
        return new LoadData<>(new ObjectKey(model), new Fetcher(context, model.getPackageName()));
    }

    @Override
    public boolean handles(AppIconModel model) {
        // Every AppIconModel is claimed, whatever its package name.
        return true;
    }

    static class Fetcher implements DataFetcher<Drawable> {
        private final Context context;
        private final String packageName;

        Fetcher(Context context, String packageName) {
            this.context = context;
            this.packageName = packageName;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super Drawable> callback) {
            try {
                // An uninstalled package ends in NameNotFoundException, which goes to
                // onLoadFailed; the list test expects such a row's ImageView to stay empty.
                callback.onDataReady(context.getPackageManager().getApplicationIcon(packageName));
            } catch (PackageManager.NameNotFoundException e) {
                callback.onLoadFailed(e);
            }
        }

        /**
         * Nothing to release: the lookup finishes before loadData returns, so there is also
         * nothing for cancel to stop.
         */
        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @Override
        public Class<Drawable> getDataClass() {
            return Drawable.class;
        }

        @Override
        public DataSource getDataSource() {
            // LOCAL tells Glide the data was read on the device rather than fetched remotely.
            return DataSource.LOCAL;
        }
    }

    public static class Factory implements ModelLoaderFactory<AppIconModel, Drawable> {
        private final Context context;

        public Factory(Context context) {
            // Keeping the application context means loaders built later hold no reference to an
            // activity.
            this.context = context.getApplicationContext();
        }

        @Override
        public ModelLoader<AppIconModel, Drawable> build(MultiModelLoaderFactory multiFactory) {
            return new AppIconLoader(context);
        }

        @Override
        public void teardown() {
        }
    }
}
