package com.soltator;

import component.ComponentMarker;
import dagger.hilt.android.components.ViewModelComponent;
import wq.HiltViewModelFactories;

/**
 * Subclasses must supply getViewModelMap, as ViewModelFactories does. It is the view model
 * component that Hilt's view model factory builds per view model owner.
 */
public abstract class BaseComponentHolder implements HiltViewModelFactories.ViewModelMapEntryPoint, ViewModelComponent, ComponentMarker {
}
