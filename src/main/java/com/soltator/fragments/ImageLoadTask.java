/*
 * Loads a picture file into the retake fragment's image view at 480 by 640, then signals the
 * retake callback. The image loader is tried first. If it fails, the file is decoded directly at
 * the same size. On both paths the callback runs after the view has been set.
 */
package com.soltator.fragments;

import com.soltator.views.helpers.BitmapFromFile;

import java.io.File;

import app.images.ImageLoadListener;
import app.images.ImageLoader;
import app.images.ImageRequest;

public final class ImageLoadTask implements Runnable {

    public final ScanningFragmentForRetake scanningFragment;
    public final File imageFile;
    public final ScanningFragmentForRetake.RetakeCallback retakeCallback;

    public ImageLoadTask(ScanningFragmentForRetake scanningFragment, File imageFile, ScanningFragmentForRetake.RetakeCallback retakeCallback) {
        this.scanningFragment = scanningFragment;
        this.imageFile = imageFile;
        this.retakeCallback = retakeCallback;
    }

    @Override
    public void run() {
        ImageRequest request = ImageLoader.getInstance().loadFile(imageFile);
        request.skipMemoryCache = true;
        request.data.resize(480, 640);
        request.centerCrop();
        request.noFade = true;
        request.into(scanningFragment.imageView, new ImageLoadListener() {
            @Override
            public void onError(Exception e) {
                // Fall back to decoding the file directly.
                scanningFragment.imageView.setImageBitmap(BitmapFromFile.getBitmapFromFileScaled(imageFile, 480, 640));
                // The callback comes only after the fallback bitmap is set, so the retake flow
                // sees the view already filled.
                retakeCallback.onImageLoaded();
            }

            @Override
            public void onSuccess() {
                retakeCallback.onImageLoaded();
            }
        });
    }
}
