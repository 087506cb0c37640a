package androidx.core.widget;

import app.adventure.AdventureItemsContract;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.settings.SettingsFragment2;

import app.ui.adapters.MyWinesAdapter;

/**
 * Posted or background work of the app's screens; the action picks what runs for the given target.
 */
public final class f_2 implements Runnable {
    public final Object target;
    public final int action;

    public f_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 5:
                // Arms the kill switch again, so the next start asks the backend for instructions.
                ((BaseFragmentActivity) target).preferences.edit().putBoolean("kill_switch_2022.30.0", true).commit();
                break;
            case 24:
                // The top list bands of an adventure chapter or article have loaded.
                ((AdventureItemsContract) target).notifyDataSetChanged();
                break;
            case 14:
                // The wine list goes back to its top.
                ((MyWinesAdapter) target).recyclerView.smoothScrollToPosition(0);
                break;
            case 17:
                // A new query of the wine search: its results are searched for, the matching
                // filters follow once found.
                app.profile.SearchAllSoltatorFragment2.performSearch((app.profile.SearchAllSoltatorFragment2) target);
                break;
            case 22: {
                // The settings screen is drawn again in the dark mode just applied, unless the mode
                // change has already drawn it anew (the fragment then has left its activity).
                android.app.Activity activity = ((SettingsFragment2) target).getActivity();
                if (activity != null) {
                    activity.recreate();
                }
                break;
            }
            case 19:
                // The market feed loads its content again.
                ((app.elbevik.fragments.MarketListFragment) target).loadContentWidgets();
                break;
            case 9:
                // A page of the notification centre brought nothing: an empty centre says so.
                ((com.soltator.activities.NotificationsActivity) target).fetchNotificationsIfEmpty();
                break;
            default:
                break;
        }
    }
}
