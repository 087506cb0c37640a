// Stands in for Hilt's obfuscated GeneratedComponentManager: v() is generatedComponent().
package yq;

import dagger.hilt.internal.GeneratedComponentManager;

public interface b_2 extends GeneratedComponentManager<Object> {
    Object v();

    @Override
    default Object generatedComponent() {
        return v();
    }
}
