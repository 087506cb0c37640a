// Stands in for Hilt's GeneratedComponentManager under the name the app implements (v = generatedComponent).
package yq;

import dagger.hilt.internal.GeneratedComponentManager;

public interface b_2 extends GeneratedComponentManager<Object> {
    Object v();

    @Override
    default Object generatedComponent() {
        return v();
    }
}
