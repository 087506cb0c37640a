/*
 * Captures Slideshow as a full type through Gson's TypeToken subclassing.
 */
package app.misc;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.Slideshow;

public final class SlideshowTypeToken extends TypeToken<Slideshow> { }
