package app.profile;

import com.soltator.views.PicassoHelper;
import com.soltator.views.helpers.BitmapFromFile;

import java.io.File;

/**
 * Loads the scanned file into the preview frame at 480x640 with the corner-radius transformation.
 * onScanComplete runs on every path, including when the fragment is detached.
 */
public final class ThumbnailLoader implements Runnable {

    public final ScanProgressFragment fragment;
    public final File file;
    public final ScanProgressFragment.ScanHost callback;

    @Override public void run() {
        if (fragment.getContext() == null) {
            callback.onScanComplete();
            return;
        }
        lk.x_2 req = lk.t_2.d().g(file);
        req.c = true;
        req.b.b(480, 640);
        req.a();
        req.b.c(PicassoHelper.transformationCornerRadiusFive);
        req.l();
        req.i(fragment.frameImage, new lk.e_2() {
            @Override public void onError(Exception e) {
                // On a load error the frame falls back to a direct scaled decode of the same file
                // at the same size.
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
