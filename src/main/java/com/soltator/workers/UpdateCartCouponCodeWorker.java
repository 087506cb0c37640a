/*
 * Applies a voucher code to the user's cart in the background. enqueueCouponCode stores the
 * VoucherCode as JSON. computeResult parses it, refreshes the local carts from the server, picks
 * the single cart shipping to the voucher's country and sends that cart back with the code. When
 * the returned cart shows a coupon, the voucher reminder is dismissed and tracked, and the cart is
 * stored through CartManager.
 */
package com.soltator.workers;

import entrypoints.AnalyticsTracker;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.models.VoucherCode;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;

import services.ServiceLocator;

import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import app.misc.CartManager;
import app.misc.VoucherReminderManager;

import app.http.AccountSession;

import data.source.ItemSource;

import app.analytics.event.Analytics;

/**
 * Update cart with a valid coupon code.
 */
public class UpdateCartCouponCodeWorker extends ConnectedWorker {


	public UpdateCartCouponCodeWorker(Context context, WorkerParameters params) {
		super(context, params);
	}

	@Override
	public final ListenableWorker.Result computeResult() {
		VoucherCode voucherCode = null;
		try {
			String data = getInputData().getString("voucher_code");
			// Unparseable or missing JSON is swallowed, leaving voucherCode null, so the work does
			// nothing and succeeds.
			voucherCode = new Gson().fromJson(data, VoucherCode.class);
		} catch (Exception e) {
		}

		if (voucherCode != null) {
			Response apiResponse = null;
			try {
				apiResponse = AccountSession.getInstance().getRestInterface().getCarts().execute();
			} catch (IOException e) {
			}

			if (apiResponse != null && apiResponse.isSuccessful()) {
				ArrayList<CartBackend> carts = (ArrayList<CartBackend>) apiResponse.body();
				if(carts != null) {
					// Local carts are replaced with the fetched list before any cart is picked,
					// even if no coupon ends up applied.
					CartManager.replaceCarts(carts);

					// Find the one and only cart, otherwise on multiple country-carts we are unable to know exactly which cart should be coupon amended
					CartBackend exactlyOneCart = null;
					int totalCount = 0;
					for (CartBackend cart : carts) {
						if (!TextUtils.isEmpty(cart.shipping_country) && cart.shipping_country.equalsIgnoreCase(voucherCode.getUserCountryCode())) {
							totalCount++;
							exactlyOneCart = cart;
						}

						// This is checked on every pass, so a second match ends the search. With
						// carts shipping to "US", "de" and "us" and a voucher for "US", the count
						// reaches 2 at the third cart and no cart is chosen.
						if (totalCount > 1) {
							exactlyOneCart = null;
							break;
						}
					}

					if (exactlyOneCart != null) {
						// The cart's current shipping country, state, ice pack, zip, carrier and
						// pickup location are sent back unchanged along with the voucher code.
						PutCartBody putCartBody = new PutCartBody(
								voucherCode.voucherCode,
								exactlyOneCart.shipping_country,
								exactlyOneCart.shipping_state,
								exactlyOneCart.ice_pack,
								exactlyOneCart.shipping_zip,
								exactlyOneCart.carrier_service_system_id,
								exactlyOneCart.pickup_location_id);

						apiResponse = null;
						try {
							apiResponse = AccountSession.getInstance().getRestInterface().updateCart(exactlyOneCart.id, putCartBody, null,null).execute();
						} catch (IOException e) {
						}

						if (apiResponse != null && apiResponse.isSuccessful()) {
							CartBackend cart = (CartBackend) apiResponse.body();
							if (cart != null) {
								// Check if backend also actually applied the coupon, will only be the case if one suitable is found
								Coupon coupon = cart.coupon_discount;
								if (coupon != null && !TextUtils.isEmpty(coupon.code)) {
									VoucherReminderManager voucherReminderManager = new VoucherReminderManager(
											((ItemSource) ServiceLocator.get(getApplicationContext(), ItemSource.class)).getItemSource(),
											((AnalyticsTracker) ServiceLocator.get(getApplicationContext(), AnalyticsTracker.class)).getPreferences());
									voucherReminderManager.dismissReminder();
									voucherReminderManager.trackEvent(Analytics.AnalyticsEvent.CAMPAIGN_VOUCHER_CODE_COUPON_AUTO_APPLIED_ACTION, voucherCode, null);
								}
								CartManager.updateCart(cart);
							}
						}
					}
				}
			}
		}
		// Every path, including failed requests, ends in Success, so this work never retries.
		return new ListenableWorker.Result.Success();
	}

	public static void enqueueCouponCode(VoucherCode pCode) {
		HashMap<String, Object> input = new HashMap<>();
		input.put("voucher_code", new Gson().toJson(pCode));
		androidx.work.Data data = new androidx.work.Data(input);
		androidx.work.Data.toByteArrayInternal(data);
		// All coupon jobs share one fixed work name and are enqueued through enqueueAppend rather
		// than with REPLACE.
		ConnectedWorker.enqueueAppend("queue_cart_coupon_code", data, UpdateCartCouponCodeWorker.class);
	}
}
