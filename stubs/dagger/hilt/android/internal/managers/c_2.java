// Hilt's ActivityRetainedComponentManager entry points under the names the app's components implement.
package dagger.hilt.android.internal.managers;

public final class c_2 {
    /** ActivityRetainedComponentBuilderEntryPoint, implemented by the application component. */
    public interface a_2 extends HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
    }

    /** ActivityRetainedLifecycleEntryPoint, implemented by the activity-retained component. */
    public interface c_3 extends HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    }

    private c_2() {
    }
}
