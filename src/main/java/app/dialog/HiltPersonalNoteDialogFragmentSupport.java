package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragmentSupport;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base class for {@link AddEditPersonalNoteDialogFragmentSupport} that wires in Hilt's dependency injection.
 */
public abstract class HiltPersonalNoteDialogFragmentSupport extends PersonalNoteDialogFragmentSupport implements GeneratedComponentManager<Object> {

    /** Context wrapper returned by {@link #getContext()}. */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    /** When false, {@link #getContext()} returns null while the fragment has no context. */
    public boolean isHiltContext;

    /** Lazily created component manager. */
    public volatile FragmentComponentManager componentManager;

    /** Guards the creation of {@link #componentManager}. */
    public final Object componentLock = new Object();

    /** Whether the members of this fragment have been injected. */
    public boolean injected = false;

    /**
     * Builds the wrapper only once and records whether the base context was a Hilt context when
     * the wrapper was created.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Do not allow this context to be retrieved early.
     */
    @Override
    public final Context getContext() {
        // Returns null until the wrapper has been created, because isHiltContext stays false
        // before that.
        if (super.getContext() == null && !isHiltContext) {
            return null;
        }

        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final void onAttach(Context context) {
        // Both onAttach overloads may run for one attach; the injected flag keeps injection to a
        // single pass.
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            // Set before injecting, so a second onAttach call skips injection.
            injected = true;
            ((SupportInjector) generatedComponent()).injectSupport((AddEditPersonalNoteDialogFragmentSupport) this);
        }
    }

    /**
     * Clones the inflater with a context wrapper bound to this fragment.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater see a context bound to this fragment.
        return result.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(result, this));
    }

    /** Returns the component, creating its manager on first use. */
    @Override
    public final Object generatedComponent() {
        // Double-checked locking; volatile makes a manager created on one thread visible to the
        // others.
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
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects reattachment to a different activity, which would leave the wrapper pointing at
        // the old one.
        Preconditions.checkState(contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((SupportInjector) generatedComponent()).injectSupport((AddEditPersonalNoteDialogFragmentSupport) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt view models can be created for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this,
                super.getDefaultViewModelProviderFactory());
    }
}
