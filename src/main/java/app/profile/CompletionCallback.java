/*
 * Picasso callback that reports scan completion to a ScanHost whether the image load succeeds or
 * fails, so the host proceeds either way.
 */
package app.profile;

import com.squareup.picasso.Callback;
public final class CompletionCallback implements Callback {

    public final ScanProgressFragment.ScanHost callback;

    public CompletionCallback(ScanProgressFragment.ScanHost callback) {
        this.callback = callback;
    }

    @Override public void onError(Exception e) {
        callback.onScanComplete();
    }

    @Override public void onSuccess() {
        callback.onScanComplete();
    }
}
