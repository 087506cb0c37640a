/*
 * Reacts to the outcome of loading the preview image for UnmatchedPreviewActivity. On success and
 * on failure alike it resumes the activity's postponed enter transition. On failure it first
 * decodes the image straight from the stored Uri and shows it if a bitmap came back.
 */
package com.soltator.activities;

import android.graphics.Bitmap;
import android.net.Uri;

import com.soltator.views.helpers.BitmapFromFile;

import app.images.ImageLoadListener;

public final class ImageLoadCallback implements ImageLoadListener {

    private final UnmatchedPreviewActivity activity;

    private final Uri uri;

    public ImageLoadCallback(final UnmatchedPreviewActivity activity, final Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override public final void onSuccess() {
        activity.supportStartPostponedEnterTransition();
    }

    @Override public final void onError(final Exception e) {
        final Bitmap rotatedBitmap = BitmapFromFile.getBitmapFromUri(uri);
        if (rotatedBitmap != null) {
            activity.previewImage.setImageBitmap(rotatedBitmap);
        }
        activity.supportStartPostponedEnterTransition();
    }
}
