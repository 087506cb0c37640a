/*
 * Hilt-style base for the settings fragment. It wraps the host context so that dependencies
 * resolve against the fragment's component, builds that component lazily, and injects the fragment
 * the first time it attaches. getContext, the layout inflater and the view-model factory all go
 * through the wrapper or the component, so subclasses see injected values. ensureContextWrapper
 * must run before the wrapper is read; both onAttach overloads call it, and getContext calls it on
 * demand.
 */
package app.settings.handlers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.settings.SettingsBaseFragment;
import com.soltator.settings.SettingsFragment2;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Both onAttach overloads inject at most once through the injected flag, using the component from
 * generatedComponent().
 */
public abstract class HiltSettingsFragment extends SettingsFragment2 implements GeneratedComponentManager<Object> {
    /**
     * Created once, on first attach or first getContext, and then reused; it wraps the context the
     * fragment was attached to.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Holds the result of isFragmentGetContextFixDisabled; when true, getContext keeps returning
     * the wrapper even after the base context is gone.
     */
    public boolean wrapperEnabled;

    /**
     * Volatile so that the double-checked locking in generatedComponent gives other threads a
     * fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Monitor used only to guard the creation of componentManager.
     */
    public final Object componentLock;

    public boolean injected;

    public HiltSettingsFragment() {
        super();

        this.componentLock = new Object();
        this.injected = false;
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.wrapperEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when the fragment is detached and the fix flag is false; otherwise the
        // wrapper is built if needed and returned.
        if (super.getContext() == null && !this.wrapperEnabled) {
            return null;
        }
        this.ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((SettingsFragmentInjector)this.generatedComponent()).injectFragment((SettingsBaseFragment)this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflate = super.onGetLayoutInflater(bundle);
        // The inflater is cloned onto a wrapper so that views inflated here get the fragment's
        // context.
        return inflate.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflate, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked: the outer check skips the lock on the common path, and the inner check
        // stops two threads from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);

        final ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // A repeated attach must target the same activity as the existing wrapper; a different
        // activity throws IllegalStateException.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        this.ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((SettingsFragmentInjector)this.generatedComponent()).injectFragment((SettingsBaseFragment)this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that Hilt view models can be created, delegating to the
        // base factory otherwise.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
