package app.misc;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.OneVintage;

/**
 * Type token subclass that captures the generic argument {@link OneVintage}.
 */
public final class VintageTypeToken extends TypeToken<OneVintage> { }
