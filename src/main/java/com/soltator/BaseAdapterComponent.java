/*
 * Joins the view, item-view and list-view injector contracts into one abstract type.
 */
package com.soltator;

import component.ComponentMarker;
import jobs.ItemViewInjector;
import jobs.ListViewInjector;
import views.ViewInjector;

public abstract class BaseAdapterComponent implements ViewInjector, ItemViewInjector, ListViewInjector, ComponentMarker {
}
