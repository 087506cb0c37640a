/*
 * Runnable that shows a captured image file in the fragment's frame image, then signals the
 * ScanHost. Without a context it signals at once and loads nothing; otherwise Picasso loads the
 * file resized to 480 by 640, center-cropped with rounded corners. On error, a bitmap decoded
 * directly from the file at the same size is set instead. Each of these paths calls onScanComplete
 * once.
 */
package app.profile;

import com.soltator.views.PicassoHelper;
import com.soltator.views.helpers.BitmapFromFile;

import java.io.File;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class ThumbnailLoader implements Runnable {

    public final ScanProgressFragment fragment;
    public final File file;
    public final ScanProgressFragment.ScanHost callback;

    @Override public void run() {
        if (fragment.getContext() == null) {
            callback.onScanComplete();
            return;
        }
        RequestCreator req = Picasso.get().load(file);
        req.noFade();
        req.resize(480, 640);
        req.centerCrop();
        req.transform(PicassoHelper.transformationCornerRadiusFive);
        req.noFade();
        req.into(fragment.frameImage, new Callback() {
            @Override public void onError(Exception e) {
                fragment.frameImage.setImageBitmap(BitmapFromFile.getBitmapFromFileScaled(file, 480, 640));
                callback.onScanComplete();
            }

            @Override public void onSuccess() {
                callback.onScanComplete();
            }
        });
    }

    public ThumbnailLoader(ScanProgressFragment fragment, File file, ScanProgressFragment.ScanHost callback) {
        this.fragment = fragment;
        this.file = file;
        this.callback = callback;
    }
}
