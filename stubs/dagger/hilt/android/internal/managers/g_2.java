// Hilt's ServiceComponentManager entry point under the name the app's application component implements.
package dagger.hilt.android.internal.managers;

public final class g_2 {
    public interface a_2 extends ServiceComponentManager.ServiceComponentBuilderEntryPoint {
    }

    private g_2() {
    }
}
