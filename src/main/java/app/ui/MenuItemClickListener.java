/*
 * Menu item listener whose action code picks the screen: 0 clears every overridden tweak on the
 * tweak override screen and redraws its list, and any other value returns RESULT_OK from the taste
 * profile search screen and closes it. Both branches return true, marking the click as consumed.
 */
package app.ui;

import android.app.Activity;
import android.view.MenuItem;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.OverrideTweaksActivity;
import com.soltator.elbevik.activities.TasteProfileSearchBaseActivity;

import java.util.HashMap;

import app.ui.adapters.OverrideTweaksAdapter;

public final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final int action;
    public final BaseActivity activity;

    public MenuItemClickListener(BaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (action) {
            case 0:
                OverrideTweaksActivity overrideTweaksActivity = (OverrideTweaksActivity) activity;
                // Clear all overridden tweaks and redraw the list
                overrideTweaksActivity.getTweaksUseCase().saveOverrides(new HashMap<>());
                OverrideTweaksAdapter adapter = overrideTweaksActivity.overrideTweaksAdapter;
                // Every row from 0 to the item count is marked changed, so each one rebinds and
                // shows the cleared state.
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                return true;
            default:
                TasteProfileSearchBaseActivity baseActivity = (TasteProfileSearchBaseActivity) activity;
                baseActivity.setResult(Activity.RESULT_OK);
                baseActivity.finish();
                baseActivity.supportFinishAfterTransition();
                return true;
        }
    }
}
