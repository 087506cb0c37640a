/*
 * Adds Hilt injection to the top-lists details fragment. It creates one FragmentComponentManager
 * on demand, wraps the base context and the layout inflater so that lookups go through that
 * component, and calls injectTopListsDetails once when the fragment attaches. Attach order
 * matters: the context wrapper is built first, then the component is fetched and the fragment is
 * injected. Later calls to getContext and to the default view-model factory reuse the same wrapper
 * and component.
 */
package app.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.fragments.TopListsDetailsFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class TopListsDetailsFragmentBase extends TopListScreenFragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile because generatedComponent() reads this field outside the lock; without it another thread could see
     * a half-built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * Flipped to true before injection, so a single attach that passes through both onAttach
     * overloads injects the fragment only once.
     */
    public boolean injected = false;

    /**
     * Created from the first non-null base context and returned unchanged by every later
     * getContext call.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    /**
     * Read from the Hilt flag at the moment the wrapper is created; when true, getContext still
     * returns the wrapper after the base context has gone null.
     */
    public boolean contextAttached;

    @Override
    public final Object generatedComponent() {
        // Lazily create the component manager with double-checked locking.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // Every caller shares a single manager, since creation happens only inside the lock and
        // only while the field is still null.
        return componentManager.generatedComponent();
    }

    /**
     * Returns at once when a wrapper already exists, so the first context it saw stays the one it
     * wraps.
     */
    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if ((super.getContext() != null) || contextAttached) {
            initContextWrapper();
            return contextWrapper;
        }
        return null;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
        // Because the wrapper keeps its first activity, attaching to another activity would leave
        // it stale; the check throws rather than carrying on.
        dagger.hilt.internal.Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((TopListsDetailsFragment_GeneratedInjector) generatedComponent()).injectTopListsDetails((TopListsDetailsFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((TopListsDetailsFragment_GeneratedInjector) generatedComponent()).injectTopListsDetails((TopListsDetailsFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater uses a context wrapper bound to this fragment, letting inflated
        // views resolve its component.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that view models obtained without naming a factory are
        // built by Hilt's fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
