/*
 * Lists the user's carts from CartManager's shared list in a RecyclerView and keeps the adapter in
 * step with that list. Cart changes come back through cartActionsListener, which swaps the updated
 * cart into the shared list and toggles the progress overlay. EventBus events received between
 * onStart and onStop either refresh the list or add an item to the cart that holds it. On resume,
 * carts without items are removed, and the host activity is told through SimpleCallback when none
 * are left.
 */
package com.soltator.elbevik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;

import app.adapters.CartsAdapter;
import app.checkout.state.CartPriceEntry;
import app.checkout.state.IntValueHolder;
import app.market.section.OrderHistoryUtils;
import app.elbevik.fragments.HiltShoppingCartsOverviewFragment;
import app.elbevik.fragments.SimpleCallback;
import app.misc.AddressValidator;
import app.misc.CartManager;
import app.misc.FirebaseHelper;
import app.profile.ClickHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.ThreadMode;

public class ShoppingCartsOverviewFragment extends HiltShoppingCartsOverviewFragment implements CartsAdapter.CartsListener {

	public static final int DEFAULT_INDEX = 0;

	private View progressBarContainer;
	private TextView merchantsTextView;

	private CartsAdapter cartsAdapter;
	
	public FirebaseHelper cartSession;

	SimpleCallback callbacks;
	
	private AddressValidator.CartActionCallback cartActionsListener;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement SimpleCallback, or attaching fails with a
			// ClassCastException.
			callbacks = (SimpleCallback) getActivity();
		}
		catch (final ClassCastException e) {
			throw new ClassCastException(getActivity().toString() + " must implement CameraFragmentCallback");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shopping_carts_overview, container, false);

		// Routes AddressValidator callbacks back into this fragment, so loaded carts replace the
		// shown ones and the progress overlay follows its requests.
		cartActionsListener = new AddressValidator.CartActionCallback() {
			@Override
			public void onCartLoaded(CartBackend cartBackend) {
				replaceCart(cartBackend);
			}

			@Override
			public void showProgress() {
				ShoppingCartsOverviewFragment.this.showProgress();
			}

			@Override
			public void hideProgress() {
				ShoppingCartsOverviewFragment.this.hideProgress();
			}
		};

		merchantsTextView = (TextView) view.findViewById(R.id.merchants_text_view);
		RecyclerView cartsRecyclerView = (RecyclerView) view.findViewById(R.id.carts_recycler_view);

		progressBarContainer = view.findViewById(R.id.progressBarContainer);
		// Runs before the adapter is made, so the count reflects the carts as they stand at
		// inflation.
		updateMerchantsCount();

		cartsRecyclerView.setNestedScrollingEnabled(false);

		// Carts are sorted before the adapter takes the list, so the first binding uses the sorted
		// order.
		CartManager.sortCarts();
		cartsAdapter = new CartsAdapter(getActivity(), CartManager.getCarts2(), this, cartSession);
		cartsRecyclerView.setAdapter(cartsAdapter);

		TextView infoTextView = (TextView) view.findViewById(R.id.info_text_view);
		TextView goToTextView = (TextView) view.findViewById(R.id.go_to_text_view);
		goToTextView.setOnClickListener(new ClickHandler(this, 4));
		OrderHistoryUtils.checkOrderHistory(getContext(), null, infoTextView, goToTextView, false);

		return view;
	}

	public final void updateMerchantsCount() {
		if (getActivity() != null) {
			// The cart count both selects the plural form and fills the number into the text.
			merchantsTextView.setText(getActivity().getResources().getQuantityString(R.plurals.shopping_carts_overview_merchants_plural, CartManager.getCarts2().size(), CartManager.getCarts2().size()));
		}
	}

	public final void replaceCart(CartBackend cart) {
		// The cart goes to CartManager first and is then swapped into the shared list by id; a
		// cart not found in the list changes nothing on screen.
		CartManager.updateCart(cart);

		CartBackend cartToReplace = null;
		for (CartBackend currentCart : CartManager.getCarts2()) {
			if (currentCart.id == cart.id) {
				cartToReplace = currentCart;
				break;
			}
		}

		if (cartToReplace != null) {
			int index = CartManager.getCarts2().indexOf(cartToReplace);
			CartManager.getCarts2().set(index, cart);
			cartsAdapter.notifyItemChanged(index);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 1006 with an accepted ice pack and a cart id other than -1 triggers the
		// update, whose results go to cartActionsListener.
		if (requestCode == 1006) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				if (data.hasExtra("ARG_ICE_PACK_ACCEPTED")) {
					boolean iceAccepted = data.getBooleanExtra("ARG_ICE_PACK_ACCEPTED", false);
					if (iceAccepted) {
						long cartId = data.getLongExtra("ARG_SHOPPING_CART_ID", -1);
						if (cartId != -1) {
							CartBackend cartBackend = CartManager.findCartById(cartId);
							AddressValidator.updateIcePack(getActivity(), cartActionsListener, cartBackend, true, false);
						}
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
		
	@Override
	public void onResume() {
		super.onResume();
		
		// Drops the carts without items
		synchronized (CartManager.carts) {
			// Iterates under the CartManager.carts lock, so other code holding the same lock never
			// sees the list half-pruned.
			Iterator<CartBackend> iterator = CartManager.carts.iterator();
			while (iterator.hasNext()) {
				ArrayList<CartItemBackend> cartItemBackends = iterator.next().items;
				if (cartItemBackends == null || cartItemBackends.isEmpty()) {
					iterator.remove();
				}
			}
		}

		// With no carts left, the view is hidden and the host is notified, but the list is still
		// sorted and the adapter refreshed below.
		if (CartManager.cartCount() == 0) {
			getView().setVisibility(View.GONE);
			callbacks.onComplete();
		}

		CartManager.sortCarts();
		updateMerchantsCount();
		cartsAdapter.carts = CartManager.getCarts2();
		cartsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with onStop, so events are received only while the fragment is started.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CartPriceEntry event) {
		CartBackend cart = null;

		// The inner break leaves only the item loop, so if several carts held the same item id,
		// the last one found would be used.
		for (CartBackend cartBackend : CartManager.getCarts2()) {
			if (cartBackend != null && cartBackend.items != null) {
				for (CartItemBackend cartItemBackend : cartBackend.items) {
					if (cartItemBackend.id == event.cartItem.id) {
						cart = cartBackend;
						break;
					}
				}
			}
		}

		// Events for items that belong to no known cart are dropped.
		if (cart != null) {
			AddressValidator.addCartItem(getActivity(), cartActionsListener, cart.id, event.cartItem, event.checkoutPrice, event.quantity);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(IntValueHolder event) {
		// The adapter is pointed at the current shared list before a full refresh.
		cartsAdapter.carts = CartManager.getCarts2();
		cartsAdapter.notifyDataSetChanged();
	}

	public final void showProgress() {
		progressBarContainer.setVisibility(View.VISIBLE);
	}

	public final void hideProgress() {
		progressBarContainer.setVisibility(View.GONE);
	}
}
