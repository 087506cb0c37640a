package com.soltator;

import component.ComponentMarker;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

/**
 * Subclasses must supply getHiltViewModelMap, as ViewModelFactories does. It is the view model
 * component that Hilt's view model factory builds per view model owner.
 */
public abstract class BaseComponentHolder implements HiltViewModelFactory.ViewModelFactoriesEntryPoint, ViewModelComponent, ComponentMarker {
}
