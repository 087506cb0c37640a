/*
 * Empty Gson TypeToken subclass with no type argument of its own.
 */
package app.misc;

import com.google.gson.reflect.TypeToken;

public final class JsonTypeToken extends TypeToken {
}
