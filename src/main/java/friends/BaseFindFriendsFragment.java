/*
 * Gives the find-friends fragment a Hilt context wrapper and its component. Either onAttach
 * overload builds the wrapper through ensureContextWrapper, then gets the component from
 * generatedComponent, casts it to FindFriendsVisitor and hands it the fragment. getContext and
 * onGetLayoutInflater both answer with wrapped contexts. The component manager is created once,
 * under componentLock, and the default ViewModel factory is routed through
 * DefaultViewModelFactories.
 */
package friends;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.soltator.fragments.FindFriendsFragment;

import app.profile.FindFriendsFragment2;
import app.profile.FindFriendsVisitor;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import app.util.AppUtils;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base for the find friends fragment. It supplies a wrapped context, builds the component lazily and
 * injects the fragment at most once.
 */
public abstract class BaseFindFriendsFragment extends FindFriendsFragment2 implements GeneratedComponentManager<Object> {
    /**
     * Set only together with the wrapper; when true, getContext still builds and returns the
     * wrapper while the super context is null.
     */
    public boolean contextReady;
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Volatile so that a thread reading a non-null manager outside the lock sees it fully built.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Builds the wrapper only on the first call. contextReady records whether the super context
     * passed FragmentGetContextFix.isFragmentGetContextFixDisabled.
     */
    public final void ensureContextWrapper() {
        if (this.componentContext == null) {
            Context superContext = super.getContext();
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(superContext, this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach, with the flag false, callers get null rather than a wrapper around a
        // missing context.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContextWrapper();
        return componentContext;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Both onAttach overloads can run for one attach, so this flag keeps visitFindFriends to a
        // single call.
        if (!injected) {
            injected = true;
            FindFriendsVisitor hiltFragment = (FindFriendsVisitor) generatedComponent();
            hiltFragment.visitFindFriends((FindFriendsFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone resolves its inflated views' lookups through a wrapper around the inflater, so
        // they reach the fragment's component.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The second check inside the lock keeps two threads that both passed the first
                // check from building two managers.
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // On the first attach no wrapper exists yet and the check passes; on a later attach the
        // wrapper's activity must be this same activity.
        AppUtils.checkStateFormat(this.componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(this.componentContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            FindFriendsVisitor hiltFragment = (FindFriendsVisitor) generatedComponent();
            hiltFragment.visitFindFriends((FindFriendsFragment) this);
        }
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        androidx.lifecycle.ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        // Super's factory is passed in as the fallback that the Hilt factory wraps.
        return DefaultViewModelFactories.getFragmentFactory(this, factory);
    }
}
