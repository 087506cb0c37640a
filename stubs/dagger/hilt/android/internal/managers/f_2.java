// Hilt's FragmentComponentManager entry point under the name the app's activity component implements.
package dagger.hilt.android.internal.managers;

public final class f_2 {
    public interface a_2 extends FragmentComponentManager.FragmentComponentBuilderEntryPoint {
    }

    private f_2() {
    }
}
