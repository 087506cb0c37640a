/*
 * Hilt base class for ShopAlternativeBottomSheetFragment: it wraps the fragment's context, injects
 * the fragment once and supplies Hilt's view model factory. The context wrapper is made by the
 * first call to initContextWrapper, which both onAttach overloads and getContext make.
 * onGetLayoutInflater clones the inflater into a wrapper of its own, so inflated views see the
 * fragment component. generatedComponent builds one FragmentComponentManager lazily under
 * componentLock. Injection casts that component to ShopAlternativeListener and calls
 * onAlternativeSelected with this fragment, and the injected flag keeps a second attach from doing
 * it again.
 */
package com.soltator.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import app.profile.ShopAlternativeListener;

import app.util.AppUtils;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_ShopAlternativeBottomSheetFragment extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
    public ViewComponentManager.FragmentContextWrapper componentContextWrapper;
    /**
     * volatile, so the double-checked creation in generatedComponent publishes the finished
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public boolean isContextReady;
    /**
     * Set to true before the component call, so the two onAttach overloads together inject at most
     * once per instance.
     */
    public boolean injected = false;
    public final Object componentLock = new Object();

    /**
     * Builds the wrapper only on the first call, and later calls keep it. isContextReady records
     * FragmentGetContextFix.isFragmentGetContextFixDisabled for the base context at that moment.
     */
    public final void initContextWrapper() {
        if (this.componentContextWrapper == null) {
            this.componentContextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.isContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // isContextReady is false until initContextWrapper first runs. So before attach, with a
        // null base context, null is returned instead of a wrapper built around a null context.
        if (super.getContext() == null && !this.isContextReady) {
            return null;
        }
        initContextWrapper();
        return this.componentContextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((ShopAlternativeListener) generatedComponent()).onAlternativeSelected((ShopAlternativeBottomSheetFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.componentContextWrapper;
        boolean sameActivity = true;
        // A wrapper from an earlier attach must belong to the same activity. Attaching to another
        // activity fails the check with the message below, before any new wrapper or injection.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameActivity = false;
        }
        AppUtils.checkStateFormat(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((ShopAlternativeListener) generatedComponent()).onAlternativeSelected((ShopAlternativeBottomSheetFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Each call makes a new wrapper around the inflater, separate from
        // componentContextWrapper.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Second null check inside the lock, so two threads that both saw null create only
                // one manager.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory is built on the default factory from the superclass.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
