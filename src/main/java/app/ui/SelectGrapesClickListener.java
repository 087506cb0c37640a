/*
 * Click listener that asks SelectGrapesActivity to refresh its grapes, whatever view was clicked.
 */
package app.ui;

import android.view.View;

import com.soltator.activities.SelectGrapesActivity;

public final class SelectGrapesClickListener implements View.OnClickListener {
    public final SelectGrapesActivity activity;

    public SelectGrapesClickListener(SelectGrapesActivity selectGrapesActivity) {
        this.activity = selectGrapesActivity;
    }

    @Override
    public final void onClick(View view) {
        SelectGrapesActivity selectGrapesActivity = this.activity;
        selectGrapesActivity.refreshGrapes();
    }
}
