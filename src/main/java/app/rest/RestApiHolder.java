package app.rest;

/**
 * The REST holder that ServiceHolder groups with the address repository; its saved state is
 * RestApiHolderState. No member of either is called.
 */
public final class RestApiHolder {

    /** The holder's saved state. */
    public static final class RestApiHolderState {
    }
}
