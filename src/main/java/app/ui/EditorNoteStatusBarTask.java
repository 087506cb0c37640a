/*
 * Runnable that sets the editor note toolbar's elevation to 1 pixel and tints the window's status
 * bar with the ruby_bold_247 color.
 */
package app.ui;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.soltator.activities.EditorNoteActivity;

import soltator.web.app.R;

public final class EditorNoteStatusBarTask implements Runnable {
    public final EditorNoteActivity activity;

    @Override
    public final void run() {
        Toolbar toolbar = this.activity.toolbar;
        ViewCompat.setElevation(toolbar, 1.0f);
        Activity activity = this.activity;
        // The color is resolved through ContextCompat against the activity, so it comes from the
        // activity's resources and theme.
        int color = ContextCompat.getColor(activity, R.color.ruby_bold_247);
        activity.getWindow().setStatusBarColor(color);
    }

    public EditorNoteStatusBarTask(EditorNoteActivity editorNoteActivity) {
        this.activity = editorNoteActivity;
    }
}
