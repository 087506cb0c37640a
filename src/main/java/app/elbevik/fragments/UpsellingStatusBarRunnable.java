/*
 * Runnable that gives the upselling fragment's toolbar an elevation of 1 and sets the activity
 * window's status bar to the ruby_bold_247 color. The color is resolved with ContextCompat against
 * the fragment's activity field, so both toolbar and activity must be set when run executes.
 */
package app.elbevik.fragments;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.soltator.elbevik.R;
import com.soltator.elbevik.UpsellingFragment;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

public final class UpsellingStatusBarRunnable implements Runnable {
    public final UpsellingFragment fragment;

    @Override
    public final void run() {
        Toolbar toolbar = this.fragment.toolbar;
        ViewCompat.setElevation(toolbar, 1.0F);
        AppCompatActivity activity = this.fragment.activity;
        int ruby_bold_247 = R.color.ruby_bold_247;
        int statusBarColor = ContextCompat.getColor(activity, ruby_bold_247);
        this.fragment.activity.getWindow().setStatusBarColor(statusBarColor);
    }

    public UpsellingStatusBarRunnable(UpsellingFragment fragment) {
        this.fragment = fragment;
    }
}
