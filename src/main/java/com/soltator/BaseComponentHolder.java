package com.soltator;

import component.ComponentMarker;
import wq.HiltViewModelFactories;

/**
 * Subclasses must supply getViewModelMap, as ViewModelFactories does.
 */
public abstract class BaseComponentHolder implements HiltViewModelFactories.ViewModelMapEntryPoint, ComponentMarker {
}
