package model;

/**
 * An error the support service answers with.
 */
public final class ServiceError {
    public String errorCode;
    public String message;

    /** Whether the service refused the language it was asked for. */
    public boolean isLanguageError() {
        return errorCode != null && errorCode.contains("LANGUAGE");
    }
}
