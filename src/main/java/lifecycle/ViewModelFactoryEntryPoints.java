package lifecycle;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * The entry points through which Hilt's default view model factories reach the components.
 */
public final class ViewModelFactoryEntryPoints {
    private ViewModelFactoryEntryPoints() {
    }

    /** The activity component's: the factory of a screen's view models. */
    public interface ActivityEntryPoint extends DefaultViewModelFactories.ActivityEntryPoint {
    }

    /** The fragment component's: the factory of a fragment's view models. */
    public interface FragmentEntryPoint extends DefaultViewModelFactories.FragmentEntryPoint {
    }
}
