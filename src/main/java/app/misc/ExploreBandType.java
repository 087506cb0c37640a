/*
 * Gives Gson a TypeToken carrying the ExploreBand type for deserialization.
 */
package app.misc;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.ExploreBand;

public final class ExploreBandType extends TypeToken<ExploreBand> {
}
