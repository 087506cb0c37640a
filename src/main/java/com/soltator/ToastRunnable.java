package com.soltator;

import android.widget.Toast;

/**
 * Shows a short toast with the string resource messageId and stores it in
 * CoreApplication.lastToast, replacing the earlier reference. Run it on the main thread.
 */
public final class ToastRunnable implements Runnable {

    public final int messageId;

    @Override
    public void run() {
        CoreApplication.lastToast = Toast.makeText(CoreApplication.instance, messageId, Toast.LENGTH_SHORT);
        CoreApplication.lastToast.show();
    }

    public ToastRunnable(int messageId) {
        this.messageId = messageId;
    }
}
