package com.soltator;

import component.ComponentMarker;
import retained.RetainedComponent;

/**
 * Only a union of interfaces. The concrete subclass implements all their methods.
 */
public abstract class BaseHiltActivity implements RetainedComponent, dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.c_2.c_3, ComponentMarker {
}
