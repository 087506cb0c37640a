/*
 * Hilt base for the upselling list, on top of LazyLoadingListFragment. A FragmentContextWrapper is
 * created once and returned by getContext, and the layout inflater is cloned with a similar
 * wrapper. On the first attach, the component from generatedComponent injects the fragment through
 * onUpsellingReady, and the injected flag limits this to one call. Here ensureContextWrapper is
 * private, so subclasses cannot call it directly.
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

import com.soltator.elbevik.LazyLoadingListFragment;
import com.soltator.elbevik.UpsellingFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Hilt base class that injects {@link UpsellingFragment} when it is attached.
 */
public abstract class HiltUpsellingFragment extends LazyLoadingListFragment implements GeneratedComponentManager<Object> {

	/**
	 * Null until first needed; then the one wrapper handed out for this fragment.
	 */
	public ViewComponentManager.FragmentContextWrapper contextWrapper;
	/**
	 * When true, getContext returns the wrapper even after the base context becomes null.
	 */
	public boolean contextWrapperNeeded;

	/**
	 * Volatile for the double-checked creation in generatedComponent.
	 */
	public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
	public final Object componentLock = new Object();

	/**
	 * Guards the single injection shared by both onAttach overloads.
	 */
	public boolean injected = false;

	private void ensureContextWrapper() {
		if (contextWrapper == null) {
			contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
			contextWrapperNeeded = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Nullable
	@Override
	public final Context getContext() {
		// With no base context and the flag false, the result is null, as for a detached fragment.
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
			// Set first, so a nested attach during injection cannot inject twice.
			injected = true;
			((UpsellingFragmentCallback) generatedComponent()).onUpsellingReady((UpsellingFragment) this);
		}
	}

	@NonNull
	@Override
	public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// Views inflated through the clone see a wrapper around the inflater's context.
		return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
	}

	@Override
	public final Object generatedComponent() {
		if (componentManager == null) {
			synchronized (componentLock) {
				// The second check inside the lock ensures only one thread creates the manager.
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
		// If a wrapper was made at an earlier attach, it must belong to this activity.
		AppUtils.checkStateFormat(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		ensureContextWrapper();
		if (!injected) {
			injected = true;
			((UpsellingFragmentCallback) generatedComponent()).onUpsellingReady((UpsellingFragment) this);
		}
	}

	@NonNull
	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Hilt factory wrapped around the base default.
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
