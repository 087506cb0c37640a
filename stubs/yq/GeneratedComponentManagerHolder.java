// Stands in for Hilt's GeneratedComponentManager as the fragments name it: getHiltComponent() is generatedComponent().
package yq;

import dagger.hilt.internal.GeneratedComponentManager;

public interface GeneratedComponentManagerHolder extends GeneratedComponentManager<Object> {
    /** Each holder gives one of the two; the other reads it. */
    default Object getHiltComponent() {
        return generatedComponent();
    }

    @Override
    default Object generatedComponent() {
        return getHiltComponent();
    }
}
