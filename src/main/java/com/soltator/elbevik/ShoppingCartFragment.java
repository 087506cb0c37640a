/*
 * Subclasses the Hilt cart fragment only to replace its IntValueHolder event handler with one that
 * does nothing.
 */
package com.soltator.elbevik;

import org.greenrobot.eventbus.ThreadMode;

import app.checkout.state.IntValueHolder;
import app.elbevik.fragments.HiltShoppingCartFragment;
import org.greenrobot.eventbus.Subscribe;

public class ShoppingCartFragment extends HiltShoppingCartFragment {

	// Ignores the event handled by the parent class.
	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(IntValueHolder event) {
	}
}
