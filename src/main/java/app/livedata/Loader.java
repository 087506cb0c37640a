package app.livedata;

/**
 * Loads the value stored under a key, such as an entity by its id.
 */
public interface Loader<T, L> {
    T load(L key);
}
