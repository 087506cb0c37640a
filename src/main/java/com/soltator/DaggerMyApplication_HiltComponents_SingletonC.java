package com.soltator;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import java.util.Collections;

import app.analytics.event.Analytics;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import ym.EventTracker;

/**
 * The application's component, written by hand in the shape Hilt generates it: it creates the
 * app-wide objects once, hands them to the application, and builds the activity-retained and
 * activity components that the activities inject themselves from.
 */
public final class DaggerMyApplication_HiltComponents_SingletonC implements ApplicationInjector,
        dagger.hilt.android.internal.managers.c_2.a_2 {
    public final ApplicationContextModule applicationContextModule;
    public final EventTracker eventTracker;
    public final y4.m_2 jobManager;

    private DaggerMyApplication_HiltComponents_SingletonC(ApplicationContextModule applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
        Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule);
        SharedPreferences preferences = application.getSharedPreferences("wine_list", 0);
        this.eventTracker = new EventTracker(preferences, Analytics.getInstance());
        this.jobManager = new y4.m_2(application);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ApplicationContextModule applicationContextModule;

        public Builder applicationContextModule(ApplicationContextModule module) {
            this.applicationContextModule = module;
            return this;
        }

        public DaggerMyApplication_HiltComponents_SingletonC build() {
            if (applicationContextModule == null) {
                throw new IllegalStateException("ApplicationContextModule must be set");
            }
            return new DaggerMyApplication_HiltComponents_SingletonC(applicationContextModule);
        }
    }

    @Override
    public void attachApplication(MyApplication myApplication) {
        myApplication.userSession = eventTracker;
        myApplication.statsTracker = eventTracker;
        myApplication.messageSender = jobManager;
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return () -> new ActivityRetainedCImpl(this);
    }

    /** Lives as long as an activity's view models: across configuration changes. */
    public static final class ActivityRetainedCImpl implements ActivityRetainedComponent,
            dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.c_2.c_3 {
        public final DaggerMyApplication_HiltComponents_SingletonC singletonC;
        public final ActivityRetainedLifecycle lifecycle = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

        ActivityRetainedCImpl(DaggerMyApplication_HiltComponents_SingletonC singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycle;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilder() {
                private Activity activity;

                @Override
                public ActivityComponentBuilder activity(Activity activity) {
                    this.activity = activity;
                    return this;
                }

                @Override
                public ActivityComponent build() {
                    return new ActivityCImpl(singletonC, ActivityRetainedCImpl.this, activity);
                }
            };
        }
    }

    /** One per activity instance: injects the activity's members. */
    public static final class ActivityCImpl implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint {
        public final DaggerMyApplication_HiltComponents_SingletonC singletonC;
        public final ActivityRetainedCImpl activityRetainedC;
        public final Activity activity;

        ActivityCImpl(DaggerMyApplication_HiltComponents_SingletonC singletonC, ActivityRetainedCImpl activityRetainedC,
                Activity activity) {
            this.singletonC = singletonC;
            this.activityRetainedC = activityRetainedC;
            this.activity = activity;
        }

        /** The activity's view models come from the default factory: none is bound to the graph yet. */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(
                    singletonC.applicationContextModule);
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application,
                    Collections.emptySet(), null);
        }
    }
}
