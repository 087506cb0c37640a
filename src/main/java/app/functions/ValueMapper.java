package app.functions;

import androidx.arch.core.util.Function;

/**
 * Maps a value to another; the wine club view models switch their LiveData through it.
 */
public interface ValueMapper extends Function<Object, Object> {
}
