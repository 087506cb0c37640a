/*
 * Combines the retained component contract with Hilt's activity component builder and
 * activity-retained lifecycle entry points. This lets Hilt's activity component manager reach both
 * through one object.
 */
package com.soltator;

import component.ComponentMarker;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import retained.RetainedComponent;

public abstract class BaseHiltActivity implements RetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, ComponentMarker {
}
