/*
 * Hilt base for the review note editor. It wraps both the fragment's context and its layout
 * inflater in the fragment component's context wrapper. The component manager is created lazily
 * under a lock. The first onAttach injects the fragment through the component's
 * visitDecimalReview. View models come from Hilt's fragment factory, which wraps the default one.
 */
package profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.soltator.fragments.DecimalReviewFragment;

import app.profile.DecimalReviewListener;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of the review note editor: gives it the fragment component's context and injects it
 * once, when it is first attached. The concrete subclass must be a DecimalReviewFragment.
 */
public abstract class BaseReviewFragment extends Fragment implements GeneratedComponentManager<Object> {
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextAttached;
    public boolean injected = false;

    /**
     * The wrapper is built only once, around super's context. contextAttached records whether the
     * get-context fix is disabled for that context.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before the fragment is attached, super.getContext() is null. Unless contextAttached was
        // set, null is returned here instead of building a wrapper around nothing.
        if (super.getContext() == null && !contextAttached) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with a wrapper gives views inflated by this fragment the
        // component's context, not the bare activity context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // The flag keeps injection to the first attach. A fragment that is detached and attached
        // again is not injected twice.
        if (!injected) {
            injected = true;
            ((DecimalReviewListener) generatedComponent()).visitDecimalReview((DecimalReviewFragment) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        // The field is volatile and re-checked inside the lock. Two threads calling at once
        // therefore still create only one FragmentComponentManager.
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
        // Hilt's factory wraps the fragment's default factory, so Hilt-injected view models
        // resolve through the component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
