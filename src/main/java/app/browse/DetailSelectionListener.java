/*
 * Single-method callback that receives a preference profile detail activity instance.
 */
package app.browse;

import com.soltator.elbevik.activities.PreferenceProfileDetailBaseActivity;

public interface DetailSelectionListener {
    void onDetailSelected(PreferenceProfileDetailBaseActivity preferenceProfileDetailBaseActivity);
}
