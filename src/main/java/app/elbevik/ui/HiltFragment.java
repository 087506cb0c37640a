/*
 * Hilt wiring layered over IxdaTixTasteProfileFragment. It lazily creates a
 * FragmentComponentManager, wraps the base context so getContext and inflated views see the
 * component's context wrapper, and injects the fragment once on first attach by casting the
 * generated component to ClubFragmentInjector. Both onAttach overloads build the wrapper before
 * injecting. The default ViewModel factory is routed through Hilt's DefaultViewModelFactories.
 */
package app.elbevik.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.elbevik.fragments.IxdaTixFAQTasteProfileFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.util.AppUtils;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltFragment extends IxdaTixTasteProfileFragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the double-checked creation in generatedComponent publishes the manager to other
     * threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * False until ensureComponentContext runs; getContext reads it to decide whether to return the
     * wrapper once the base context is gone.
     */
    public boolean contextReady;
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Whichever onAttach overload runs first sets this, so inject is called once per instance even
     * if both overloads fire for one attach.
     */
    public boolean injected = false;

    /**
     * Builds the wrapper only once. contextReady records whether FragmentGetContextFix was
     * disabled for the base context at that moment.
     */
    public final void ensureComponentContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With no base context this returns null, unless the wrapper was built while the fix was
        // disabled; then that existing wrapper keeps being returned.
        if (super.getContext() == null && !contextReady) {
            return null;
        } else {
            ensureComponentContext();
            return componentContext;
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        if (!injected) {
            injected = true;
            ((ClubFragmentInjector) generatedComponent()).inject((IxdaTixFAQTasteProfileFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = componentContext;
        // Requires any existing wrapper to belong to the activity now being attached, so
        // reattaching to a different activity trips the check.
        AppUtils.checkStateFormat(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!injected) {
            injected = true;
            ((ClubFragmentInjector) generatedComponent()).inject((IxdaTixFAQTasteProfileFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater into a component context wrapper so views this fragment inflates get
        // Hilt's context.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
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
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
