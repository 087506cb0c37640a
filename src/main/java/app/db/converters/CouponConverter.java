/*
 * Stores a Coupon as JSON through the generic JsonConverter base.
 */
package app.db.converters;

import com.soltator.databasemanager.othermodels.Coupon;

public final class CouponConverter extends JsonConverter<Coupon> {
}
