package retained;

import dagger.hilt.android.components.ActivityRetainedComponent;

/**
 * The activity-retained component: it lives as long as an activity's view models.
 */
public interface RetainedComponent extends ActivityRetainedComponent {
}
