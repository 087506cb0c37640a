package com.soltator;

import component.ComponentMarker;
import retained.RetainedComponent;

/**
 * Only a union of interfaces. The concrete subclass implements all their methods.
 */
public abstract class BaseHiltActivity implements RetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, ComponentMarker {
}
