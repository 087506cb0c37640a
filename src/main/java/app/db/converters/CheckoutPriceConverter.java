/*
 * Stores a CheckoutPrice as JSON through the generic JsonConverter base.
 */
package app.db.converters;

import com.soltator.databasemanager.othermodels.CheckoutPrice;

public final class CheckoutPriceConverter extends JsonConverter<CheckoutPrice> {
}
