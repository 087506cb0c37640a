/*
 * Hilt base for the shopping cart fragment. A FragmentContextWrapper is created lazily around the
 * base context and given out by getContext and by the cloned layout inflater. The first attach,
 * from either onAttach overload, asks the component from generatedComponent to inject the fragment
 * through onShoppingCartReady, and injected keeps that to one call. The Activity overload also
 * checks that a re-attach is to the same activity. The default ViewModel factory is wrapped for
 * Hilt.
 */
package app.elbevik.fragments;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.util.AppUtils;

import com.soltator.elbevik.ShoppingCartFragment2;
import com.soltator.elbevik.ShoppingCartFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Hilt base class that injects {@link ShoppingCartFragment} when it is attached.
 */
public abstract class HiltShoppingCartFragment extends ShoppingCartFragment2 implements GeneratedComponentManager<Object> {

    /**
     * Stays null until ensureContextWrapper first runs; after that, the same wrapper is handed
     * out.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Copied from FragmentGetContextFix when the wrapper is made. It decides whether getContext
     * may still return the wrapper once the base context is gone.
     */
    public boolean contextWrapperNeeded;

    /**
     * Written once under componentLock and read without it, which is why it is volatile.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    /**
     * Prevents a second injection, since both onAttach overloads reach the same step.
     */
    public boolean injected = false;

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextWrapperNeeded = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Nullable
    @Override
    public final Context getContext() {
        // Null base context with the flag false gives null, as a detached fragment would.
        if (super.getContext() == null && !contextWrapperNeeded) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            // Marked before calling out, so an attach reached during injection does not inject
            // again.
            injected = true;
            ((ShoppingCartFragmentCallback) generatedComponent()).onShoppingCartReady((ShoppingCartFragment) this);
        }
    }

    @NonNull
    @Override
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a wrapper built from its own context, so views inflated by
        // it resolve the fragment's component.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Checked again while holding the lock, so only one manager is ever created.
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // When a wrapper already exists, the activity it was built in must be the one attaching
        // now.
        AppUtils.checkStateFormat(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((ShoppingCartFragmentCallback) generatedComponent()).onShoppingCartReady((ShoppingCartFragment) this);
        }
    }

    @NonNull
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt-aware factory wrapped around the one from the base class.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
