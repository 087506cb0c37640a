package androidx.activity;

import app.adventure.AdventureItemsContract;

import com.soltator.views.AnimationUtils;

import app.elbevik.fragments.MarketListFragment;
import app.misc.SearchResponseCallback;
import app.misc.StartupLoader;
import app.ui.NotificationsActivity2;

/**
 * Posted work of the app's screens; the action picks what runs for the given target.
 */
public final class d_2 implements Runnable {
    public final Object target;
    public final int action;

    public d_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 9:
                // The notification centre shows its progress until the stored notifications are
                // listed.
                AnimationUtils.showView(((NotificationsActivity2) target).progressContainer);
                break;
            case 20: {
                // The user search hears the answers to its requests for as long as its client lives.
                StartupLoader loader = (StartupLoader) target;
                loader.session.observeSearchResponses().subscribe(new SearchResponseCallback(loader));
                break;
            }
            case 21: {
                // The market feed's pull-to-refresh spinner stops once the refresh has started.
                MarketListFragment fragment = (MarketListFragment) target;
                if (fragment.swipeRefreshLayout != null) {
                    fragment.swipeRefreshLayout.setInRefreshState(false);
                }
                break;
            }
            case 28:
                // The explore and top list bands of an adventure chapter or article have loaded.
                ((AdventureItemsContract) target).notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
