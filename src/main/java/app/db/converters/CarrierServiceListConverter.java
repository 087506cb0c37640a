/*
 * Stores a list of CarrierService as JSON through the generic JsonConverter base.
 */
package app.db.converters;

import com.soltator.databasemanager.othermodels.CarrierService;

import java.util.List;

public final class CarrierServiceListConverter extends JsonConverter<List<CarrierService>> {
}
