package preferences;

/**
 * Where preference entries are kept; SessionPreferenceStore keeps them in the "session_store"
 * preferences file.
 */
public interface PreferenceStore {
}
