/*
 * Gives Gson a TypeToken carrying the BannerGrid type for deserialization.
 */
package app.misc;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.BannerGrid;

public final class BannerGridType extends TypeToken<BannerGrid> {
}
