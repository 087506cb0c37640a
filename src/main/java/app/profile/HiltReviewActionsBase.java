/*
 * Hooks Hilt-style injection into the review actions fragment. The first attach creates a context
 * wrapper around the base context and then asks the generated component, as a
 * ReviewActionsInjector, to inject this fragment; a flag makes sure this happens once. The
 * component manager is created lazily with double-checked locking. Inflaters handed out by the
 * fragment are cloned into a wrapper context. ViewModels are built by a factory that wraps the
 * default one.
 */
package app.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.util.AppUtils;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

import com.soltator.fragments.ReviewActionsFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class HiltReviewActionsBase extends ReviewActionsFragment2 implements GeneratedComponentManager<Object> {
    /**
     * Volatile because generatedComponent reads it outside the lock before deciding whether to
     * create it.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Holds the FragmentGetContextFix flag read when the wrapper was made; it lets getContext
     * return the wrapper while the fragment has no base context.
     */
    public boolean contextAttached;
    /**
     * One guard for both attach overloads, so injectReviewActions is called no more than once.
     */
    public boolean injected = false;

    /**
     * The wrapper is created once and never replaced, so it stays tied to the first base context
     * it saw.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Returns the wrapped context, or null when there is no base context and
     * {@link #contextAttached} is not set.
     */
    @Override
    public final Context getContext() {
        // With no base context and the flag off, callers get null instead of a wrapper around
        // nothing.
        if (super.getContext() == null && !contextAttached) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater uses a wrapper built around the inflater itself, so layouts inflated
        // here resolve through the Hilt fragment context.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Marking injected before the call keeps a nested or repeated attach from injecting twice.
        if (!injected) {
            injected = true;
            ((ReviewActionsInjector) generatedComponent()).injectReviewActions((ReviewActionsFragment) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        // The lock is taken only on first use; the inner check covers a second thread that waited
        // on the lock while the first was creating the manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        final ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        return DefaultViewModelFactories.getFragmentFactory(this, defaultFactory);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails the state check when the fragment was already wrapped for one activity and is now
        // attached to another.
        AppUtils.checkStateFormat(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should"
                        + " not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((ReviewActionsInjector) generatedComponent()).injectReviewActions((ReviewActionsFragment) this);
        }
    }
}
