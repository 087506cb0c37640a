package injection;

import dagger.hilt.android.components.ActivityComponent;

/**
 * The activity component, which fills the injected members of each screen.
 */
public interface ActivityMembersInjector extends ActivityComponent {
}
