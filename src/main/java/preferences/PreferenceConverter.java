package preferences;

/**
 * Converts SharedPreference data to workable type
 *
 */
public interface PreferenceConverter<T> {
    /**
     * The serialized string is what is stored under the entry's key, so deserialize must accept it
     * back.
     */
    String serialize(T data);

    T deserialize(String row);
}
