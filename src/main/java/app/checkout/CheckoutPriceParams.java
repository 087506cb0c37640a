/*
 * Immutable holder for what a checkout price needs: the backend price data, the price and vintage
 * ids, a boxed wine id that may be null, the currency code and the analytics source, each set once
 * by the constructor.
 */
package app.checkout;

import app.analytics.AnalyticsSource;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

public final class CheckoutPriceParams {

	public final CheckoutPriceBackend backend;
	public final long priceId;
	public final long vintageId;
	public final Long wineId;
	public final String currencyCode;
	public final AnalyticsSource callback;

	public CheckoutPriceParams(CheckoutPriceBackend backend, long priceId, long vintageId, Long wineId, String currencyCode, AnalyticsSource callback) {
		this.backend = backend;
		this.priceId = priceId;
		this.vintageId = vintageId;
		this.wineId = wineId;
		this.currencyCode = currencyCode;
		this.callback = callback;
	}
}
