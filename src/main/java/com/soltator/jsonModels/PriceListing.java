/*
 * Serializable price listing whose getters create an empty merchant or price on first access, so
 * they never return null.
 */
package com.soltator.jsonModels;

import text.ColorBuilder;

import com.soltator.restmanager.vivinomodels.MerchantBackend;

import java.io.Serializable;

public class PriceListing implements Serializable {
	private static final long serialVersionUID = 3886228169386451991L;
	
	private String id;
	private MerchantBackend merchant;
	private PriceSpecial price;

	public MerchantBackend getMerchant() {
		if (merchant == null) {
			merchant = new MerchantBackend();
		}
		return merchant;
	}

	public PriceSpecial getPrice() {
		if (price == null) {
			price = new PriceSpecial();
		}
		return price;
	}

	@Override
	public String toString() {
		// Reads the fields directly, so it does not trigger the lazy creation the getters perform.
		return ColorBuilder.newStringBuilder("PriceListing [id=").append(id).append(", merchant=").append(merchant)
				.append(", price=").append(price).append("]").toString();
	}

	public String getId() {
		return id;
	}
}
