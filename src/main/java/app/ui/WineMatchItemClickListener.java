/*
 * Handles taps in the scan result list. The previous and next match controls are enabled only when
 * some item before or after the tapped position has a vintage, and a list with exactly one match
 * disables both. The tap then records the position and match on the activity and posts delayed
 * follow-up work.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.jsonModels.MenuScanMatch;

import app.dispatch3.DispatchRunnable2;

public final class WineMatchItemClickListener implements AdapterView.OnItemClickListener {

    public WineMatchItemClickListener(WineListResultActivity activity) {
        this.activity = activity;
    }

    public final WineListResultActivity activity;

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        // The first item has no item before it
        if (position != 0) {

            boolean match = false;

            // Without matches, the previous control is disabled and a warning is logged.
            if (activity.matches != null) {
                //Check if another item before the selected one has a match.
                for (int i = 0; i < position; i++) {
                    if (activity.matches.get(i).getVintage() != null) {
                        match = true;
                        break;
                    }
                }
            } else {
                Log.w("WineListResultActivity", "Something is wrong - there are no matches !");
            }

            if (match) {
                WineListResultActivity.setPreviousMatchEnabled(activity, true);
            } else {
                WineListResultActivity.setPreviousMatchEnabled(activity, false);
            }

        } else {
            WineListResultActivity.setPreviousMatchEnabled(activity, false);
        }

        // The last item has no item after it
        if (activity.matches != null && position != activity.matches.size() - 1) {

            boolean match = false;
            //Check if another item after the selected has a match.
            for (int i = position + 1; i < activity.matches.size(); i++) {
                if (activity.matches.get(i).getVintage() != null) {
                    match = true;
                    break;
                }
            }
            if (match) {
                activity.setNextMatchEnabled(true);
            } else {
                activity.setNextMatchEnabled(false);
            }
        } else {
            activity.setNextMatchEnabled(false);
        }

        // This final override keeps both controls off when there is exactly one match, regardless
        // of the checks above.
        if (activity.matches != null && activity.matches.size() == 1) {
            WineListResultActivity.setPreviousMatchEnabled(activity, false);
            activity.setNextMatchEnabled(false);
        }

        activity.selectedPosition = position;
        // The match is taken from the AdapterView rather than from matches, so both must share
        // positions for the controls and the selection to agree.
        activity.selectedMatch = (MenuScanMatch) parent.getItemAtPosition(position);
        // Posted on the tapped view with a 500 ms delay, taking this listener as its argument.
        view.postDelayed(new DispatchRunnable2(this, 15), 500);
    }
}
