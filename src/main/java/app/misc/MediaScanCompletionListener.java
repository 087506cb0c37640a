/*
 * Receives the media scanner's completion callback, with the scanned file path and its content
 * URI, when a scan finishes.
 */
package app.misc;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.Objects;

public final class MediaScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {

    public MediaScanCompletionListener(String path) {
    }

    @Override
    public final void onScanCompleted(String s, Uri uri) {
        Objects.toString(uri);
    }
}
