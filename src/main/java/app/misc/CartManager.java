/*
 * Keeps carts in a shared in-memory list mirrored into local Cart and CartItem tables, and drives
 * checkout against the cart API. loadCarts fetches every cart, rewrites both tables in one
 * transaction and then swaps the list through replaceCarts, while updateCart and removeCart keep
 * list and tables in step. Reads and changes of the list lock on the list itself, and bottle-count
 * changes are posted on the EventBus. Checkout runs startCheckout, then fetchAddress, which hands
 * a CheckoutAddressListener to a background task. That listener sends the cart update, and its
 * CartUpdateCallback either asks the user to confirm a new total or hands a completed order body
 * to the caller.
 */
package app.misc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Cart;
import com.soltator.databasemanager.vivinomodels.CartDao;
import com.soltator.databasemanager.vivinomodels.CartItem;
import com.soltator.databasemanager.vivinomodels.CartItemDao;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.requestbodies.AddressPrecision;
import com.soltator.requestbodies.CartContext;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.views.R;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import services.ServiceLocator;
import app.checkout.state.IntValueHolder;
import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import network.NetworkUtils;
import app.payment.PaymentMethod2;
import app.profile.AsyncActionTask;
import app.sorting.CartComparators;
import app.tasks2.SwitchTaskRunnable;
import app.ui.DismissDialogListener2;
import checkout.billing.OrderSummaryRetryCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;
import org.greenrobot.eventbus.EventBus;

public final class CartManager {
	
	/**
	 * Hooks for one checkout attempt: onLoading comes before the address fetch, onFinished on any
	 * HTTP response to the cart update, and shouldConfirmPriceChange is asked only when the
	 * updated total differs from the old one.
	 */
	public interface CheckoutCallback {
		public void onCartUpdated(CartBackend cart);

		public void onOrderReady(long cartId, PurchaseOrderBody orderBody);

		public void onError(String error);

		public void onLoading();

		public void onFinished();

		public boolean shouldConfirmPriceChange();
	}
	
	/**
	 * Holds one checkout attempt's order body, cart snapshot, chosen country and caller; once the
	 * address format arrives it sends the checkout cart update.
	 */
	private static final class CheckoutAddressListener implements AddressListener {
		private final PurchaseOrderBody body;
		private final CartBackend backend;
		private final String country;
		private final CheckoutCallback callback;
		private final long cartId;
		private final Activity activity;
		
		private final class CartUpdateCallback implements Callback<CartBackend> {
			private final CheckoutAddressListener listener;

			/**
			 * Handles the cart-update reply, reaching the attempt's state through the listener it
			 * is given.
			 */
			private CartUpdateCallback(CheckoutAddressListener listener) {
				this.listener = listener;
			}

			@Override
			public void onFailure(Call<CartBackend> call, Throwable t) {
				// A transport failure reports the generic message and does not call onFinished, so
				// callers that clear loading state in onFinished must also do so in onError.
				listener.callback.onError(this.listener.activity.getString(R.string.something_went_wrong_please_try_again_later));
			}

			@Override
			public void onResponse(Call<CartBackend> call,
					Response<CartBackend> response) {
				// Called before any branch, so successful, invalid and rejected responses all end
				// loading.
				listener.callback.onFinished();
				if (response.isSuccessful()) {
					final CartBackend resultCart = response.body();
					// The old total is the cart snapshot passed to startCheckout.
					// BigDecimal.equals also compares scale, so 10.0 and 10.00 count as a change.
					final BigDecimal totalBefore = this.listener.backend.total_amount;
					final BigDecimal totalAfter = resultCart.total_amount;
					// The caller gets the updated cart even when it turns out invalid below.
					listener.callback.onCartUpdated(resultCart);
					boolean valid = resultCart.valid;
					if (valid) {
						// Example: a total going from 25.00 to 27.50 with shouldConfirmPriceChange
						// true opens the dialog; with equal totals, or with false, the order goes
						// straight to onOrderReady.
						boolean confirmPriceChange = totalBefore.equals(totalAfter) != true && listener.callback.shouldConfirmPriceChange() ? true : false;
						if (confirmPriceChange) {
							AlertDialog.Builder builder = new AlertDialog.Builder(this.listener.activity);
							builder.setTitle(R.string.confirmation);
							// Both totals are rendered with the snapshot's currency and fill the
							// two slots of the price-change text, old total first.
							String message = this.listener.activity.getString(R.string.notify_user_regarding_price_change_text, new Object[]{com.facebook.e_2.i(totalBefore.doubleValue(), this.listener.backend.currency), com.facebook.e_2.i(totalAfter.doubleValue(), this.listener.backend.currency)});
							builder.setMessage(message);
							// Confirming passes the updated cart, not the snapshot, to
							// SubmitOrderClickListener; this branch leaves seen_total and
							// pay_confirm_url unset on the body itself. Cancel only closes the
							// dialog.
							builder.setPositiveButton(R.string.confirm, new SubmitOrderClickListener(this.listener.body, resultCart, listener.callback, this.listener.cartId));
							builder.setNegativeButton(R.string.cancel_order, DismissDialogListener2.cancelDialog);
							builder.create().show();
						} else {
							// seen_total records the total the user will be charged, and the
							// confirm URL is built from the updated cart's id.
							this.listener.body.seen_total = resultCart.total_amount;
							this.listener.body.pay_confirm_url = PaymentMethod2.buildBillingUrl(resultCart.id);
							listener.callback.onOrderReady(this.listener.cartId, this.listener.body);
						}
					} else {
						listener.callback.onError(this.listener.activity.getString(R.string.something_went_wrong_please_try_again_later));
					}
				} else {
					ErrorResponse errorResponse = ServiceLocator.parseErrorResponse(response);
					String resourceMessage = this.listener.activity.getString(R.string.cart_update_failed);
					// The server's own message wins when present and non-empty; otherwise the
					// cart_update_failed string is shown.
					String errorMessage = errorResponse != null && errorResponse.getError() != null && !TextUtils.isEmpty(errorResponse.getError().getMessage()) ? errorResponse.getError().getMessage() : resourceMessage;
					this.listener.callback.onError(errorMessage);
				}
			}
		}
		public CheckoutAddressListener(PurchaseOrderBody body, CartBackend backend, String country, CheckoutCallback callback, Activity activity, long cartId) {
			this.body = body;
			this.backend = backend;
			this.country = country;
			this.callback = callback;
			this.activity = activity;
			this.cartId = cartId;
		}
		
		@Override
		public void onAddressError(String error) {
			this.callback.onError(this.activity.getString(R.string.something_went_wrong_please_try_again_later));
		}

		@Override
		public void onAddressResolved(AddressFormat address) {
			// State and zip come from the order body's address map; a missing map, missing key or
			// empty value gives null, so the checks below compare against null.
			String state = this.body.shipping.fullAddress != null && this.body.shipping.fullAddress.containsKey("state") && !TextUtils.isEmpty(this.body.shipping.fullAddress.get("state")) ? this.body.shipping.fullAddress.get("state") : null;
			String zip = this.body.shipping.fullAddress != null && this.body.shipping.fullAddress.containsKey("zip") && !TextUtils.isEmpty(this.body.shipping.fullAddress.get("zip")) ? this.body.shipping.fullAddress.get("zip") : null;
			boolean statesMatch = AddressValidator.hasChanged(state, this.backend.shipping_state);
			boolean zipsMatch = AddressValidator.hasChanged(zip, this.backend.shipping_zip);
			boolean addressUnchanged = AddressValidator.isShippingChanged(this.backend, state, zip, this.country);
			// A null address format is passed on as a null shipTo.
			ShipTo shipTo = address != null ? address.ship_to : null;
			// When the address moves the cart and the destination format has a state or zip
			// field, carrier service and pickup location are sent as null.
			boolean shouldResetPickupFields = addressUnchanged && (ShippingDestinationHelper.hasStateField(shipTo) || ShippingDestinationHelper.hasZipField(shipTo));
			// An empty country falls back to the cart's country. State and zip are sent lowercased
			// only when they changed and are non-empty; otherwise the cart's stored values are kept.
			// The coupon code is sent only when the cart has a coupon discount.
			PutCartBody updateBody = new PutCartBody(this.backend.coupon_discount != null ? this.backend.coupon_discount.code : null, TextUtils.isEmpty(this.country) ? this.backend.shipping_country : this.country, statesMatch && !TextUtils.isEmpty(state) ? state.toLowerCase() : this.backend.shipping_state, this.backend.ice_pack, zipsMatch && !TextUtils.isEmpty(zip) ? zip.toLowerCase() : this.backend.shipping_zip, shouldResetPickupFields ? null : this.backend.carrier_service_system_id, shouldResetPickupFields ? null : this.backend.pickup_location_id);
			// Set before the request is sent, so getCartContext returns CHECKOUT from here on;
			// nothing in this class sets it back to false.
			checkoutActive = true;
			// The full address map goes along with the separate state, zip and country fields.
			updateBody.setShippingAddress(this.body.shipping.fullAddress);
			// The request targets the snapshot's own id rather than the cartId argument, which is
			// only handed back through onOrderReady or the confirm listener; the reply arrives
			// later through Retrofit's enqueue.
			AccountSession.getInstance().getRestInterface().updateCart(this.backend.id, updateBody, CartContext.CHECKOUT, AddressPrecision.FULL).enqueue(new CartUpdateCallback(this));
		}
	}
	
	public static interface CartsLoadCallback {
		void continueCheckout();
	}
	
	/**
	 * The live cart list; the methods here lock on this object before reading or changing it.
	 */
	public static final ArrayList<CartBackend> carts = new ArrayList<CartBackend>();
	public static HashMap merchantCarts = new HashMap();
	public static HashMap itemCarts = new HashMap();
	
	public static boolean checkoutActive = false;

	/**
	 * Removes the Cart row by key and every CartItem row carrying that cart id. It opens no
	 * transaction, so callers that need both deletes to commit together must wrap it in one.
	 */
	public static void deleteCartItems(long cartId) {
		AppDatabaseHelper.getCartDao2().deleteByKey(cartId);
		QueryBuilder queryBuilder = AppDatabaseHelper.getCartItemDao2().queryBuilder();
		WhereCondition condition = CartItemDao.Properties.CartId.eq(cartId);
		queryBuilder.where(condition, new WhereCondition[0]);
		queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
	}

	/**
	 * Sums the bottle counts of all rows in the local CART table, so it reflects what saveCart has
	 * written, not the in-memory list.
	 */
	public static synchronized int getTotalBottleCount() {
		String query = "SELECT SUM(" + CartDao.Properties.TotalBottleCount.columnName + ") from CART";
		return (int) DatabaseUtils.longForQuery(AppDatabaseHelper.getInstance().database, query, null);
	}

	/**
	 * Returns the first cart with this id, or a new empty CartBackend when none matches, so
	 * callers never get null here, unlike getCart.
	 */
	public static CartBackend findCartById(long id) {
		ArrayList arrayList = carts;
		synchronized (arrayList) {
			for(int index = 0; index < arrayList.size(); ++index) {
				CartBackend backend = (CartBackend)arrayList.get(index);
				if(backend.id == id) {
					return backend;
				}
			}

			return new CartBackend();
		}
	}

	/**
	 * Returns the first cart whose merchant_id matches, or null when none does.
	 */
	public static CartBackend findCartByMerchant(long merchantId) {
		ArrayList arrayList = carts;
		synchronized (arrayList) {
			Iterator iterator = arrayList.iterator();
			CartBackend backend;
			do {
				if(!iterator.hasNext()) {
					return null;
				}

				backend = (CartBackend)iterator.next();
			} while(backend.merchant_id != merchantId);

			return backend;
		}
	}

	public static int cartCount() {
		ArrayList arrayList = carts;
		synchronized (arrayList) {
			return arrayList.size();
		}
	}
	/** The address formats loaded so far, by locale tag. */
	public static final HashMap<String, AddressFormat> addressFormats = new HashMap<>();

	/** The carts, as getCarts2 gives them. */
	public static ArrayList<CartBackend> getCarts() {
		return getCarts2();
	}

	/** The cart of an id, or null when none is loaded. */
	public static CartBackend getCart(long id) {
		synchronized (carts) {
			for (CartBackend cart : carts) {
				if (cart.id == id) {
					return cart;
				}
			}
			return null;
		}
	}

	/**
	 * Returns the live list itself; the lock is held only for the return, so callers that iterate
	 * over or change it should lock on carts themselves.
	 */
	public static ArrayList<CartBackend> getCarts2() {
		ArrayList arrayList = carts;
		synchronized (arrayList) {
			return carts;
		}
	}

	/**
	 * Fetches all carts, rebuilds the local tables and the in-memory list, then resumes checkout.
	 * The callback must be an OrderSummaryRetryCallback because it is cast to one. An unsuccessful
	 * response or null body changes nothing and skips the callback, while a transport failure
	 * still calls continueCheckout.
	 */
	public static void loadCarts(final CartsLoadCallback callback) {
		try {
			AccountSession.getInstance().getRestInterface().getCarts().enqueue(new Callback<ArrayList<CartBackend>>() {

				@Override
				public void onFailure(Call<ArrayList<CartBackend>> call, Throwable throwable) {
					if (callback != null) {
						((OrderSummaryRetryCallback) callback).continueCheckout();
					}
				}

				@Override
				public void onResponse(Call<ArrayList<CartBackend>> call, Response<ArrayList<CartBackend>> response) {
					if (response.isSuccessful() && response.body() != null) {
						ArrayList remoteCarts = response.body();

						try {
							AppDatabaseHelper.beginTransaction();
							// Items are cleared before carts, and the wipe and every saveCart
							// commit together; endTransaction in the finally block rolls all of it
							// back if a save throws.
							AppDatabaseHelper.getCartItemDao2().deleteAll();
							AppDatabaseHelper.getCartDao2().deleteAll();
							Iterator iterator = remoteCarts.iterator();

							while(iterator.hasNext()) {
								CartBackend remoteCart = (CartBackend)iterator.next();
								CartManager.saveCart(remoteCart);
							}
							AppDatabaseHelper.setTransactionSuccessful();
						} finally {
							AppDatabaseHelper.endTransaction();
						}

						// Runs after the commit, so the bottle count that replaceCarts posts is
						// read from the new rows.
						CartManager.replaceCarts((ArrayList)response.body());
						if (callback != null) {
							((OrderSummaryRetryCallback) callback).continueCheckout();
						}
					}
				}

			});
		} catch (final Exception exception) {
			// Errors raised while starting the request are logged to the application and not
			// rethrown, so the callback is not called in that case.
			exception.toString();
			final CoreApplication instance = CoreApplication.instance;
			instance.logException(exception);
		} catch (final Error error) {
			((Throwable)error).toString();
			final CoreApplication instance2 = CoreApplication.instance;
			instance2.logException((Throwable)error);
		}
	}
	
	public static void fetchAddress(final Activity activity, final String country, final AddressListener listener) {
		// Each call makes a one-thread executor; shutdown after submitting lets the queued task
		// run to the end and then frees the thread.
		java.util.concurrent.ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.execute((Runnable)new SwitchTaskRunnable(country, activity, listener, 11));
		executor.shutdown();
	}

	public static void openCartTab(final Context context) {
		Intent intent = new Intent();
		// The activity is named by a string, so renaming that class breaks this only at run time.
		intent.setClassName(context, "com.soltator.activities.MainActivity");
		intent.putExtra("show_tab", 1);
		context.startActivity(intent);
	}

	public static boolean hasActiveMerchant(CartBackend cart) {
		// True only when the cart has a merchant whose status is 3, the same test
		// MerchantPriceCounter applies.
		return cart.merchant != null && cart.merchant.getStatus() == 3;
	}

	/**
	 * Example: a body address without a country key and a cart with shipping_country "us" checks
	 * out with "us".
	 */
	public static void startCheckout(Activity activity, long cartId, CartBackend cart, PurchaseOrderBody body, CheckoutCallback callback) {
		Map<String, String> bodyFullAddress = body.shipping.fullAddress;
		String country;
		if (bodyFullAddress != null && bodyFullAddress.containsKey("country")
				&& !TextUtils.isEmpty(body.shipping.fullAddress.get("country"))) {
			country = body.shipping.fullAddress.get("country");
		} else {
			country = cart.shipping_country;
		}

		// A null or empty country from both sources reports an error.
		if (!TextUtils.isEmpty(country)) {
			// The offline check fails before onLoading, so no loading state is started.
			if (!NetworkUtils.isOnline()) {
				callback.onError(activity.getString(R.string.no_internet_connection));
				return;
			}

			callback.onLoading();
			AddressListener listener = new CheckoutAddressListener(body, cart, country, callback, activity, cartId);
			CartManager.fetchAddress(activity, country, listener);
		} else {
			callback.onError(activity.getString(R.string.error));
		}
	}

	/**
	 * Local rows are deleted even when the cart is not in memory, and only the first list entry
	 * with that id is removed.
	 */
	public static void removeCart(long cartId) {
		final ArrayList<CartBackend> list = carts;
		synchronized (list) {
			deleteCartItems(cartId);
			for (int i = 0; i < list.size(); ++i) {
				if (list.get(i).id == cartId) {
					list.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * Writes each item's vintage and a CartItem row linking the item id to the cart id, then the
	 * Cart row; insertOrReplace lets a repeated save overwrite. It opens no transaction of its
	 * own.
	 */
	public static void saveCart(final CartBackend cart) {
		if (cart.items != null) {
			for (final CartItemBackend cartItemBackend : cart.items) {
				VintageHelper.storeVintage(cartItemBackend.vintage, false);
				final CartItem cartItem = new CartItem(cartItemBackend.id, cart.id);
				AppDatabaseHelper.getCartItemDao2().insertOrReplace(cartItem);
			}
		}
		// The local table keeps each cart's bottle count, and the items by cart.
		final Cart cart2 = new Cart(cart.id, cart.total_bottle_count);
		AppDatabaseHelper.getCartDao2().insertOrReplace(cart2);
	}

	/**
	 * A null list leaves everything as it was. The posted bottle count comes from the local table,
	 * so rows must be written before this runs, as loadCarts does. The transaction groups the
	 * vintage and merchant writes, and seen_image paths are rewritten in place on the new list's
	 * items.
	 */
	public static void replaceCarts(final ArrayList<CartBackend> list) {
		final ArrayList<CartBackend> carts2 = CartManager.carts;
		synchronized (carts2) {
			if (list != null) {
				carts.clear();
				carts.addAll(list);
				EventBus.getDefault().post(new IntValueHolder(getTotalBottleCount()));
				AppDatabaseHelper.beginNonExclusiveTransaction();
				for (int i = 0; i < CartManager.carts.size(); ++i) {
					final CartBackend cart = CartManager.carts.get(i);
					if (cart.items != null) {
						resolveSeenImages(cart);
						for (final CartItemBackend item : cart.items) {
							if (item.vintage != null) {
								VintageHelper.storeVintage(item.vintage, false);
							}
						}
					}
					if (cart.merchant != null) {
						MerchantSaver.saveMerchant(cart.merchant);
					}
				}
				AppDatabaseHelper.setTransactionSuccessful();
				AppDatabaseHelper.endTransaction();
			}
		}
	}

	public static void sortCarts() {
		final ArrayList<CartBackend> carts = CartManager.carts;
		synchronized (carts) {
			// Sorts the shared list in place under its lock.
			CartManager.carts.sort(CartComparators.DEFAULT);
		}
	}

	/**
	 * Each non-null seen_image is replaced in place by the result of UrlUtils.stripToPath; a null
	 * cart or an empty item list does nothing.
	 */
	public static void resolveSeenImages(final CartBackend cart) {
		if (cart != null && cart.items != null && !cart.items.isEmpty()) {
			for (final CartItemBackend cartItemBackend : cart.items) {
				if (cartItemBackend.seen_image != null) {
					cartItemBackend.seen_image = UrlUtils.stripToPath(cartItemBackend.seen_image);
				}
			}
		}
	}

	/**
	 * Replaces the cart with the same id or appends it, then deletes and rewrites its local rows,
	 * so items gone from the new cart vanish locally; the bottle count is posted after the save,
	 * so it includes this change.
	 */
	public static void updateCart(final CartBackend cart) {
		synchronized (carts) {
			resolveSeenImages(cart);
			boolean found = false;
			for (int i = 0; i < carts.size(); ++i) {
				if (carts.get(i).id == cart.id) {
					carts.set(i, cart);
					found = true;
					break;
				}
			}
			if (!found) {
				carts.add(cart);
			}
			deleteCartItems(cart.id);
			saveCart(cart);
			EventBus.getDefault().post(new IntValueHolder(getTotalBottleCount()));
		}
	}

   public static void placeOrder(Activity activity, String firstValue, String secondValue, String thirdValue, String fourthValue, CartManager.CheckoutResultListener listener) {
      // The arguments reach AsyncActionTask reordered as second, third, first, fourth, so swapping
      // parameters here changes what the task receives.
      Executors.newSingleThreadExecutor().execute(new AsyncActionTask(secondValue, thirdValue, firstValue, fourthValue, activity, listener, 1));
   }
	
	/**
	 * CHECKOUT once any checkout cart update has been sent, otherwise null.
	 */
	public static CartContext getCartContext() {
		return checkoutActive ? CartContext.CHECKOUT : null;
	}
	
	public interface CheckoutResultListener {
		void onResult(final String p0, final String p1);

		void onError();
	}

	public interface CartPricesListener {
		void onPricesChecked(final Map<Long, Boolean> p0, final String p1, final String p2);

		void onComplete();
	}

	public interface CartChangeObserver {
		void onAddressError(String message);
	}

	/**
	 * Implemented by CheckoutAddressListener and passed on by fetchAddress to its background task.
	 */
	public interface AddressListener {
		void onAddressError(final String p0);

		void onAddressResolved(final AddressFormat p0);
	}
}
