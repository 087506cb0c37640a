/*
 * A Gson type token that captures TopListBand for generic deserialization.
 */
package app.misc;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.TopListBand;

public final class TopListBandTypeToken extends TypeToken<TopListBand> {
}
