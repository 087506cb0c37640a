package app.tasks2;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import app.data.DataSourceHolder;
import app.state.LoadState;

/**
 * The functions that switch a LiveData over to one that its new value holds.
 */
public final class SwitchFunctions {
    /** A featured users' data source to its load state. */
    public static final Function<DataSourceHolder.FeaturedUsersSource, LiveData<LoadState>> SOURCE_SWITCH = source -> source.loadState;

    private SwitchFunctions() {
    }
}
