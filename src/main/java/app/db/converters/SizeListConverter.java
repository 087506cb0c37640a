/*
 * Stores a list of Size as JSON through the generic JsonConverter base.
 */
package app.db.converters;

import com.soltator.databasemanager.othermodels.Size;

import java.util.List;

public final class SizeListConverter extends JsonConverter<List<Size>> {
}
