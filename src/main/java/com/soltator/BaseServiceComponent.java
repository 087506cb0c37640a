/*
 * Combines application-wide contracts into one abstract type. These include the attachApplication
 * hook from ApplicationInjector, the database, network, analytics and data source contracts, and
 * Hilt's service and activity-retained component builder entry points. A concrete subclass must
 * implement all of them. The same object then supplies application-level bindings and the builders
 * for narrower components.
 */
package com.soltator;

import bootstrap.BootstrapEntryPoints;
import component.ComponentMarker;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import data.source.ItemSource;
import data.source.ProviderSource;
import entrypoints.AnalyticsTracker;
import services.AppComponent;
import services.ApplicationAccessors;
import services.ApplicationBindings;
import services.ApplicationEntryPoint;
import services.ApplicationHooks;
import services.ApplicationProviders;
import services.ApplicationServices;
import app.di.DatabaseComponent;

public abstract class BaseServiceComponent implements ApplicationInjector, ApplicationBindings, DatabaseComponent, AppComponent, ApplicationProviders, AnalyticsTracker, ApplicationServices, ApplicationHooks, ApplicationAccessors, ApplicationEntryPoint, ItemSource, ProviderSource, BootstrapEntryPoints.ServiceEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, ComponentMarker, app.components.NetworkComponent {
}
