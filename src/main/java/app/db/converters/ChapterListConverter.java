/*
 * Stores a list of Chapter as JSON through the generic JsonConverter base.
 */
package app.db.converters;

import com.soltator.databasemanager.othermodels.Chapter;

import java.util.List;

public final class ChapterListConverter extends JsonConverter<List<Chapter>> {
}
