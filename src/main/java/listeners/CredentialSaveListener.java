package listeners;

/**
 * Told how handing the credentials of a sign-in to the credential store ended: saved, or not
 * (cancelled or refused).
 */
public interface CredentialSaveListener {
    void onSuccess();

    void onCancelled();
}
