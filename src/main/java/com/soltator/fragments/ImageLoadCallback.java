/*
 * Forwards the end of an image load to the retake callback, treating a failure exactly like a
 * success so the retake flow goes on either way.
 */
package com.soltator.fragments;

import app.images.ImageLoadListener;

public final class ImageLoadCallback implements ImageLoadListener {

    public final ScanningFragmentForRetake.RetakeCallback retakeCallback;

    public ImageLoadCallback(ScanningFragmentForRetake.RetakeCallback retakeCallback) {
        this.retakeCallback = retakeCallback;
    }

    @Override
    public void onError(Exception e) {
        retakeCallback.onImageLoaded();
    }

    @Override
    public void onSuccess() {
        retakeCallback.onImageLoaded();
    }
}
