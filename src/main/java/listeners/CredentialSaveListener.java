package listeners;

/**
 * Told when the credentials of a sign-in have been handed to the credential store.
 */
public interface CredentialSaveListener {
    void onSuccess();
}
