package app.explore;

import android.content.Context;

/**
 * The binder of an explore section: a tapped row opens the explore results of its detail's url in
 * this context.
 */
public final class ExploreSectionBinder {
    public final Context context;

    public ExploreSectionBinder(Context context) {
        this.context = context;
    }
}
