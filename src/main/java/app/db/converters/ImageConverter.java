package app.db.converters;

import com.soltator.databasemanager.othermodels.Image;

/**
 * Stored as JSON through JsonConverter.
 */
public final class ImageConverter extends JsonConverter<Image> {
}
