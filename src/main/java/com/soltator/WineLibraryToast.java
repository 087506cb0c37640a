/*
 * Runnable that shows a long toast of a fixed string, using MyApplication.instance2 as the
 * context. Toast.makeText needs a thread with a Looper.
 */
package com.soltator;

import android.widget.Toast;

import soltator.web.app.R;

public final class WineLibraryToast implements Runnable {
    public final int stringResId;

    @Override
    public final void run() {
        Toast.makeText(MyApplication.instance2, this.stringResId, 1).show();
    }

    public WineLibraryToast() {
    stringResId = R.string.downloading_your_wine_library_toast; }
}
