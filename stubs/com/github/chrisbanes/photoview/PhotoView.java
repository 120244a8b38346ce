/*
 * Stand-in for PhotoView 2.x (no reachable registry serves it): hands on to the zoomable
 * PhotoView 1.2.4, which Maven Central serves.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;

public class PhotoView extends uk.co.senab.photoview.PhotoView {
    public PhotoView(Context context) {
        super(context);
    }
}
