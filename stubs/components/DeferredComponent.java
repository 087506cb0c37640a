// Stand-in for a Firebase component that starts once its deferred provider hands it over.
package components;

public interface DeferredComponent {
    void initialize();
}
