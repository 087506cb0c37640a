/*
 * Hilt base for the carts overview, extending Fragment directly. getContext returns a lazily made
 * FragmentContextWrapper, and the layout inflater is cloned with a similar wrapper. On the first
 * attach, the component from generatedComponent injects the fragment through
 * onShoppingCartsOverviewReady, once only. Unlike the other overloads, onAttach(Context) is not
 * final and is marked CallSuper, so a subclass may override it but must call it.
 */
package app.elbevik.fragments;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.util.AppUtils;

import com.soltator.elbevik.ShoppingCartsOverviewFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Hilt base class that injects {@link ShoppingCartsOverviewFragment} when it is attached.
 */
public abstract class HiltShoppingCartsOverviewFragment extends Fragment implements GeneratedComponentManager<Object> {

	/**
	 * Created on first need from the base context; later calls reuse it.
	 */
	public ViewComponentManager.FragmentContextWrapper contextWrapper;
	/**
	 * Set from FragmentGetContextFix. When true, getContext still returns the wrapper after
	 * detach.
	 */
	public boolean contextWrapperNeeded;

	/**
	 * Volatile, so the unlocked null check in generatedComponent sees a complete manager.
	 */
	public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
	public final Object componentLock = new Object();

	/**
	 * Once true, neither onAttach overload injects again.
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
		// Returns null only when the base context is null and the flag is false.
		if (super.getContext() == null && !contextWrapperNeeded) {
			return null;
		}
		ensureContextWrapper();
		return contextWrapper;
	}

	@CallSuper
	@Override
	public void onAttach(@NonNull Context context) {
		// A subclass that overrides this without calling it skips both the wrapper and the
		// injection.
		super.onAttach(context);
		ensureContextWrapper();
		if (!injected) {
			injected = true;
			((ShoppingCartsOverviewCallback) generatedComponent()).onShoppingCartsOverviewReady((ShoppingCartsOverviewFragment) this);
		}
	}

	@NonNull
	@Override
	public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// Inflated views get a context wrapper built around the inflater's own context.
		return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
	}

	@Override
	public final Object generatedComponent() {
		if (componentManager == null) {
			synchronized (componentLock) {
				// The re-check under componentLock covers two threads that both saw null before
				// locking.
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
		// Guards a re-attach: an existing wrapper must point to the same activity as the one now
		// attaching.
		AppUtils.checkStateFormat(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		ensureContextWrapper();
		if (!injected) {
			injected = true;
			((ShoppingCartsOverviewCallback) generatedComponent()).onShoppingCartsOverviewReady((ShoppingCartsOverviewFragment) this);
		}
	}

	@NonNull
	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Default factory from the base class, wrapped so ViewModels can be injected.
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
