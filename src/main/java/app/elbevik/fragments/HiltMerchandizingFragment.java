/*
 * Hilt base for a list fragment. It wraps the fragment's context in a FragmentContextWrapper,
 * builds one FragmentComponentManager on demand, and on first attach has the generated component
 * inject the fragment through onFragmentReady. getContext and onGetLayoutInflater both hand out
 * wrapped contexts, so lookups and inflated views use that component. Both onAttach overloads run
 * the injection step, and the injected flag makes it happen once.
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

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.util.AppUtils;

import com.soltator.elbevik.MerchandizingFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Hilt base class that injects {@link MerchandizingFragment} when it is attached.
 */
public abstract class HiltMerchandizingFragment extends MarketListFragment implements GeneratedComponentManager<Object> {

	/**
	 * Built once from the base fragment's context, then returned by every later getContext call.
	 */
	public ViewComponentManager.FragmentContextWrapper contextWrapper;
	/**
	 * When true, getContext keeps returning the wrapper after the base context has become null.
	 */
	public boolean contextWrapperNeeded;

	/**
	 * Volatile so that double-checked locking in generatedComponent publishes a fully built
	 * manager.
	 */
	public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
	public final Object componentLock = new Object();

	public boolean injected = false;

	public final void ensureContextWrapper() {
		if (contextWrapper == null) {
			contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
			// The flag is read only when the wrapper is first created.
			contextWrapperNeeded = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Nullable
	@Override
	public final Context getContext() {
		// When detached with the flag false, this behaves like a plain fragment and returns null;
		// in every other case it returns the wrapper.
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
			// Set before the injection call, so the other onAttach overload does not inject a
			// second time.
			injected = true;
			((MerchandizingFragmentCallback) generatedComponent()).onFragmentReady((MerchandizingFragment) this);
		}
	}

	@NonNull
	@Override
	public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// The clone's context is a wrapper around the inflater's own context, so inflated views
		// see the fragment's component.
		return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
	}

	@Override
	public final Object generatedComponent() {
		if (componentManager == null) {
			synchronized (componentLock) {
				// The second check, made while holding the lock, stops two threads from each
				// creating a manager.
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
		// A wrapper left from an earlier attach must belong to the activity now attaching;
		// otherwise the check receives false together with the message.
		AppUtils.checkStateFormat(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		ensureContextWrapper();
		if (!injected) {
			injected = true;
			((MerchandizingFragmentCallback) generatedComponent()).onFragmentReady((MerchandizingFragment) this);
		}
	}

	@NonNull
	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Wraps the base default factory so that ViewModels are created through Hilt.
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
