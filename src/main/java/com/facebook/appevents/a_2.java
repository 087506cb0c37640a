package com.facebook.appevents;

import android.widget.Toast;

import com.soltator.CoreApplication;

/**
 * An R8-merged app runnable: shows a text as a toast of the given duration and keeps it as the
 * application's last toast, so that the next one can cancel it.
 */
public final class a_2 implements Runnable {
    public final String text;
    public final int duration;

    public a_2(String text, int duration) {
        this.text = text;
        this.duration = duration;
    }

    @Override
    public void run() {
        CoreApplication.lastToast = Toast.makeText(CoreApplication.instance, text, duration);
        CoreApplication.lastToast.show();
    }
}
